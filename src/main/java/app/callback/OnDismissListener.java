/*
 * Callback interface fired when something is dismissed.
 */
package app.callback;

/**
  * 取消回调
  */
  public interface OnDismissListener {
    void onDismiss();
}
