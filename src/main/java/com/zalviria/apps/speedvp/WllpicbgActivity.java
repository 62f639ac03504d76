/*
 * Previews the picture chosen in WllpicActivity and sets it as the system wallpaper when the
 * button is pressed. The picture arrives through two static fields: g_picPath, a URL for Glide,
 * and g_picPathStr, an asset path for AssetManager. Both default to wallpic/p1.png. After a
 * successful set, or on back, a new WllpicActivity is started and this screen finishes. On failure
 * a toast is shown and the screen stays open.
 */
package com.zalviria.apps.speedvp;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;

public class WllpicbgActivity extends AppCompatActivity {
    public static String g_picPath = "file:///android_asset/wallpic/p1.png";
    public static String g_picPathStr = "wallpic/p1.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlpic_info);
        ImageView imageView = this.findViewById(R.id.wlpic_bg);
        Glide.with(this).load(g_picPath).centerCrop().placeholder(R.drawable.v_pro_about_bg1).into(imageView);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack("wpicbgbtn");
            }
        });

        findViewById(R.id.wlstbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWallBtn();
            }
        });
    }

    @Override
    public void onBackPressed() {
        doBack("wpicbgback");
    }

    public void doBack(String sid)
    {
        // Starts a new WllpicActivity rather than returning to an existing one on the back stack.
        startActivity(new Intent(WllpicbgActivity.this, WllpicActivity.class));
        WllpicbgActivity.this.finish();
    }

    private void setWallBtn()
    {
        InputStream wallpaperStream = null;
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        try {
            // g_picPathStr is the asset path of g_picPath, the picture previewed above.
            wallpaperStream = this.getResources().getAssets().open(g_picPathStr);
            // setStream(InputStream) is there from API 5, so every supported version sets it.
            wallpaperManager.setStream(wallpaperStream);
            Toast.makeText(WllpicbgActivity.this, "Wallpaper set success", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(WllpicbgActivity.this, WllpicActivity.class));
            WllpicbgActivity.this.finish();
        } catch (Throwable e) {
            e.printStackTrace();
            Toast.makeText(WllpicbgActivity.this, "Error setting wallpaper", Toast.LENGTH_SHORT).show();
        } finally {
            // The stream is closed whether or not setStream worked; an error on close is ignored.
            if (wallpaperStream != null) {
                try {
                    wallpaperStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
