/*
 * Wraps the FaceUnity render kit as a single shared renderer that turns camera textures or buffers
 * into processed textures. setup checks the downloadable model files, then initializes the SDK and
 * loads the face model. setRenderListener turns rendering on and records the calling thread, and
 * release turns rendering off again. Each processTexture or processBuffer call first updates FPS
 * statistics and reports a changed detection count to the listener. If rendering is on, it then
 * builds a RenderRequest from the orientation fields inherited from BaseRenderer and passes that
 * request to renderKit.
 */
package beauty.renderer;

import org.jetbrains.annotations.NotNull;

import app.callback.FaceAiListener;

import faceload.LoadListener;

import android.content.Context;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.faceunity.core.enumeration.CameraFacingEnum;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.faceunity.core.enumeration.FUAITypeEnum;
import com.faceunity.core.enumeration.FUTransformMatrixEnum;
import com.faceunity.core.faceunity.FURenderKit;
import com.faceunity.core.faceunity.FURenderManager;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.zy.gamlib.base.download.DynamicFileCheck;
import com.zy.gamlib.base.download.DynamicFilesInfo;

import util.RenderRequest;
import util.RenderResult;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

/**
 * 美颜渲染器，基于Faceunity Core Api的封装提供接口
 */

public class FaceUnityRenderer extends BaseRenderer{

    /**
     * Divisor that turns a nanosecond average into milliseconds in updateFpsStats.
     */
    public static final int NANOS_PER_MILLI = 1000_000;
    public static final int NANOS_PER_SECOND = 1000_000_000;
    /**
     * FPS and render-time figures are produced once per 20 frames; updateFpsStats shows the
     * arithmetic.
     */
    public static final int FPS_SAMPLE_FRAMES = 20;
    /**
     * volatile, so the double-checked locking in getInstance sees a fully published reference.
     */
    public static volatile FaceUnityRenderer instance = null;
    /**
     * Static, so the SDK load result goes to whatever listener is set when the callback arrives,
     * separately from renderListener.
     */
    public static LoadListener loadListener;
    public FaceAiListener renderListener;
    public FURenderKit renderKit;
    /**
     * 0 means no render thread is recorded; Java thread ids are positive, so runOnRenderThread
     * then runs nothing.
     */
    public Long renderThreadId = 0L;

    /*** AI道具相关配置 *****************************/
    //道具模型加载路径
    public String dataPath = DynamicFilesInfo.INSTANCE.getAiFaceProcessorFile().getPath();
    //是否进行渲染
    public volatile boolean rendering = false;
    //当前AI处理器类型（人脸，人体，手势）
    public FUAIProcessorEnum aiProcessor = FUAIProcessorEnum.FACE_PROCESSOR;
    //用来记录上次检测到的 人脸(人体，手势)  数量
    public int lastDetectCount = -1;

    /***     性能检测相关   FPS   **********************************/
    public boolean fpsEnabled = false;
    /**
     * frameStartTime marks the start of the current kit call; lastFpsTime marks the start of the
     * current 20-frame sample and is seeded by setFpsEnabled.
     */
    public long frameStartTime = 0, lastFpsTime = 0;
    public int frameCount = 0;
    /**
     * Running sum of kit-call durations in nanoseconds; only processTexture adds to it, and each
     * completed sample clears it.
     */
    public long renderTimeTotal = 0;

    /**
     * The first call creates the instance under the class lock and assigns renderKit from
     * FURenderKit.aAabAb(); every later call returns that same object.
     */
    public static FaceUnityRenderer getInstance() {
        if (null == instance) {
            synchronized (FaceUnityRenderer.class) {
                if (null == instance) {
                    instance = new FaceUnityRenderer();
                    instance.renderKit = FURenderKit.aAabAb();
                }
            }
        }
        return instance;
    }


