// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2.V2TIMCompleteCallback): result of an operation that reports its code and the object it acted on.
package com.tencent.imsdk.v2;

public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
