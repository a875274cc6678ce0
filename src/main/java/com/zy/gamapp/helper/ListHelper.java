/*
 * Copies an array into a new list, throwing NullPointerException at the first null element, and
 * returns a read-only view of that copy.
 */
package com.zy.gamapp.helper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ListHelper {
    public static List toUnmodifiableList(Object[] list) {
        List list2 = new ArrayList(list.length);
        for (Object i : list) {
            Objects.requireNonNull(i);
            list2.add(i);
        }
        return Collections.unmodifiableList(list2);
    }

}
