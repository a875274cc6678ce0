/*
 * Pulls query parameters out of URL text, either by splitting by hand between the ? and the # or
 * through Android's Uri. getUrlParam adds two substring guards before calling getQueryParam.
 * getQueryParams returns one decoded value per name, while getQueryParameterLists keeps every
 * value of a repeated name.
 */
package com.zy.gamapp.utils

import android.net.Uri
import java.net.URLDecoder

object UrlParser {
    fun getUrlParam(url: String, key: String): String? {

        if (!url.contains("http")) {
            return null
        }
        // This is a plain substring test, so a key found anywhere in the URL, even in the path,
        // passes on to the full parse.
        if (!url.contains(key)) {
            return null
        }
        return getQueryParam(url, key)
    }

    fun getQueryParam(url: String, paramName: String): String? {
        // With no ?, the query is empty and parses to one empty key mapped to an empty value. When
        // a name repeats, toMap keeps its last value. A malformed percent escape makes URLDecoder
        // throw.
        return url.substringAfter("?", "")
            .substringBefore("#")
            .split("&")
            .map {
                val parts = it.split("=", limit = 2)
                if (parts.size == 2) {
                    URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts[1], "UTF-8")
                } else {
                    URLDecoder.decode(parts[0], "UTF-8") to ""
                }
            }
            .toMap()[paramName]
    }

    fun getQueryParameterLists(url: String): MutableMap<String, List<String>> {
        val params = LinkedHashMap<String, List<String>>()
        val uri = Uri.parse(url)
        uri.queryParameterNames.forEach { paramName ->
            val paramValues = mutableListOf<String>()
            // Values for a name keep their URL order, so a=1&a=2 gives a mapped to [1, 2].
            uri.getQueryParameters(paramName)?.forEach { value -> paramValues.add(value) }
            params[paramName] = paramValues
        }
        return params
    }

    fun getQueryParams(url: String): Map<String, String> {
        val params = url.substringAfter("?", "")
            .substringBefore("#")
            .split("&")
            .map {
                val parts = it.split("=", limit = 2)
                if (parts.size == 2) {
                    URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts[1], "UTF-8")
                } else {
                    URLDecoder.decode(parts[0], "UTF-8") to ""
                }
            }
            .toMap()

        return params
    }
}
