/*
 * Exposes an optional FileLocation, which may be null.
 */
package source.location

interface LocationHolder {
    val location: FileLocation?
}
