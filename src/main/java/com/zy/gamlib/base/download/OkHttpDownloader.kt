/*
 * Downloads one file to DynamicFile.savePathValue with OkHttp, resuming partial downloads, then
 * checks its MD5 and, for .zip files, extracts it next to the archive. download is the suspend
 * entry point: it switches to Dispatchers.IO and calls downloadFile up to maxRetry times, waiting
 * longer after each failure. downloadFile first sends a HEAD request to get the size. If the local
 * file already has that length, it skips the transfer. Otherwise it requests the remaining bytes
 * with a Range header, appends them through RandomAccessFile, and reports whole-percent progress.
 * Both paths end in verifyAndUnzip, which deletes a file whose digest does not match.
 */
package com.zy.gamlib.base.download

import android.util.Log
import com.blankj.utilcode.util.ZipUtils
import java.io.File
import java.io.RandomAccessFile
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

// 下载器类
class OkHttpDownloader(
    private val client: OkHttpClient = OkHttpClient(),
    private val maxRetry: Int = 3
) {
    private val tag = "OkHttpDownloaderTag"
    /**
     * Invoked on the IO thread from the copy loop, only when the integer percent changes and only
     * when the server reported a nonzero size.
     */
    fun interface DownloadProgressListener {
        fun onProgress(dynamicFile: DynamicFile, progress: Int, downloaded: Long, total: Long)
    }

    // MD5 校验
    private fun verifyMd5(dynamicFile: DynamicFile):Boolean {
        val expectedMd5 = dynamicFile.md5Value
        if (expectedMd5.isEmpty()) return true // 未提供 MD5 值，直接通过

        val actualMd5 = calcFileMd5(dynamicFile.savePathValue)
        // The comparison ignores case, so an uppercase expected hash still matches the lowercase
        // hex from calcFileMd5. A mismatch deletes the file so the next attempt starts from zero.
        val success = actualMd5.equals(expectedMd5, ignoreCase = true)
        if (!success) {
            Log.d(tag, "[${dynamicFile.fileNameValue}] MD5校验失败 expected=$expectedMd5, actual=$actualMd5，删除文件")
            dynamicFile.savePathValue.delete()
        } else {
            Log.d(tag, "[${dynamicFile.fileNameValue}] MD5校验成功：$actualMd5")
        }
        return success
    }
    // MD5 校验并按需解压
    private fun verifyAndUnzip(dynamicFile: DynamicFile): Boolean {
        val expectedMd5 = dynamicFile.md5Value
        // Returning here also skips extraction, so a zip whose DynamicFile has no expected MD5 is
        // never unpacked.
        if (expectedMd5.isEmpty()) return true // 未提供 MD5 值，直接通过

        val file = dynamicFile.savePathValue
        val actualMd5 = calcFileMd5(file)
        val success = actualMd5.equals(expectedMd5, ignoreCase = true)
        if (!success) {
            Log.d(tag, "[${dynamicFile.fileNameValue}] MD5校验失败 expected=$expectedMd5, actual=$actualMd5，删除文件")
            // Once the file is deleted, the next retry reads its length as 0 and fetches the whole
            // file again.
            file.delete()
            return false
        }

        Log.d(tag, "[${dynamicFile.fileNameValue}] MD5校验成功：$actualMd5")

        // 如果是 zip 文件，自动解压
        if (file.name.endsWith(".zip", ignoreCase = true)) {
            try {
                // An archive path without a parent directory counts as success and is left
                // unextracted.
                val destDir = file.parentFile ?: return true // 父目录，解压目标目录
                val extractedDirName = file.nameWithoutExtension // 目标文件夹与 zip 去扩展名同名
                val targetDir = File(destDir, extractedDirName)

                // The folder named after the archive is removed before unzipping into the parent
                // directory; for example, models.zip clears models.
                if (targetDir.exists()) {
                    Log.d(tag, "删除旧目录：${targetDir.absolutePath}")
                    targetDir.deleteRecursively()
                }

                Log.d(tag, "解压 ${file.name} 到 ${destDir.absolutePath}")
                ZipUtils.unzipFile(file, destDir)
                Log.d(tag, "解压完成：${destDir.absolutePath}")
            } catch (e: Exception) {
                Log.e(tag, "解压失败：${e.message}", e)
                // A failed extraction returns false so download retries; the verified archive
                // stays on disk, so the retry takes the already-complete shortcut.
                return false
            }
        }

        return true
    }

    // 计算 MD5
    fun calcFileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var len: Int
            while (input.read(buffer).also { len = it } != -1) {
                digest.update(buffer, 0, len)
            }
        }
        // Each digest byte becomes two lowercase hex digits, giving a 32-character string.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    // 单个文件下载（支持断点续传）
    private fun downloadFile(dynamicFile: DynamicFile, listener: DownloadProgressListener?): Boolean {

        val file = dynamicFile.savePathValue
        // 确保父目录存在
        val parentDir = file.parentFile
        if (parentDir != null && !parentDir.exists()) {
            val created = parentDir.mkdirs()
            if (created) {
                Log.d(tag, "已创建下载目录: ${parentDir.absolutePath}")
            } else {
                Log.e(tag, "创建下载目录失败: ${parentDir.absolutePath}")
                return false
            }
        }
        // The length of an existing partial file becomes the resume offset.
        var downloadedBytes = if (file.exists()) file.length() else 0L
        Log.d(tag, "[${dynamicFile.fileNameValue}] 已存在文件大小：$downloadedBytes bytes")

        val headRequest = Request.Builder().url(dynamicFile.urlValue).head().build()
        val headResponse = client.newCall(headRequest).execute()
        if (!headResponse.isSuccessful) {
            Log.d(tag, "[${dynamicFile.fileNameValue}] Head请求失败 code=${headResponse.code}")
            return false
        }
        // A missing or non-numeric Content-Length gives 0, which disables both the complete-file
        // shortcut and progress callbacks.
        val totalBytes  = headResponse.header("Content-Length")?.toLongOrNull() ?: 0L
        Log.d(tag, "[${dynamicFile.fileNameValue}] 文件总大小：$totalBytes bytes")
        headResponse.close()
        // 已完整下载时只需校验 MD5 并按需解压
        if (downloadedBytes ==totalBytes&& totalBytes > 0) {
            Log.d(tag, "[${dynamicFile.fileNameValue}] 文件已完整，验证MD5中...")
            return verifyAndUnzip(dynamicFile)
        }


        val request = Request.Builder()
            .url(dynamicFile.urlValue)
            .addHeader("Range", "bytes=$downloadedBytes-")
            .build()
        val response = client.newCall(request).execute()
        // Any status from 200 through 206 is accepted as a usable body.
        if (response.code !in 200..206) {
            Log.d(tag, "[${dynamicFile.fileNameValue}] 下载请求失败 code=${response.code}")
            response.close()
            return false
        }

        val body = response.body ?: return false
        val input = body.byteStream()

        val raf = RandomAccessFile(file, "rw")
        try {
        // Seeking to the current length appends new bytes after those already on disk.
        raf.seek(downloadedBytes)
        val buffer = ByteArray(8 * 1024)
        var bytesRead: Int
        // Starting at the resumed percentage prevents a repeat callback for it; for example, 400
        // of 1000 bytes starts at 40.
        var lastProgress = if (totalBytes > 0) ((downloadedBytes * 100) / totalBytes).toInt() else 0

        Log.d(tag, "[${dynamicFile.fileNameValue}] 开始接收数据...")
        while (input.read(buffer).also { bytesRead = it } != -1) {
            raf.write(buffer, 0, bytesRead)
            downloadedBytes += bytesRead

            if (totalBytes > 0) {
                // Integer division rounds down, so 999 of 1000 bytes reports 99, and 100 arrives
                // only with the final byte.
                val progress = ((downloadedBytes * 100) / totalBytes).toInt()
                if (progress != lastProgress) {
                    listener?.onProgress(dynamicFile, progress, downloadedBytes, totalBytes)
                    lastProgress = progress
                    if (progress % 20 == 0) {
                        Log.d(tag, "[${dynamicFile.fileNameValue}] 进度：$progress%")
                    }
                }
            }
        }
        } finally {
        // The finally block closes the file, the stream and the response even when a read throws;
        // the exception then reaches the catch in download.
        raf.close()

        input.close()
        response.close()
        }
        Log.d(tag, "[${dynamicFile.fileNameValue}] 数据下载完成：$downloadedBytes / $totalBytes bytes")

        return verifyAndUnzip(dynamicFile)
    }

    // 下载单个文件，带重试
    suspend fun download(dynamicFile: DynamicFile, listener: DownloadProgressListener? = null): Boolean =
        withContext(Dispatchers.IO) {
            var success = false
            var retryCount = 0

            // With the default maxRetry of 3, at most three attempts run; a value of 0 or less
            // runs none and returns false.
            while (retryCount < maxRetry && !success) {
                retryCount++
                Log.d(tag, "[${dynamicFile.fileNameValue}] 开始下载（第 $retryCount 次尝试）")

                try {
                    success = downloadFile(dynamicFile, listener)
                    if (!success) {
                        Log.d(tag, "[${dynamicFile.fileNameValue}] 下载失败（第 $retryCount 次），重试中...")
                        // The wait grows linearly: 1 s after the first failure, 2 s after the
                        // second, 3 s after the third.
                        delay(retryCount * 1000L)
                    } else {
                        Log.d(tag, "[${dynamicFile.fileNameValue}] 下载成功（第 $retryCount 次）")
                    }
                } catch (e: Exception) {
                    // Network and file exceptions count as a failed attempt and get the same
                    // growing delay before the next try.
                    Log.d(tag, "[${dynamicFile.fileNameValue}] 下载异常：${e.message}")
                    e.printStackTrace()
                    delay(retryCount * 1000L)
                }
            }

            if (!success) Log.d(tag, "[${dynamicFile.fileNameValue}] 多次重试失败，放弃下载。")
            success
        }
}