    /**
     * 渲染结果Texture处理接口
     *
     */
    @Override
    public int processTexture(int texId, int width, int height) {
        // This runs before the rendering check, so FPS and detection callbacks still fire while
        // rendering is off.
        onFrameStart();
        if (!rendering) {
            // Before setRenderListener sets rendering, or after release, the input texture is
            // passed back untouched.
            return texId;
        }
        RenderRequest renderParams = new RenderRequest(width, height);

        // Only a texture input is attached here; processBuffer attaches the byte buffer as well.
        renderParams.setInputTexture(new RenderRequest.InputTexture(getInputTextureType(), texId));
        RenderRequest.RenderRequestParams params = renderParams.getParams();
        params.setInputType(getInputType());
        params.setRotation(getRotation());
        params.setDeviceOrientation(getDeviceOrientation());
        params.setTextureMatrix(getTextureMatrix());
        params.setTransformMatrix(getTransformMatrix());
        params.setCameraFacing(cameraFacing);
        params.setOutputMatrix(getOutputMatrix());

        frameStartTime= System.nanoTime();

        // DEBUG_LEVEL starts at 1 while Constants.DEBUG_MODE is false, so this branch runs only
        // once the level is set to 2.
        if(DebugConfig.DEBUG_LEVEL == 2){
            //尝试启动性能模式
            applyPerformanceMode();
        }
        RenderResult renderResult = renderKit.BAaab(renderParams);
        renderTimeTotal+= System.nanoTime() - frameStartTime;
        // A null result, a missing output or a non-positive texture id yields 0 here, not the
        // input texture.
        if (renderResult == null || renderResult.getOutput() == null || renderResult.getOutput().getTextureId() <= 0) {
            return 0;
        }
        return renderResult.getOutput().getTextureId();
    }

    /**
     * 统计检测到人脸数量，数量变化时回调监听
     */
    public final void notifyDetectCountChanged() {
        int current;
        // Each processor type reads its count through a different getter on renderKit.Baba(); any
        // other value, FACE_PROCESSOR included, uses aAAa().
        if (aiProcessor == FUAIProcessorEnum.HAND_GESTURE_PROCESSOR) {
            current = renderKit.Baba().BAaab();
        } else if (aiProcessor == FUAIProcessorEnum.HUMAN_PROCESSOR) {
            current = renderKit.Baba().BBBbaB();
        } else {
            current = renderKit.Baba().aAAa();
        }
        // A count is reported only when it changes. For example, counts 0, 0, 1, 1 give callbacks
        // for 0 and 1 only, and the first 0 is reported because lastDetectCount starts at -1.
        if (current != lastDetectCount) {
            this.lastDetectCount = current;
            if (renderListener != null) {
                renderListener.onAiEvent(aiProcessor, current);
            }
        }
    }

    /**
     * 释放AI模型SDK资源
     */
    @Override
    public void release() {
        LogUtils.e("美颜release");
        // Clearing rendering makes both process methods pass frames through, and zeroing
        // renderThreadId stops runOnRenderThread from running tasks.
        rendering = false;
        renderThreadId = 0L;
        renderKit.abABBabAB();
        // Resetting to -1 makes the first count after rendering restarts get reported.
        lastDetectCount = -1;
        if (renderListener != null) {
            renderListener.onRelease();
            // The listener is dropped after onRelease, so later count or FPS changes reach no one
            // until setRenderListener is called again.
            renderListener = null;
        }
    }

    /**
     * 根据GPU负载切换极致性能模式与性能模式
     */
    public final void applyPerformanceMode(){
        //获取GPU负载
        final double gpuLoad = com.faceunity.core.faceunity.aaBAABBaB_2.BbabABab().aaAAABaA(0);
        // At 0.95 or above, the kit is moved to mode 3 with the flag set; below that, it is moved
        // to mode 2 with the flag cleared. Each != check skips the calls when the mode already
        // matches, so the calls are made only on a change.
        if(gpuLoad >= 0.95){
            //极致性能模式
            if (FURenderKit.aAabAb() != null
                    && FURenderKit.aAabAb().abbbbABBBB() != null
                    && FURenderKit.aAabAb().abbbbABBBB().BBBbaB() != 3) {
                FURenderKit.aAabAb().abbbbABBBB().bBbABbABA(3);
                FURenderKit.aAabAb().abbbbABBBB().bBBBb(true);
            }
        }else{
            if (FURenderKit.aAabAb() != null
                    && FURenderKit.aAabAb().abbbbABBBB() != null
                    && FURenderKit.aAabAb().abbbbABBBB().BBBbaB() != 2) {
                FURenderKit.aAabAb().abbbbABBBB().bBbABbABA(2);
                FURenderKit.aAabAb().abbbbABBBB().bBBBb(false);
            }
        }
    }
    /**
     * 配置相机方向
     *
     * @param cameraFacing 相机方向
     */
    public void configureCamera(CameraFacingEnum cameraFacing) {
        //前后摄像头设置
        setRotation(180);
        // Only the facing comes from the caller; rotation and all three matrices get the same
        // fixed values for both front and back cameras.
        setCameraFacing(cameraFacing);
        setTextureMatrix(FUTransformMatrixEnum.CCROT90_FLIPHORIZONTAL);
        setTransformMatrix(FUTransformMatrixEnum.CCROT90_FLIPHORIZONTAL);
        setOutputMatrix(FUTransformMatrixEnum.CCROT270);
    }

