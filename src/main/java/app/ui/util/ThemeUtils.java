package app.ui.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.TypedValue;

/**
 * 根据样式属性获取颜色
 */
public class ThemeUtils {
    public static int getThemeColor(Context context, int resId) {
        TypedValue typedValue = new TypedValue();
        // typedValue.data is 0 for a fresh TypedValue, so only the context's current theme supplies
        // the attribute.
        TypedArray typedArray = context.obtainStyledAttributes(typedValue.data, new int[]{resId});
        // Falls back to 0 (transparent) when the attribute has no colour.
        int color = typedArray.getColor(0, 0);
        typedArray.recycle();
        return color;
    }
}
