/*
 * Shows the about screen; the on-screen back button and system Back both go through clickBack.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app name and version. Back restarts StartActivity like the other screens.
 */
public class AboutActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView)findViewById(R.id.about_ver)).setText("Version " + BuildConfig.VERSION_NAME);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBack();
            }
        });
    }

    @Override
    public void onBackPressed() {
        clickBack();
    }

    private void clickBack()
    {
        // Set before startActivity, so the flag is already true when the new StartActivity is
        // created.
        StartActivity.m_isRefreshAd = true;
        startActivity(new Intent(AboutActivity.this, StartActivity.class));
        AboutActivity.this.finish();
    }
}
