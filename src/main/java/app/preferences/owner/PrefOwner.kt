package app.preferences.owner

/** The owner of a preferences file, the same one the other preference delegates use */
typealias PrefOwner = store.PrefOwner
