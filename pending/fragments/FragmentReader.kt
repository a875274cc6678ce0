/*
 * Reads a metadata version header from the stream and then, only when that version is compatible,
 * a protobuf package fragment parsed with registered extensions from the rest of the same stream.
 */
package fragments

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

/**
 * 解析PackageFragment
 */
fun readFragment(stream: InputStream): Pair<ProtoBuf.PackageFragment?, MetadataVersion> {
    // use closes the stream when the block returns or throws, so the caller cannot read from it
    // afterwards.
    return stream.use {
        val metadataVersion = MetadataVersion.read(stream)
        // An incompatible version gives a null fragment, but the version is still returned beside
        // it.
        val fragment = metadataVersion.takeIf { it.isCompatible() }?.let {
            val extensionRegistry = ExtensionRegistryLite.newInstance()
            registerExtensions(extensionRegistry)
            ProtoBuf.PackageFragment.parseFrom(stream, extensionRegistry)
        }
        fragment to metadataVersion
    }
}
