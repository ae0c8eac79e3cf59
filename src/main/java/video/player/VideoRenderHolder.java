/*
 * Owns one video render view and passes calls through to it. initRender picks a surface, GL or
 * texture view from the global GSYVideoType render type and keeps the returned renderer, which the
 * other instance methods forward to. Most of them do nothing, or return 0 or null, while there is
 * no renderer; getLayoutParams and getRotation use it directly. The static helpers size a child
 * view and centre it in a relative or frame container.
 */
package video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import glrender.GLRenderer;

import render.VideoRenderer;

import logging.DisplayCallback;
import logging.FrameSaveCallback;

import surface.VideoOptions;

import java.io.File;

/**
 * 管理渲染视图
 */
public class VideoRenderHolder {
    public VideoRenderer renderer;

    /**
     * Containers that are neither RelativeLayout nor FrameLayout get no view added at all.
     */
    public static void addViewToGroup(ViewGroup viewGroup, View v) {
        // The same size applies to both axes, and the centring rule or gravity below places a
        // wrap-content view in the middle.
        int layoutSize = getLayoutSize();
        if (viewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutSize, layoutSize);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            viewGroup.addView(v, params);
        } else if (viewGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(layoutSize, layoutSize);
            params.gravity = Gravity.CENTER;
            viewGroup.addView(v, params);
        }
    }

    public static int getLayoutSize() {
        // A show type of 0 gives MATCH_PARENT on both axes. Any other value gives WRAP_CONTENT, so
        // the view measures itself.
        return (GSYVideoType.getShowType() != 0) ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public void initRender(Context context, ViewGroup textureViewContainer, int rotate, VideoOptions options,
            MeasureHelper.MeasureFormVideoParamsListener listener, GSYVideoGLView.ShaderInterface filter,
            float[] transform, GLRenderer customRenderer, int renderMode) {
        // Render type 1 gives a surface view and 2 a GL view, the only branch that uses filter,
        // transform, customRenderer and renderMode; any other value gives a texture view.
        if (GSYVideoType.getRenderType() == 1) {
            renderer = GSYSurfaceView.addSurfaceView(context, textureViewContainer, rotate, options, listener);
        } else if (GSYVideoType.getRenderType() == 2) {
            renderer = GSYVideoGLView.addGLView(context, textureViewContainer, rotate, options, listener, filter, transform, customRenderer, renderMode);
        } else {
            renderer = GSYTextureView.addTextureView(context, textureViewContainer, rotate, options, listener);
        }
    }

    public int getRenderHeight() {
        // Returns 0 before initRender, and also while the view has not been laid out yet.
        return renderer != null ? renderer.getRenderView().getHeight() : 0;
    }

    /**
     * This has no null check, so call it only after initRender. getRotation has the same rule.
     */
    public ViewGroup.LayoutParams getLayoutParams() {
        return this.renderer.getRenderView().getLayoutParams();
    }

    public float getRotation() {
        return this.renderer.getRenderView().getRotation();
    }

    public View getRenderView() {
        return renderer != null ? renderer.getRenderView() : null;
    }

    public int getRenderWidth() {
        return renderer != null ? renderer.getRenderView().getWidth() : 0;
    }

    /**
     * Both bitmap getters return null until initRender has created a renderer.
     */
    public Bitmap getScreenshot() {
        return renderer != null ? renderer.getScreenshot() : null;
    }

    public Bitmap getFrameBitmap() {
        return renderer != null ? renderer.getFrameBitmap() : null;
    }

    public void invalidateRender() {
        if (renderer != null) {
            renderer.getRenderView().invalidate();
        }
    }

    public void resume() {
        if (renderer != null) {
            renderer.resumeRender();
        }
    }

    public void pause() {
        if (renderer != null) {
            renderer.pauseRender();
        }
    }

    public void release() {
        if (renderer != null) {
            renderer.releaseRender();
        }
    }

    public void requestLayout() {
        if (renderer != null) {
            renderer.getRenderView().requestLayout();
        }
    }

    /**
     * Passes false for the flag; the renderer decides what the flag changes.
     */
    public void saveFrame(File file, FrameSaveCallback frameSaveCallback) {
        saveFrameWithFlag(file, false, frameSaveCallback);
    }

    /**
     * With no renderer this does nothing, and frameSaveCallback is never called.
     */
    public void saveFrameWithFlag(File file, boolean z, FrameSaveCallback frameSaveCallback) {
        if (renderer != null) {
            renderer.saveFrame(file, z, frameSaveCallback);
        }
    }

    /**
     * The filter, render mode, GL renderer and MVP matrix setters forward to whichever renderer
     * initRender created and are dropped if none exists.
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface filter) {
        if (renderer != null) {
            renderer.setGLEffectFilter(filter);
        }
    }

    public void setRenderMode(int mode) {
        if (renderer != null) {
            renderer.setRenderMode(mode);
        }
    }

    public void setGLRenderer(GLRenderer gLRenderer) {
        if (renderer != null) {
            renderer.setGLRenderer(gLRenderer);
        }
    }

    /**
     * Layout params and rotation are set on the render view itself, not through the renderer.
     */
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        if (renderer != null) {
            renderer.getRenderView().setLayoutParams(layoutParams);
        }
    }

    public void setMvpMatrix(float[] matrix) {
        if (renderer != null) {
            renderer.setGLMVPMatrix(matrix);
        }
    }

    public void setRotation(float rotation) {
        if (renderer != null) {
            renderer.getRenderView().setRotation(rotation);
        }
    }

    public void setRenderTransform(Matrix matrix) {
        if (renderer != null) {
            renderer.setRenderTransform(matrix);
        }
    }

    /**
     * Passes false as the immediate flag.
     */
    public void setDisplayCallback(DisplayCallback displayCallback) {
        setDisplayCallbackWithFlag(displayCallback, false);
    }

    /**
     * With no renderer the callback is never registered, so it never fires.
     */
    public void setDisplayCallbackWithFlag(DisplayCallback displayCallback, boolean imediate) {
        if (renderer != null) {
            renderer.setDisplayCallback(displayCallback, imediate);
        }
    }
}
