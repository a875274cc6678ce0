// Stand-in for the FaceUnity beauty SDK's data factory (com.faceunity.nama.data.FaceUnityDataFactory):
// the beauty on/off state and the face-beauty factory, bound to the renderer (beauty.PhotoPicker) on its GL thread.
package com.faceunity.nama.data;

import beauty.PhotoPicker;
import beautyswitch.BeautySwitch;

public class FaceUnityDataFactory {
    /** Beauty on/off as the beauty panel leaves it; starts as last saved. */
    public static class Switch {
        public boolean aaBAABBaB = BeautySwitch.isEnabled();
    }

    public final Switch AABa = new Switch();
    public final FaceBeautyDataFactory BaAAbbBbaB = new FaceBeautyDataFactory();
    /** Index of the panel's function tab opened first. */
    public final int index;

    public FaceUnityDataFactory(int index) {
        this.index = index;
    }

    /** Binds the current beauty to the renderer. */
    public void bindCurrentRenderer() {
        PhotoPicker.getInstance().setFaceBeauty(AABa.aaBAABBaB ? BaAAbbBbaB.bBBbb() : null);
    }
}
