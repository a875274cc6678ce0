/*
 * Holds one empty static function marked as available since Kotlin 1.6.
 */
package compat

object ApiVersionHelper {

    @JvmStatic
    @SinceKotlin("1.6")
    fun versionStub() {

    }
}
