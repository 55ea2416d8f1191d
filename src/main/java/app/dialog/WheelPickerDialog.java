/*
 * Shows a single-column scroll wheel of strings in a dialog and reports the chosen row when the
 * confirm button is tapped. setItems copies the list, inflates the layout and builds a new Dialog
 * each time it is called, so it must run before show, which only displays the dialog that setItems
 * created. The wheel's selection callback updates selectedItem and selectedIndex, and the confirm
 * handler passes those two fields to the listener and then dismisses; cancel only dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.solnevik.tomato.R;
import com.solnevik.tomato.base.BaseActivity;
import com.solnevik.tomato.utils.Logger;
import com.solnevik.tomato.utils.TopClickKt;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 *  滚轮弹出框
 */
public final class WheelPickerDialog {
    public  Dialog dialog;
    public  BaseActivity activity;
    public  Display display;
    /**
     * The wheel adapter reads this same list, so it is cleared and refilled rather than replaced.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Until the wheel reports a selection, confirm passes index 0 together with this initial text.
     */
    public String selectedItem = "自动";
    public int selectedIndex;
    public  WheelPickerDialog.OnItemClickListener itemClickListener;
    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    public  WheelPickerDialog(@NotNull BaseActivity activity) {
        super();
        this.activity = activity;
        this.display = activity.getWindow().getWindowManager().getDefaultDisplay();
    }

    @NotNull
    public final  WheelPickerDialog setItems(@NotNull List<String> list) {
        items.clear();
        items.addAll(list);
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_wheel_picker, null);
        // Makes the content at least as wide as the default display in pixels.
        contentView.setMinimumWidth(display.getWidth());
        dialog = new Dialog(activity, R.style.DialogStyle);
        TextView tvCancel = contentView.findViewById(R.id.tvCancel);
        TopClickKt.click(tvCancel, new Function1<TextView, Unit>() {
            public final Unit invoke(@NotNull TextView it) {
                dialog.dismiss();
                return Unit.INSTANCE;
            }
        });
        ((WheelView) contentView.findViewById(R.id.wheelView)).setCyclic(false);
        ((WheelView) contentView.findViewById(R.id.wheelView)).setAdapter(new ArrayWheelAdapter<>(items));
        ((WheelView) contentView.findViewById(R.id.wheelView)).setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // 选中回调
                // 选中项文本
                selectedItem = items.get(index);
                Logger.INSTANCE.d("test", "++++++++++++++ data:" + selectedItem);
                // 选中索引
                selectedIndex = index;
            }
        });
        TextView tvConfirm = contentView.findViewById(R.id.tvConfirm);
        TopClickKt.click(tvConfirm, new Function1<TextView, Unit>() {
            public final Unit invoke(@NotNull TextView it) {
                String builderLog = "builder: +++++++++++" + selectedItem;
                // The listener is read at tap time, so one set after setItems is still used; a
                // null listener skips the callback but the dialog still dismisses.
                OnItemClickListener listener = WheelPickerDialog.this.getItemClickListener();
                if (listener != null) {
                    listener.onItemClick(selectedIndex, selectedItem);
                }
                dialog.dismiss();
                return Unit.INSTANCE;
            }
        });
        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The width set here is replaced below with a fixed 325 dp.
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams
                layoutParams = dialogWindow.getAttributes();
        layoutParams.x = 0;
        layoutParams.y = 0;
        dialogWindow.setAttributes(layoutParams);
        // The 325 dp width is converted with dpToPx, for example to 894 pixels at a density of
        // 2.75.
        dialog.getWindow().setLayout(this.dpToPx(325), WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Converts dp to pixels with the activity's density and rounds half up by adding 0.5 before
     * truncating: 325 dp at density 2.75 gives 893.75 + 0.5, so 894.
     */
    public final int dpToPx(int dp) {
       float density = activity.getResources().getDisplayMetrics().density;
       return (int)(dp * density + 0.5F);
    }

    @Nullable
    public final  WheelPickerDialog.OnItemClickListener getItemClickListener() {
       return this.itemClickListener;
    }

    @NotNull
    public final  WheelPickerDialog withItemClickListener(@NotNull WheelPickerDialog.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public final void show() {
       dialog.show();
    }

    public final void setOnItemClickListener(@Nullable WheelPickerDialog.OnItemClickListener listener) {
       this.itemClickListener = listener;
    }
}
