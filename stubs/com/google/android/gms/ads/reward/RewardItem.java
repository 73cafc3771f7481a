// Stand-in for Google Mobile Ads' reward, which can't run here; none is ever granted.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
