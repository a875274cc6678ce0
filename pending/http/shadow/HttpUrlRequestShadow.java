/*
 * Builds an APHttpUrlRequest copy of an HttpRequest2 and runs it on a background Runnable, reading
 * the copy's response body to the end and then dropping it. The copy is tied to the original
 * through the original's cancel callback, so cancelling the original also cancels the copy and
 * then runs whatever callback the original had before. The original is tagged CLONE_TYPE ORIGIN
 * and the copy CLONE_TYPE CLONE. Failures while building, running or draining are logged through
 * baaaBBbbb_2.aaAA and are never thrown to the caller.
 */
package http.shadow;

import aphttp.APHttpUrlRequest;
import aphttp.HttpExecutor;

import transport.HttpRequest2;
import transport.HttpResponse2;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.http.bBbbbBbbB_2;
import com.alipay.mobile.common.transport.utils.aaaBBAB_2;
import com.alipay.mobile.common.transport.utils.aaaaab_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.Header;

public class HttpUrlRequestShadow {

    public static APHttpUrlRequest createHttpUrlRequest(HttpRequest2 request){
        try {
            // A non-empty override URL wins; a null or empty one falls back to getUrl(), so the
            // copy targets the same address the original would use after any rewrite.
            String url = TextUtils.isEmpty(request.getOverrideUrl()) ? request.getUrl() : request.getOverrideUrl();
            APHttpUrlRequest urlRequest = new APHttpUrlRequest(url);
            urlRequest.setRequestMethod(request.getRequestMethod());

            ArrayList<Header> headers = request.getHeaders();
            // Headers are added in list order, so repeated header names stay repeated on the copy;
            // a null or empty list adds nothing.
            if(headers != null && headers.size() > 0){
                for(Header header : headers){
                    urlRequest.addHeader(header.getName(),header.getValue());
                }
            }

            Map<String, String> tags = request.getTags();
            if(tags != null && tags.size() > 0){
                for(Map.Entry<String, String> entry: tags.entrySet()){
                    urlRequest.addTag(entry.getKey(),entry.getValue());
                }
            }

            urlRequest.setEntity(request.getEntity());
            return urlRequest;
        }catch (Throwable t){
            // Any Throwable raised while copying becomes a null return, which executeShadowRequest
            // takes as a signal to send no copy.
            baaaBBbbb_2.aaAA("HttpUrlRequestShadow", "create APHttpUrlRequest error", t);
        }

        return null;
    }


    public static void consumeResponse(HttpRequest2 request, HttpResponse2 response){
        consumeResponseBody(request, response);
    }

    public static void consumeResponseBody(HttpRequest2 request, HttpResponse2 response) {
        InputStream inputStream = null;
        try{
            // A null stream leaves nothing to drain, and the finally block then has nothing to
            // close.
            inputStream = response.getInputStream();
            if(inputStream != null){
                byte[] buffer = new byte[4096];
                // The body is read in 4096-byte chunks until read returns -1; the bytes are thrown
                // away, because the loop only exists to reach the end of the stream.
                while(inputStream.read(buffer,0,4096) != -1){
                    // drain the body
                }
            }
        }catch (Throwable t){
            baaaBBbbb_2.aaAA("HttpUrlRequestShadow", "consumeResponseBody error", t);
            // A failed read cancels the request passed in, and the stream is still closed in
            // finally.
            request.cancel();
        }finally {
            if (inputStream != null){
                try{
                    inputStream.close();
                }catch (Throwable t){
                    // Close errors are only logged, so consumeResponseBody never throws.
                    baaaBBbbb_2.aaAA("HttpUrlRequestShadow", "close input stream error", t);
                }
            }
        }
    }

    // Runs a clone of the request in the background and discards its response
    public static void executeShadowRequest(HttpRequest2 request){
        // When aaaaab_2.AbAbb returns false, the method returns before any copy is made, so no
        // tags or callbacks change.
        if (!aaaaab_2.AbAbb(request)){
            return;
        }
         final APHttpUrlRequest shadowRequest = createHttpUrlRequest(request);
        if (shadowRequest == null){
            return;
        }
        // Tags are added after createHttpUrlRequest has copied the tags, so the copy gets only
        // CLONE and never inherits ORIGIN; a null copy returns before either request is tagged.
        request.addTag("CLONE_TYPE", "ORIGIN");
        shadowRequest.addTag("CLONE_TYPE", "CLONE");

        // The old callback is saved before it is replaced so the wrapper can chain to it: the
        // shadow is cancelled first, then the original callback runs.
        final bBbbbBbbB_2 originCallback = request.getCancelCallback();
        request.setCancelCallback(new bBbbbBbbB_2() {
            @Override
            public void cancel() {
                // The isCanceled check skips a second cancel, for example when the background task
                // has already cancelled the copy after an error.
                if (!shadowRequest.isCanceled()){
                    LogCatUtil.info("HttpUrlRequestShadow", "origin request canceled, cancel the shadow request, shadow url:" + shadowRequest.getUrl());
                    shadowRequest.cancel();
                }
                if (originCallback != null){
                    originCallback.cancel();
                }
            }
        });

        // The work is handed to aaaBBAB_2.aaBAABBaB, and the method returns without waiting for
        // the shadow to finish.
        aaaBBAB_2.aaBAABBaB(new Runnable() {
            @Override
            public void run() {
                try{
                    HttpExecutor httpExecutor = HttpExecutor.getInstance();
                    HttpResponse2 response = (HttpResponse2) httpExecutor.execute(shadowRequest);
                    // The shadow request itself is passed as the request to cancel if draining its
                    // body fails.
                    HttpUrlRequestShadow.consumeResponse(shadowRequest, response);
                }catch (Throwable t){
                    baaaBBbbb_2.aaAA("HttpUrlRequestShadow", "execute shadow request error", t);
                    if (!shadowRequest.isCanceled()) {
                        shadowRequest.cancel();
                    }
                }
            }
        });

    }

}
