/*
 * Shows one survey question with its video, title, view and comment counts, the users who answered
 * it and related questions, and lets the user record an answer video, open the comments or browse
 * more. onCreate reads the session, title, views and question IDs from the launching Intent.
 * postQuestionDetails then fetches the question, fills the views, stores duration, category name
 * and title, and starts the main player. onItemClick and onClick play a chosen clip in
 * floatingVideoPlayer after pausing the main player. The record button checks runtime permissions
 * before openVideoActivity hands the stored fields to the recorder, so those fields hold real
 * values only after a successful details response.
 */
package com.zalrivik.clipsurvey;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalrivik.clipsurvey.adapter.QuestionRelatedVideosAdapter;
import com.zalrivik.clipsurvey.adapter.ViewAnswersAdapter;
import com.zalrivik.clipsurvey.custom.LatoTextViewBold;
import com.zalrivik.clipsurvey.custom.LatoTextViewRegular;
import com.zalrivik.clipsurvey.interfaces.OnItemClickListener;
import com.zalrivik.clipsurvey.model.POSTQuestionCountAPI;
import com.zalrivik.clipsurvey.model.POSTQuestionDetails;
import com.zalrivik.clipsurvey.model.POSTQuestionsCommentsList;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.network.ApiInterface;
import com.zalrivik.clipsurvey.utils.Camera2VideoAcitivity;
import com.zalrivik.clipsurvey.utils.CustomProgressDialog;
import com.zalrivik.clipsurvey.utils.SessionHandler;
import com.zalrivik.clipsurvey.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import tcking.github.com.giraffeplayer2.GiraffePlayer;
import tcking.github.com.giraffeplayer2.VideoView;

/**
 * Registers itself as both the item-click and video-player-click listener, through the static
 * fields set in onCreate.
 */
public class QuestionDetailsActivity extends BaseActivity implements OnItemClickListener, GiraffePlayer.OnVideoPlayerClick {
    @BindView(R.id.tv_question)
    LatoTextViewRegular tvQuestion;
    @BindView(R.id.rv_related_videos)
    RecyclerView rvRelatedVideos;
    @BindView(R.id.rv_userslist)
    RecyclerView rvUserslist;
    @BindView(R.id.tv_total_views)
    LatoTextViewRegular tvTotalViews;
    @BindView(R.id.iv_comments)
    ImageView ivComments;
    @BindView(R.id.tv_view_more)
    LatoTextViewRegular tvViewMore;
    public static VideoView flVideoPlayer;
    @BindView(R.id.tv_no_data)
    LatoTextViewRegular tvNoData;
    @BindView(R.id.tv_related_videos)
    LatoTextViewRegular tvRelatedVideos;
    @BindView(R.id.tv_totalcomments)
    LatoTextViewBold tvTotalcomments;
    LinearLayoutManager linearLayoutManager, usersLinearLayoutManager;
    QuestionRelatedVideosAdapter questionRelatedVideosAdapter;
    ViewAnswersAdapter viewAnswersAdapter;
    ApiInterface mApiInterface;
    CustomProgressDialog customProgressDialog;
    /**
     * The empty-string defaults stand whenever a launching extra is missing; duration and
     * questionTitle are overwritten by the details response.
     */
    public String question_id = "", sessionID = "", questionTitle = "", totalViews = "", duration = "";
    /**
     * Shared static list that every details response clears and refills; the same list object is
     * given to ViewAnswersAdapter and serialized for GiraffePlayer.
     */
    public static List<POSTQuestionDetails.Answered_user> user_detailList = new ArrayList<>();
    /**
     * Request code for the record permissions, which onRequestPermissionsResult matches.
     */
    private static final int PERMISSION_ALL = 1;
    public static OnItemClickListener onItemClickListener;
    public static GiraffePlayer.OnVideoPlayerClick onVideoPlayerClick;
    /**
     * Filled from the details response and passed to the recorder; stays empty until that response
     * succeeds.
     */
    private String categoryName = "";
    private String commentsCount = "";
    private String videoURL = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        // Both static listeners point at this instance from here on, until another instance of the
        // screen replaces them.
        onItemClickListener = this;
        onVideoPlayerClick = this;
        mApiInterface = ApiClient.getClient().create(ApiInterface.class);
        flVideoPlayer = findViewById(R.id.fl_video_player);
        customProgressDialog = new CustomProgressDialog(QuestionDetailsActivity.this);

