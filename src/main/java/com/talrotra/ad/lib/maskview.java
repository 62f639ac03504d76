/*
 * Short-lived screen that shows the emactivity_showad layout and closes itself about one second
 * after it is created. The back key is ignored until a one-second flag is set, and onBackPressed
 * does nothing, so only the timed finish or a back press after the flag can close it.
 */
package com.talrotra.ad.lib;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

public class maskview extends Activity
{

    /**
     * Static, so it is shared by every instance; onCreate resets it to false.
     */
    public static boolean m_isclose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try
        {
            setContentView(R.layout.emactivity_showad);
            // close() posts its finish before the flag timer below; with equal 1000 ms delays on
            // the same looper, the finish message is handled first.
            close();
            m_isclose = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run()
                {
                    try
                    {
                        m_isclose = true;
                    }
                    catch (Throwable e)
                    {

                    }
                }
            }, 1000);
        }
        catch (Throwable e)
        {
            fsmg.RecodeErrLogStr("sdk_err_31", e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // A back press before the flag is set falls through to super, whose back handling ends in
        // the empty onBackPressed, so nothing closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            if (m_isclose)
                finish();
        } else if ((keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0)
        {
            // false reports HOME as not handled by this screen.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed()
    {

    }

    /**
     * Finishes the screen after 1000 ms; a failure there is logged as sdk_err_32.
     */
    public void close()
    {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    finish();
                }
                catch (Throwable e)
                {
                    fsmg.RecodeErrLogStr("sdk_err_32", e.toString());
                }
            }
        }, 1000);
    }
}
