/*
 * An empty final class with no members, which can still be instantiated.
 */
package com.reyun.dna;

public final class DnaUtil {
}
