/*
 * Wraps an Android Dialog holding a text field and confirm and cancel buttons. The constructor
 * runs initDialog, which inflates dialog_input, caches the views, requests the soft keyboard and
 * wires both buttons. The chained setters then adjust the texts, hint and listeners before show.
 * Each button calls its listener if one is set, closes the keyboard and dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.utils.KeybordS;

public final class InputDialog {

    public TextView confirmView;
    public TextView cancelView;
    public EditText contentEdit;
    public InputConfirmListener onClickListener;
    public InputCancelListener onCancelListener;
    public Dialog dialog;

    public InputDialog(Context context) {
        initDialog(context);
    }

    /**
     * Calling this again builds a new Dialog and replaces every cached view, so later setters
     * affect only the newest dialog. The title view is looked up but not changed.
     */
    public final InputDialog initDialog(Context context) {
        dialog = new Dialog(context, R.style.InputDialogStyle);
        dialog.setContentView(R.layout.dialog_input);
        this.confirmView = dialog.findViewById(R.id.tvConfirm);
        this.cancelView = dialog.findViewById(R.id.tvCancel);

        TextView titleView = dialog.findViewById(R.id.tvTitle);

        this.contentEdit = dialog.findViewById(R.id.etContent);

        KeybordS.openKeybord(this.contentEdit, context);
        // Focus goes to the input field before show is called, so it is the active field once the
        // dialog appears.
        this.contentEdit.requestFocus();
        this.confirmView.setOnClickListener((view) -> {
            onConfirmClick(this, context, view);
        });
        this.cancelView.setOnClickListener((view) -> {
            onCancelClick(this, context, view);
        });
        return this;
    }

    /**
     * Passes the EditText itself to the listener, which reads the entered text from it. Closing
     * the keyboard and dismissing happen afterwards whether or not a listener is set.
     */
    public static final void onConfirmClick(InputDialog inputDialog, Context context, View it) {
        if (inputDialog.getOnClickListener() != null) {
            InputConfirmListener listener = inputDialog.getOnClickListener();
            if (listener != null) {
                listener.onClick(inputDialog.contentEdit);
            }
        }

        KeybordS.closeKeybord(inputDialog.contentEdit, context);
        inputDialog.dialog.dismiss();
    }

    /**
     * Only this button path reaches the cancel listener. Closing the dialog another way, such as
     * with the back key, does not run it and does not run the keyboard close here.
     */
    public static final void onCancelClick(InputDialog inputDialog, Context context, View it) {
        if (inputDialog.getOnCancelListener() != null) {
            InputCancelListener listener = inputDialog.getOnCancelListener();
            if (listener != null) {
                listener.onCancel();
            }
        }

        KeybordS.closeKeybord(inputDialog.contentEdit, context);
        inputDialog.dialog.dismiss();
    }

    public final InputCancelListener getOnCancelListener() {
        return this.onCancelListener;
    }

    public final InputConfirmListener getOnClickListener() {
        return this.onClickListener;
    }

    public final InputDialog setCancelText(String text) {
        this.cancelView.setText(text);
        return this;
    }

    public final InputDialog setConfirmText(String text) {
        this.confirmView.setText(text);
        return this;
    }

    public final InputDialog setHint(String hint) {
        this.contentEdit.setHint(hint);
        return this;
    }

    /**
     * Pre-fills the field; a hint set through setHint shows only while the field is empty.
     */
    public final InputDialog setContent(String content) {
        this.contentEdit.setText(content);
        return this;
    }

    /**
     * Same effect as setOnClickListener but returns this for chaining.
     */
    public final InputDialog withOnClickListener(InputConfirmListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public final void show() {
        dialog.show();
    }

    public final void setOnCancelListener(InputCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public final void setOnClickListener(InputConfirmListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface InputCancelListener {
        void onCancel();
    }

    public interface InputConfirmListener {
        void onClick(EditText editText);
    }
}
