package app.callback;

/**
  * 完成回调
  */
  public interface OnDoneListener {
    //完成
    void onDone();
}
