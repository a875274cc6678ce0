/*
 * Renders a texture into a temporary offscreen framebuffer at the requested size, reads it back as
 * RGBA bytes, and gives the listener a vertically flipped ARGB_8888 Bitmap. captureFrame does all
 * GL work on the calling thread, which therefore needs a current GL context. The public wrappers
 * only choose the renderer and whether the Bitmap step runs on a new thread, where the listener is
 * then called.
 */
package pixelcapture;

import glutil.GlUtils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;

import render.DefaultRenderer;
import render.SceneRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Captures pixels from GPU and delivers Bitmaps through a listener.
 */
public class PixelCapturer {

    /**
     * Read when each Bitmap is delivered, so replacing it also redirects captures still converting
     * on a background thread.
     */
    public BitmapListener listener;

    public PixelCapturer(BitmapListener listener) {
        this.listener = listener;
    }

    /**
     * GL readback stores the bottom row first, so the -1 y scale mirrors rows: with height 480,
     * buffer row 0 becomes bitmap row 479. The unflipped copy is recycled once the flipped one
     * exists.
     */
    private void flipAndDeliver(int width, int height, ByteBuffer pixels) {
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bmp.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        flip.preScale(1f, -1f);
        Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flip, false);
        bmp.recycle();
        listener.onBitmap(flipped);
    }

    public final void captureFrame(int texId, float[] vMatrix, float[] stMatrix, int w, int h,
                                   boolean useSceneRenderer, boolean async) {
        int[] offscreenTex = new int[1];
        GLES20.glGenTextures(1, offscreenTex, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, offscreenTex[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Null data only allocates w*h RGBA storage to render into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, w, h, 0,
            GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);

        int[] offscreenFbo = new int[1];
        GLES20.glGenFramebuffers(1, offscreenFbo, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, offscreenFbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            GLES20.GL_TEXTURE_2D, offscreenTex[0], 0);

        // The caller's viewport is saved so its later drawing keeps its own size after rendering
        // at w by h.
        int[] prevViewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, prevViewport, 0);
        GLES20.glViewport(0, 0, w, h);
        // A transparent clear leaves any pixels the renderer does not draw at alpha 0.
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // A new renderer is built on every call and draws into the bound offscreen framebuffer.
        if (useSceneRenderer) {
            SceneRenderer r = new SceneRenderer();
            r.captureFrame(texId, vMatrix, stMatrix);
        } else {
            DefaultRenderer r = new DefaultRenderer();
            r.captureFrame(texId, vMatrix, stMatrix);
        }

        // Four bytes per pixel, so 640 by 480 needs 1,228,800 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(w * h * 4);
        pixels.order(ByteOrder.LITTLE_ENDIAN);
        // Waits for drawing to finish before pixels are read.
        GLES20.glFinish();
        GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        GlUtils.checkGlError("glReadPixels");
        // Resets the position to 0 so copyPixelsFromBuffer starts at the first pixel.
        pixels.rewind();

        // Restore GL state
        GLES20.glViewport(prevViewport[0], prevViewport[1], prevViewport[2], prevViewport[3]);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // Rebinds framebuffer 0 rather than whatever the caller had bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteTextures(1, offscreenTex, 0);
        GLES20.glDeleteFramebuffers(1, offscreenFbo, 0);

        if (async) {
            // Only the CPU-side buffer crosses threads; the GL objects are already deleted.
            new Thread(() -> flipAndDeliver(w, h, pixels)).start();
        } else {
            // Same conversion as flipAndDeliver, but the listener runs on the GL thread.
            Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(pixels);
            Matrix flip = new Matrix();
            flip.preScale(1f, -1f);
            Bitmap flipped = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), flip, false);
            bmp.recycle();
            listener.onBitmap(flipped);
        }
    }

    /**
     * Captures a frame, renders it via the chosen renderer, and delivers a vertically
     * flipped Bitmap to the listener on a background thread.
     *
     * @param textureId        the source texture ID
     * @param vMatrix          the 4x4 view matrix
     * @param stMatrix         the 4x4 texture transform
     * @param width            desired output width
     * @param height           desired output height
     * @param useSceneRenderer whether to render with the scene renderer
     */
    public void captureFrameAsync(int textureId, float[] vMatrix, float[] stMatrix, int width, int height, boolean useSceneRenderer) {
        captureFrame(textureId, vMatrix, stMatrix, width, height, useSceneRenderer, true);
    }

    public void captureFrameWithThread(int textureId, float[] vMatrix, float[] stMatrix,
                                       int width, int height, boolean useSceneRenderer, boolean async) {
        captureFrame(textureId, vMatrix, stMatrix, width, height, useSceneRenderer, async);
    }

    public void captureFrameDefault(int textureId, float[] vMatrix, float[] stMatrix,
                                    int width, int height) {
        // Uses DefaultRenderer and background delivery.
        captureFrame(textureId, vMatrix, stMatrix, width, height, false, true);
    }
}
