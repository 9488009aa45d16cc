// Stand-in for the ad service's AdRequest (no ad service here): an empty request that AdView ignores.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
