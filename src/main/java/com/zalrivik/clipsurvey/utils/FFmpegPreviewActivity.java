/*
 * Previews a recorded video passed by file path in the intent and, when the user presses Finish,
 * uploads it to the server as a multipart answer with its duration, the user ID, the session ID
 * and the question ID. onCreate reads the intent extras, makes the preview square and reads the
 * video length once into videoDuration, which every later upload reuses. The Finish click opens a
 * non-cancelable dialog and calls uploadAnswerData, which checks connectivity and then runs
 * uploadFile. uploadFile enqueues a Retrofit call whose callbacks either clean up local files and
 * open VideoSuccessActivity, or show a retry dialog from createAlertDialog that calls uploadFile
 * again. The dialog fields and progress views are shared by the click handler, the network
 * callbacks and the ProgressRequestBody callbacks, so the Finish click must run before any of
 * those callbacks.
 */
package com.zalrivik.clipsurvey.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;
import com.zalrivik.clipsurvey.VideoSuccessActivity;
import com.zalrivik.clipsurvey.model.TodoQuestion;
import com.zalrivik.clipsurvey.model.UploadResponse;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.iceteck.silicompressorr.SiliCompressor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The four SurfaceTextureListener methods have empty bodies; playback goes through the VideoView
 * and the separate MediaPlayer field. The activity is also the UploadCallbacks target for
 * ProgressRequestBody, so upload progress lands in onProgressUpdate, onFinish and onError.
 */
public class FFmpegPreviewActivity extends Activity implements TextureView.SurfaceTextureListener, View.OnClickListener, MediaPlayer.OnCompletionListener , ProgressRequestBody.UploadCallbacks {
    private ImageView imagePlay;
    private Button cancelBtn;
    private Button finishBtn;
    /**
     * Despite its name this is a VideoView. It plays the preview, and its own completion listener
     * set in onCreate shows the play icon again.
     */
    private VideoView surfaceView;
    TextView mHeading;
    ApiInterface apiInterface;

