/*
 * Collects popup settings in public fields, then turns them into a PopupWindow in
 * buildPopupWindow, which keeps the window in popupWindow for later dismiss and showAtLocation
 * calls. The nested Builder fills fields through the static setters, and its build method creates
 * the window, so build has to run before showing; until then show and dismiss do nothing. A value
 * of -1 in the int settings or null in the listeners leaves the platform default in place, and a
 * width or height of 0 means the size comes from measuring the content.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupBuilder {
    public Context context;
    public View contentView;
    public int width;
    public int height;
    /**
     * -1 marks no layout resource; a resource is only inflated when no content view was supplied.
     */
    public int layoutResId = -1;
    public boolean focusable = true;
    public boolean outsideTouchable = true;
    public boolean touchable = true;
    public int animationStyle = -1;
    public boolean clippingEnabled = true;
    public boolean ignoreCheekPress = false;
    public int inputMethodMode = -1;
    public int softInputMode = -1;
    public PopupWindow.OnDismissListener dismissListener;
    public View.OnTouchListener touchListener;
    public PopupWindow popupWindow;

    public PopupBuilder(Context context) {
        this.context = context;
    }

    /**
     * Each static setter writes one field and returns the value assigned, not the builder.
     */
    public static View setContentView(PopupBuilder builder, View contentView) {
        return builder.contentView = contentView;
    }

    public static int setLayoutResId(PopupBuilder builder, int layoutResId) {
        return builder.layoutResId = layoutResId;
    }

    public static int setWidth(PopupBuilder builder, int width) {
        return builder.width = width;
    }

    public static int setHeight(PopupBuilder builder, int height) {
        return builder.height = height;
    }

    public static int setAnimationStyle(PopupBuilder builder, int animationStyle) {
        return builder.animationStyle = animationStyle;
    }

    public static PopupWindow.OnDismissListener setDismissListener(PopupBuilder builder, PopupWindow.OnDismissListener dismissListener) {
        return builder.dismissListener = dismissListener;
    }

    public static PopupWindow createPopupWindow(PopupBuilder popupBuilder) {
        return popupBuilder.buildPopupWindow();
    }

    /**
     * Pushes the optional settings onto the window, skipping each one that still holds its -1 or
     * null sentinel; clipping and touchability are applied unconditionally.
     */
    public final void applyConfig(PopupWindow window) {
        window.setClippingEnabled(clippingEnabled);
        if (ignoreCheekPress) {
            window.setIgnoreCheekPress();
        }
        if (inputMethodMode != -1) {
            window.setInputMethodMode(inputMethodMode);
        }
        if (softInputMode != -1) {
            window.setSoftInputMode(softInputMode);
        }
        if (dismissListener != null) {
            window.setOnDismissListener(dismissListener);
        }
        if (touchListener != null) {
            window.setTouchInterceptor(touchListener);
        }
        window.setTouchable(touchable);
    }

    public final PopupWindow buildPopupWindow() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutResId, null);
        }

        // Both sides must be nonzero to use a fixed size; for example, 300 by 0 falls back to wrap
        // content on both axes.
        if (width != 0 && height != 0) {
            popupWindow = new PopupWindow(contentView, width, height);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (animationStyle != -1) {
            popupWindow.setAnimationStyle(animationStyle);
        }
        applyConfig(popupWindow);
        popupWindow.setFocusable(focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        // When either side was 0, the content is measured without limits and both fields are
        // overwritten with the result, so a 300 by 0 request ends up holding the measured size,
        // say 240 by 120, and later reads see that.
        if (width == 0 || height == 0) {
            popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

            width = popupWindow.getContentView().getMeasuredWidth();
            height = popupWindow.getContentView().getMeasuredHeight();
        }

        // update applies the state set above to the window if it is already showing.
        popupWindow.update();
        return popupWindow;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public PopupBuilder showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
        return this;
    }

    public static class Builder {
        public PopupBuilder popupBuilder;

        public Builder(Context context) {
            this.popupBuilder = new PopupBuilder(context);
        }

        /**
         * Builds the window as a side effect and returns the configured PopupBuilder, which owns
         * the window and exposes showAtLocation.
         */
        public PopupBuilder build() {
            PopupBuilder.createPopupWindow(popupBuilder);
            return popupBuilder;
        }

        public Builder setSize(int width, int height) {
            PopupBuilder.setWidth(popupBuilder, width);
            PopupBuilder.setHeight(popupBuilder, height);
            return this;
        }

        public Builder setContentView(View view) {
            PopupBuilder.setContentView(popupBuilder, view);
            // Clears the layout resource so the supplied view is the only content source.
            PopupBuilder.setLayoutResId(popupBuilder, -1);
            return this;
        }

        public Builder setDismissListener(PopupWindow.OnDismissListener dismissListener) {
            PopupBuilder.setDismissListener(popupBuilder, dismissListener);
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            PopupBuilder.setAnimationStyle(popupBuilder, animationStyle);
            return this;
        }
    }
}
