package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a holding screen, then moves on to StartActivity after 2 seconds.
 */
public class ResumeActivity extends AppCompatActivity {
    private Handler _th;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resume);

        showMain();
    }

    /**
     * Back is ignored, so the wait cannot be skipped.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A destroyed screen (rotated, for one) drops its pending move, so StartActivity starts once.
     */
    @Override
    protected void onDestroy() {
        _th.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showMain()
    {
        _th = new Handler(Looper.getMainLooper());
        // Runs on the main looper after 2000 ms, setting the flag before StartActivity starts.
        _th.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartActivity.m_isReflushAd = true;
                Intent _it = new Intent(ResumeActivity.this, StartActivity.class);
                startActivity(_it);
                finish();
            }
        },2000);
    }
}
