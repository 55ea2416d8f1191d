/*
 * Builds a centered, short toast from the dialog_toast layout, showing a message and either a
 * success or a failure icon. IconToast.Builder collects the text and the flag. Each call to
 * build() inflates a fresh layout, so one builder can produce several independent toasts, and the
 * caller still has to call show().
 */
package app.dialog2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mumu.dialog.R;

/**
 * 自定义toast
 */
public class IconToast extends Toast {

    /**
     * 构造方法
     *
     * @param context 上下文
     */
    public IconToast(Context context) {
        super(context);
    }

    /**
     * Fields are public and default to no message and the success icon, so a bare build() shows
     * the success icon with the layout's own text.
     */
    public static class Builder {

        public Context context;
        //显示的文字
        public String message;
        //显示成功还是失败的标志
        public boolean success = true;

        /**
         * 构造方法
         *
         * @param context 上下文
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置提示信息
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置图标
         */
        public Builder setSuccess(boolean success) {
            this.success = success;
            return this;
        }


        /**
         * 生成Toast
         */
        public IconToast build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 加载布局文件
            View layout = inflater.inflate(R.layout.dialog_toast, null);
            // 实例化
            IconToast toast = new IconToast(context);
            TextView tipText = layout.findViewById(R.id.t_text);
            ImageView iconView = layout.findViewById(R.id.t_image);

            //设置文字
            if (message != null && !message.isEmpty()) {
                tipText.setText(message);
            }
            //设置图标
            if (success) {
                iconView.setImageResource(R.drawable.ic_success);
            } else {
                iconView.setImageResource(R.drawable.ic_failure);
            }

            // 设置内容布局
            toast.setView(layout);
            //设置时长  LENGTH_SHORT = 0    LENGTH_LONG = 1
            toast.setDuration(Toast.LENGTH_SHORT);
            //设置在窗口中的位置
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Duration and gravity are fixed here, but callers can still change them on the
            // returned toast before show().
            return toast;
        }
    }
}
