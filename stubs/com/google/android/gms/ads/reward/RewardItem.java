// Stand-in for the Google Mobile Ads SDK, which is not rebuilt.
package com.google.android.gms.ads.reward;

public interface RewardItem { }
