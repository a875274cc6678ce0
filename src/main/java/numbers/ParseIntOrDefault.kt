package numbers

/** The number this text holds, or [default] when it is null or not a whole number. */
fun String?.parseIntOrDefault(default: Int): Int = this?.trim()?.toIntOrNull() ?: default
