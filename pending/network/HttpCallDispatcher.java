/*
 * Declares a contract for handing ResponseCache requests to an OkHttp-based dispatcher and routing
 * each outcome either to a BaseCallback or to a DataStore listener. It also covers cancelling,
 * releasing, pausing, resuming, retrying and cloning requests.
 */
package network;

import common.BaseCallback;
import callback.DataStore;

import okhttp3.OkHttpClient;

public interface HttpCallDispatcher {
    void dispatch(ResponseCache responseCache, BaseCallback baseCallback);
    void cancel(ResponseCache responseCache);
    void release(ResponseCache responseCache);
    void attachCallback(ResponseCache responseCache, BaseCallback baseCallback);
    void attachListener(ResponseCache responseCache, DataStore dataStore);
    boolean isAlive();

    /**
     * The request-shaping methods here return a ResponseCache, so an implementation may hand back
     * a different object, and callers need the returned value.
     */
    ResponseCache validateRequest(ResponseCache request);
    ResponseCache wrapRequest(ResponseCache request);
    ResponseCache prepareRequest(ResponseCache request);
    void handleCallback(ResponseCache request, BaseCallback baseCallback);
    void finishRequest(ResponseCache request);
    void executeAsync(ResponseCache request, BaseCallback baseCallback);
    void dispatchListener(ResponseCache request, DataStore dataStore);
    ResponseCache applyDataStore(ResponseCache request, DataStore dataStore);
    void handleEvent(Object event);
    void enqueue(ResponseCache request, BaseCallback baseCallback);
    void enqueueWithListener(ResponseCache request, DataStore dataStore);
    ResponseCache resumeRequest(ResponseCache request);
    void pauseRequest(ResponseCache request);
    void retryRequest(ResponseCache request, BaseCallback baseCallback);
    /**
     * Exposes the underlying okhttp3 client, tying every implementation to that library.
     */
    OkHttpClient getHttpClient();
    ResponseCache cloneRequest(ResponseCache request);
}
