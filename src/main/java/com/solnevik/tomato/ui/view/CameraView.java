/*
 * Shows a Camera's preview on the SurfaceHolder kept in the public holder field, starting it when
 * the surface is created and restarting it when the surface changes. The caller must set camera
 * and holder and register this view as the holder's callback for these methods to run;
 * surfaceDestroyed does nothing to the camera.
 */
package com.solnevik.tomato.ui.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    public Camera camera;
    public SurfaceHolder holder;

    public CameraView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Nothing happens until a camera is set and the surface exists.
        if (holder.getSurface() != null && this.camera != null) {
            // Restart the preview on the assigned holder after the surface changed
            this.camera.stopPreview();
            try {
                this.camera.setPreviewDisplay(this.holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (this.camera != null) {
            try {
                this.camera.setPreviewDisplay(this.holder);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
