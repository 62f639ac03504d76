/*
 * Runs a five-star rating screen: tapping a star lights the stars up to it and records the count,
 * and the confirm button opens this app's store listing only for 4 or 5 stars. The screen's back
 * button and the confirm button, whatever the rating, both leave through clickBack. clickBack sets
 * StartActivity.m_isRefreshAd, starts StartActivity and finishes this screen. Each click listener
 * wraps its action in a try that discards any Throwable.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

public class RateActivity extends AppCompatActivity {
    /**
     * 0 means no star has been chosen yet, and clickStar only stores 1 to 5. So confirming with no
     * star picked takes the under-4 path and just goes back.
     */
    private int m_rateVal = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_rate);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickBack();
                }
                catch (Throwable e){}
            }
        });

        // Each star passes its position, 1 to 5, which becomes the rating.
        findViewById(R.id.star_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickStar(1);
                }
                catch (Throwable e){}
            }
        });
        findViewById(R.id.star_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickStar(2);
                }
                catch (Throwable e){}
            }
        });
        findViewById(R.id.star_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickStar(3);
                }
                catch (Throwable e){}
            }
        });
        findViewById(R.id.star_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickStar(4);
                }
                catch (Throwable e){}
            }
        });
        findViewById(R.id.star_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickStar(5);
                }
                catch (Throwable e){}
            }
        });

        findViewById(R.id.rate_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickSure();
                }
                catch (Throwable e){}
            }
        });
    }

    private void clickStar(int sInd)
    {
        // Tapping the star that is already the rating returns early, so the rating can change but
        // never goes back to 0. For example, from 3, tapping star 3 does nothing, while tapping
        // star 2 lights stars 1 and 2 and dims stars 3 to 5.
        if(sInd == m_rateVal)
        {
            return;
        }

        // Stored before drawing. A value outside 1 to 5 would be stored but matches no branch, so
        // no star would change.
        m_rateVal = sInd;

        if(sInd==1)
        {
            ((ImageView)findViewById(R.id.star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }
        else if(sInd==2)
        {
            ((ImageView)findViewById(R.id.star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }
        else if(sInd == 3)
        {
            ((ImageView)findViewById(R.id.star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
            ((ImageView)findViewById(R.id.star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }
        else if(sInd == 4)
        {
            ((ImageView)findViewById(R.id.star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star0));
        }
        else if(sInd == 5)
        {
            ((ImageView)findViewById(R.id.star_1)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_2)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_3)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_4)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
            ((ImageView)findViewById(R.id.star_5)).setImageDrawable(getDrawable(R.drawable.v_pro_rate_star1));
        }
    }

    private void clickSure()
    {
        // The threshold is 4: ratings of 4 and 5 open the store page, while 0 to 3 just go back.
        // For example, a 3-star rating skips the intent.
        if(m_rateVal>=4)
        {
            try {
                // The listing is named by getPackageName(), so the link points at this app's own
                // package.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if ( !TextUtils.isEmpty("com.android.vending")) {
                    intent.setPackage("com.android.vending");
                }
                // The intent is pinned to the com.android.vending package. If no such app can take
                // it, startActivity throws ActivityNotFoundException, the catch below prints it,
                // and the screen still goes back.
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // clickBack runs after the launch, whether the launch worked or not.
            clickBack();
        }
        else
        {
            clickBack();
        }
    }
    private void clickBack()
    {
        // The static flag is set before the launch, so it is already true when StartActivity
        // starts.
        StartActivity.m_isRefreshAd = true;
        startActivity(new Intent(this, StartActivity.class));
        // finish() removes this screen from the back stack, so going back from StartActivity does
        // not return to the rating.
        finish();
    }
}
