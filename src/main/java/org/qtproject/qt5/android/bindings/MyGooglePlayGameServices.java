package org.qtproject.qt5.android.bindings;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.*;
import com.google.android.gms.tasks.*;

// Game services sign-in. The native side creates the object when the game turns them on.
public class MyGooglePlayGameServices
{
  public static MyGooglePlayGameServices m_instance = null;
  // The signed-in account, null while signed out.
  public static GoogleSignInAccount mSignedInAccount = null;
  static final int RC_SIGN_IN = 9001;
  static GoogleSignInClient mGoogleSignInClient = null;

  // A sign-in that succeeded keeps its account; one that failed leaves the player signed out.
  static final OnCompleteListener<GoogleSignInAccount> onSignIn = new OnCompleteListener<GoogleSignInAccount>()
  {
    public void onComplete(Task<GoogleSignInAccount> task)
    {
      if (task.isSuccessful())
        mSignedInAccount = task.getResult();
      else
      {
        mSignedInAccount = null;
        Log.d("MyApp", "............................ Sign-in FAILED");
      }
    }
  };

  public MyGooglePlayGameServices()
  {
    m_instance = this;
    mGoogleSignInClient = GoogleSignIn.getClient(MyQtActivity.m_instance, GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
    MyQtActivity.m_instance.startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
  }

  public static void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (requestCode == RC_SIGN_IN)
      GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener(onSignIn);
  }

  public static void signInSilently()
  {
    mGoogleSignInClient.silentSignIn().addOnCompleteListener(onSignIn);
  }

  // Game services stop with the activity.
  public static void onStop()
  {
    mSignedInAccount = null;
  }
}
