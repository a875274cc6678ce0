/*
 * Holds the settings for a single RPC call in public mutable fields, set through IncomePresenter
 * setters and read back through getters. Most setters store their value as is. The others check or
 * adjust it: timeouts are clamped to 3–300 s, request headers keep the first value per key, and
 * empty extra params or bizLog are dropped. setGwUrl, setMultiplexLink and setProtocol together
 * decide the protocol string, and the last accepted call wins. Encryption is set either from an
 * algorithm name or from a key id looked up in EnvMapHolder's shared map, and setEnvConfig copies
 * selected values through the same setters.
 */
package rpc.invoke;

import api.FateMatchPresenter;
import api.IncomePresenter;
import api.RpcMgwEnvConfig;

import config.AppConfig2;

import android.text.TextUtils;

import app.rpc.http.RpcProgressListener;

import com.alipay.mobile.common.transport.http.HeaderMap;
import com.alipay.mobile.common.transport.http.baaaBBbbb_2;
import com.alipay.mobile.common.transport.utils.AabaB_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.babbaAbBaa_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class RpcInvokeContext implements IncomePresenter {
   /**
    * Shared immutable sentinel for "no interceptors". addInterceptor and removeInterceptor compare
    * against it by identity, because adding to Collections.emptyList() throws
    * UnsupportedOperationException.
    */
   public static final List<FateMatchPresenter> EMPTY_LIST = Collections.emptyList();
   /**
    * Header map with initial capacity 5. addRequestHeader and addRequestHeaders keep the first
    * value stored for a key and skip later ones, so a header can only be changed by removing it
    * first.
    */
   public Map<String, String> requestHeaders = new HeaderMap(5);
   public long timeoutMs;
   public String userId;
   public Boolean multiplexEnabled = null;
   public boolean retryEnabled = false;
   public boolean loggingEnabled;
   public AppConfig2 clientConfig;
   public Boolean longConnection;
   /**
    * Becomes true once either setEncryption or setEncryptionKeyId has run, even when encryption
    * was turned off. This tells an explicit choice apart from the default false of encrypted.
    */
   public boolean encryptionSet;
   public boolean encrypted;
   public String publicKey;
   public String protocol;
   /**
    * One of the codes 1 to 7 from algorithmCode. It is only written when encryption is turned on,
    * so turning it off later leaves the old code and publicKey in place.
    */
   public byte encryptionAlgorithm;
   public Map<String, String> responseHeaders;
   public Boolean http2Enabled;
   public boolean sslDisabled = false;
   public boolean enableRedirect = false;
   public boolean cacheEnabled = false;
   public List<String> ignoredHeaders;
   public String envKey;
   public int priority;
   public int maxConnections;
   public Header[] headerArray;
   public boolean ignoreCertErrors = false;
   public boolean gwEnabled = false;
   public boolean compressEnabled;
   public boolean noProxy = false;
   public boolean reuseConnection;
   public String traceId;
   public boolean multiplexLink;
   public RpcProgressListener interceptor;
   public List<FateMatchPresenter> interceptors;
   public String gwUrlOverride;
   public RpcMgwEnvConfig envConfig;
   public String gwUrl;
   public int retryCount;
   public baaaBBbbb_2 monitor;
   /**
    * Set true by every setGwUrl call, including one that passes null or an empty url.
    */
   public boolean gwUrlSet;
   public String bizLog;
   public String bizTag;
   public Map<String, String> extraParams;
   public Boolean sslVerify;
   public boolean hostVerify;
   public Boolean keepAlive;
   public Boolean compressBody;
   public Map<String, String> customHeaders;
   public int maxRetries;

   /**
    * The Boolean fields that are not assigned here (multiplexEnabled, compressBody, sslVerify,
    * longConnection, http2Enabled, keepAlive) stay null until their setters run. This lets readers
    * tell "not set" apart from an explicit false.
    */
   public RpcInvokeContext() {
      this.traceId = "";
      this.multiplexLink = false;
      this.interceptor = null;
      this.interceptors = EMPTY_LIST;
      this.gwUrlOverride = null;
      this.priority = -1;
      this.maxConnections = 1000;
      this.loggingEnabled = false;
      this.maxRetries = -1;
      this.compressBody = null;
      this.retryCount = 0;
      this.gwUrlSet = false;
      this.bizLog = "";
      this.bizTag = "";
      this.extraParams = new HashMap(4);
      this.sslVerify = null;
      this.hostVerify = false;
      this.customHeaders = new HashMap();
   }

   // Maps an algorithm name to its code; unknown names fall back to the RSA code.
   public static byte algorithmCode(String algorithm) {
      // Codes follow the order of the checks, from RSA=1 to RAJ=7, and matching is case-sensitive.
      // For example, "SM2" gives 3, while "rsa" or null gives 1.
      return (byte)(TextUtils.equals(algorithm, "RSA") ? 1 : (TextUtils.equals(algorithm, "ECC") ? 2 : (TextUtils.equals(algorithm, "SM2") ? 3 : (TextUtils.equals(algorithm, "SMZZ") ? 4 : (TextUtils.equals(algorithm, "RMK") ? 5 : (TextUtils.equals(algorithm, "JMJ") ? 6 : (TextUtils.equals(algorithm, "RAJ") ? 7 : 1)))))));
   }

   @Override
   public void setEnvConfig(RpcMgwEnvConfig config) {
      // A null config is only logged. envConfig and the derived fields keep their earlier values.
      if (config == null) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "[setRpcMgwEnvConfig] pRpcMgwEnvConfig param is null");
      } else {
         this.envConfig = config;
         // Each of the four values is copied only when babbaAbBaa_2.AabaB accepts it, and
         // otherwise the current field stays. They go through the normal setters, so setGwUrl's
         // protocol logic runs here too. The config's env key is only logged and is not stored in
         // envKey.
         if (babbaAbBaa_2.AabaB(this.envConfig.getGwUrlOverride())) {
            this.setGwUrlOverride(this.envConfig.getGwUrlOverride());
         }

         if (babbaAbBaa_2.AabaB(this.envConfig.getUserId())) {
            this.setUserId(this.envConfig.getUserId());
         }

         if (babbaAbBaa_2.AabaB(this.envConfig.getGwUrl())) {
            this.setGwUrl(this.envConfig.getGwUrl());
         }

         if (babbaAbBaa_2.AabaB(this.envConfig.getBizTag())) {
            this.setBizTag(this.envConfig.getBizTag());
         }

         com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "[setRpcMgwEnvConfig] set mgw env finished. env key = " + config.getEnvKey());
      }
   }

   @Override
   public void setEncryption(boolean encrypted, String publicKey, String algorithm) {
      // Both flags are written before the branch, so calling this with false records "explicitly
      // unencrypted" without clearing publicKey or encryptionAlgorithm.
      this.encryptionSet = true;
      this.encrypted = encrypted;
      if (encrypted) {
         this.publicKey = publicKey;
         this.encryptionAlgorithm = algorithmCode(algorithm);
      }

   }

   @Override
   public void setProtocol(String protocol) {
      // Only the exact strings "HTTP/1.1" and "HTTP/2.0" are accepted. Any other value, including
      // null or "http/2.0", is logged and leaves the current protocol unchanged.
      if (!"HTTP/1.1".equals(protocol) && !"HTTP/2.0".equals(protocol)) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "failed! protocol must be ProtocolVersions.HTTP_1_1 or ProtocolVersions.HTTP_2_0! " + this.protocol);
      } else {
         this.protocol = protocol;
         com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "setRpcProtocol done: " + this.protocol);
      }

   }

   @Override
   public void putExtraParam(String key, String value) {
      // A null or empty key or value is dropped without a log entry. A repeated key overwrites the
      // earlier value, unlike request headers.
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
         this.extraParams.put(key, value);
      }

   }

   @Override
   public void setGwUrl(String url) {
      com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "setGwUrl: " + url);
      this.gwUrl = url;
      this.gwUrlSet = true;
      // The steps run in order and the later ones override. HTTP/1.1 becomes the default only when
      // no protocol is set yet and url differs from the value returned by
      // AabaB_2.aBBbb().aaAA(aaBaaAb_2.AABa()). After that, multiplexLink or a whitelist match
      // forces HTTP/2.0. For example, with multiplexLink true, a fresh context ends on HTTP/2.0
      // even though HTTP/1.1 was set first.
      if (TextUtils.isEmpty(this.protocol) && !TextUtils.equals(url, AabaB_2.aBBbb().aaAA(aaBaaAb_2.AABa()))) {
         this.setProtocol("HTTP/1.1");
      }

      if (this.multiplexLink) {
         this.setProtocol("HTTP/2.0");
      }

      // Matching is done by RpcResults.UrlWhitelist.matches. A miss is only logged and keeps
      // whatever protocol the earlier steps left.
      if (RpcResults.UrlWhitelist.matches(url)) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "mpaas url hit whitelist. target url: " + url);
         this.setProtocol("HTTP/2.0");
      } else {
         com.alipay.mobile.common.transport.utils.LogCatUtil.info("RpcInvokeContext", "mpaas url not hit whitelist. target url: " + url);
      }

   }

   @Override
   public void addInterceptor(FateMatchPresenter interceptor) {
      // A fresh ArrayList replaces both null and the shared sentinel, so the first interceptor is
      // never added to the immutable list.
      if (this.interceptors == null || this.interceptors == EMPTY_LIST) {
         this.interceptors = new ArrayList(1);
      }

      this.interceptors.add(interceptor);
   }

   @Override
   public void setTimeoutMs(long timeoutMs) {
      // Clamps into the range 3000 to 300000 ms. For example, 1000 becomes 3000, 400000 becomes
      // 300000, and 60000 is kept.
      if (timeoutMs < 3000L) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "setTimeout,timeoutMs: " + timeoutMs + " too small,reset to 3s");
         timeoutMs = 3000L;
      }

      if (timeoutMs > 300000L) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "setTimeout,timeoutMs: " + timeoutMs + " too big,reset to 300s");
         timeoutMs = 300000L;
      }

      this.timeoutMs = timeoutMs;
   }

   @Override
   public void setBizLog(String bizLog) {
      // An empty or null bizLog is only warned about, so the previous value (initially "") stays.
      if (TextUtils.isEmpty(bizLog)) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "[setBizLog] ");
      } else {
         this.bizLog = bizLog;
      }

   }

   // Looks the public key up by its id in the shared map held by EnvMapHolder.
   @Override
   public void setEncryptionKeyId(boolean encrypted, String keyId) {
      this.encryptionSet = true;
      this.encrypted = encrypted;
      if (encrypted) {
         // EnvMapHolder's map may still be null if setEnvMap was never called. publicKey then
         // keeps its earlier value, and it becomes null when the map has no entry for keyId.
         HashMap keyMap = EnvMapHolder.getEnvMap();
         if (keyMap != null) {
            this.publicKey = (String)keyMap.get(keyId);
         }

         // algorithmCode receives keyId itself. Any id other than the seven listed names therefore
         // yields code 1.
         this.encryptionAlgorithm = algorithmCode(keyId);
      }

   }

   @Override
   public boolean removeInterceptor(FateMatchPresenter interceptor) {
      // When the list is the sentinel or empty, this returns true without searching. Otherwise it
      // returns List.remove's result, which is false if the interceptor was not present.
      return this.interceptors != EMPTY_LIST && !this.interceptors.isEmpty() ? this.interceptors.remove(interceptor) : true;
   }

   @Override
   public void addRequestHeader(String key, String value) {
      // An empty key or a null value is rejected with a warning. An empty string value is
      // accepted.
      if (TextUtils.isEmpty(key)) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "addRequestHeader. key is empty.");
      } else if (value == null) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "addRequestHeader. value is null.");
      } else if (this.requestHeaders.containsKey(key)) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "addRequestHeader. Find duplicate key : " + key + " , ignore them.");
      } else {
         this.requestHeaders.put(key, value);
      }

   }

   @Override
   public void addRequestHeaders(Map<String, String> headers) {
      // Entries are not checked for null or empty keys or values the way addRequestHeader checks
      // them. Only keys already present are skipped.
      if (headers != null && !headers.isEmpty()) {
         Iterator iterator = headers.entrySet().iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (this.requestHeaders.containsKey(entry.getKey())) {
               com.alipay.mobile.common.transport.utils.LogCatUtil.warn("RpcInvokeContext", "setRequestHeaders. Find duplicate key : " + (String)entry.getKey() + " , ignore them.");
            } else {
               ((Map) this.requestHeaders).put(entry.getKey(), entry.getValue());
            }
         }
      }

   }

   @Override
   public void setMultiplexLink(boolean multiplexLink) {
      this.multiplexLink = multiplexLink;
      // Passing false only clears the flag and leaves the protocol as it is. Passing true forces
      // HTTP/2.0 now, and setGwUrl forces it again later.
      if (multiplexLink) {
         com.alipay.mobile.common.transport.utils.LogCatUtil.debug("RpcInvokeContext", "setUseMultiplexLink");
         this.setProtocol("HTTP/2.0");
      }

   }

   @Override
   public void setCustomHeaders(Map<String, String> headers) {
      // A null or empty map is ignored, so this method cannot clear the custom headers. A
      // non-empty map replaces all earlier entries rather than merging with them.
      if (headers != null && !headers.isEmpty()) {
         this.customHeaders.clear();
         this.customHeaders.putAll(headers);
      }

   }

   @Override
   public void setEnvKey(String envKey, int priority) {
      // envKey and priority are always set together. priority starts at -1 until this is called.
      this.envKey = envKey;
      this.priority = priority;
   }

   @Override
   public void setInterceptor(RpcProgressListener interceptor) {
      this.interceptor = interceptor;
   }

   @Override
   public void setSslVerify(boolean sslVerify) {
      // Turns the primitive into a non-null Boolean, so sslVerify leaves its null "not set" state
      // for good.
      this.sslVerify = sslVerify ? Boolean.TRUE : Boolean.FALSE;
   }

   @Override
   public boolean isGwUrlSet() {
      return this.gwUrlSet;
   }

   @Override
   public void setMaxRetries(int maxRetries) {
      this.maxRetries = maxRetries;
   }

   @Override
   public void setGwEnabled(boolean gwEnabled) {
      this.gwEnabled = gwEnabled;
   }

   @Override
   public void setRetryEnabled(boolean retryEnabled) {
      this.retryEnabled = retryEnabled;
   }

   @Override
   public void setHttp2Enabled(boolean http2Enabled) {
      this.http2Enabled = http2Enabled;
   }

   public List<FateMatchPresenter> getInterceptors() {
      return this.interceptors;
   }

   @Override
   public void setKeepAlive(boolean keepAlive) {
      this.keepAlive = keepAlive;
   }

   @Override
   public void setIgnoredHeaders(List<String> ignoredHeaders) {
      this.ignoredHeaders = ignoredHeaders;
   }

   public boolean isLoggingEnabled() {
      return this.loggingEnabled;
   }

   @Override
   public void setLongConnection(boolean longConnection) {
      this.longConnection = longConnection;
   }

   @Override
   @Deprecated
   public int getMaxConnectionsCompat() {
      // Delegates to getMaxConnections, which returns 1000 unless setMaxConnections changed it.
      return this.getMaxConnections();
   }

   @Override
   public void setCompressEnabled(boolean compressEnabled) {
      this.compressEnabled = compressEnabled;
   }

   @Override
   public void setGwUrlOverride(String gwUrlOverride) {
      this.gwUrlOverride = gwUrlOverride;
   }

   @Override
   public RpcMgwEnvConfig getEnvConfig() {
      return this.envConfig;
   }

   @Override
   public void setBizTag(String bizTag) {
      this.bizTag = bizTag;
   }

   @Override
   public void setIgnoreCertErrors(boolean ignoreCertErrors) {
      this.ignoreCertErrors = ignoreCertErrors;
   }

   @Override
   public void setCompressBody(boolean compressBody) {
      // As with setSslVerify, this makes compressBody non-null, which marks it as explicitly set.
      this.compressBody = compressBody ? Boolean.TRUE : Boolean.FALSE;
   }

   @Override
   public int getMaxConnections() {
      return this.maxConnections;
   }

   @Override
   public void setCacheEnabled(boolean cacheEnabled) {
      this.cacheEnabled = cacheEnabled;
   }

   @Override
   public void setSslDisabled(boolean sslDisabled) {
      this.sslDisabled = sslDisabled;
   }

   @Override
   public void setHostVerify(boolean hostVerify) {
      this.hostVerify = hostVerify;
   }

   @Override
   public boolean isEnableRedirect() {
      return this.enableRedirect;
   }

   @Override
   public Header[] getRequestHeaderArray() {
      return this.headerArray;
   }

   @Override
   public String getBizTag() {
      return this.bizTag;
   }

   @Override
   public void clearRequestHeaders() {
      this.requestHeaders.clear();
   }

   @Override
   public void setNoProxy(boolean noProxy) {
      this.noProxy = noProxy;
   }

   @Override
   public AppConfig2 getClientConfig() {
      return this.clientConfig;
   }

   public String getEnvKey() {
      return this.envKey;
   }

   @Override
   public void setReuseConnection(boolean reuseConnection) {
      this.reuseConnection = reuseConnection;
   }

   @Override
   public void removeRequestHeader(String key) {
      this.requestHeaders.remove(key);
   }

   @Override
   public boolean isCacheEnabled() {
      return this.cacheEnabled;
   }

   public void setMaxConnections(int maxConnections) {
      this.maxConnections = maxConnections;
   }

   @Override
   public void setEnableRedirect(boolean enableRedirect) {
      this.enableRedirect = enableRedirect;
   }

   @Override
   public String getGwUrl() {
      return this.gwUrl;
   }

   @Override
   public int getRetryCount() {
      return this.retryCount;
   }

   @Override
   public RpcProgressListener getInterceptor() {
      return this.interceptor;
   }

   @Override
   public void setUserId(String userId) {
      this.userId = userId;
   }

   @Override
   public void setRetryCount(int retryCount) {
      this.retryCount = retryCount;
   }

   public int getPriority() {
      return this.priority;
   }

   @Override
   public void setMultiplexEnabled(boolean multiplexEnabled) {
      this.multiplexEnabled = multiplexEnabled;
   }

   @Override
   public String getTraceId() {
      return this.traceId;
   }

   @Override
   public Map<String, String> getExtraParams() {
      return this.extraParams;
   }

   @Override
   public Map<String, String> getRequestHeaders() {
      return this.requestHeaders;
   }

   @Override
   public void setClientConfig(AppConfig2 clientConfig) {
      // A null config is ignored, so the current clientConfig (null by default) is kept.
      if (clientConfig != null) {
         this.clientConfig = clientConfig;
      }

   }

   @Override
   public void setTraceId(String traceId) {
      this.traceId = traceId;
   }

   @Override
   public void setMonitor(baaaBBbbb_2 monitor) {
      this.monitor = monitor;
   }

   @Override
   public Map<String, String> getResponseHeaders() {
      return this.responseHeaders;
   }
}
