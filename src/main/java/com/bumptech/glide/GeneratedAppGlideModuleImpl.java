package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import app.svga.SvgaRequestManager;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * What Glide's annotation processor generates for the app's Glide module: Glide finds it by name and
 * builds every request manager through it, so Glide.with(...) hands out SvgaRequestManager.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return SvgaRequestManager::new;
    }
}
