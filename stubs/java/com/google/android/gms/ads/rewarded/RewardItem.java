// Stand-in for com.google.android.gms.ads.rewarded.RewardItem from the Google Mobile Ads SDK
// (com.google.android.gms:play-services-ads), which the package registries here do not serve.
// The reward handed to OnUserEarnedRewardListener; the stand-in ads give amount 1 and type "".
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
