// Stand-in for the ad service's AdRequest.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest build() {
            // Holds no targeting, where the ad service's builder also takes keywords and test
            // devices.
            return new AdRequest();
        }
    }
}
