package com.camera.gl.filter;

import android.content.Context;

/**
 * Stand-in for the GL camera filter library (not served; its renderer is not rebuilt here): a
 * filter the preview view keeps, which draws nothing itself.
 */
public class CameraFilter {
    protected final Context context;

    public CameraFilter(Context context) {
        this.context = context;
    }
}
