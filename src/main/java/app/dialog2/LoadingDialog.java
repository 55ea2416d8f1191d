/*
 * Builds a loading dialog from the dialog_loading layout with the MyDialogStyle theme, configured
 * through LoadingDialog.Builder. The builder keeps the text and dismissal options in public
 * fields. build() applies them to a new dialog without showing it, so the caller must call show().
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mumu.dialog.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        public Context context;
        public String message;
        /**
         * showText has no setter and is changed through the public field. When it is false, the
         * tip text is hidden entirely and message is ignored.
         */
        public boolean showText = true;
        /**
         * Both default to false, so unless they are set the dialog ignores the back key and
         * outside touches and must be dismissed in code.
         */
        public boolean cancelable = false;
        public boolean canceledOnTouchOutside = false;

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
         * 设置是否可关闭
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * 设置是否可以点击外部关闭
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * 生成Dialog
         */
        public LoadingDialog build() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // 加载布局文件
            View layout = inflater.inflate(R.layout.dialog_loading, null);
            // 实例化
            LoadingDialog dialog = new LoadingDialog(context, R.style.MyDialogStyle);
            TextView tipText = layout.findViewById(R.id.tipTextView);
            // 如果显示文字
            if (showText) {
                // message is set as is, so without setMessage the tip view receives null.
                tipText.setText(message);
            } else {
                tipText.setVisibility(View.GONE);
            }
            // 设置内容布局
            dialog.setContentView(layout);
            // 设置是否可取消
            dialog.setCancelable(cancelable);
            // 设置是否可点击外部关闭
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }
    }
}
