/*
 * Base for fragments: it inflates the subclass's layoutId and, once the host activity exists,
 * calls initData and then initView. The toolbar helpers find toolbar_title, toolbar_loading or
 * toolbar_subtitle_image in the host activity and toggle their visibility. They do nothing when
 * the fragment is detached or the view is absent, and isLoading reads that visibility back. Each
 * fragment keeps one LoadingDialog and one IconToast; every show call dismisses or cancels the
 * previous one and builds a fresh one, so at most one of each is up at a time.
 */
package com.solnevik.tomato.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.solnevik.tomato.R;

import app.dialog2.LoadingDialog;
import app.dialog2.IconToast;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseFragment extends Fragment {
    /**
     * getClass resolves at runtime, so this is the concrete subclass's simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    private LoadingDialog mmLoading;
    private IconToast mmToast;

    public BaseFragment() {
    }

    public void _$_clearFindViewByIdCache() {
    }

    public abstract void start();

    public final String getTAG() {
        return this.TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On every activity-created callback initData runs before initView, so initView can read
        // fields that initData filled.
        this.initData();
        this.initView();
    }

    public abstract void initData();

    /**
     * Sets the alpha of the whole host window, from 0 (fully transparent) to 1 (opaque); 0.5f, for
     * example, makes it half transparent. The params are written back because editing the
     * attributes object alone does not update the window. Throws when the fragment is detached,
     * because getActivity is then null.
     */
    public void bgAlpha(float bg_alpha) {
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bg_alpha;
        activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // With a null parent, the layout root's XML layout parameters are not resolved against the
        // container and nothing is attached here; the fragment machinery attaches the returned
        // view.
        return inflater.inflate(this.layoutId(), null);
    }

    public abstract void initView();

    public abstract int layoutId();

    /**
     * Replaces the toolbar title with the loading image. Each lookup is skipped when the fragment
     * is detached or the host layout lacks that id.
     */
    public void showLoading1() {
        Activity activity = this.getActivity();
        TextView textView = activity != null ? activity.findViewById(R.id.toolbar_title) : null;
        if (textView != null) {
            textView.setVisibility(View.GONE);
        }

        activity = this.getActivity();
        ImageView imageView = activity != null ? activity.findViewById(R.id.toolbar_loading) : null;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Reverses showLoading1 and also stops any animation still running on the loading image.
     */
    public void hideLoading1() {
        Activity activity = this.getActivity();
        TextView textView = activity != null ? activity.findViewById(R.id.toolbar_title) : null;
        if (textView != null) {
            textView.setVisibility(View.VISIBLE);
        }

        activity = this.getActivity();
        ImageView imageView = activity != null ? activity.findViewById(R.id.toolbar_loading) : null;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

        activity = this.getActivity();
        imageView = activity != null ? activity.findViewById(R.id.toolbar_loading) : null;
        if (imageView != null) {
            imageView.clearAnimation();
        }

    }

    /**
     * Hides the toolbar subtitle image; hideSearchLoading makes it visible again.
     */
    public void showSearchLoading() {
        Activity activity = this.getActivity();
        ImageView imageView = activity != null ? activity.findViewById(R.id.toolbar_subtitle_image) : null;
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }

    }

    public void hideSearchLoading() {
        Activity activity = this.getActivity();
        ImageView imageView = activity != null ? activity.findViewById(R.id.toolbar_subtitle_image) : null;
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * False when detached or when the layout has no toolbar_loading view. Only a present, VISIBLE
     * image counts, so INVISIBLE and GONE both give false.
     */
    public boolean isLoading() {
        Activity activity = this.getActivity();
        Integer visibility = null;
        ImageView loadingView = activity != null ? activity.findViewById(R.id.toolbar_loading) : null;
        if (loadingView != null) {
            visibility = loadingView.getVisibility();
        }

        return visibility == null ? false : visibility == View.VISIBLE;
    }

    public void showLoading(Context context) {
        // Every call builds a new dialog with the given context. Any earlier dialog is dismissed
        // first, so two loading dialogs are never stacked.
        if (this.mmLoading == null) {
            //设置提示文字，不可取消，点击外部不消失
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setMessage("加载中...");
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            this.mmLoading = builder.build();
        } else {
            Dialog dialog = this.mmLoading;
            Intrinsics.checkNotNull(dialog);
            dialog.dismiss();
            LoadingDialog.Builder newBuilder = new LoadingDialog.Builder(context);
            newBuilder.setMessage("加载中...");
            newBuilder.setCancelable(false);
            newBuilder.setCanceledOnTouchOutside(false);
            this.mmLoading = newBuilder.build();
        }

        Dialog loading = this.mmLoading;
        Intrinsics.checkNotNull(loading);
        loading.show();
    }

    /**
     * Does nothing when no dialog was ever built or it is already hidden. The dialog object is
     * kept, so the next showLoading call dismisses and replaces it.
     */
    public void hideLoading() {
        if (this.mmLoading != null) {
            Dialog dialog = this.mmLoading;
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                dialog = this.mmLoading;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
            }
        }

    }

    /**
     * Same flow as showLoading(Context) but with caller-supplied text. Both overloads share
     * mmLoading, so either one replaces a dialog opened by the other.
     */
    public void showLoading(Context context, String message) {
        if (this.mmLoading == null) {
            LoadingDialog.Builder builder = new LoadingDialog.Builder(context);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            this.mmLoading = builder.build();
        } else {
            Dialog dialog = this.mmLoading;
            Intrinsics.checkNotNull(dialog);
            dialog.dismiss();
            LoadingDialog.Builder newBuilder = new LoadingDialog.Builder(context);
            newBuilder.setMessage(message);
            newBuilder.setCancelable(false);
            newBuilder.setCanceledOnTouchOutside(false);
            this.mmLoading = newBuilder.build();
        }

        Dialog loading = this.mmLoading;
        Intrinsics.checkNotNull(loading);
        loading.show();
    }

    /**
     * Cancels any toast this fragment already has before building the new one, so rapid calls show
     * only the latest message instead of queueing them.
     */
    public void showToastSuccess(Context context, String message) {
        if (this.mmToast == null) {
            //设置提示文字和成功图标
            IconToast.Builder builder = new IconToast.Builder(context);
            builder.setMessage(message);
            builder.setSuccess(true);
            this.mmToast = builder.build();
        } else {
            Toast toast = this.mmToast;
            Intrinsics.checkNotNull(toast);
            toast.cancel();
            IconToast.Builder newBuilder = new IconToast.Builder(context);
            newBuilder.setMessage(message);
            newBuilder.setSuccess(true);
            this.mmToast = newBuilder.build();
        }

        if (this.mmToast != null) {
            this.mmToast.show();
        }

    }

    /**
     * Failure counterpart of showToastSuccess. It shares mmToast, so a failure toast cancels a
     * pending success toast and the other way round.
     */
    public void showToastFailure(Context context, String message) {
        if (this.mmToast == null) {
            //设置提示文字和失败图标
            IconToast.Builder builder = new IconToast.Builder(context);
            builder.setMessage(message);
            builder.setSuccess(false);
            this.mmToast = builder.build();
        } else {
            Toast toast = this.mmToast;
            Intrinsics.checkNotNull(toast);
            toast.cancel();
            IconToast.Builder newBuilder = new IconToast.Builder(context);
            newBuilder.setMessage(message);
            newBuilder.setSuccess(false);
            this.mmToast = newBuilder.build();
        }

        if (this.mmToast != null) {
            this.mmToast.show();
        }

    }
}
