// Stand-in for SVGAPlayer (com.opensource.svgaplayer.proto): the movie of an SVGA 2.x file (protobuf), read for its
// view box, fps, frame count, images and audio list; sprites (the animation itself) are not read.
package com.opensource.svgaplayer.proto

/**
 * Unlike the library's generated MovieEntity, the view box, fps and frames sit in flat fields
 * instead of a params object, images are byte arrays rather than ByteString, and there is no
 * sprites list.
 */
class MovieEntity {
    @JvmField var version: String? = null
    @JvmField var viewBoxWidth = 0f
    @JvmField var viewBoxHeight = 0f
    @JvmField var fps = 0
    @JvmField var frames = 0
    @JvmField var images: MutableMap<String, ByteArray> = LinkedHashMap()
    @JvmField var audios: List<Any> = ArrayList()

    companion object {
        /** Reads the protobuf wire format of MovieEntity (fields 1 version, 2 params, 3 images, 5 audios). */
        @JvmStatic
        fun decode(data: ByteArray): MovieEntity {
            val movie = MovieEntity()
            val audios = ArrayList<Any>()
            Reader(data, 0, data.size).fields { field, _, start, end ->
                when (field) {
                    1 -> movie.version = String(data, start, end - start)
                    2 -> Reader(data, start, end).fields { f, pr, _, _ ->
                        when (f) {
                            1 -> movie.viewBoxWidth = pr.lastFloat
                            2 -> movie.viewBoxHeight = pr.lastFloat
                            3 -> movie.fps = pr.lastVarint.toInt()
                            4 -> movie.frames = pr.lastVarint.toInt()
                        }
                    }
                    3 -> {
                        var key: String? = null
                        var value: ByteArray? = null
                        Reader(data, start, end).fields { f, _, s, e ->
                            if (f == 1) key = String(data, s, e - s)
                            if (f == 2) value = data.copyOfRange(s, e)
                        }
                        if (key != null && value != null) movie.images[key!!] = value!!
                    }
                    // Each audio entry is kept as its raw bytes, not decoded into an AudioEntity
                    // as in the library.
                    5 -> audios.add(data.copyOfRange(start, end))
                }
            }
            movie.audios = audios
            return movie
        }
    }

    private class Reader(val data: ByteArray, var pos: Int, val end: Int) {
        var lastVarint = 0L
        var lastFloat = 0f

        fun varint(): Long {
            var shift = 0
            var result = 0L
            while (pos < end) {
                val b = data[pos++].toInt()
                result = result or ((b and 0x7f).toLong() shl shift)
                if (b and 0x80 == 0) return result
                shift += 7
            }
            throw IllegalArgumentException("truncated varint")
        }

        /** Calls block for each field: (field number, reader, payload start, payload end). */
        fun fields(block: (Int, Reader, Int, Int) -> Unit) {
            while (pos < end) {
                val key = varint()
                val field = (key ushr 3).toInt()
                when ((key and 7).toInt()) {
                    0 -> { lastVarint = varint(); block(field, this, pos, pos) }
                    1 -> { pos += 8; block(field, this, pos - 8, pos) }
                    2 -> {
                        val len = varint().toInt()
                        require(len >= 0 && pos + len <= end) { "bad length" }
                        pos += len
                        block(field, this, pos - len, pos)
                    }
                    5 -> {
                        val bits = (data[pos].toInt() and 0xff) or ((data[pos + 1].toInt() and 0xff) shl 8) or
                            ((data[pos + 2].toInt() and 0xff) shl 16) or ((data[pos + 3].toInt() and 0xff) shl 24)
                        pos += 4
                        lastFloat = java.lang.Float.intBitsToFloat(bits)
                        block(field, this, pos - 4, pos)
                    }
                    else -> throw IllegalArgumentException("unsupported wire type")
                }
            }
        }
    }
}
