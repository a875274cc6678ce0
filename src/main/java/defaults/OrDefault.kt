package defaults

import app.prefs.delegate.withDefaultProvider
import pref.PrefProperty

/** The preference, reading defaultValue while nothing is stored */
fun <T> PrefProperty<T>.orDefault(defaultValue: T) = withDefaultProvider(defaultValue)
