/*
 * Wraps each camera preview byte array in a PreviewFrame that carries the session's current
 * preview width, height, format and rotation, then passes it to the session's frame callback.
 */
package faceverify;

import android.hardware.Camera;

import java.nio.ByteBuffer;

/**
 * Preview frame callback, dispatches preview data to its delegate.
 */
public final class PreviewFrameHandler implements Camera.PreviewCallback {

    public final CameraSession session;

    @Override
    public final void onPreviewFrame(byte[] data, Camera camera) {
        if (data == null) {
            return;
        }
        // The callback is read from the session on every frame, so it can change between frames; a
        // null array or a missing callback drops the frame.
        FrameCallback event = this.session.frameCallback;
        if (event == null) {
            return;
        }
        // ByteBuffer.wrap shares the camera's array rather than copying it.
        PreviewFrame frame = new PreviewFrame(ByteBuffer.wrap(data), this.session.previewWidth, this.session.previewHeight, this.session.previewFormat, this.session.previewRotation);
        ((FrameConsumer) event).onFrame(frame);
    }

    public PreviewFrameHandler(CameraSession session) {
        this.session = session;
    }
}
