/*
 * Represents a metadata version as a list of integers, read from a stream as a count followed by
 * that many ints, and judged compatible against 1.0.7.
 */
package fragments

import versions.BinaryVersion
import java.io.DataInputStream
import java.io.InputStream
import kotlin.jvm.JvmField

class MetadataVersion(vararg numbers: Int) : BinaryVersion(*numbers) {
    override fun isCompatible(): Boolean = isCompatibleTo(VERSION_1_0_7)

    companion object {
        @JvmField
        val VERSION_1_0_7 = MetadataVersion(1, 0, 7)

        @JvmField
        val INVALID = MetadataVersion()

        fun read(stream: InputStream): MetadataVersion {
            val dataInput = DataInputStream(stream)
            val size = dataInput.readInt()
            // Example: ints 3, 1, 4, 0 give version 1.4.0; a count of zero or less gives an empty
            // range and a version with no numbers, like INVALID.
            val version = (1..size).map { dataInput.readInt() }.toIntArray()
            return MetadataVersion(*version)
        }
    }
}
