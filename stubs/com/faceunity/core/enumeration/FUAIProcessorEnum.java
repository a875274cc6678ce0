// Stand-in for the FaceUnity SDK's AI processor type (the kind of detection an AI event reports); no processor runs here.
package com.faceunity.core.enumeration;

public enum FUAIProcessorEnum {
}
