// Stand-in for the live-message library's span cache (com.dq.livemessage): an LRU cache of rendered badge ImageSpans
// keyed by level, URL or id.
package com.dq.livemessage

import android.text.style.ImageSpan
import android.util.LruCache

class ImageSpanCacheInstance private constructor() {
    class SpanCache(maxSize: Int) {
        private val spans = LruCache<Any, ImageSpan>(maxSize)
        fun getSpan(key: Any): ImageSpan? = spans.get(key)
        fun putSpan(key: Any, span: ImageSpan) { spans.put(key, span) }
        /** A span for a key drawn with a given text. */
        fun getSpan(key: Any, text: CharSequence?): ImageSpan? = spans.get("$key|$text")
        fun putSpan(key: Any, text: CharSequence?, span: ImageSpan) { spans.put("$key|$text", span) }
        fun clear() { spans.evictAll() }
    }

    private val cache = SpanCache(200)

    fun cache(): SpanCache = cache

    /** The same cache, reached as holder.instance. */
    class Holder {
        val instance: SpanCache get() = ImageSpanCacheInstance.instance.cache()
    }

    companion object {
        @JvmStatic
        val holder = Holder()

        @JvmStatic
        val instance: ImageSpanCacheInstance by lazy { ImageSpanCacheInstance() }
    }
}