    /**
     * 设置模型类型（人脸，人体，手势）
     */
    @Override
    public void setAiProcessor(FUAIProcessorEnum processorEnum) {
        aiProcessor = processorEnum;
        // Resetting to -1 makes the next frame report the count for the new processor, unless that
        // count is itself -1.
        lastDetectCount = -1;
    }

    /**
     * 渲染结果Buffer处理接口
     *
     */
    @Override
    public int processBuffer(byte[] image, int texId, int width, int height) {
        // As in processTexture, statistics are updated even when rendering is off.
        onFrameStart();
        if (!rendering) {
            return texId;
        }
        RenderRequest renderParams = new RenderRequest(width, height);
        renderParams.setInputBuffer(new RenderRequest.InputBuffer(getInputBufferFormat(), image));
        // The buffer and the texture are sent together in one request.
        renderParams.setInputTexture(new RenderRequest.InputTexture(getInputTextureType(), texId));

        RenderRequest.RenderRequestParams params = renderParams.getParams();
        params.setInputType(getInputType());
        params.setRotation(getRotation());
        params.setDeviceOrientation(getDeviceOrientation());
        params.setTextureMatrix(getTextureMatrix());
        params.setTransformMatrix(getTransformMatrix());
        params.setOutputMatrix(getOutputMatrix());
        params.setCameraFacing(cameraFacing);
        // No time is added to renderTimeTotal here, so the reported render time reflects
        // processTexture calls only.
        RenderResult result = renderKit.BAaab(renderParams);
        // On a missing output or a non-positive id the input texture is returned, whereas
        // processTexture returns 0 in that case.
        if (result.getOutput() == null || result.getOutput().getTextureId() <= 0) {
            return texId;
        }
        return result.getOutput().getTextureId();
    }

    @Override
    public void setRenderListener(FaceAiListener faceAiListener) {
        renderListener = faceAiListener;
        // Setting a listener is also what turns rendering on. Calling this from the render thread
        // is what later lets runOnRenderThread run tasks on that thread.
        rendering = true;
        LogUtils.e("prepareRenderer");
        //记录渲染线程ID
        recordRenderThread();
        if(faceAiListener != null){
            faceAiListener.onReset();
        }
    }


