/*
 * Callback that FLExceptionReporter.reportResult hands each ResultData to.
 */
package app.photo.event;

/**
 * 异常报错器
 */
public interface ResultListener {

    void onResult(ResultData resultData);

}
