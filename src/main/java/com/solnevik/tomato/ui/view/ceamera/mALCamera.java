package com.solnevik.tomato.ui.view.ceamera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.camera.gl.filter.CameraFilter;

/**
 * The camera screen's preview: a surface the camera previews into through its holder, and which
 * the recorder shares. The GL renderer that would draw the preview through the filter is not
 * rebuilt here (see README, stand-ins): the filter is kept for it, and the preview is drawn as the
 * camera gives it.
 */
public class mALCamera extends SurfaceView {
    private CameraFilter filter;

    /**
     * Only the XML constructor exists, so this view comes from a layout.
     */
    public mALCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFilter(CameraFilter filter) {
        this.filter = filter;
    }

    /**
     * Before the camera is reopened. The renderer would rebuild its texture here; this surface
     * stays as it is, and the reopened camera previews into the same holder.
     */
    public void reset() {
    }
}