    /**
     * 清理旧日志并初始化FaceUnity SDK，成功后加载人脸模型
     *
     */
    public final void initRenderManager(Context context) {
        // Log files live under the app's external files directory; mkdirs creates any missing
        // parent folders.
        String logPath = context.getExternalFilesDir("").getPath() + File.separator + "log/sampleapp/face/";
        final File folder = new File(logPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // There is one log file per day, named from today's date in yyyy-MM-dd form.
        final String fileName = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")) + ".log";
        final File file = new File(folder, fileName);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 单独线程 清理 其他 log文件
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                // Deletes every file in the log folder except today's. It runs on a cached
                // background thread, so it can overlap with the SDK initialization below.
                FileUtils.deleteFilesInDirWithFilter(logPath, item -> !fileName.equals(item.getName()));
                return null;
            }

            @Override
            public void onSuccess(Object result) {

            }
        });
        // Initialization reports back through the LoadListener. The face model is loaded only when
        // the result code is 200, and the result is then forwarded to the static loadListener in
        // every case.
        FURenderManager.BaAAbbBbaB(context, AuthKeys.getAuthKey(), new LoadListener() {
            @Override
            public void onError(int i, @NotNull String s) {
                if(loadListener != null){
                    loadListener.onError(i,s);
                }
            }

            @Override
            public void onResult(int result,@NotNull String msg) {
                if (result == 200) {
                    // dataPath was fixed when this instance was constructed.
                    getRenderKit(FaceUnityRenderer.this).Baba().BAABAbBA(getDataPath(FaceUnityRenderer.this), FUAITypeEnum.FUAITYPE_FACEPROCESSOR);
                }
                if(loadListener != null){
                    loadListener.onResult(result,msg);
                }
            }
        });
    }


    /**
     * 渲染开始回调，性能检测使用
     */
    public final void onFrameStart() {
        // FPS is updated first, then the detection count is checked, on every frame.
        updateFpsStats();
        notifyDetectCountChanged();
    }

    /**
     * 仅当当前线程为已记录的渲染线程时执行任务
     *
     */
    @Override
    public void runOnRenderThread(Runnable r) {
        if (r == null) {
            return;
        }
        // Tasks from any other thread are dropped, not queued; after release, for example,
        // renderThreadId is 0, so no task runs.
        if (renderThreadId == Thread.currentThread().getId()) {
            r.run();
        }
    }

    /**
     * 更新FPS状态，性能检测需要
     **/
    public final void updateFpsStats() {
       if(!fpsEnabled){
           return;
       }
        frameCount++;
        if (frameCount == FPS_SAMPLE_FRAMES) {
            long curTime = System.nanoTime();
            // Example: if 20 frames span 1,000,000,000 ns, each frame averages 50,000,000 ns, so
            // fps = 20. A renderTimeTotal of 100,000,000 ns gives 100,000,000 / 20 / 1,000,000 = 5
            // ms per frame.
            double fps = (double) NANOS_PER_SECOND
                    / ((curTime - lastFpsTime) / (double) FPS_SAMPLE_FRAMES);
            double renderTime = (double) renderTimeTotal / FPS_SAMPLE_FRAMES / NANOS_PER_MILLI;
            // All three counters are reset so the next sample starts from this moment.
            lastFpsTime = curTime;
            renderTimeTotal = 0;
            frameCount = 0;
            Log.d("test","fps: "+fps+",rendertime: "+renderTime);
            if(renderListener != null) {
                // The listener receives the frames per second and the average render time in
                // milliseconds.
                renderListener.onSizeChanged(fps,renderTime);
            }
        }
    }

    /**
     * 检查模型文件后初始化SDK
     * @param context
     */
    @Override
    public void setup(Context context,DynamicFileCheck.CheckCallback callback) {
        Log.d("OkHttpDownloaderTag","FURenderer setup1");
        // All dynamic file entities are checked. Only on success is the SDK initialized and
        // callback invoked with true; on failure a toast is shown and callback is never called.
        DynamicFileCheck.INSTANCE.checkFile(DynamicFilesInfo.INSTANCE.getAllEntities(), new DynamicFileCheck.CheckCallback() {
            @Override
            public void onResult(boolean succ) {
                if(succ){
                    Log.d("OkHttpDownloaderTag","FURenderer setup succ");
                    initWithContext(FaceUnityRenderer.this,context);
                    callback.onResult(true);
                }else {
                    Log.d("OkHttpDownloaderTag","FURenderer setup fail");
                    ToastUtil.toastShortMessage("文件加载失败，请联网后重试~");
                }
            }
        });
    }

    public static String getDataPath(FaceUnityRenderer renderer) {
        return renderer.dataPath;
    }

    public static FURenderKit getRenderKit(FaceUnityRenderer renderer) {
        return renderer.renderKit;
    }

    /**
     * Static helpers like this one let the anonymous callbacks reach the instance's members
     * through an explicit renderer argument.
     */
    public static void initWithContext(FaceUnityRenderer renderer,Context context) {
        renderer.initRenderManager(context);
    }

    private void recordRenderThread() {
        renderThreadId = Thread.currentThread().getId();
    }

    /**
     * 获取SDK版本
     */
    public String getSdkVersion() {
        return renderKit.baaaBBbbb();
    }

    /**
     * 是否开启性能监控
     *
     * @param enable 是否开启
     */
    @Override
    public void setFpsEnabled(boolean enable) {
        // lastFpsTime is seeded only while it is still 0, so the first sample measures from the
        // moment FPS monitoring was enabled.
        if (enable && lastFpsTime == 0) {
            lastFpsTime = System.nanoTime();
        }
        fpsEnabled = enable;
    }

}
