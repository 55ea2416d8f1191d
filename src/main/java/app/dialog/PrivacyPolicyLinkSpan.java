/*
 * A clickable span that opens PrivateActivity with the Context it was built with; PrivacyDialog
 * attaches it to the second 《隐私政策》 title.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnevik.tomato.ui.activity.PrivateActivity;
import com.solnevik.tomato.utils.MyClickText;

public final class PrivacyPolicyLinkSpan extends MyClickText {
    private final Context context;

    public PrivacyPolicyLinkSpan(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(View widget) {
        // The intent adds no new-task flag, so the context is expected to be an Activity.
        Intent intent = new Intent(context, PrivateActivity.class);
        context.startActivity(intent);
    }
}
