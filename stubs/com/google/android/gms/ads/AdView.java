// Stand-in for the Google Mobile Ads SDK, which is not rebuilt: a solid-colour banner. A load
// reports the ad loaded through the main looper, a click reports it opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View
{
  public boolean paused, destroyed;
  private AdListener listener;

  public AdView(Context context)
  {
    super(context);
    setBackgroundColor(Color.rgb(230, 120, 20));
    setOnClickListener(new OnClickListener() { public void onClick(View v) { listener.onAdOpened(); } });
  }

  public void setAdSize(AdSize size)
  {
    float density = getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (size.width * density));
    setMinimumHeight((int) (size.height * density));
  }

  public void setAdUnitId(String adUnitId) { }

  public void setAdListener(AdListener listener) { this.listener = listener; }

  public void loadAd(AdRequest request)
  {
    new Handler(Looper.getMainLooper()).post(new Runnable() { public void run()
    {
      if (!destroyed)
        listener.onAdLoaded();
    } } );
  }

  public void resume() { paused = false; }
  public void pause() { paused = true; }
  public void destroy() { destroyed = true; }
}
