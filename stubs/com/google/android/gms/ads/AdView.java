// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): a banner view that,
// for a non-empty ad unit id, loads a placeholder (a coloured box saying "Ad") and, for an empty one,
// fails; the result arrives later on the main looper, as the SDK's does.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout
{
    private AdSize m_adSize = AdSize.BANNER;
    private String m_adUnitId = "";
    private AdListener m_listener = new AdListener() {};

    public AdView(Context context)
    {
        super(context);
    }

    public void setAdSize(AdSize adSize)
    {
        m_adSize = adSize;
    }

    public void setAdUnitId(String adUnitId)
    {
        m_adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener)
    {
        m_listener = listener;
    }

    public void loadAd(AdRequest request)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (m_adUnitId.isEmpty())
                {
                    m_listener.onAdFailedToLoad(new LoadAdError("empty ad unit id"));
                    return;
                }
                TextView sText = new TextView(getContext());
                sText.setText("Ad");
                sText.setGravity(Gravity.CENTER);
                sText.setBackgroundColor(Color.YELLOW);
                float sDensity = getResources().getDisplayMetrics().density;
                addView(sText, new LayoutParams((int) (m_adSize.m_width * sDensity),
                        (int) (m_adSize.m_height * sDensity), Gravity.CENTER));
                m_listener.onAdLoaded();
            }
        });
    }
}
