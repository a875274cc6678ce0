/*
 * Abstract base that describes incoming frames to the beauty SDK and declares the lifecycle a
 * concrete renderer must provide. It holds the input type, texture and buffer formats, rotation,
 * device orientation, three transform matrices and camera facing, each with a default and plain
 * getters and setters that do no validation. A subclass reads these through the getters on every
 * frame when it builds a render request, so a setter call takes effect from the next frame.
 * FaceUnityRenderer follows the order setup, then setRenderListener, then per-frame processTexture
 * or processBuffer, then release.
 */
package beauty.renderer;

import android.content.Context;

import app.callback.FaceAiListener;

import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.enumeration.FUExternalInputEnum;
import com.faceunity.core.enumeration.FUInputBufferEnum;
import com.faceunity.core.enumeration.FUInputTextureEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.zy.gamlib.base.download.DynamicFileCheck;

/**
 * 美颜渲染器抽象类  此抽象类开发者可继承，用以内部维护摄像头属性以及简化外部调用方式
 */

public abstract class BaseRenderer {

    /**
     * The default input source is the camera; FaceUnityRenderer copies this value into every
     * render request.
     */
    public FUExternalInputEnum inputType = FUExternalInputEnum.EXTERNAL_INPUT_TYPE_CAMERA;
    //Texture输入类型
    public FUInputTextureEnum inputTextureType = FUInputTextureEnum.FU_ADM_FLAG_COMMON_TEXTURE;
    //Buffer输入格式类型
    public FUInputBufferEnum inputBufferFormat = FUInputBufferEnum.FU_FORMAT_NV21_BUFFER;

    /**
     * Defaults to 180 degrees; FaceUnityRenderer.configureCamera also sets 180, so that call
     * leaves this value unchanged.
     */
    public int rotation = 180;
    //屏幕方向：屏幕方向，用于传递画面方向性信息
    public int deviceOrientation = 90;
    /**
     * Matrix applied to buffer input, per setTransformMatrix; configureCamera replaces this
     * default with CCROT90_FLIPHORIZONTAL.
     */
    public FUTransformMatrixEnum transformMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    public FUTransformMatrixEnum textureMatrix = FUTransformMatrixEnum.CCROT0_FLIPVERTICAL;
    /**
     * Matrix applied to the rendered output; configureCamera replaces this default with CCROT270.
     */
    public FUTransformMatrixEnum outputMatrix = FUTransformMatrixEnum.CCROT0;

    //当前摄像头朝向--默认为前置摄像头
    public CameraFacingEnum cameraFacing = CameraFacingEnum.CAMERA_FRONT;


    /**
     * 是否开启性能监控
     *
     * @param enable 是否开启
     */
    public abstract void setFpsEnabled(boolean enable);


    /***** 不常用API *********************************************/


    /**
     * 设置外部输入类型
     *
     * @param inputType 外部输入类型
     */
    public void setInputType(FUExternalInputEnum inputType) {
        this.inputType = inputType;
    }

    /**
     * 设置外部输入Texture方向属性，用户对输入Texture额外的矩阵调整
     */
    public void setTextureMatrix(FUTransformMatrixEnum inputTextureMatrix) {
        textureMatrix = inputTextureMatrix;
    }

    /**
     * 设置外部输入buffer方向属性对画面方向性相关操作设置
     */
    public void setTransformMatrix(FUTransformMatrixEnum inputBufferMatrix) {
        transformMatrix = inputBufferMatrix;
    }

    /**
     * 设置外部输入Texture类型
     */
    public void setInputTextureType(FUInputTextureEnum inputTextureType) {
        this.inputTextureType = inputTextureType;
    }

    /**
     * 设置当前的摄像头朝向
     */
    public void setCameraFacing(CameraFacingEnum cameraFacing) {
        // The value is only stored here; it reaches the SDK when the next frame's request is
        // built.
        this.cameraFacing = cameraFacing;
    }

    public CameraFacingEnum getCameraFacing() {
        return cameraFacing;
    }

    /**
     * 获取当前输入Texture方向属性
     */
    public FUTransformMatrixEnum getTextureMatrix() {
        return textureMatrix;
    }

    /**
     * 获取当前输入buffer方向属性
     */
    public FUTransformMatrixEnum getTransformMatrix() {
        return transformMatrix;
    }

    /**
     * 获取当前输入Texture类型
     */
    public FUInputTextureEnum getInputTextureType() {
        return inputTextureType;
    }

    /**
     * 获取当前外部输入类型
     */
    public FUExternalInputEnum getInputType() {
        return inputType;
    }

    public void setOutputMatrix(FUTransformMatrixEnum outputMatrix) {
        this.outputMatrix = outputMatrix;
    }

    public FUTransformMatrixEnum getOutputMatrix() {
        return outputMatrix;
    }

    public FUInputBufferEnum getInputBufferFormat() {
        return inputBufferFormat;
    }

    public void setInputBufferFormat(FUInputBufferEnum inputBufferFormat) {
        this.inputBufferFormat = inputBufferFormat;
    }
    /**
     * 设置相机旋转角度
     */
    public void setRotation(int rotation) {
        // There is no range check, so any int is stored and passed to the request as it is.
        this.rotation = rotation;
    }

    public int getRotation() {
        return rotation;
    }

    public void setDeviceOrientation(int deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public int getDeviceOrientation() {
        return deviceOrientation;
    }

    /**
     * 渲染结果Texture处理接口
     */
    public abstract int processTexture(int texture, int w, int h);

    /**
     * 渲染结果Buffer处理接口
     */
    public abstract int processBuffer(byte[] img, int tex, int w, int h);

    /**
     * 切换AI处理器类型--对应美颜道具功能不同，需切换，
     */
    public abstract void setAiProcessor(FUAIProcessorEnum type);

    /**
     * 基于AI模型SDK setup
     */
    public abstract void setup(Context context, DynamicFileCheck.CheckCallback callback);

    /**
     * 释放AI模型SDK资源
     */
    public abstract void release();

    /**
     * 在渲染线程上执行任务
     */
    public abstract void runOnRenderThread(Runnable r);

    /**
     * In FaceUnityRenderer this call also turns rendering on and records the calling thread as the
     * render thread.
     */
    public abstract void setRenderListener(FaceAiListener listener);
}