        linearLayoutManager = new LinearLayoutManager(this);

        rvRelatedVideos.setLayoutManager(linearLayoutManager);

        // Each extra is copied only when present, so an omitted one leaves its empty-string
        // default instead of null.
        if (getIntent().getStringExtra("SessionID") != null) {
            sessionID = getIntent().getStringExtra("SessionID");
        }
        if (getIntent().getStringExtra("QuestionTitle") != null) {
            questionTitle = getIntent().getStringExtra("QuestionTitle");
        }

        if (getIntent().getStringExtra("TotalViews") != null) {
            totalViews = getIntent().getStringExtra("TotalViews");
        }

        if (getIntent().getStringExtra("QuestionID") != null) {
            question_id = getIntent().getStringExtra("QuestionID");
        }
        flVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);

        // When offline this shows an alert and the screen stays unfilled, with no retry.
        postQuestionDetails();

    }

    /**
     * Makes the main player visible but paused.
     */
    public void setupfloatingVideoView() {
        flVideoPlayer.setVisibility(View.VISIBLE);
        flVideoPlayer.getPlayer().pause();
    }

    @Override
    public void onBackPressed() {
        // Let the players handle back first (e.g. leaving fullscreen) before closing the screen
        if (flVideoPlayer.getPlayer().onBackPressed()) {
            // The main player only left fullscreen.
        } else if (floatingVideoPlayer.getPlayer().onBackPressed()) {
            // The floating player only left fullscreen.
        } else {
            // Reached only when neither player handled the back press; both players are released
            // before the default back handling closes the screen.
            floatingVideoPlayer.getPlayer().release();
            flVideoPlayer.getPlayer().release();
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Sends the user id and question_id to the view-count endpoint; does nothing when offline and
     * ignores failures.
     */
    public void postQuestionViewsAPI() {
        if (Utils.isConnected(QuestionDetailsActivity.this)) {
            Call<POSTQuestionCountAPI> call = mApiInterface.postQuestionCountAPI
                    (SessionHandler.getInstance().get(QuestionDetailsActivity.this, "userid"),
                            question_id);

            call.enqueue(new Callback<POSTQuestionCountAPI>() {
                @Override
                public void onResponse(Call<POSTQuestionCountAPI> call, Response<POSTQuestionCountAPI> response) {


                    // Only the server message is logged; no view is updated from this response.
                    if (response.body() != null && response.body().getMessage() != null) {
                        Log.d("message", response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<POSTQuestionCountAPI> call, Throwable t) {

                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the first page of comments, with an empty second argument and
     * AppConstants.pageLimit as the size; the progress dialog is dismissed on both success and
     * failure.
     */
    public void postCommentsList(boolean showLoader) {
        if (Utils.isConnected(QuestionDetailsActivity.this)) {
            Call<POSTQuestionsCommentsList> call = mApiInterface.postCommentsList
                    (question_id, "", AppConstants.pageLimit);

            call.enqueue(new Callback<POSTQuestionsCommentsList>() {
                @Override
                public void onResponse(Call<POSTQuestionsCommentsList> call, Response<POSTQuestionsCommentsList> response) {
                    customProgressDialog.dismiss();
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // A non-success meta shows the server message; a success response changes
                    // nothing on screen.
                    if (!response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                        Utils.showAlertDialog(QuestionDetailsActivity.this, response.body().getMessage());
                    }
                }

                @Override
                public void onFailure(Call<POSTQuestionsCommentsList> call, Throwable t) {
                    customProgressDialog.dismiss();
                }
            });

        } else {
            Utils.showAlertDialog(QuestionDetailsActivity.this, getString(R.string.err_no_internet));
        }
    }


    @OnClick({R.id.fab_postvideo, R.id.iv_comments, R.id.tv_view_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab_postvideo:
                // All six permissions are checked together; a single missing one triggers a
                // request for the whole array.
                String[] PERMISSIONS = {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_NETWORK_STATE,
                        Manifest.permission.INTERNET,
                };
                // Below API 23 permissions are granted at install time, so the recorder opens
                // directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!hasPermissions(QuestionDetailsActivity.this, PERMISSIONS)) {
                        ActivityCompat.requestPermissions(QuestionDetailsActivity.this, PERMISSIONS, PERMISSION_ALL);
                    } else {
                        openVideoActivity();
                    }
                } else {

                    openVideoActivity();
                }

                break;
            case R.id.iv_comments:
                // Both players are released before leaving so neither keeps playing behind the
                // comments screen.
                flVideoPlayer.getPlayer().release();
                floatingVideoPlayer.getPlayer().release();

                Intent commentsIntent = new Intent(QuestionDetailsActivity.this, QuestionVideoCommentsActivity.class);
                commentsIntent.putExtra("QuestionID", question_id);
                commentsIntent.putExtra("SessionID", sessionID);
                commentsIntent.putExtra("QuestionTitle", questionTitle);
                commentsIntent.putExtra("TotalViews", totalViews);
                commentsIntent.putExtra("VideoURL", videoURL);
                startActivity(commentsIntent);
                overridePendingTransition(R.anim.slide_up, 0);

                break;
            case R.id.tv_view_more:
                flVideoPlayer.getPlayer().release();
                floatingVideoPlayer.getPlayer().release();
                Intent viewmoreIntent = new Intent(QuestionDetailsActivity.this, ViewMoreCategoryActivity.class);
                // The category screen receives sessionID under the CatID key, so changing what
                // callers pass as SessionID changes what this screen opens.
                viewmoreIntent.putExtra("CatID", sessionID);
                startActivity(viewmoreIntent);
                break;
        }
    }

    /**
     * Releases both players, then passes question, session, category, title and duration to the
     * recorder; before a successful details response categoryName and duration are still empty.
     */
    private void openVideoActivity() {
        flVideoPlayer.getPlayer().release();
        floatingVideoPlayer.getPlayer().release();
        Intent captureIntent = new Intent(QuestionDetailsActivity.this, Camera2VideoAcitivity.class);
        captureIntent.putExtra("QuestionID", question_id);
        captureIntent.putExtra("SessionID", sessionID);
        captureIntent.putExtra("CatName", categoryName);
        captureIntent.putExtra("QuestionTitle", questionTitle);
        captureIntent.putExtra("Duration", duration);
        startActivity(captureIntent);
    }

    /**
     * Plays the selected clip in the floating player: the main player is only paused, so it can
     * resume at the same spot.
     */
    @Override
    public void onClick(String url) {
        flVideoPlayer.getPlayer().pause();
        // Stopping rather than pausing drops the previous clip before the new path is set.
        floatingVideoPlayer.getPlayer().stop();
        // The stored base is prefixed with no separator, so a base of "media/" and a url of
        // "a.mp4" give the path "media/a.mp4".
        String video_path = SessionHandler.getInstance().get(QuestionDetailsActivity.this, AppConstants.Base_URL);
        floatingVideoPlayer.setVideoPath(video_path + url).getPlayer().start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);
        floatingVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);

    }

    /**
     * Same steps as onClick, so a change to one should be made to both.
     */
    @Override
    public void onItemClick(String url) {
        flVideoPlayer.getPlayer().pause();
        floatingVideoPlayer.getPlayer().stop();
        String video_path = SessionHandler.getInstance().get(QuestionDetailsActivity.this, AppConstants.Base_URL);
        floatingVideoPlayer.setVideoPath(video_path + url).getPlayer().start();
        floatingVideoPlayer.getPlayer().setDisplayModel(2);
        floatingVideoPlayer.getVideoInfo().setPortraitWhenFullScreen(false);
    }


    /**
     * Fetches the question for the stored user id and question_id, shows a progress dialog while
     * waiting and fills the screen on a success meta.
     */
    public void postQuestionDetails() {
        if (Utils.isConnected(QuestionDetailsActivity.this)) {
            customProgressDialog.showDialog();
            Call<POSTQuestionDetails> call = mApiInterface.postQuestionDetails
                    (SessionHandler.getInstance().get(QuestionDetailsActivity.this, "userid"),
                            question_id);

            call.enqueue(new Callback<POSTQuestionDetails>() {
                @Override
                public void onResponse(Call<POSTQuestionDetails> call, Response<POSTQuestionDetails> response) {

                    // Any exception while reading the body is caught, printed and reported to the
                    // user, leaving whichever views were filled before it occurred.
                    try {
                        customProgressDialog.dismiss();
                        if (response.body().getMeta().equals(AppConstants.SUCCESSMETA)) {
                            commentsCount = response.body().getData().getQuestion_details().getComments_count();
                            tvTotalcomments.setText(response.body().getData().getQuestion_details().getComments_count());
                            duration = response.body().getData().getQuestion_details().getDuration();
                            categoryName = response.body().getData().getQuestion_details().getCategory_name();
                            questionTitle = response.body().getData().getQuestion_details().getQuestion_title();
                            videoURL = response.body().getData().getQuestion_details().getVideo_url();
                            // Clearing before adding keeps repeated loads from duplicating users
                            // while keeping the same list object.
                            user_detailList.clear();
                            user_detailList.addAll(response.body().getData().getQuestion_details().getAnswered_users());
                            usersLinearLayoutManager = new LinearLayoutManager(QuestionDetailsActivity.this, LinearLayoutManager.HORIZONTAL, false);

                            rvUserslist.setLayoutManager(usersLinearLayoutManager);
                            viewAnswersAdapter = new ViewAnswersAdapter(QuestionDetailsActivity.this,
                                    user_detailList,
                                    response.body().getData().getQuestion_details().getQuestion_id());

                            rvUserslist.setAdapter(viewAnswersAdapter);
                            // The player receives the answered users as a JSON string of the list
                            // just filled.
                            GiraffePlayer.setAnsweredData(new Gson().toJson(user_detailList));
                            String video_path = SessionHandler.getInstance().get(QuestionDetailsActivity.this, AppConstants.Base_URL);
                            // Main video path is built like the floating one: stored base plus the
                            // question's relative video_url.
                            flVideoPlayer.setVideoPath(video_path + response.body().getData().getQuestion_details().getVideo_url()).getPlayer().start();
                            // The count is compared as text, so only "0" hides the link; "00"
                            // would still show it.
                            if (response.body().getData().getRelated_questions_count().equalsIgnoreCase("0")) {
                                tvViewMore.setVisibility(View.GONE);
                            } else {
                                tvViewMore.setVisibility(View.VISIBLE);
                            }
                            tvQuestion.setText(response.body().getData().getQuestion_details().getQuestion_title());
                            tvTotalViews.setText(response.body().getData().getQuestion_details().getViews() + " " + getString(R.string.txt_views));
                            // An empty related list hides the list and its header and shows
                            // tvNoData instead; the adapter is created only for a non-empty list.
                            if (response.body().getData().getRelated_questions().size() > 0) {
                                questionRelatedVideosAdapter = new QuestionRelatedVideosAdapter(QuestionDetailsActivity.this, response.body().getData().getRelated_questions());
                                rvRelatedVideos.setAdapter(questionRelatedVideosAdapter);
                            } else {
                                rvRelatedVideos.setVisibility(View.GONE);
                                tvNoData.setVisibility(View.VISIBLE);
                                tvRelatedVideos.setVisibility(View.GONE);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Utils.showAlertDialog(QuestionDetailsActivity.this, getString(R.string.err_server));
                    }
                }

                @Override
                public void onFailure(Call<POSTQuestionDetails> call, Throwable t) {
                    customProgressDialog.dismiss();
                }
            });

        } else {
            Utils.showAlertDialog(QuestionDetailsActivity.this, getString(R.string.err_no_internet));
        }
    }


    /**
     * Returns true below API 23 or when context or permissions is null, and true for an empty
     * array; otherwise returns false at the first permission not granted.
     */
    public boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_ALL: {
                // The recorder opens only when every requested permission is granted; an empty
                // result array counts as denied.
                if (grantResults.length > 0 && hasPermissions(this, permissions)) {
                    openVideoActivity();
                } else {
                    // Both players are paused while the non-cancelable dialog forces a choice
                    // between settings and dismissal.
                    flVideoPlayer.getPlayer().pause();
                    floatingVideoPlayer.getPlayer().pause();
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Enable Permssion");
                    builder.setMessage("Need App Permission to record Video")
                            .setCancelable(false)
                            .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    openAppSettings();
                                }
                            })
                            .setNegativeButton("EXIT", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    /**
     * Opens this app's system details page, built from its package name, after pausing both
     * players.
     */
    public void openAppSettings() {
        flVideoPlayer.getPlayer().pause();
        floatingVideoPlayer.getPlayer().pause();
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", this.getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }
}
