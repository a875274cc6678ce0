/*
 * Callbacks for initialization: success info, error details, and completion notices.
 */
package com.reyun.dna;

public interface DnaCallback {

    void onSuccess(String successInfo);

    void onError(ErrorInfo errorInfo);

    void onComplete(String noticeType, String noticeMessage);
}
