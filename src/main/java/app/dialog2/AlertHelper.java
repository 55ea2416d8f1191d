/*
 * Builds and shows a custom alert from the alert_dialog layout inside a platform AlertDialog, then
 * returns it already visible. An empty title hides the title view, empty cancel text hides the
 * cancel button, and an empty OK text gets a fixed default label. Both buttons pass the dialog to
 * caller listeners, which must dismiss it themselves.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.dialog2.util.DpConverter;

import com.mumu.dialog.R;

public class AlertHelper {
    /**
     * Synchronized on the class, so concurrent calls build one dialog at a time. Each button calls
     * only its own listener and does not close the dialog itself.
     */
    public synchronized static AlertDialog createAlertDialog(final Context context, String title, String msg, String cancelText, String okText, boolean cancelTouch, final DialogInterface.OnClickListener cancelListener, final DialogInterface.OnClickListener okListener) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // With cancelTouch false neither the back key nor an outside touch closes the dialog;
        // with it true both do, as setCanceledOnTouchOutside makes the dialog cancelable again.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(cancelTouch);
        final View alertDialogView = View.inflate(context, R.layout.alert_dialog, null);
        TextView tvTitle = alertDialogView.findViewById(R.id.tv_alert_title);
        TextView tvContent = alertDialogView.findViewById(R.id.tv_alert_content);
        Button btnCancel = alertDialogView.findViewById(R.id.btn_alert_cancel);
        Button btnOK = alertDialogView.findViewById(R.id.btn_alert_ok);
        View vLine = alertDialogView.findViewById(R.id.v_alert_line);
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        if (TextUtils.isEmpty(msg)) {
            tvContent.setText("");
        } else {
            tvContent.setText(msg);
        }
        // Hiding the cancel button also hides the v_alert_line divider view, so only the OK button
        // remains.
        if (TextUtils.isEmpty(cancelText)) {
            btnCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        } else {
            btnCancel.setText(cancelText);
        }
        if (TextUtils.isEmpty(okText)) {
            okText = "确定";
        }
        btnOK.setText(okText);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the AlertDialog rather than the inflated view, together with
                // BUTTON_NEGATIVE, so the listener can branch on which button was pressed and call
                // dismiss().
                cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
        // 设置dialog
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The width is applied after show(), once the window exists: 290 dp converted to pixels,
        // with the height wrapping its content. setContentView then replaces the AlertDialog's own
        // content with the inflated view on the transparent window background.
        dialog.getWindow().setLayout(DpConverter.dpToPx(context, 290.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(alertDialogView);
        return dialog;
    }

}
