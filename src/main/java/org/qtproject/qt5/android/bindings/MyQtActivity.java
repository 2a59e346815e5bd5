/*
 * Hosts the Qt activity and links it to ads, the splash screen, immersive mode and game services.
 * Native code calls the static methods. These reach the single activity through m_instance and
 * post UI work with runOnUiThread. initAds creates the MyAdMob ads and starts a timer that reports
 * their loaded state back to native code every 2.5 seconds. onCreate covers the window with a
 * splash view, which hideSplashScreen later removes. The lifecycle overrides forward pause, resume
 * and destroy to the banner and rewarded ads and to the game services.
 */
package org.qtproject.qt5.android.bindings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

public class MyQtActivity extends QtActivity
{
  /**
   * These native callbacks are implemented on the Qt side. The three Received methods are given
   * the string "true" or "false".
   */
  public native static void setAdRewardedCompleted();
  public native static void setAdBannerClicked();
  public native static void setAdBannerReceived(String received);
  public native static void setAdInterstitialReceived(String received);
  public native static void setAdRewardedReceived(String received);
  
  /**
   * The constructor sets this field, and every static method dereferences it, so those methods can
   * run only after the activity has been constructed.
   */
  public static MyQtActivity m_instance = null;
  public static Bundle mySavedInstanceState = null;
  /**
   * Holds the last volume passed to setAdVolume. The posted runnable reads it when it runs.
   */
  public static float myVolume = 0.5f;
  public static boolean quitAfter = false;
  /**
   * The splash overlay from onCreate and the root view it was added to. viewGroup stays null if
   * the root is not a ViewGroup or if the setup threw.
   */
  public static View mySplashView = null;
  public static ViewGroup viewGroup = null;

  public MyQtActivity()
  {
      m_instance = this;
  }

  public static void initAds()
  {
    // This guard makes repeated calls create the ads and the polling timer only once.
    if (MyAdMob.m_instance==null)
    {
        MyAdMob.m_instance = new MyAdMob();

        // Each ad type is created only when its unit string is non-empty. The banner also gets its
        // layout listener.
        if ("ca-app-pub-0000000000000000/0000000001".length()>0)
          MyAdMob.createInterstitial();
        if ("ca-app-pub-0000000000000000/0000000002".length()>0)
        {
          MyAdMob.createAdBanner();
          MyAdMob.setLayoutListenerForBanner();
        }
        if ("ca-app-pub-0000000000000000/0000000003".length()>0)
          MyAdMob.createRewarded();
          
      m_instance.runOnUiThread(new Runnable() { public void run() 
        {
          // The timer is created on the UI thread because CountDownTimer delivers its callbacks on
          // the looper of the thread that creates it. With Long.MAX_VALUE as its length it ticks
          // every 2500 ms, and onFinish is in practice never reached.
          new CountDownTimer(Long.MAX_VALUE, 2500) 
          {
            public void onTick(long millisUntilFinished) 
            {
              m_instance.runOnUiThread(new Runnable() { public void run()
              {
                if (MyAdMob.m_instance==null)
                  return;

                // Each tick reports all three loaded flags, so native code sees a change at most
                // about 2.5 s late.
                if (MyAdMob.wasAdMobBannerReceived)
                  setAdBannerReceived("true");
                else
                  setAdBannerReceived("false");
                if (MyAdMob.wasAdMobInterstitialReceived)
                  setAdInterstitialReceived("true");
                else
                  setAdInterstitialReceived("false");
                if (MyAdMob.wasAdMobRewardedReceived)
                  setAdRewardedReceived("true");
                else
                  setAdRewardedReceived("false");
              } // run
              } );
            }
            public void onFinish() 
            {
            }
          }.start();
        }});
    }
  }

  public static void setAdVolume(float f)
  {
      myVolume = f;

      // The value is stored first and the ad volume is then applied on the UI thread.
      m_instance.runOnUiThread(new Runnable() { public void run() {
        MyAdMob.setAdMobAdVolume(myVolume);
      }});
  }


  public static void setQuitAfter()
  {
    quitAfter = true;
    MyAdMob.aboutToQuit();
  }


