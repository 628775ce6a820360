// Stand-in for the ad SDK (no ad service is reached): only what Recycling calls.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Empty here; the real initialize starts the ad SDK with the given app id.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
