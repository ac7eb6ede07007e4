/*
 * Shows a confirmation layout whose back button, wired through ButterKnife's @OnClick, closes the
 * activity.
 */
package com.zalrivik.clipsurvey;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class VideoSuccessActivity extends AppCompatActivity {
    @BindView(R.id.btn_back)
    Button btnBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videosuccess);
        // bind must run after setContentView so that btn_back exists to receive the click handler.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
