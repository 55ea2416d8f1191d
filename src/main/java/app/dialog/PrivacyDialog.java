/*
 * Builds a privacy consent dialog whose explanation mixes plain text with four tappable titles
 * that open the service-agreement and privacy-policy screens. No work happens at construction: the
 * dialog and its views stay null until initDialog runs, so initDialog must be called before
 * setCancelable, show or any button tap. The with* setters return this for chaining. The agree and
 * disagree buttons each call their listener if one is set, then dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.solnevik.tomato.R;

public final class PrivacyDialog {

    public Dialog dialog;
    public TextView tvConfirm;
    public TextView tvCancel;
    public TextView tvExplain;
    public PrivacyCancelListener onCancelListener;
    public PrivacyConfirmListener onClickListener;

    /**
     * Each call creates a fresh Dialog and fresh views, so the explanation is never appended twice
     * to the same TextView.
     */
    public final PrivacyDialog initDialog(Context context) {
        this.dialog = new Dialog(context, R.style.PrivacyDialogStyle);
        dialog.setContentView(R.layout.dialog_privacy);
        tvConfirm = dialog.findViewById(R.id.tvConfirm);
        tvCancel = dialog.findViewById(R.id.tvCancel);
        tvExplain = dialog.findViewById(R.id.tvExplain);

        this.tvConfirm.setOnClickListener((view) -> {
            onConfirmClick(this, view);
        });
        this.tvCancel.setOnClickListener((view) -> {
            onCancelClick(this, view);
        });

        // The explanation is built from nine pieces appended in order: the intro, the service
        // title, 和, the privacy title, the clause text, the two titles again joined by 和, and the
        // closing line. Each title gets its own span instance.
        SpannableString introText = new SpannableString("请您务必审慎阅读、充分理解");
        SpannableString serviceText = new SpannableString("《服务协议》");
        // Each span covers the whole string, e.g. 0 to 6 for 《服务协议》.
        serviceText.setSpan(new ServiceAgreementSpan(context), 0, serviceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString andText = new SpannableString("和");
        SpannableString privacyText = new SpannableString("《隐私政策》");
        privacyText.setSpan(new PrivacyPolicySpan(context), 0, privacyText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString clauseText = new SpannableString("各条款，包括但不限于:为了向你提供即时通讯、内容分享等服务我们需要收集你的设备信息、操作日志等个人信息。你可以在“设置”中查看、变更、删除个人信息并管理你的授权。你可阅读");
        SpannableString serviceText2 = new SpannableString("《服务协议》");
        // The second pair of titles uses the Link span classes, which open the same activities as
        // the first pair.
        serviceText2.setSpan(new ServiceAgreementLinkSpan(context), 0, serviceText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString andText2 = new SpannableString("和");
        SpannableString privacyText2 = new SpannableString("《隐私政策》");
        privacyText2.setSpan(new PrivacyPolicyLinkSpan(context), 0, privacyText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString endText = new SpannableString("了解详细信息。如你同意，请点击“同意”开始接受我们的服务。");

        // Without this movement method, taps on the spanned titles would not reach their onClick
        // handlers.
        this.tvExplain.setMovementMethod(LinkMovementMethod.getInstance());
        this.tvExplain.append(introText);
        this.tvExplain.append(serviceText);
        this.tvExplain.append(andText);
        this.tvExplain.append(privacyText);
        this.tvExplain.append(clauseText);
        this.tvExplain.append(serviceText2);
        this.tvExplain.append(andText2);
        this.tvExplain.append(privacyText2);
        this.tvExplain.append(endText);
        return this;
    }

    /**
     * The listener runs first and the dismiss follows, even when no listener is set.
     */
    public static final void onConfirmClick(PrivacyDialog privacyDialog, View it) {
        if (privacyDialog.getOnClickListener() != null) {
            PrivacyConfirmListener listener = privacyDialog.getOnClickListener();
            if (listener != null) {
                listener.onConfirm();
            }
        }
        privacyDialog.dialog.dismiss();
    }

    /**
     * Mirrors the confirm path: the cancel listener runs if present, then the dialog is dismissed.
     */
    public static final void onCancelClick(PrivacyDialog privacyDialog, View it) {
        if (privacyDialog.getOnCancelListener() != null) {
            PrivacyCancelListener listener = privacyDialog.getOnCancelListener();
            if (listener != null) {
                listener.onCancel();
            }
        }
        privacyDialog.dialog.dismiss();
    }

    public final PrivacyCancelListener getOnCancelListener() {
        return this.onCancelListener;
    }

    public final PrivacyConfirmListener getOnClickListener() {
        return this.onClickListener;
    }

    /**
     * Controls whether the back key can close the dialog. That route skips both listeners.
     */
    public final PrivacyDialog setCancelable(boolean cancelable) {
        this.dialog.setCancelable(cancelable);
        return this;
    }

    public final PrivacyDialog withOnCancelListener(PrivacyCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public final PrivacyDialog withOnClickListener(PrivacyConfirmListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public final void show() {
        dialog.show();
    }

    public final void setOnCancelListener(PrivacyCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    public final void setOnClickListener(PrivacyConfirmListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface PrivacyCancelListener {
        void onCancel();
    }

    public interface PrivacyConfirmListener {
        void onConfirm();
    }
}
