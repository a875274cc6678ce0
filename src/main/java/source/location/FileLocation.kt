/*
 * Describes a place in a source file by its path and position.
 */
package source.location

import kotlin.reflect.jvm.internal.impl.incremental.components.Position

interface FileLocation {
    val filePath: String
    val position: Position
}
