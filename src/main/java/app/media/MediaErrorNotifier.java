package app.media;

/**
 * 用于通知错误发生时候的的监听器接口
 *
 */
public interface MediaErrorNotifier {

    /**
     * 定义错误监听器回调接口
     */
    interface ErrorListener {
        /**
         *
         * 触发错误监听器回调
         * @param notifier 出现错误的通知器
         * @param exception 异常
         */
        void onError(MediaErrorNotifier notifier, Exception exception);
    }
}
