/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package com.xiaomi.push;

public interface Bbabb_2 {
}
