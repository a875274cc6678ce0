package com.zy.gamapp.luban;

import java.io.File;

/** Progress of an asynchronous compression, called on the main thread once per image. */
public interface CompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
