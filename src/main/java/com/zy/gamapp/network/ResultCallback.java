/*
 * Async result callback: subclasses must implement onSuccess and the two-argument onFailure, while
 * the other three hooks do nothing unless overridden.
 */
package com.zy.gamapp.network;

public abstract class ResultCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String message);

    public void onServerFailure(int code, String message) {

    }

    public void onCacheSuccess(T t) {

    }

    public void onFailure(int code, String message, String tipInfo) {

    }
}
