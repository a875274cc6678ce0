// Stand-in for Net (com.drake.net.interceptor.RequestInterceptor): the hook run on each request before it is built.
package com.drake.net.interceptor

import com.drake.net.request.BaseRequest

interface RequestInterceptor {
    fun interceptor(request: BaseRequest)
}
