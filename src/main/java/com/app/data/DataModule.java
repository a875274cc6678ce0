/*
 * Declares an empty final class with no members or behaviour.
 */
package com.app.data;

public final class DataModule {}
