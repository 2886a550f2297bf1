// Stand-in for the ad service's AdRequest.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }

        public AdRequest build() {
            return a();
        }
    }
}
