// Stand-in for the FaceUnity beauty SDK's data factory (com.faceunity.nama.data, renamed BbbbBAab_2 in the code):
// the beauty on/off state and the face-beauty factory, bound to the renderer (beauty.PhotoPicker) on its GL thread.
package com.faceunity.nama.data;

import beauty.PhotoPicker;
import beautyswitch.BeautySwitch;

public class BbbbBAab_2 {
    /** Beauty on/off as the beauty panel leaves it; starts as last saved. */
    public static class Switch {
        public boolean aaBAABBaB = BeautySwitch.isEnabled();
    }

    public final Switch AABa = new Switch();
    public final abaB_2 BaAAbbBbaB = new abaB_2();
    /** Index of the panel's function tab opened first. */
    public final int index;

    public BbbbBAab_2(int index) {
        this.index = index;
    }

    /** Binds the current beauty to the renderer. */
    public void AABa() {
        PhotoPicker.getInstance().setFaceBeauty(AABa.aaBAABBaB ? BaAAbbBbaB.bBBbb() : null);
    }
}
