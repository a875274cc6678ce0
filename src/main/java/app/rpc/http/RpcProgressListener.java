/*
 * Callback receiving progress as a current count against a total.
 */
package app.rpc.http;

public interface RpcProgressListener {
    void onProgress(int current, int total);
}
