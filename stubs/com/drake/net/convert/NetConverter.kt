// Stand-in for Net (com.drake.net.convert.NetConverter): turns an OkHttp response into the type a request asked for.
package com.drake.net.convert

import com.drake.net.exception.ConvertException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import com.drake.net.response.file
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /** Answers String, ByteString, ByteArray, File and Response; HTTP errors become exceptions. */
        @JvmField
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? {
                when (response.code) {
                    in 200..299 -> {
                        val bytes = succeed == ByteArray::class.java ||
                            (succeed is GenericArrayType && succeed.genericComponentType == Byte::class.javaPrimitiveType)
                        return when {
                            succeed == String::class.java -> response.body?.string() as R?
                            succeed == ByteString::class.java -> response.body?.byteString() as R?
                            bytes -> response.body?.bytes() as R?
                            succeed == File::class.java -> response.file() as R?
                            succeed == Response::class.java -> response as R?
                            else -> throw ConvertException(response, "No converter for $succeed")
                        }
                    }
                    in 400..499 -> throw RequestParamsException(response, response.code.toString())
                    in 500..599 -> throw ServerResponseException(response, response.code.toString())
                    else -> throw ConvertException(response, "HTTP ${response.code}")
                }
            }
        }
    }
}
