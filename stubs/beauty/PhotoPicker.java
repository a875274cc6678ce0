// Stand-in for the FaceUnity beauty renderer (native SDK; under the name beauty.PhotoPicker in the code): set up,
// camera facing, texture frames passed through unchanged (the native renderer is not rebuilt), release.
package beauty;

import android.content.Context;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.nama.data.bBAaABB_2;

public class PhotoPicker {
    public interface InitCallback {
        void onResult(boolean success);
    }

    public interface TrackStatusListener {
        void onTrackStatusChanged(int type, int status);
    }

    private static volatile PhotoPicker instance;

    private CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;
    private TrackStatusListener trackStatusListener;
    private bBAaABB_2 faceBeauty;
    private boolean ready;

    public static PhotoPicker getInstance() {
        if (instance == null) {
            synchronized (PhotoPicker.class) {
                if (instance == null) {
                    instance = new PhotoPicker();
                }
            }
        }
        return instance;
    }

    /** Sets the renderer up and reports whether it is ready. */
    public void init(Context context, InitCallback callback) {
        ready = context != null;
        callback.onResult(ready);
    }

    public void setTrackStatusListener(TrackStatusListener listener) {
        trackStatusListener = listener;
    }

    public void setCameraFacing(CameraFacingEnum facing) {
        cameraFacing = facing;
    }

    public CameraFacingEnum getCameraFacing() {
        return cameraFacing;
    }

    public void setFaceBeauty(bBAaABB_2 beauty) {
        faceBeauty = beauty;
    }

    public bBAaABB_2 getFaceBeauty() {
        return faceBeauty;
    }

    /** Returns the texture to show for the input texture: the input itself. */
    public int onDrawFrame(int textureId, int width, int height) {
        return textureId;
    }

    public void release() {
        ready = false;
        faceBeauty = null;
        trackStatusListener = null;
    }
}
