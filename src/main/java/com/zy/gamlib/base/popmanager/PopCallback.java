package com.zy.gamlib.base.popmanager;

/**
 * 弹窗的回调
 */
public interface PopCallback<D> {

    /**
     * 当显示的时候调用
     */
    void onShow();

    /**
     * @param data 回调的数据
     */
    void onResult(D data);

    /**
     * 当弹窗被取消时调用
     */
    void cancel();
}