    private String strVideoPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "rec_video.mp4";
    private File fileVideoPath = null;
    /**
     * A second player, separate from the VideoView. It is created in onCreate and released in
     * onDestroy, and gets a data source only through prepare(). onStop checks it, so it must be
     * non-null from onCreate on.
     */
    private MediaPlayer mediaPlayer;
    TodoQuestion mTodoQuestion;
    private String index;
    private String path;
    /**
     * question_id and sessionID default to empty strings so that uploadFile never builds its text
     * parts from null when the extras are absent.
     */
    String question_id = "";
    String sessionID = "";
    ProgressDialog mProgressDialog;
    AlertDialog mAlertDialog;
    /**
     * Whole seconds as a decimal string, set once in onCreate. For example, a 12,999 ms clip gives
     * "12", because the conversion truncates.
     */
    String videoDuration = "";
    /**
     * These three views come from the Finish dialog's layout and stay null until the Finish button
     * has been pressed.
     */
    ProgressBar ProgressHorizontal;
    TextView txtProgressValue;
    LinearLayout llProgressView;
    private Window window;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ffmpeg_preview);
        // setStatusBarColor exists only from API 21. The translucent flag is cleared and the
        // bar-background flag added so that the chosen color is actually drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.bgCenterColor));
        }
        // get value from intent
        mTodoQuestion = (TodoQuestion) getIntent().getSerializableExtra("question_array");
        index = getIntent().getStringExtra("position");
        if (getIntent().getStringExtra("QuestionID") != null) {
            question_id = getIntent().getStringExtra("QuestionID");
        }

        if (getIntent().getStringExtra("SessionID") != null) {
            sessionID = getIntent().getStringExtra("SessionID");
        }

        // A default dialog exists from the start, so the mProgressDialog.dismiss() calls in the
        // upload callbacks have a non-null target even when no retry has replaced it yet.
        mProgressDialog = new ProgressDialog(this);
        cancelBtn = findViewById(R.id.play_cancel);
        cancelBtn.setOnClickListener(this);
        finishBtn = findViewById(R.id.play_finish);
        finishBtn.setOnClickListener(this);
        mHeading = findViewById(R.id.tv_title);

        // Screen size, used to make the preview square
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        surfaceView = findViewById(R.id.preview_video);

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        RelativeLayout relativeLayout = findViewById(R.id.preview_video_parent);

        // The cast requires the preview's parent to sit in a LinearLayout; any other parent type
        // throws ClassCastException. Width and height both take the screen width, so a
        // 1080-pixel-wide screen gives a 1080 by 1080 preview.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        param.width = displayMetrics.widthPixels;
        param.height = displayMetrics.widthPixels;
        relativeLayout.setLayoutParams(param);

        path = getIntent().getStringExtra("path");

        File file = new File(path);
        // The size is divided by 1024 once for KB and again for MB. For example, 2,560 bytes gives
        // "2.5 KB", and 3,145,728 bytes gives 3072 KB and so "3.0 MB".
        float sizeInKb = file.length() / 1024f;
        String fileSizeInText = sizeInKb >= 1024 ? (sizeInKb / 1024) + " MB" : sizeInKb + " KB";

        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        metaRetriever.setDataSource(FFmpegPreviewActivity.this, Uri.fromFile(file));

        // If the file has no duration entry, extractMetadata returns null and Long.parseLong
        // throws, so onCreate does not finish.
        String time = metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        long timeInmillisec = Long.parseLong(time);
        long duration = TimeUnit.MILLISECONDS.toSeconds(timeInmillisec);
        // release() declares IOException from API 29 on.
        try {
            metaRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The duration is stored as text because uploadFile sends it as a text/plain part.
        videoDuration = duration + "";
        Log.d("Duration", String.valueOf(duration));
        imagePlay = findViewById(R.id.previre_play);
        imagePlay.setOnClickListener(this);
        mediaPlayer = new MediaPlayer();

        MediaController mediaController = new MediaController(this);
        surfaceView.setMediaController(mediaController);
        mediaController.setAnchorView(surfaceView);
        surfaceView.setVideoPath("file://" + path);
        surfaceView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                imagePlay.setVisibility(View.VISIBLE);
            }
        });
        // The MediaPlayer's completion is routed to this activity's onCompletion, which has the
        // same effect as the VideoView's listener: the play icon reappears.
        mediaPlayer.setOnCompletionListener(this);
        surfaceView.setOnClickListener(this);
        // The category name from the intent is the default heading. When a question object was
        // passed, the saved session name replaces it.
        mHeading.setText(getIntent().getStringExtra("CatName"));

        if (mTodoQuestion != null) {
            mHeading.setText(SessionHandler.getInstance().get(this, Config.SessionName));
        }
    }

    @Override
    protected void onStop() {
        // Only the separate MediaPlayer is paused here; the VideoView's playback is left to the
        // framework's handling of the stopped activity.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            imagePlay.setVisibility(View.GONE);
        }
        super.onStop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Resets the MediaPlayer and loads the intent's path for looped music-stream playback,
     * preparing synchronously on the calling thread and seeking to the start. Any exception is
     * caught and discarded, which leaves the player in whatever state the failing step left it.
     */
    private void prepare() {
        try {
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
        } catch (Exception e) {

        }
    }


    @Override
    public void onClick(View v) {
        // One handler serves the Finish button, the play icon and the video view, and tells them
        // apart by view ID.
        switch (v.getId()) {
            case R.id.play_finish:

                AlertDialog.Builder builder = new AlertDialog.Builder(FFmpegPreviewActivity.this);
                // The dialog is not cancelable, so it stays until the network check, an upload
                // callback or onDestroy dismisses it. The progress views are taken from this
                // layout, so onProgressUpdate and onFinish rely on this branch having run first.
                View dialog_View = getLayoutInflater().inflate(R.layout.dialog_progress_view, null);
                builder.setView(dialog_View);
                builder.setCancelable(false);

                llProgressView = dialog_View.findViewById(R.id.ll_progress_view);
                txtProgressValue = dialog_View.findViewById(R.id.tv_progress_value);
                ProgressHorizontal = dialog_View.findViewById(R.id.progress_bar_horizontal);
                mAlertDialog = builder.create();
                mAlertDialog.show();
                // The dialog is shown before the network check. If there is no connection, a toast
                // appears and the dialog is dismissed again.
                uploadAnswerData();
                break;
            // Playback is started on the VideoView, not on the MediaPlayer field. The icon stays
            // hidden until a completion listener shows it again.
            case R.id.previre_play:
                surfaceView.start();
                imagePlay.setVisibility(View.GONE);
                break;
            case R.id.preview_video:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the activity goes away keeps its window from
        // outliving the activity. After release the MediaPlayer must not be used again.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        mediaPlayer.release();
    }

    MultipartBody.Part body;
    RequestBody requestFile;
    File compressedImageFile;
    ByteArrayOutputStream bytes;
    String encodeImage;

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Shown again when the MediaPlayer finishes, so the user can restart the preview.
        imagePlay.setVisibility(View.VISIBLE);
    }

    private void uploadAnswerData() {
        // With no network, the finish dialog opened in onClick is closed here. Otherwise it stays
        // until an upload callback dismisses it.
        if (Utilty.isNetworkAvailable(this)) {
            try {
                uploadFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.err_internet_connection), Toast.LENGTH_SHORT).show();
            mAlertDialog.dismiss();
        }
    }

    @Override
    public void onProgressUpdate(int percentage) {
        ProgressHorizontal.setProgress(percentage);
        txtProgressValue.setText("Please wait....video uploading.....(" + percentage + "%" + ")");
        Log.i("TAG_PERCENTAGE_UPLOAD", "" + percentage);
    }

    @Override
    public void onError() {
        mAlertDialog.dismiss();
    }

    @Override
    public void onFinish() {
        Log.i("VIDEO_UPLOAD SUCCESS", "100");
        mAlertDialog.dismiss();
        ProgressHorizontal.setProgress(100);
    }

    /**
     * A String-to-String AsyncTask. doInBackground builds a JPEG thumbnail part and compresses the
     * intent's video into the directory f with SiliCompressor, returning the compressed file's
     * path. onPostExecute logs that file's name and size and closes the finish dialog.
     */
    private class VideoCompress extends AsyncTask<String, String, String> {
        String originalFilePath;
        File f;
        /**
         * These parts are fields so that oldMethod, running later on the main thread, can fill and
         * send them.
         */
        RequestBody fbody = null;
        RequestBody config_id = null;
        RequestBody video_duration = null;
        RequestBody session_id = null;
        RequestBody question_id = null;
        RequestBody isCompleted = null;
        RequestBody requestFile = null;
        MultipartBody.Part body = null;
        MultipartBody.Part thumbnailBody = null;

        public VideoCompress(File f) {
            this.f = f;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... paths) {
            originalFilePath = getIntent().getStringExtra("path");
            try {

                // createVideoThumbnail can return null for an unreadable video; then no thumbnail
                // part is built.
                Bitmap bmp = ThumbnailUtils.createVideoThumbnail(originalFilePath,
                        MediaStore.Images.Thumbnails.MINI_KIND);

                if (bmp != null) {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The thumbnail is encoded at JPEG quality 100 and sent as form field
                    // "thumb_img" with file name "image.jpg".
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    requestFile = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
                    thumbnailBody = MultipartBody.Part.createFormData("thumb_img", "image.jpg", requestFile);
                    stream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                // If compression throws URISyntaxException, originalFilePath keeps the
                // uncompressed intent path, so onPostExecute receives the original file instead.
                originalFilePath = SiliCompressor.with(FFmpegPreviewActivity.this).compressVideo(getIntent().getStringExtra("path"), f.getPath(), 0, 0, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

            return originalFilePath;

        }

        @Override
        protected void onPostExecute(String compressedFilePath) {
            super.onPostExecute(compressedFilePath);

            File imageFile = new File(compressedFilePath);
            // The same KB/MB split as in onCreate. For example, 1,536 KB is logged as "1.5 MB".
            float length = imageFile.length() / 1024f; // Size in KB
            String value;
            if (length >= 1024)
                value = length / 1024f + " MB";
            else
                value = length + " KB";
            String text = String.format(Locale.US, "%s\nName: %s\nSize: %s", "VCompress", imageFile.getName(), value);
            Log.i("TAG", text);
            Log.i("Silicompressor", "Path: " + compressedFilePath + ".mp4");

            mAlertDialog.dismiss();
        }

        /**
         * Sends the given file through a ProgressRequestBody, so progress reaches
         * onProgressUpdate, onFinish and onError. The user ID comes from the Config.ID session key
         * here, whereas uploadFile uses the "userid" key.
         */
        private void oldMethod(String compressedFilePath, File imageFile) {
            fbody = RequestBody.create(MediaType.parse("video/mp4"), new File(compressedFilePath));

            // isCompleted is "1" only when Config.Session_Question_List has exactly one entry, and
            // "0" otherwise.
            if (Config.Session_Question_List.length() == 1) {
                isCompleted = RequestBody.create(MediaType.parse("text/plain"), "1");
            } else {
                isCompleted = RequestBody.create(MediaType.parse("text/plain"), "0");
            }

            config_id = RequestBody.create(MediaType.parse("text/plain"), SessionHandler.getInstance().get(FFmpegPreviewActivity.this, Config.ID));
            session_id = RequestBody.create(MediaType.parse("text/plain"), SessionHandler.getInstance().get(FFmpegPreviewActivity.this, Config.SESSIONID));
            question_id = RequestBody.create(MediaType.parse("text/plain"), mTodoQuestion.getQuestionId());
            video_duration = RequestBody.create(MediaType.parse("text/plain"), videoDuration);
            ProgressRequestBody fileBody = new ProgressRequestBody(imageFile, FFmpegPreviewActivity.this);

            body = MultipartBody.Part.createFormData("answer_file", imageFile.getName(), fileBody);

            apiInterface.answerUpload(video_duration, config_id, session_id, question_id, body).enqueue(new Callback<UploadResponse>() {
                @Override
                public void onResponse(@NonNull Call<UploadResponse> call, @NonNull Response<UploadResponse> response) {

                    if (response.isSuccessful()) {
                        UploadResponse uploadResponse = response.body();
                        if (uploadResponse != null) {
                            // getMeta is compared with equals against the boxed SUCCESSMETA, so it
                            // only matches when the boxed value is an Integer.
                            if (uploadResponse.getMeta().equals(AppConstants.SUCCESSMETA)) {
                                Toast.makeText(FFmpegPreviewActivity.this, uploadResponse.getMessage(), Toast.LENGTH_SHORT).show();

                                // After a success, the original recording, the compressed file and
                                // every file directly inside the app's external "image" directory
                                // are deleted. Subdirectories of that folder are handled only as
                                // single delete calls.
                                new File(path).delete();
                                new File(compressedFilePath).delete();
                                String dir = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/image";
                                File file = new File(dir);
                                if (file.isDirectory()) {
                                    String[] children = file.list();
                                    for (int i = 0; i < children.length; i++) {
                                        new File(file, children[i]).delete();
                                    }
                                }


                            } else {
                                Toast.makeText(FFmpegPreviewActivity.this, uploadResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                    } else {
                        Log.i("TAG", response.raw().networkResponse().message());
                    }
                    mAlertDialog.dismiss();
                }

                @Override
                public void onFailure(Call<UploadResponse> call, Throwable t) {
                    mAlertDialog.dismiss();
                    // A timeout produces a toast. Other failures only close the dialog.
                    if (t instanceof SocketTimeoutException) {
                        Toast.makeText(FFmpegPreviewActivity.this, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Sends the intent's video as the "answer_file" part with its own file name and type
     * video/mp4, alongside text parts for duration, the session's "userid" value, sessionID and
     * question_id. Without a path, or with a missing file, it returns before enqueuing, and no
     * callback runs. Retrofit on Android delivers the callbacks on the main thread, which lets
     * them touch dialogs and views directly.
     */
    private void uploadFile() throws IOException {
        MultipartBody.Part thumbnailBody = null;
        RequestBody requestFile;
        RequestBody requestFile2;

        String originalFilePath = getIntent().getStringExtra("path");
        Log.i("doInBackground", "upload file " + originalFilePath);
        if (originalFilePath != null) {
            Log.i("doInBackground", "upload file " + originalFilePath);
            Bitmap bmp = ThumbnailUtils.createVideoThumbnail(originalFilePath,
                    MediaStore.Images.Thumbnails.MINI_KIND);

            // the thumbnail part is built but not sent with the answer; a video that cannot be
            // decoded gives no thumbnail, and the upload goes on without one
            if (bmp != null) {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // The JPEG quality here is 90; the thumbnail inside VideoCompress uses 100.
                bmp.compress(Bitmap.CompressFormat.JPEG, 90, stream);
                requestFile2 = RequestBody.create(MediaType.parse("image/jpeg"), stream.toByteArray());
                thumbnailBody = MultipartBody.Part.createFormData("thumb_img", "image.jpg", requestFile2);
                stream.close();
            }

        }

        RequestBody config_id = null;
        RequestBody video_duration = null;
        MultipartBody.Part body = null;

        // The path is read from the intent again, so each retry picks up the same file without
        // keeping state from the earlier attempt.
        originalFilePath = getIntent().getStringExtra("path");
        RequestBody rSessionID = null;
        RequestBody rQuestionID = null;
        if (originalFilePath != null && !originalFilePath.isEmpty()) {
            File imageFile = new File(originalFilePath);
            if (!imageFile.exists()) {
                Log.i("ViedoCompress-VideoFile", "upload file " + imageFile);
                return;
            }
            config_id = RequestBody.create(MediaType.parse("text/plain"), SessionHandler.getInstance().get(this, "userid"));
            video_duration = RequestBody.create(MediaType.parse("text/plain"), videoDuration);
            rSessionID = RequestBody.create(MediaType.parse("text/plain"), sessionID);
            rQuestionID = RequestBody.create(MediaType.parse("text/plain"), question_id);
            // The file-based body reads the video from disk when the request is written, so the
            // file must still exist when the enqueued call runs.
            requestFile = RequestBody.create(MediaType.parse("video/mp4"),
                    new File(getIntent().getStringExtra("path")));

            body = MultipartBody.Part.createFormData("answer_file", new File(getIntent().getStringExtra("path")).getName(), requestFile);

            // The arguments go in the order answerUpload declares: duration, user ID, session ID,
            // question ID, then the file part.
            Call<UploadResponse> call = apiInterface.answerUpload(video_duration, config_id, rSessionID, rQuestionID, body);

            call.enqueue(new Callback<UploadResponse>() {
                @Override
                public void onResponse(Call<UploadResponse> call,
                                       Response<UploadResponse> response) {

                    // The finish dialog and a retry's progress dialog are dismissed before the
                    // result is checked, so they close on both success and server rejection.
                    mAlertDialog.dismiss();
                    mProgressDialog.dismiss();
                    // Hides the bar from the Finish dialog. This requires the Finish click to have
                    // set ProgressHorizontal.
                    ProgressHorizontal.setVisibility(View.GONE);
                    if (response.isSuccessful()) {

                        UploadResponse uploadResponse = response.body();
                        if (uploadResponse != null) {
                            if (uploadResponse.getMeta().equals(AppConstants.SUCCESSMETA)) {
                                try {
                                    Toast.makeText(FFmpegPreviewActivity.this, "Video is uploaded successfully.....", Toast.LENGTH_SHORT).show();
                                    // The folder named "<session>_<questionId>" under Pictures is
                                    // removed after a successful upload. Without a question object
                                    // the intent's question ID names it.
                                    File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                                            SessionHandler.getInstance().get(FFmpegPreviewActivity.this, Config.SESSIONID)
                                                    + "_" + (mTodoQuestion != null ? mTodoQuestion.getQuestionId() : question_id));
                                    Utilty.deleteRecursive(mediaStorageDir);
                                    try {
                                        new File(getIntent().getStringExtra("path")).delete();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (NullPointerException ex) {
                                    ex.printStackTrace();
                                }
                                // The success screen is opened and this activity finished, so Back
                                // does not return to an already uploaded preview.
                                Intent intent = new Intent(FFmpegPreviewActivity.this, VideoSuccessActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Toast.makeText(FFmpegPreviewActivity.this, uploadResponse.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // A non-2xx response is only logged; the dialogs were already closed
                        // above, and no message is shown to the user.
                        Log.i("TAG", response.raw().networkResponse().toString());

                    }

                }

                @Override
                public void onFailure(Call<UploadResponse> call, Throwable t) {
                    // Maps the failure type to a key for the retry dialog. ConnectException is a
                    // SocketException and gets "socket_exception", UnknownHostException gets
                    // "unknown_host_exception", and anything else gets "exception".
                    // SocketTimeoutException is not a SocketException, so a timeout takes the
                    // "exception" branch.
                    mAlertDialog.dismiss();
                    if (t instanceof SocketException) {
                        createAlertDialog("socket_exception");
                        Log.i("TAG", "SOCKET_EXC__" + t.getLocalizedMessage());

                    } else if (t instanceof UnknownHostException) {
                        createAlertDialog("unknown_host_exception");
                        Log.i("TAG", "UnknownHostException__" + t.getLocalizedMessage());
                    } else {
                        createAlertDialog("exception");
                    }
                    mProgressDialog.dismiss();

                }
            });
        }
    }

    /**
     * Only the failure key "socket_exception" triggers the client rebuild; any other value retries
     * with the current client.
     */
    private void createAlertDialog(String failureKey) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(FFmpegPreviewActivity.this);
        // The dialog can be cancelled, and cancelling it starts no retry, so the upload then stays
        // unsent until Finish is pressed again.
        dialog.setCancelable(true);
        dialog.setMessage("Please wait...Upload again...");
        dialog.setPositiveButton("Reconnect", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // failureKey is captured by the anonymous listener, so it must stay effectively
                // final.
                if (failureKey.equalsIgnoreCase("socket_exception")) {
                    // rebuild the client with longer connect and read timeouts
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(100, TimeUnit.SECONDS)
                            .readTimeout(100, TimeUnit.SECONDS)
                            .build();
                    // The rebuilt client, with 100-second connect and read timeouts, is handed to
                    // ApiClient.reconnectTimeoutException before the retry starts.
                    ApiClient.reconnectTimeoutException(client);
                    try {
                        // A new progress dialog is created each time so that each retry has its
                        // own. onResponse and onFailure dismiss only the most recent one.
                        mProgressDialog = new ProgressDialog(FFmpegPreviewActivity.this);
                        mProgressDialog.setMessage("Please wait...video is uploading...");
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        // uploadFile builds a new Call each time, because a Retrofit Call can be
                        // executed only once, and rebuilds every part from the intent.
                        uploadFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        // Apart from the client rebuild, this branch repeats the retry above: a
                        // fresh non-cancelable progress dialog, then a new upload.
                        mProgressDialog = new ProgressDialog(FFmpegPreviewActivity.this);
                        mProgressDialog.setMessage("Please wait...video is uploading...");
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.show();
                        uploadFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        dialog.show();
    }
}
