/*
 * Shows the activity_resume layout for two seconds, then sets StartActivity.m_isRefreshAd, starts
 * StartActivity and finishes itself.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

public class ResumeActivity extends AppCompatActivity {
    private Handler m_handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_resume);

        showMain();
    }

    /**
     * Left empty so the back key cannot close the screen before the delayed move.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A destroyed screen (rotated, for one) drops its pending move, so StartActivity starts once.
     */
    @Override
    protected void onDestroy() {
        m_handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void showMain()
    {
        // Bound to the main looper because the posted task starts an activity and finishes this
        // one. It is created in onCreate, before onDestroy reads it.
        m_handler = new Handler(Looper.getMainLooper());
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartActivity.m_isRefreshAd = true;
                Intent intent = new Intent(ResumeActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        },2000);
    }
}
