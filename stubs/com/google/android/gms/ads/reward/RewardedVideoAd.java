// Stand-in for the Google Mobile Ads SDK, which is not rebuilt. A load reports the ad loaded
// through the main looper.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd
{
  public boolean paused, destroyed;
  private RewardedVideoAdListener listener;

  public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }

  public void loadAd(String adUnitId, AdRequest request)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable() { public void run()
    {
      if (!destroyed)
        listener.onRewardedVideoAdLoaded();
    } } );
  }

  // The player watches the ad to its end, earns the reward and closes it.
  public void show()
  {
    listener.onRewarded(new RewardItem() { });
    listener.onRewardedVideoAdClosed();
  }

  public void resume(Context context) { paused = false; }
  public void pause(Context context) { paused = true; }
  public void destroy(Context context) { destroyed = true; }
}
