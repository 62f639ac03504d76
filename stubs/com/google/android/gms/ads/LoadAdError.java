// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): why a load failed.
package com.google.android.gms.ads;

public class LoadAdError
{
    private final String m_message;

    public LoadAdError(String message)
    {
        m_message = message;
    }

    public String getMessage()
    {
        return m_message;
    }
}
