package com.zy.gamapp.network

import androidx.lifecycle.ViewModel

/**
 * NetUtils.postLiveRequest for view models: the view model is the request's owner, and the
 * map is sent under key.
 */
fun <T> ViewModel.postLiveRequest(
    requestCode: Int,
    key: String,
    params: Map<String, Any>?,
    clazz: Class<T>,
    mCallback: ResultCallback<T>
) {
    NetUtils.postLiveRequest(this, requestCode, key, params, clazz, mCallback)
}
