/*
 * Runs MyQtActivity under Robolectric and checks its splash, dialogs, keys, notification
 * broadcast, ads and game-services sign-in. NativeSide takes the place of the activity's native
 * methods, so each report meant for the C++ side becomes a string in one shared list that the
 * tests inspect. The statics in MyAdMob and MyGooglePlayGameServices outlive each activity, so
 * launch resets them and clears the list before every test. Ad loads report back through tasks
 * posted to the main looper, so tests run that looper with idle before they check what the
 * listeners set.
 */
package org.qtproject.qt5.android.bindings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import com.google.android.gms.ads.*;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.gsoftteam.bubblecrushquest.R;
import java.time.Duration;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;

/**
 * The shadow makes Robolectric send the MyQtActivity methods that NativeSide implements to
 * NativeSide in every test here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MyQtActivityTest.NativeSide.class)
public class MyQtActivityTest
{
  // The game's C++ side: records the calls to MyQtActivity's native methods.
  @Implements(MyQtActivity.class)
  public static class NativeSide extends ShadowActivity
  {
    /**
     * Entries are "rewarded", "clicked", or the ad kind's letter followed by the argument, as in
     * "btrue"; setup may add entries before launch clears them.
     */
    static final List<String> calls = new ArrayList<>();

    @Implementation protected static void setAdRewardedCompleted() { calls.add("rewarded"); }
    @Implementation protected static void setAdBannerClicked() { calls.add("clicked"); }
    @Implementation protected static void setAdBannerReceived(String s) { calls.add("b" + s); }
    @Implementation protected static void setAdInterstitialReceived(String s) { calls.add("i" + s); }
    @Implementation protected static void setAdRewardedReceived(String s) { calls.add("r" + s); }
  }

  ActivityController<MyQtActivity> controller;
  /**
   * Rebuilt by launch for each test; lifecycle steps go through controller so that the activity's
   * callbacks run.
   */
  MyQtActivity activity;
  View decor;

  static void idle(long ms)
  {
    // Runs the main-looper tasks that are queued or fall due within ms of fake time; loads post
    // with no delay, so idle(0) is enough for them.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  boolean immersive()
  {
    // The whole value must match, so any extra flag makes this false; launch sets it to 0 so only
    // the code under test can set flags.
    return decor.getSystemUiVisibility() == 0x1702; // the flags of hideSystemUi
  }

  // Hands the sign-in screen's answer to the activity.
  void signIn(int resultCode)
  {
    // Robolectric matches this intent to the one started for result and calls onActivityResult
    // with that request code; only RESULT_OK carries the "authAccount" extra, so only it yields an
    // account.
    shadowOf(activity).receiveResult(new Intent("com.google.android.gms.auth.SIGN_IN"), resultCode,
        new Intent().putExtra("authAccount", resultCode == Activity.RESULT_OK ? "a" : null));
  }

  // Statics outlive an activity: each test starts with no ads and no game services.
  @Before public void launch()
  {
    MyGooglePlayGameServices.m_instance = null;
    // Without this, silentSignIn could hand back an account that an earlier test signed in.
    GoogleSignIn.lastSignedIn = null;
    controller = Robolectric.buildActivity(MyQtActivity.class).setup();
    activity = controller.get();
    // Runs at once on the main thread and drops any ads, flags and MyAdMob.m_instance left by an
    // earlier test.
    MyAdMob.aboutToQuit();
    decor = activity.getWindow().getDecorView();
    // Lets work posted during setup run first, so that it cannot later change the flags or the
    // list.
    idle(1000);
    decor.setSystemUiVisibility(0);
    NativeSide.calls.clear();
  }

  @Test public void splashLiesOverDecorUntilHidden()
  {
    View splash = MyQtActivity.mySplashView;
    assertSame(decor, splash.getParent());
    assertEquals(R.drawable.splash, shadowOf(splash.getBackground()).getCreatedFromResId());
    MyQtActivity.hideSplashScreen();
    idle(350);
    assertNull(splash.getParent());
    // With no view group a second hide must still not throw.
    MyQtActivity.viewGroup = null;
    MyQtActivity.hideSplashScreen();
    idle(350);
  }

  @Test public void messageOkOrCancelReappliesImmersiveMode()
  {
    MyQtActivity.showMessage("Title", "Text");
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("TitleText", "" + shadowOf(dialog).getTitle() + shadowOf(dialog).getMessage());
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    idle(0);
    assertTrue(immersive());
    decor.setSystemUiVisibility(0);
    MyQtActivity.showMessage("Title", "Text");
    // Cancelling takes a different path than the OK button, and it too must bring immersive mode
    // back.
    ShadowAlertDialog.getLatestAlertDialog().cancel();
    idle(0);
    assertTrue(immersive());
  }

  @Test public void volumeKeysGoToAndroidOthersToQt()
  {
    assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(0, KeyEvent.KEYCODE_VOLUME_UP)));
    assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(0, KeyEvent.KEYCODE_A)));
    // Immersive mode comes back only after a delay, not during the key press.
    assertFalse(immersive());
    idle(1000);
    assertTrue(immersive());
  }

  Notification broadcast(Intent intent)
  {
    // setClass makes the broadcast explicit so it reaches NotificationReceiver; idle(0) delivers
    // it before id 1 is read.
    activity.sendBroadcast(intent.setClass(activity, NotificationReceiver.class));
    idle(0);
    return shadowOf(activity.getSystemService(NotificationManager.class)).getNotification(1);
  }

  @Test public void broadcastPostsLivesFullThatOpensTheApp()
  {
    Notification n = broadcast(new Intent());
    assertEquals(R.drawable.icon, n.getSmallIcon().getResId());
    assertTrue(shadowOf(n).getContentText().toString().startsWith("Lives full!"));
    assertNotEquals(0, n.flags & Notification.FLAG_AUTO_CANCEL);
    assertEquals(MyQtActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), n.sound);
    assertNull(broadcast(new Intent().putExtra("soundOn", false)).sound);
  }

  @Test public void initAdsCreatesAdsOnceAndThePollerReportsThem()
  {
    MyQtActivity.initAds();
    AdView banner = MyAdMob.adView;
    // Long enough for the poller to report each ad kind; the second initAds must keep the same
    // banner.
    idle(2500);
    assertTrue(NativeSide.calls.containsAll(Arrays.asList("btrue", "itrue", "rtrue")));
    MyQtActivity.initAds();
    assertSame(banner, MyAdMob.adView);
  }

  @Test public void interstitialShowsOnlyOnceReceivedAndTheNextLoads()
  {
    MyQtActivity.initAds();
    // Nothing has loaded yet, so nothing is shown and the flags stay clear.
    MyQtActivity.showInterstitial();
    assertFalse(immersive());
    idle(0);
    // The load has arrived: show closes at once, which clears the flag, hides the system UI and
    // starts the next load that idle then delivers.
    MyQtActivity.showInterstitial();
    assertTrue(immersive() && !MyAdMob.wasAdMobInterstitialReceived);
    idle(0);
    assertTrue(MyAdMob.wasAdMobInterstitialReceived);
  }

  @Test public void rewardReachesTheNativeSide()
  {
    MyQtActivity.initAds();
    idle(0);
    MyQtActivity.showRewarded();
    // show reports the reward before it closes the ad, so no idle is needed.
    assertTrue(NativeSide.calls.contains("rewarded"));
  }

  @Test public void bannerShowsCentredInTheRectangleAndReportsTaps()
  {
    MyQtActivity.initAds();
    idle(100);
    // Argument order is bottom, left, top, right: rectangle (0,300)-(480,400), centre (240,350).
    MyQtActivity.showBannerAd(false, 400, 0, 300, 480);
    // justShowIt keeps the earlier rectangle, so the zeros are ignored.
    MyQtActivity.showBannerAd(true, 0, 0, 0, 0);
    idle(100);
    AdView banner = MyAdMob.adView;
    assertTrue(banner.isShown() && banner.getWidth() > 0);
    // Centring divides the width by 2f, so allow half a pixel.
    assertEquals(240, banner.getX() + banner.getWidth() / 2f, 0.5);
    assertEquals(350, banner.getY() + banner.getHeight() / 2f, 0.5);
    banner.performClick();
    assertTrue(NativeSide.calls.contains("clicked"));
  }

  @Test public void adVolumeReachesTheSdk()
  {
    MyQtActivity.setAdVolume(0.25f);
    assertEquals(0.25f, MobileAds.appVolume, 0);
  }

  @Test public void quitTearsTheAdsDownAndStopsThePoller()
  {
    MyQtActivity.initAds();
    AdView banner = MyAdMob.adView;
    MyQtActivity.setQuitAfter();
    assertTrue(MyQtActivity.quitAfter && banner.destroyed && banner.getParent() == null);
    // Teardown cleared MyAdMob.m_instance, so five seconds of polling must report nothing.
    idle(5000);
    assertTrue(NativeSide.calls.isEmpty());
  }

  @Test public void lifecycleDrivesAdsAndGameServices()
  {
    MyQtActivity.initAds();
    new MyGooglePlayGameServices();
    AdView banner = MyAdMob.adView;
    RewardedVideoAd rewarded = MyAdMob.mRewardedVideoAd;
    controller.pause();
    assertTrue(banner.paused && rewarded.paused);
    controller.resume();
    assertFalse(banner.paused || rewarded.paused);
    signIn(Activity.RESULT_OK);
    // onStop clears the account, and the following resume must sign the player in again.
    MyGooglePlayGameServices.onStop();
    controller.pause().resume();
    assertNotNull(MyGooglePlayGameServices.mSignedInAccount);
    controller.pause().stop().destroy();
    assertTrue(banner.destroyed && rewarded.destroyed);
    assertNull(MyGooglePlayGameServices.mSignedInAccount);
  }

  @Test public void signInStartsTheScreenAndItsResultSignsIn()
  {
    new MyGooglePlayGameServices();
    assertNotNull(shadowOf(activity).getNextStartedActivityForResult());
    // A cancelled result carries no account, so the task fails and the player stays signed out.
    signIn(Activity.RESULT_CANCELED);
    assertNull(MyGooglePlayGameServices.mSignedInAccount);
    signIn(Activity.RESULT_OK);
    assertNotNull(MyGooglePlayGameServices.mSignedInAccount);
  }
}
