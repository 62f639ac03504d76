package com.zalviria.apps.speedvp;

import android.app.WallpaperManager;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * The device's wallpaper service, the host's part: it keeps the bytes of the picture that was set.
 * Robolectric's own shadow of WallpaperManager does not load on SDK 35 (it names an SDK 36 class).
 */
@Implements(WallpaperManager.class)
public class HostWallpaper
{
    public static byte[] m_set;

    @Implementation
    protected int setStream(InputStream data, Rect visibleCropHint, boolean allowBackup, int which) throws IOException
    {
        m_set = data.readAllBytes();
        return 1;
    }
}
