// Stand-in for Google Mobile Ads' listener, which can't run here; no ad ever closes.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}
