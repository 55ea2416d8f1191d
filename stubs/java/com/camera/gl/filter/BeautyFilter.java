package com.camera.gl.filter;

import android.content.Context;

/**
 * Stand-in for the GL skin-smoothing filter (not served; no renderer here): keeps the level the
 * beauty bar sets, from 0 (off) to 1.
 */
public class BeautyFilter extends CameraFilter {
    private float beautyLevel;

    public BeautyFilter(Context context) {
        super(context);
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = Math.max(0f, Math.min(1f, beautyLevel));
    }
}
