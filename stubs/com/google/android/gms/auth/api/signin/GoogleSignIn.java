// Stand-in for Google sign-in, which is not rebuilt. Like the real one it keeps the last account
// signed in.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn
{
  public static GoogleSignInAccount lastSignedIn = null;

  public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options)
  {
    return new GoogleSignInClient();
  }

  // The sign-in screen's result names the account in the extra "authAccount"; a cancelled one doesn't.
  public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data)
  {
    String name = data == null ? null : data.getStringExtra("authAccount");
    if (name != null)
      lastSignedIn = new GoogleSignInAccount();
    return new Task<GoogleSignInAccount>(name == null ? null : lastSignedIn);
  }
}
