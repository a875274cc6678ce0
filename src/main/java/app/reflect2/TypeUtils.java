/*
 * Reflection helpers: one reduces a generic Type to its raw Class, the other tells whether a class
 * is a primitive, String, a boxed primitive or Void.
 */
package app.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeUtils {


    public static Class<?> toRawClass(Type type) {

        // Loops until a Class is reached, replacing each ParameterizedType with its raw type, so
        // List<String> becomes List.class after one pass. Any other kind of Type, such as a type
        // variable, wildcard or generic array type, throws IllegalArgumentException.
        while (!(type instanceof Class)) {
            if (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            } else {
                throw new IllegalArgumentException("TODO");
            }
        }

        return (Class<?>) type;
    }


    public static boolean isSimpleType(Class<?> rawType) {
        if (rawType.isPrimitive()) {
            return true;
        }
        if (rawType.equals(String.class)) {
            return true;
        }
        if (rawType.equals(Integer.class)) {
            return true;
        }
        if (rawType.equals(Long.class)) {
            return true;
        }
        if (rawType.equals(Double.class)) {
            return true;
        }
        if (rawType.equals(Float.class)) {
            return true;
        }
        if (rawType.equals(Boolean.class)) {
            return true;
        }
        if (rawType.equals(Short.class)) {
            return true;
        }
        if (rawType.equals(Character.class)) {
            return true;
        }
        if (rawType.equals(Byte.class)) {
            return true;
        }
        if (rawType.equals(Void.class)) {
            return true;
        }

        return false;
    }
}
