package app.main.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.solnevik.tomato.R;

/**
 * The pay-method popup (layout_pay_pop): the plan's price and one button per pay method; a tap
 * outside closes it.
 */
public class PayPopWindow extends PopupWindow {
    public PayPopWindow(Context context) {
        // The last argument makes it focusable, so it takes key events and back closes it.
        super(LayoutInflater.from(context).inflate(R.layout.layout_pay_pop, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets outside touches dismiss it on older Android versions.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }
}
