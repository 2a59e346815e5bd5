// Stand-in for Google Play services' Task listener, which is not rebuilt.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T>
{
  void onComplete(Task<T> task);
}
