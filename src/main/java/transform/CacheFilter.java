/*
 * Hook that receives a ResponseCache and returns a decorated one, possibly throwing.
 */
package transform;

import httpclient.ResponseCache;

public interface CacheFilter {
    ResponseCache decorate(ResponseCache result) throws Exception;
}
