/*
 * Sets up process-wide state when the app process starts. onCreate first stores the application as
 * the static instance and application context that the Companion accessors hand out. It then
 * overwrites a Typeface static with a font loaded from the assets, and finally initialises MMKV
 * storage and the OkHttpFinal client. Callers of Companion.getInstance or getMContext depend on
 * onCreate having run, because before that those getters throw instead of returning null.
 */
package com.solnevik.tomato.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;

/**
 * Application subclass that sets the shared static context, swaps a Typeface static for an asset
 * font, and starts MMKV and OkHttpFinal in onCreate.
 */
public final class BaseApplication extends Application {
    public static Application instance;
    public static Context mContext;
    public static final BaseApplication.Companion Companion = new BaseApplication.Companion((DefaultConstructorMarker) null);
    private static String TAG;
    private int mActivityCount;
    private BaseApplication mApp;
    private Activity sActivity;
    private static final String fontPathRegular = "fonts/PingFang-SC-Regular.otf";
    private static final String fontPathMedium = "fonts/PingFang-Medium.ttf";
    private static final String fontPathBold = "fonts/PingFang_Bold.ttf";
    private static final String fontPathGlobal = "fonts/PingFang-Medium.ttf";

    /**
     * Looks the static field up by name on Typeface itself, makes it accessible and sets it with a
     * null receiver because it is static. Any failure, such as an unknown field name or refused
     * access, is caught and only printed, so the font stays unchanged and startup carries on.
     */
    private final void replaceTypefaceField(String fieldName, Object value) {
        try {
            Field field = Typeface.class.getDeclaredField(fieldName);
            field.setAccessible(true);
            field.set(null, value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final Activity getActivity() {
        return this.sActivity;
    }

    public final Context getAppContext() {
        return this.mApp;
    }

    /**
     * Valid once onCreate has assigned mApp.
     */
    public final Resources getAppResources() {
        BaseApplication app = this.mApp;
        Intrinsics.checkNotNull(app);
        return app.getResources();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null and getAppResources throws until this assignment has run.
        this.mApp = this;
        BaseApplication.Companion companion = Companion;
        companion.setInstance(this);
        Context context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "applicationContext");
        companion.setMContext(context);
        context = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context, "getApplicationContext()");
        // Loads fontPathMedium from the assets and installs it in place of the MONOSPACE Typeface
        // static.
        this.replaceSystemDefaultFont(context, fontPathMedium);
        MMKV.initialize(this);
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        //以默认配置初始化
        OkHttpFinal.getInstance().init(builder.build());
    }

    public final void replaceSystemDefaultFont(Context context, String fontPath) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fontPath, "fontPath");
        // createFromAsset throws when the path is not in the assets. Unlike the reflection step,
        // that exception is not caught here, so it propagates out of onCreate.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
        Intrinsics.checkNotNullExpressionValue(typeface, "createFromAsset(context.getAssets(), fontPath)");
        this.replaceTypefaceField("MONOSPACE", typeface);
    }

    static {
        // Static initialisers run in textual order, so Companion is already set here. Because
        // getClass is called on the Companion object, TAG becomes "Companion", not the application
        // class name.
        TAG = BaseApplication.Companion.getClass().getSimpleName();
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Throws an uninitialised-property exception instead of returning null, until onCreate has
         * called setInstance.
         */
        public final Application getInstance() {
            Application instance = BaseApplication.instance;
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("instance");
            }

            return instance;
        }

        public final void setInstance(Application instance) {
            // Null is rejected with an exception, so the instance field can only be unset, never
            // explicitly null.
            Intrinsics.checkNotNullParameter(instance, "<set-?>");
            BaseApplication.instance = instance;
        }

        public final Context getMContext() {
            Context mContext = BaseApplication.mContext;
            if (mContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContext");
            }

            return mContext;
        }

        public final void setMContext(Context mContext) {
            Intrinsics.checkNotNullParameter(mContext, "<set-?>");
            BaseApplication.mContext = mContext;
        }

        public final String getTAG() {
            return BaseApplication.TAG;
        }

        /**
         * Unlike the other setters, this one accepts null.
         */
        public final void setTAG(String tag) {
            BaseApplication.TAG = tag;
        }

        /**
         * Only delegates to the private constructor; the static Companion field passes null as the
         * ignored marker.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
