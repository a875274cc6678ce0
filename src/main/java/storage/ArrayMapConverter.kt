/*
 * Room converter pair that stores an ArrayMap of string keys to any values as JSON text and
 * rebuilds it on read.
 */
package storage

import android.util.ArrayMap
import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ArrayMapConverter {

    class ArrayMapTypeToken : TypeToken<ArrayMap<String, Any>>()

    @TypeConverter
    fun fromJson2(value: String): ArrayMap<String, Any> {
        val dataType = ArrayMapTypeToken().type
        /**
         * An empty string yields a new empty ArrayMap without calling Gson.
         */
        val entity = if (value.isNotEmpty())
            Gson().fromJson<ArrayMap<String, Any>>(value, dataType)
        else ArrayMap()
        return entity
    }

    @TypeConverter
    fun toJson2(value: ArrayMap<String, Any>): String {
        return Gson().toJson(value)
    }

}
