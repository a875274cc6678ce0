// Stand-in for the FaceUnity beauty SDK's CameraFacingEnum (com.faceunity.core.enumeration): which camera a frame comes from.
package com.faceunity.core.enumeration;

public enum CameraFacingEnum {
    CAMERA_FRONT,
    CAMERA_BACK
}
