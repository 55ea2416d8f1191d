package d.y.a;

import android.content.Context;
import android.view.View;

import com.yhao.floatwindow.FloatWindow;

/**
 * Stand-in for the FloatWindow library (not served) under the shortened names that
 * SetSuspensionActivity uses; each member hands on to com.yhao.floatwindow.FloatWindow:
 * d(tag) = get, c(tag) = destroy, e(context) = with; on a window b() = hide, c() = show.
 */
public final class e_2 {
    public static Window d(String tag) {
        FloatWindow.IFloatWindow window = FloatWindow.get(tag);
        return window == null ? null : new Window(window);
    }

    public static void c(String tag) {
        FloatWindow.destroy(tag);
    }

    public static a e(Context context) {
        return new a(FloatWindow.with(context));
    }

    public static final class Window {
        private final FloatWindow.IFloatWindow window;

        Window(FloatWindow.IFloatWindow window) {
            this.window = window;
        }

        public void b() {
            window.hide();
        }

        public void c() {
            window.show();
        }
    }

    /** The builder: e = setView, f = setWidth, c = setHeight, g = setX, h = setY, b = setDesktopShow, d = setTag, a = build. */
    public static final class a {
        private final FloatWindow.B builder;

        a(FloatWindow.B builder) {
            this.builder = builder;
        }

        public a e(View view) {
            builder.setView(view);
            return this;
        }

        public a f(int width) {
            builder.setWidth(width);
            return this;
        }

        public a c(int height) {
            builder.setHeight(height);
            return this;
        }

        public a g(int screenType, float ratio) {
            builder.setX(screenType, ratio);
            return this;
        }

        public a h(int screenType, float ratio) {
            builder.setY(screenType, ratio);
            return this;
        }

        public a b(boolean desktopShow) {
            builder.setDesktopShow(desktopShow);
            return this;
        }

        public a d(String tag) {
            builder.setTag(tag);
            return this;
        }

        public void a() {
            builder.build();
        }
    }
}
