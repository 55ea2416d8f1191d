/*
 * A clickable span that opens ClauseActivity from the Context given at construction; PrivacyDialog
 * attaches it to the second 《服务协议》 title.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnevik.tomato.ui.activity.ClauseActivity;
import com.solnevik.tomato.utils.MyClickText;

public final class ServiceAgreementLinkSpan extends MyClickText {
    private final Context context;

    public ServiceAgreementLinkSpan(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(View widget) {
        // Because the intent has no new-task flag, the stored context should be an Activity.
        Intent intent = new Intent(context, ClauseActivity.class);
        context.startActivity(intent);
    }
}
