// Stand-in for the ad SDK, which is not served here: the callbacks an ad sends to the app.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
