// Stand-in for the Google Mobile Ads SDK, which no registry serves: no ads are ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }
}
