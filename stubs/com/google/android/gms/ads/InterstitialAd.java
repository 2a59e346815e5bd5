// Stand-in for the Google Mobile Ads SDK, which is not rebuilt. A load reports the ad loaded
// through the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd
{
  private AdListener listener;

  public InterstitialAd(Context context) { }

  public void setAdUnitId(String adUnitId) { }

  public void setAdListener(AdListener listener) { this.listener = listener; }

  public void loadAd(AdRequest request)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable() { public void run() { listener.onAdLoaded(); } });
  }

  // The player watches the ad to its end and closes it.
  public void show()
  {
    listener.onAdClosed();
  }
}
