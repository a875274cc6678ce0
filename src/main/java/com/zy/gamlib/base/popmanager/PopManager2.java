/*
 * Gives static register and unregister entry points that take a PopCallback.
 */
package com.zy.gamlib.base.popmanager;

public final class PopManager2<D> {

    public static void register(PopCallback callback){

    }

    public static void unregister(PopCallback callback){

    }
}
