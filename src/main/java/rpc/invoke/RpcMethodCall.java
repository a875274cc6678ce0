/*
 * Abstract Invoker that only stores a reflected method, a retry count, a protocol, payload bytes,
 * a url and an async flag as given; subclasses implement call.
 */
package rpc.invoke;

import java.lang.reflect.Method;

public abstract class RpcMethodCall implements Invoker {
   public Method method;
   public String protocol;
   public byte[] payload;
   public String url;
   public int retries;
   public boolean async;

   public RpcMethodCall(Method method, int retries, String protocol, byte[] payload, String url, boolean async) {
      this.method = method;
      this.retries = retries;
      this.protocol = protocol;
      this.payload = payload;
      this.url = url;
      this.async = async;
   }
}
