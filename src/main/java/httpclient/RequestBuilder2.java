/*
 * Builds an OkHttp request from a ResponseCache, sends it on one shared client, and writes the
 * outcome back into that same ResponseCache. Each call is registered in a static map keyed by
 * owner before it starts. It is removed once its result has been posted (enqueue) or once it
 * returns (execute), so cancel(owner) can stop all of an owner's calls at once. Asynchronous
 * results are posted to the main looper, where cancellation is checked just before the callback
 * runs. A null owner is replaced by one shared placeholder, so all owner-less calls share a single
 * set.
 */
package httpclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import callback.StatusCallback;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends ResponseCache requests with OkHttp on behalf of an owner (a screen, presenter or tag
 * string). Results are delivered on the main thread; calls of an owner can be cancelled together,
 * and a cancelled call delivers nothing.
 */
public final class RequestBuilder2 {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * This stands in for a null owner, because ConcurrentHashMap refuses null keys.
     */
    private static final Object NO_OWNER = new Object();
    /**
     * One client is shared by every builder. A per-call timeout set in newCall caps the whole call
     * without changing these connect, read and write limits.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Maps each owner to its in-flight calls. The sets are concurrent because registration happens
     * on the caller's thread while removal happens on the main thread.
     */
    private static final Map<Object, Set<Call>> CALLS = new ConcurrentHashMap<>();

    private final Object owner;

    private RequestBuilder2(Object owner) {
        this.owner = owner == null ? NO_OWNER : owner;
    }

    public static RequestBuilder2 with(Object owner) {
        return new RequestBuilder2(owner);
    }

    public void enqueue(ResponseCache info, StatusCallback callback) {
        // The call is registered before it is enqueued, so a cancel issued as soon as this method
        // returns already finds it.
        Call call = newCall(info);
        register(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // An IOException's message can be null, in which case the exception's string form
                // is stored instead. httpCode stays 0 because no status arrived.
                info.setResult(ResponseCache.NET_FAILURE, 0, e.getMessage() == null ? e.toString() : e.getMessage());
                deliver(c, info, callback);
            }

            @Override
            public void onResponse(Call c, Response response) throws IOException {
                // A body that fails to read is recorded as a network failure rather than thrown,
                // so deliver still runs and the callback hears of it.
                try {
                    readResponse(info, response);
                } catch (IOException e) {
                    info.setResult(ResponseCache.NET_FAILURE, 0, e.getMessage() == null ? e.toString() : e.getMessage());
                }
                deliver(c, info, callback);
            }
        });
    }

    /**
     * This is another name for enqueue and behaves identically; so is enqueueTyped.
     */
    public void submit(ResponseCache info, StatusCallback callback) {
        enqueue(info, callback);
    }

    public void enqueueTyped(ResponseCache info, StatusCallback callback) {
        enqueue(info, callback);
    }

    /** Sends on the calling thread and returns the same info with its outcome filled in. */
    public ResponseCache execute(ResponseCache info) {
        Call call = newCall(info);
        register(call);
        // try-with-resources closes the response and releases its connection whether or not
        // readResponse succeeds.
        try (Response response = call.execute()) {
            readResponse(info, response);
        } catch (IOException e) {
            info.setResult(ResponseCache.NET_FAILURE, 0, e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            // The call is unregistered in finally, so a failed or throwing call does not stay in
            // the owner's set.
            unregister(call);
        }
        return info;
    }

    /** Cancels every call still running for the owner. */
    public void cancel(Object owner) {
        // The owner's whole set is removed before cancelling. Calls that finish later find nothing
        // to unregister, and their delivery sees isCanceled and stays silent.
        Set<Call> calls = CALLS.remove(owner == null ? NO_OWNER : owner);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }

    private Call newCall(ResponseCache info) {
        // The owner is also set as the request's tag.
        Request.Builder builder = new Request.Builder().url(info.getUrl()).tag(owner);
        for (Map.Entry<String, String> header : info.getHeaders().entrySet()) {
            // A null header value is sent as an empty string, because OkHttp rejects null header
            // values.
            builder.header(header.getKey(), header.getValue() == null ? "" : header.getValue());
        }
        // isPost is true for METHOD_POST or for any non-null body. A POST without a body sends an
        // empty JSON body, because OkHttp requires a body for POST.
        if (info.isPost()) {
            String body = info.getRequestBody() == null ? "" : info.getRequestBody();
            builder.post(RequestBody.create(body, JSON));
        }
        Call call = CLIENT.newCall(builder.build());
        // For example, timeout(5, SECONDS) gives 5000 ms, which caps the whole call; 0 leaves only
        // the client's limits.
        if (info.getTimeoutMillis() > 0) {
            call.timeout().timeout(info.getTimeoutMillis(), TimeUnit.MILLISECONDS);
        }
        return call;
    }

    private static void readResponse(ResponseCache info, Response response) throws IOException {
        ResponseBody body = response.body();
        // string() reads the entire body into memory and consumes it.
        String text = body == null ? "" : body.string();
        // On a non-2xx status with an empty body, the status message is stored instead. For
        // example, a 404 with no body stores its reason phrase.
        info.setResult(response.isSuccessful() ? ResponseCache.SUCCESS : ResponseCache.SERVER_FAILURE, response.code(),
                response.isSuccessful() || !text.isEmpty() ? text : response.message());
    }

    private void register(Call call) {
        // computeIfAbsent creates the owner's set atomically, so two threads registering for a new
        // owner share one set.
        CALLS.computeIfAbsent(owner, k -> ConcurrentHashMap.newKeySet()).add(call);
    }

    private void unregister(Call call) {
        Set<Call> calls = CALLS.get(owner);
        if (calls != null) {
            calls.remove(call);
            if (calls.isEmpty()) {
                // The two-argument remove drops the entry only while it still maps to this exact
                // set.
                CALLS.remove(owner, calls);
            }
        }
    }

    /** On the main thread: the call leaves the owner's list, then its callback runs unless cancelled. */
    private void deliver(Call call, ResponseCache info, StatusCallback callback) {
        // Each delivery posts to the main looper, so the callback runs on the main thread whatever
        // thread OkHttp used.
        new Handler(Looper.getMainLooper()).post(() -> {
            unregister(call);
            // Cancellation is checked here on the main thread. A cancel made after the response
            // arrived, but before this runnable runs, still suppresses the callback.
            if (callback == null || call.isCanceled()) {
                return;
            }
            try {
                if (info.isSuccessful()) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailure(info);
                }
            } catch (IOException e) {
                Log.w("RequestBuilder2", "callback failed: " + info.getUrl(), e);
            }
        });
    }
}
