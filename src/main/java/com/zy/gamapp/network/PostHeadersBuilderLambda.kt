/*
 * Adds every entry of the map given at construction as a header on the request it is invoked with.
 */
package com.zy.gamapp.network

import com.drake.net.request.BaseRequest

class PostHeadersBuilderLambda(private val params: Map<String, String>) :
    Function1<BaseRequest, Unit> {
    override operator fun invoke(requestBuilder: BaseRequest) {
        requestBuilder.apply {
            for ((key, value) in params) {
                addHeader(key, value)
            }
        }
    }
}
