// Plain stand-in for the Google Mobile Ads SDK (not served whole by any registry): the SDK entry that
// ammg calls once. Its placeholder ads need no set-up, so initialize has nothing to do.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds
{
    public static void initialize(Context context)
    {
    }
}
