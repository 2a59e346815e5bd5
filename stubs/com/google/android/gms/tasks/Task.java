// Stand-in for Google Play services' Task, which is not rebuilt: always complete, with the result,
// or null when the work failed.
package com.google.android.gms.tasks;

public class Task<T>
{
  private final T result;

  public Task(T result) { this.result = result; }

  public boolean isSuccessful() { return result != null; }

  public T getResult() { return result; }

  public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
  {
    listener.onComplete(this);
    return this;
  }
}
