package delegates

import app.prefs.delegate.withDefaultProvider
import pref.PrefProperty

/** The preference declared by provider, reading defaultValue while nothing is stored */
fun <T> withDefaultProvider(provider: PrefProperty<T>, defaultValue: T) = provider.withDefaultProvider(defaultValue)
