/*
 * Records a video answer. The first tap on the record button starts MediaRecorder (camera and
 * microphone, MPEG-4, the camera picture on the preview surface) into answer_video.mp4 in the
 * app's external files folder; a second tap, or reaching the question's Duration in seconds,
 * stops it and opens FFmpegPreviewActivity with the file under "path" and the QuestionID,
 * SessionID and CatName this screen was given. Every extra is optional: the home screen's button
 * passes none, and a Duration that is not a whole number leaves the recording unlimited.
 */
package com.zalrivik.clipsurvey.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrivik.clipsurvey.AppConstants;
import com.zalrivik.clipsurvey.R;

import java.io.File;
import java.io.IOException;

public class Camera2VideoAcitivity extends Activity implements View.OnClickListener, MediaRecorder.OnInfoListener {
    private Button btnRecord;
    private SurfaceView surfacePreview;
    private MediaRecorder mediaRecorder;
    private String path;
    private boolean isRecording = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2_video);
        surfacePreview = findViewById(R.id.surface_preview);
        btnRecord = findViewById(R.id.btn_record);
        btnRecord.setOnClickListener(this);
        TextView tvQuestionTitle = findViewById(R.id.tv_question_title);
        tvQuestionTitle.setText(getIntent().getStringExtra(AppConstants.QuestionTitle));
        // The same file is reused for every answer.
        path = new File(getExternalFilesDir(null), "answer_video.mp4").getAbsolutePath();
    }

    @Override
    public void onClick(View v) {
        if (isRecording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    private void startRecording() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(path);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setPreviewDisplay(surfacePreview.getHolder().getSurface());
        String duration = getIntent().getStringExtra(AppConstants.Duration);
        if (duration != null && duration.matches("\\d+")) {
            mediaRecorder.setMaxDuration(Integer.parseInt(duration) * 1000);
        }
        mediaRecorder.setOnInfoListener(this);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            return;
        }
        mediaRecorder.start();
        isRecording = true;
        btnRecord.setText("Stop");
    }

    /**
     * Ends the recording and hands the file to the preview screen; this screen finishes, so
     * leaving the preview returns to the screen that opened the recorder.
     */
    private void stopRecording() {
        mediaRecorder.stop();
        mediaRecorder.release();
        isRecording = false;
        Intent intent = new Intent(this, FFmpegPreviewActivity.class);
        intent.putExtra("path", path);
        intent.putExtra(AppConstants.QuestionID, getIntent().getStringExtra(AppConstants.QuestionID));
        intent.putExtra(AppConstants.SessionID, getIntent().getStringExtra(AppConstants.SessionID));
        intent.putExtra(AppConstants.CatName, getIntent().getStringExtra(AppConstants.CatName));
        startActivity(intent);
        finish();
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED && isRecording) {
            stopRecording();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving mid-recording drops the clip, so a hidden screen does not keep the camera.
        if (isRecording) {
            mediaRecorder.release();
            isRecording = false;
            btnRecord.setText("Record");
        }
    }
}