  /**
   * Does nothing until an interstitial has been received. showRewarded and showBannerAd use the
   * same received-flag guard.
   */
  public static void showInterstitial()
   {
    if (MyAdMob.wasAdMobInterstitialReceived && "ca-app-pub-0000000000000000/0000000001".length()>0)
    {
        MyAdMob.showAdMobInterstitial();
    }
  }

  public static void showRewarded()
   {
    if (MyAdMob.wasAdMobRewardedReceived && "ca-app-pub-0000000000000000/0000000003".length()>0)
    {
        MyAdMob.showAdMobRewarded();
    }
  }

  /**
   * bot, lef, top and rit are passed unchanged to MyAdMob together with justShowIt.
   */
  public static void showBannerAd(boolean justShowIt, float bot, float lef,
                                  float top, float rit)
   {
    if (MyAdMob.wasAdMobBannerReceived && "ca-app-pub-0000000000000000/0000000002".length()>0)
    {
        MyAdMob.showAdMobBannerAd(justShowIt, bot, lef, top, rit);
    }
  }


  public static String m_title;
  public static String m_message;
  /**
   * The static fields keep the latest title and message; each dialog shows its own.
   */
  public static void showMessage(String title, String message)
  {
            m_message = message;
            m_title = title;

            m_instance.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    final AlertDialog alertDialog = new AlertDialog.Builder(
                              m_instance, AlertDialog.THEME_HOLO_LIGHT).create();
                    alertDialog.setTitle(title);
                    alertDialog.setMessage(message);
                    // Closing the dialog with OK or by cancelling it re-applies immersive mode
                    // through hideSystemUi.
                    alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,"OK",
                        new DialogInterface.OnClickListener() {
                          public void onClick(DialogInterface dialog, int which)
                          {
                              hideSystemUi();
                          }});
                    alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                          public void onCancel(DialogInterface dialog)
                          {
                              hideSystemUi();
                          }});
                    alertDialog.show();
                }
            });

  }


  public static void hideSystemUi()
  {
    m_instance.runOnUiThread(new Runnable() { public void run()
    {
        // Sticky immersive mode needs KitKat (API 19) or later. Older devices keep their system
        // bars.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (m_instance != null))
        {
            // Hides the navigation bar and lays out content as if the bars were absent.
            // LAYOUT_STABLE keeps the layout from jumping when a swipe briefly shows the bars.
            m_instance.getWindow().getDecorView().setSystemUiVisibility
                       ( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                       | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                       | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                       | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                       | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                       );
        }
    } } );
  }

  public static void hideSplashScreen()
  {
    Log.d("MyApp", "............................ hideSplashScreen");
    m_instance.runOnUiThread(new Runnable() { public void run()
    {
      // A 300 ms timer delays the removal, and its 200 ms ticks do nothing.
      new CountDownTimer(300, 200)
      {
        public void onTick(long millisUntilFinished) { }
        public void onFinish()
        {
          m_instance.runOnUiThread(new Runnable() { public void run()
          {
    
         if (viewGroup == null) return; // no splash view was added
         // The view is both detached and made invisible. Nothing re-adds it, so a later call finds
         // nothing to remove.
         viewGroup.removeView(mySplashView);
         mySplashView.setVisibility(View.INVISIBLE);
         
          } } );  // runOnUIThread
         
        }
      }.start();
    } } );
  }
    
  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result = false;

    // volume and zoom keys are passed to super_onKeyDown
    if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
    || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
    || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_MUTE
    || event.getKeyCode() == KeyEvent.KEYCODE_ZOOM_IN
    || event.getKeyCode() == KeyEvent.KEYCODE_ZOOM_OUT)
      result = super.super_onKeyDown(keyCode, event);
    else
      result = super.onKeyDown(keyCode, event);

    // After every key, whichever handler took it, a 1000 ms timer calls hideSystemUi when it
    // finishes. Its 750 ms ticks do nothing.
    m_instance.runOnUiThread(new Runnable() { public void run()
    {
      new CountDownTimer(1000, 750)
      {
        public void onTick(long millisUntilFinished) { }
        public void onFinish() { hideSystemUi(); }
      }.start();
    } } );

      return result;
  }

  @Override public View onCreateView(String name, Context context, AttributeSet attrs)
  {
     return super.onCreateView(name, context, attrs);
  }

  @Override public void onActivityResult (int requestCode, int resultCode, Intent data)
  {
     super.onActivityResult(requestCode, resultCode, data);

     Log.d("MyApp", "............................ ActivityResult");

     // Results are forwarded only once the game services object exists. Results that arrive before
     // then are dropped.
     if (MyGooglePlayGameServices.m_instance!=null)
      MyGooglePlayGameServices.onActivityResult
          (requestCode, resultCode, data);
  }

  @Override public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
      
    Log.d("MyApp", "............................ onCreate");

    mySavedInstanceState = savedInstanceState;

    m_instance.runOnUiThread(new Runnable() { public void run()
    {
        try
        {
         // Reads the splash drawable id from this activity's manifest meta-data. A missing key
         // yields 0, which leaves the overlay without a background. A missing meta-data bundle
         // throws, and the catch below handles it.
         int resourceId = getPackageManager().getActivityInfo(getComponentName(),
          PackageManager.GET_META_DATA).metaData.getInt("android.app.splash_screen_drawable");
         
         mySplashView = new View(m_instance);

         View dv = m_instance.getWindow().getDecorView().getRootView();
         
         if (dv instanceof ViewGroup)
         {
          viewGroup = (ViewGroup) dv;

          mySplashView.setLayoutParams(new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT ));

          // The view fills the root and stays above the Qt content until hideSplashScreen removes
          // it.
          viewGroup.addView(mySplashView);
          
          mySplashView.setBackgroundResource(resourceId);
         }
        } catch (Exception e) {
          // Any failure here only skips the splash, and startup carries on.
          Log.d("MyApp", "............................ Settings splashscreen FAILED ");
        }
    }});



  }


