/*
 * Receives an AI processor type with a count, plus reset, scale-change and release notifications.
 */
package app.callback;

import com.faceunity.core.enumeration.FUAIProcessorEnum;

/**
 * <p>Description  : AI回调.</p>
 */
public interface FaceAiListener {
    void onAiEvent(FUAIProcessorEnum processorEnum, int nums);

    void onReset();

    void onSizeChanged(double scaleX, double scaleY);

    void onRelease();
}
