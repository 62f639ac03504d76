// Plain stand-in for the ironSource SDK (not served whole by any registry): the banner size, in dp,
// that IronSourceBannerLayout gives its placeholder.
package com.ironsource.mediationsdk;

public class ISBannerSize
{
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int m_width;
    final int m_height;

    private ISBannerSize(int width, int height)
    {
        m_width = width;
        m_height = height;
    }
}
