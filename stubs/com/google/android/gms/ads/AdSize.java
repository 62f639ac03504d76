// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): the banner size,
// in dp, that AdView gives its placeholder.
package com.google.android.gms.ads;

public class AdSize
{
    public static final AdSize BANNER = new AdSize(320, 50);

    final int m_width;
    final int m_height;

    private AdSize(int width, int height)
    {
        m_width = width;
        m_height = height;
    }
}
