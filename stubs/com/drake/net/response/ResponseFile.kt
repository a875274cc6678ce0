// Stand-in for Net (com.drake.net.response.file): writes a response body to the file its request's download options name.
package com.drake.net.response

import com.drake.net.NetConfig
import com.drake.net.exception.DownloadFileException
import com.drake.net.request.DownloadOptions
import okhttp3.Response
import okio.ByteString.Companion.toByteString
import okio.buffer
import okio.sink
import java.io.File
import java.security.MessageDigest

fun Response.file(): File? {
    val options = request.tag(DownloadOptions::class.java) ?: DownloadOptions()
    val dir = File(options.dir ?: NetConfig.app.filesDir.absolutePath)
    var name = options.name
        ?: header("Content-Disposition")?.substringAfter("filename=", "")?.trim('"', ' ')?.takeIf { it.isNotEmpty() }
        ?: request.url.pathSegments.lastOrNull { it.isNotEmpty() } ?: "download"
    val md5 = header("Content-MD5")
    if (options.md5Verify && md5 != null) {
        val existing = File(dir, name)
        if (existing.isFile) {
            val digest = MessageDigest.getInstance("MD5").digest(existing.readBytes()).toByteString()
            if (md5.equals(digest.hex(), true) || md5 == digest.base64()) {
                close()
                return existing
            }
        }
    }
    if (options.nameConflict && File(dir, name).exists()) {
        val base = name.substringBeforeLast('.')
        val ext = if ('.' in name) "." + name.substringAfterLast('.') else ""
        var n = 1
        while (File(dir, "$base($n)$ext").exists()) n++
        name = "$base($n)$ext"
    }
    dir.mkdirs()
    val target = File(dir, name)
    val out = if (options.tempFile) File(dir, "$name.downloading") else target
    val source = body?.source() ?: throw DownloadFileException(this, "Empty body")
    source.use { src -> out.sink().buffer().use { it.writeAll(src) } }
    if (out != target) {
        target.delete()
        if (!out.renameTo(target)) throw DownloadFileException(this, "Cannot rename $out to $target")
    }
    return target
}
