// Stand-in for Google Mobile Ads' rewarded video, which can't run here: no video is ever served,
// show() shows nothing and no reward is granted.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
    }

    public void loadAd(String adUnitId, AdRequest request) {
    }

    public void show() {
    }
}
