// Stand-in for the FaceUnity beauty SDK's face-beauty data factory (com.faceunity.nama.data.FaceBeautyDataFactory):
// holds the current face-beauty model, restored from the saved parameters.
package com.faceunity.nama.data;

import codec.Base64Utils;

public class FaceBeautyDataFactory {
    private bBAaABB_2 faceBeauty;

    /** The current face-beauty model. */
    public bBAaABB_2 bBBbb() {
        if (faceBeauty == null) {
            faceBeauty = Base64Utils.readBeauty();
        }
        return faceBeauty;
    }
}
