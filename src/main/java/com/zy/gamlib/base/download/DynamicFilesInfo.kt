/*
 * Describes the downloadable native libraries and bundles. Each one has a name, a URL, a checksum
 * string and a target File under the app's files directory, and these are combined into
 * DynamicFile values. The library archive is chosen by the device's preferred ABI. Paths are
 * resolved lazily, so BaseApplication.instance must exist before any path is read.
 */
package com.zy.gamlib.base.download

import android.os.Build
import com.zy.gamlib.base.BaseApplication
import java.io.File

object DynamicFilesInfo {

    /**
     * This is evaluated only on the first read of baseDir, and later reads reuse the cached path.
     */
    private val dirLazy = lazy {
        BaseApplication.instance.filesDir.absolutePath
    }

    val baseDir get() = dirLazy.value

    /**
     * For example, with ABI arm64-v8a, getSoFile(fuLibName) gives
     * <filesDir>/lib/arm64-v8a/libfuai.so.
     */
    fun getSoFile(name: String): File {
        return File(baseDir, "lib/$abi/$name.so")
    }

    const val fuLibName = "libfuai"

    private val abiLazy = lazy {
        // SUPPORTED_ABIS lists the device's ABIs in order of preference, and the fallback is used
        // only when that array is empty.
        Build.SUPPORTED_ABIS.firstOrNull() ?: "arm64-v8a"
    }

    val abi get() = abiLazy.value

    const val nativeLibName = "libCNamaSDK"

    val abiLibPath get() = "$baseDir${File.separator}lib/${abi}"

    /**
     * An unlisted ABI such as mips gets an empty URL and checksum, and its target is lib/mips
     * rather than a .zip file. Listed ABIs target lib/<abi>.zip.
     */
    val abiLibEntity: DynamicFile
        get() =
            DynamicFile(
                "$abi.zip", abiUrls[abi] ?: "",
                abiMd5s[abi] ?: "", libFilesByAbi[abi] ?: File(baseDir, "lib/$abi")
            )

    private val abiUrls = mapOf(
        "arm64-v8a" to "https://cdn.example/beautyFace/arm64-v8a.zip",
        "armeabi-v7a" to "https://cdn.example/beautyFace/armeabi-v7a.zip",
        "x86" to "https://cdn.example/beautyFace/x86.zip",
        "x86_64" to "https://cdn.example/beautyFace/x86_64.zip"
    )

    private val abiMd5s = mapOf(
        "arm64-v8a" to "23565bca3d6da7f831a5588d89a4f755",
        "armeabi-v7a" to "75429abfc45b54efeb97cadf58136c9d",
        "x86" to "ae91f11efe6280a4932f2988fab62329",
        "x86_64" to "f553342af21ce98cd363b1218e8a8086"
    )

    const val aiFaceProcessorBundleName = "ai_face_processor.bundle"

    const val aiFaceProcessorUrl = "https://cdn.example/beautyFace/ai_face_processor.bundle"

    const val aiFaceProcessorMd5 = "d321b36575d6cd9fb0e14ace4dca36c8"

    val aiFaceProcessorFile get() = File(baseDir, aiFaceProcessorBundleName)

    /**
     * Each of these entity getters builds a new DynamicFile on every access.
     */
    val aiFaceProcessorEntity: DynamicFile
        get() =
            DynamicFile(aiFaceProcessorBundleName, aiFaceProcessorUrl, aiFaceProcessorMd5, aiFaceProcessorFile)

    const val faceBeautificationBundleName = "face_beautification.bundle"

    const val faceBeautificationUrl = "https://cdn.example/beautyFace/face_beautification.bundle"

    const val faceBeautificationMd5 = "24f536947a67bb58b43cfc9b03895f8f"

    val faceBeautificationFile get() = File(baseDir, faceBeautificationBundleName)

    val faceBeautificationEntity: DynamicFile
        get() =
            DynamicFile(faceBeautificationBundleName, faceBeautificationUrl, faceBeautificationMd5, faceBeautificationFile)

    const val lightMakeupBundleName = "light_makeup.bundle"

    const val lightMakeupUrl = "https://cdn.example/beautyFace/light_makeup.bundle"

    const val lightMakeupMd5 = "2eec117032349d411add56e8df24551a"

    val lightMakeupFile get() = File(baseDir, lightMakeupBundleName)

    val lightMakeupEntity: DynamicFile
        get() =
            DynamicFile(lightMakeupBundleName, lightMakeupUrl, lightMakeupMd5, lightMakeupFile)

    /**
     * The ABI archive comes first, then the three bundles, and a new list is built on each read.
     */
    val allEntities: List<DynamicFile>
        get() {
            return listOf(
                abiLibEntity,
                aiFaceProcessorEntity,
                faceBeautificationEntity,
                lightMakeupEntity,
            )
        }

    /**
     * This map is rebuilt on every read. Its keys match those of abiUrls and abiMd5s, so a listed
     * ABI never hits the fallbacks in abiLibEntity.
     */
    val libFilesByAbi: Map<String, File>
        get() {
            return mapOf(
                "arm64-v8a" to File(baseDir, "lib/arm64-v8a.zip"),
                "armeabi-v7a" to File(baseDir, "lib/armeabi-v7a.zip"),
                "x86" to File(baseDir, "lib/x86.zip"),
                "x86_64" to File(baseDir, "lib/x86_64.zip")
            )
        }

}
