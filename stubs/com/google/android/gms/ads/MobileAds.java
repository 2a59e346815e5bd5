// Stand-in for the Google Mobile Ads SDK, which is not rebuilt.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{
  public static float appVolume = 1;

  public static void setAppVolume(float volume) { appVolume = volume; }

  public static RewardedVideoAd getRewardedVideoAdInstance(Context context) { return new RewardedVideoAd(); }
}
