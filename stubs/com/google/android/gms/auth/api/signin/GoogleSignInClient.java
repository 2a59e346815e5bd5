// Stand-in for Google sign-in, which is not rebuilt.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient
{
  // A stand-in sign-in screen that nothing has to open.
  public Intent getSignInIntent() { return new Intent("com.google.android.gms.auth.SIGN_IN"); }

  public Task<GoogleSignInAccount> silentSignIn() { return new Task<GoogleSignInAccount>(GoogleSignIn.lastSignedIn); }
}
