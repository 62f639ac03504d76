// Plain stand-in for the ironSource SDK (not served whole by any registry): a banner view that
// IronSource.loadBanner fills with a placeholder (a coloured box saying "Ad") when the SDK was
// initialised with a non-empty app key, and fails otherwise; the result arrives later on the main
// looper, as the SDK's does.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronSourceBannerLayout extends FrameLayout
{
    private final ISBannerSize m_size;
    private BannerListener m_listener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size)
    {
        super(activity);
        m_size = size;
    }

    public void setBannerListener(BannerListener listener)
    {
        m_listener = listener;
    }

    void load(final String appKey)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                if (appKey.isEmpty())
                {
                    m_listener.onBannerAdLoadFailed(new IronSourceError("not initialised"));
                    return;
                }
                TextView sText = new TextView(getContext());
                sText.setText("Ad");
                sText.setGravity(Gravity.CENTER);
                sText.setBackgroundColor(Color.CYAN);
                float sDensity = getResources().getDisplayMetrics().density;
                addView(sText, new LayoutParams((int) (m_size.m_width * sDensity),
                        (int) (m_size.m_height * sDensity), Gravity.CENTER));
                m_listener.onBannerAdLoaded();
            }
        });
    }
}
