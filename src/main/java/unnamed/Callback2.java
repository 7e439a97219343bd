/*
 * Declares four callbacks: finish, integer progress, a boolean toggle, and cancel.
 */
package unnamed;

public abstract interface Callback2
{
  public abstract void onFinish();
  
  public abstract void onProgress(int progress);
  
  public abstract void onToggle(boolean enabled);
  
  public abstract void onCancel();
}
