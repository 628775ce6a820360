// Stand-in for the ad SDK (no ad service is reached): only what Recycling calls.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        /**
         * Returns an empty request, whereas the real builder also collects the request's targeting
         * options.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
