/*
 * Emptiness checks that accept null and treat it as empty, so isNotEmpty always returns the
 * opposite of isEmpty.
 */
package com.zy.gamlib.base.utils;

import java.util.Collection;

public class CollectionUtils2 {
    public static final boolean isNotEmpty(Collection<?> c){
        return c != null && !c.isEmpty();
    }

    public static final boolean isEmpty(Collection<?> c){
        return c == null || c.isEmpty();
    }
}
