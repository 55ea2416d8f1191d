/*
 * A clickable span that launches ClauseActivity using its stored Context; PrivacyDialog attaches
 * it to the first 《服务协议》 title.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnevik.tomato.ui.activity.ClauseActivity;
import com.solnevik.tomato.utils.MyClickText;

public final class ServiceAgreementSpan extends MyClickText {

    private final Context context;

    public ServiceAgreementSpan(Context context) {
        this.context = context;
    }
    @Override
    public void onClick(View widget) {
        // An Activity context is expected, since the intent carries no new-task flag.
        Intent intent = new Intent(context, ClauseActivity.class);
        context.startActivity(intent);
    }
}
