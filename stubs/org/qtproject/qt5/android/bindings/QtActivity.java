// Stand-in for Qt for Android's QtActivity, the host of the game's C++ code, which is not rebuilt.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;
import android.view.KeyEvent;

public class QtActivity extends Activity
{
  // Qt takes the key and consumes it.
  @Override public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return true;
  }

  // Android's own handling of the key.
  public boolean super_onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }
}
