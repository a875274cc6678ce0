package prefs

import android.content.Context
import android.content.SharedPreferences
import pref.PrefProperty
import store.PrefOwner

/** Properties kept in the app's preferences file named name */
open class BaseSettings(context: Context, name: String) : PrefOwner {
    override val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
}

/** The same preferences base under the name the user data class uses */
typealias LoadingDialog = BaseSettings

/** A preference declared without a key: the property's name is the key */
class SharedPrefDelegate<T>(key: String? = null) : PrefProperty<T>(key)

fun boolPref(key: String? = null): PrefProperty<Boolean> = PrefProperty(key)

fun intPref(key: String? = null): PrefProperty<Int> = PrefProperty(key)

fun longPref(key: String? = null): PrefProperty<Long> = PrefProperty(key)

fun stringPref(key: String? = null): PrefProperty<String> = PrefProperty(key)
