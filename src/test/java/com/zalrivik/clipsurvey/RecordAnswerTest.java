/*
 * Tests record an answer, preview it and upload it to the stub server. Recording starts from a
 * question details screen or from the home video button and opens Camera2VideoAcitivity. There,
 * two record taps hand a file path to FFmpegPreviewActivity, whose finish button uploads the
 * answer. recordFrom writes the clip and registers its metadata and a frame with
 * ShadowMediaMetadataRetriever before the preview is built. Uploads are checked on the server
 * through postAnsweredUserList. Other cases cover a refusal by the server, going offline, a
 * missing frame, and a stopped server whose retry dialog must close.
 */
package com.zalrivik.clipsurvey;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zalrivik.clipsurvey.model.POSTUserAnsweredList;
import com.zalrivik.clipsurvey.network.ApiClient;
import com.zalrivik.clipsurvey.utils.Camera2VideoAcitivity;
import com.zalrivik.clipsurvey.utils.FFmpegPreviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import stubserver.ApiServer;

import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Record an answer, preview it and upload it; the success screen closes with its back button. */
public class RecordAnswerTest extends ServerTestBase {

    /** Records with two taps and opens the preview; the clip, its metadata and mid-clip frame are made here. */
    private FFmpegPreviewActivity recordFrom(Activity screen) throws Exception {
        // The caller must already have clicked the control that starts the camera, so its intent
        // is waiting.
        Intent toCamera = waitForStarted(screen);
        Activity camera = Robolectric.buildActivity(Camera2VideoAcitivity.class, toCamera).setup().get();
        camera.findViewById(R.id.btn_record).performClick();
        camera.findViewById(R.id.btn_record).performClick();
        // The preview intent's path extra names the file the preview reads, and fixed bytes are
        // written there so the file exists with content.
        Intent toPreview = shadowOf(camera).getNextStartedActivity();
        File clip = new File(toPreview.getStringExtra("path"));
        Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Metadata is registered under both the file Uri and the plain path, so either form of
        // lookup finds a 4000 ms, 320 by 240 clip.
        for (DataSource source : new DataSource[] {DataSource.toDataSource(context, Uri.fromFile(clip)),
                DataSource.toDataSource(clip.getPath())}) {
            ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_DURATION, "4000");
            ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_WIDTH, "320");
            ShadowMediaMetadataRetriever.addMetadata(source, METADATA_KEY_VIDEO_HEIGHT, "240");
        }
        // The frame time is in microseconds: 2000000 is 2 s, half of the 4000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 2000000L,
                Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888));
        // The preview is built only after the file and metadata exist, so its setup can read them.
        return Robolectric.buildActivity(FFmpegPreviewActivity.class, toPreview).setup().get();
    }

    private POSTUserAnsweredList answersOfDemo() throws Exception {
        // Reads the answered list with the same fixed arguments each test uses to check what
        // reached the server.
        return api().postAnsweredUserList("1", "1", "8").execute().body();
    }

    @Test
    public void answerRecordedFromQuestionIsUploadedAndSuccessScreenCloses() throws Exception {
        signInDemo();
        grantAppPermissions();
        QuestionDetailsActivity details = Robolectric.buildActivity(QuestionDetailsActivity.class,
                new Intent(context, QuestionDetailsActivity.class).putExtra("QuestionID", "1")
                        .putExtra("SessionID", "1")).setup().get();
        // Waits until the details load has filled duration before recording starts.
        waitFor(() -> !details.duration.isEmpty());
        details.findViewById(R.id.fab_postvideo).performClick();
        FFmpegPreviewActivity preview = recordFrom(details);
        preview.findViewById(R.id.previre_play).performClick();
        // Pressing play hides the play overlay.
        assertEquals(View.GONE, preview.findViewById(R.id.previre_play).getVisibility());

        preview.findViewById(R.id.play_finish).performClick();
        // Finishing uploads the answer, starts VideoSuccessActivity and finishes the preview; the
        // server's list then holds an answer titled with question 1.
        Intent started = waitForStarted(preview);
        assertEquals(VideoSuccessActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(preview.isFinishing());
        POSTUserAnsweredList.Answer_detail answer = answersOfDemo().getData().getAnswer_details().get(0);
        assertEquals("What did you cook last weekend?", answer.getTitle());

        VideoSuccessActivity success = Robolectric.buildActivity(VideoSuccessActivity.class, started).setup().get();
        success.findViewById(R.id.btn_back).performClick();
        // The back button's finish is polled rather than asserted at once.
        waitFor(success::isFinishing);
    }

    @Test
    public void uploadRefusedByServerShowsItsMessageAndStays() throws Exception {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fab_video).performClick();
        FFmpegPreviewActivity preview = recordFrom(home);
        preview.findViewById(R.id.play_finish).performClick();
        // Recording from home gives an upload the server refuses with "Unknown question", shown as
        // a toast; the preview then neither moves on nor finishes, and nothing is stored.
        waitFor(() -> ShadowToast.showedToast("Unknown question"));
        assertNull(shadowOf(preview).getNextStartedActivity());
        assertFalse(preview.isFinishing());
        assertTrue(answersOfDemo().getData().getAnswer_details().isEmpty());
    }

    @Test
    public void finishOfflineUndecodableClipAndRefusedRetryLeaveNoDialogOpen() throws Exception {
        signInDemo();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.fab_video).performClick();
        FFmpegPreviewActivity preview = recordFrom(home);
        setOnline(false);
        preview.findViewById(R.id.play_finish).performClick();
        // Offline, finish shows the no-connection toast, and no dialog is left showing.
        assertTrue(ShadowToast.showedToast(context.getString(R.string.err_internet_connection)));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // No thumbnail can be made of the clip, and the server is down: the upload fails, a retry is offered.
        setOnline(true);
        ShadowMediaMetadataRetriever.addFrame(preview.getIntent().getStringExtra("path"), 2000000L, null);
        // The port is kept so that a new server can be started on the same address after the
        // upload fails.
        int port = URI.create(server.baseUrl()).getPort();
        server.stop();
        preview.findViewById(R.id.play_finish).performClick();
        Dialog uploading = ShadowDialog.getLatestDialog();
        // Waits until a new dialog replaces the upload dialog; that new dialog is the retry prompt
        // clicked below.
        waitFor(() -> ShadowDialog.getLatestDialog() != uploading);
        server = ApiServer.start(port);
        // The positive button retries against the restarted server, which refuses with "Unknown
        // question", after which the retry progress dialog must be closed.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Dialog retrying = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowToast.showedToast("Unknown question"));
        assertFalse(retrying.isShowing());
        ApiClient.reconnectTimeoutException(new OkHttpClient()); // the retry swapped the shared client
    }
}
