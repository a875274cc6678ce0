package com.tencent.qcloud.tim.uikit.utils;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.List;

/** Lists kept in shared preferences as JSON. */
public final class SharedPreferenceUtils {

    private SharedPreferenceUtils() {
    }

    /** The list stored under the key, each element read as the class; empty when there is none or it cannot be read. */
    public static <T> SetList<T> getListData(SharedPreferences preferences, String key, Class<T> cls) {
        SetList<T> list = new SetList<>();
        String json = preferences.getString(key, null);
        if (json == null) return list;
        try {
            JsonArray array = JsonParser.parseString(json).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement element : array) {
                list.add(gson.fromJson(element, cls));
            }
        } catch (RuntimeException e) {
            preferences.edit().remove(key).apply();
            return new SetList<>();
        }
        return list;
    }

    public static <T> void putListData(SharedPreferences preferences, String key, List<T> list) {
        preferences.edit().putString(key, new Gson().toJson(list)).apply();
    }
}