@Override public void onResume()
{
  super.onResume();

  Log.d("MyApp", "............................ Resume");

  // Once game services exist, a silent sign-in is attempted on every resume.
  if (MyGooglePlayGameServices.m_instance!=null)
    MyGooglePlayGameServices.signInSilently();

  m_instance.runOnUiThread(new Runnable() { public void run() 
  {
    try
    {
      // The ads are resumed after the activity itself. This mirrors onPause, which pauses them
      // before super.onPause.
      if (MyAdMob.adView != null)
        MyAdMob.adView.resume();
      
      if (MyAdMob.mRewardedVideoAd != null)
        MyAdMob.mRewardedVideoAd.resume(m_instance);
    } catch (Exception e)
     {
      Log.d("MyApp", "............................ MyAdMob.mRewardedVideoAd.resume FAILED ");
     }
  } } );

  m_instance.runOnUiThread(new Runnable() { public void run()
  {
    // Re-applies immersive mode one second after resuming, with the same timer pattern used in
    // onKeyDown.
    new CountDownTimer(1000, 750)
    {
      public void onTick(long millisUntilFinished) { }
      public void onFinish() { hideSystemUi(); }
    }.start();
  } } );
}

@Override public void onPause()
 {
  Log.d("MyApp", "............................ Pause");

  // onPause runs on the UI thread, so runOnUiThread executes this block at once and the ads are
  // paused before super.onPause.
  m_instance.runOnUiThread(new Runnable() { public void run()
  {
    try
    {
      if (MyAdMob.adView != null)
        MyAdMob.adView.pause();
      
      if (MyAdMob.mRewardedVideoAd != null)
        MyAdMob.mRewardedVideoAd.pause(m_instance);
    } catch (Exception e)
     {
      Log.d("MyApp", "............................ MyAdMob.mRewardedVideoAd.resume FAILED ");
     }
  } } );

  super.onPause();
}

@Override
protected void onSaveInstanceState(Bundle outState)
{
  super.onSaveInstanceState(outState);

  Log.d("MyApp", "............................ OnSaveInstanceState");

}

@Override public void onDestroy() {
  Log.d("MyApp", "............................ Destroy "+Build.VERSION.SDK_INT);
  
  // Game services are stopped and both ads destroyed before the activity's own teardown.
  if (MyGooglePlayGameServices.m_instance!=null)
    MyGooglePlayGameServices.onStop();

  if (MyAdMob.adView != null)
    MyAdMob.adView.destroy();


  if (MyAdMob.mRewardedVideoAd != null)
  {
    MyAdMob.mRewardedVideoAd.destroy(m_instance);
  }

  super.onDestroy();
}

}
