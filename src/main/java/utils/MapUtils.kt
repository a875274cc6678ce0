package utils

/** Small numeric helpers for sizes read from the system. */
object MapUtils {
    /** [value], or [minimum] when the value is smaller (a bar height of 0 still gets some room). */
    @JvmStatic
    fun atLeast(value: Int, minimum: Int): Int = if (value < minimum) minimum else value
}
