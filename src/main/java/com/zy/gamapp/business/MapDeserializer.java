/*
 * Gson deserializer that turns a JSON object into a tree of Maps. toMap walks each entry in order
 * into a LinkedHashMap, and toValue recurses: nested objects become Maps, arrays become Lists,
 * JSON null becomes null, booleans stay Boolean and strings stay String. Numbers with no
 * fractional part come back as Long, and all other numbers as Double.
 */
package com.zy.gamapp.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON 对象转 Map：整数保持为 Long（Gson 默认一律转成 Double），嵌套对象为 Map，数组为 List
 */
public class MapDeserializer implements JsonDeserializer<Map<String, Object>> {

    @Override
    public Map<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // If the top-level element is not an object, getAsJsonObject throws IllegalStateException.
        return toMap(json.getAsJsonObject());
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static Object toValue(JsonElement element) {
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            List<Object> list = new ArrayList<>(array.size());
            for (JsonElement item : array) {
                list.add(toValue(item));
            }
            return list;
        }
        if (element.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            double value = primitive.getAsDouble();
            // Whole numbers become Long: 3 or 3.0 gives 3L, while 2.5 stays the Double 2.5. The
            // long is taken from the primitive itself, not cast from the double.
            return value == Math.rint(value) && !Double.isInfinite(value) ? (Object) primitive.getAsLong() : (Object) value;
        }
        return primitive.getAsString();
    }
}
