package com.zy.gamapp.network;

/**
 * The same result handler as ResultCallback, under the name some presenters use.
 */
public abstract class ResponseCallback<T> extends ResultCallback<T> {
}
