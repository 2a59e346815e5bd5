package org.qtproject.qt5.android.bindings;

import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.*;
import com.google.android.gms.ads.reward.*;

// The ads. Called from the Qt thread, the methods work on the UI thread. The instance is the
// rewarded ad's listener.
public class MyAdMob implements RewardedVideoAdListener
{
  public static MyAdMob m_instance = null;
  public static AdView adView = null;
  public static RewardedVideoAd mRewardedVideoAd = null;
  public static InterstitialAd mInterstitialAd = null;

  // True once an ad of that kind has loaded, false from when it closes until the next has loaded.
  public static boolean wasAdMobBannerReceived = false;
  public static boolean wasAdMobInterstitialReceived = false;
  public static boolean wasAdMobRewardedReceived = false;

  // The rectangle, in window pixels, that showAdMobBannerAd last took.
  public static RectF bannerRect = new RectF();

  public static void createInterstitial()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      mInterstitialAd = new InterstitialAd(MyQtActivity.m_instance);
      mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
      mInterstitialAd.setAdListener(new AdListener()
      {
        public void onAdLoaded() { wasAdMobInterstitialReceived = true; }
        public void onAdClosed()
        {
          wasAdMobInterstitialReceived = false;
          mInterstitialAd.loadAd(new AdRequest.Builder().build());
          MyQtActivity.hideSystemUi();
        }
      });
      mInterstitialAd.loadAd(new AdRequest.Builder().build());
    } } );
  }

  public static void createAdBanner()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      adView = new AdView(MyQtActivity.m_instance);
      adView.setAdSize(AdSize.BANNER);
      adView.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
      adView.setAdListener(new AdListener()
      {
        public void onAdLoaded() { wasAdMobBannerReceived = true; }
        // A tap on the banner opens the ad.
        public void onAdOpened() { MyQtActivity.setAdBannerClicked(); }
      });
      // On the window's decor view, whose coordinates are window pixels; hidden until shown.
      adView.setVisibility(View.INVISIBLE);
      ((ViewGroup) MyQtActivity.m_instance.getWindow().getDecorView()).addView(adView,
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      adView.loadAd(new AdRequest.Builder().build());
    } } );
  }

  public static void createRewarded()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(MyQtActivity.m_instance);
      mRewardedVideoAd.setRewardedVideoAdListener(m_instance);
      mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000003", new AdRequest.Builder().build());
    } } );
  }

  // The banner's size is known only once it is laid out, so each layout places it again.
  public static void setLayoutListenerForBanner()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      adView.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
      {
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom)
        {
          placeBanner();
        }
      });
    } } );
  }

  // Centres the banner in the rectangle.
  static void placeBanner()
  {
    adView.setX(bannerRect.centerX() - adView.getWidth() / 2f);
    adView.setY(bannerRect.centerY() - adView.getHeight() / 2f);
  }

  // With justShowIt the banner shows where it last was.
  public static void showAdMobBannerAd(final boolean justShowIt, final float bot, final float lef,
                                       final float top, final float rit)
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      if (!justShowIt)
      {
        bannerRect.set(lef, top, rit, bot);
        placeBanner();
      }
      adView.setVisibility(View.VISIBLE);
    } } );
  }

  public static void showAdMobInterstitial()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      mInterstitialAd.show();
    } } );
  }

  public static void showAdMobRewarded()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      mRewardedVideoAd.show();
    } } );
  }

  public static void setAdMobAdVolume(float f)
  {
    MobileAds.setAppVolume(f);
  }

  // With m_instance null the poller in MyQtActivity.initAds skips its reports.
  public static void aboutToQuit()
  {
    MyQtActivity.m_instance.runOnUiThread(new Runnable() { public void run()
    {
      if (adView != null)
      {
        ((ViewGroup) adView.getParent()).removeView(adView);
        adView.destroy();
      }
      if (mRewardedVideoAd != null)
        mRewardedVideoAd.destroy(MyQtActivity.m_instance);
      adView = null;
      mRewardedVideoAd = null;
      m_instance = null;
      wasAdMobBannerReceived = false;
      wasAdMobInterstitialReceived = false;
      wasAdMobRewardedReceived = false;
    } } );
  }

  public void onRewardedVideoAdLoaded()
  {
    wasAdMobRewardedReceived = true;
  }

  public void onRewarded(RewardItem reward)
  {
    MyQtActivity.setAdRewardedCompleted();
  }

  public void onRewardedVideoAdClosed()
  {
    wasAdMobRewardedReceived = false;
    mRewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000003", new AdRequest.Builder().build());
    MyQtActivity.hideSystemUi();
  }
}
