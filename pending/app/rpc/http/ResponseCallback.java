/*
 * Hooks an RPC HTTP worker into the request lifecycle: the constructor prepares self-encryption,
 * aaAAABaA adds protocol headers, aaAaBBBABB picks the link type, BbbbBAab reads headers from a
 * 200 response, and abBBbaB writes monitor fields. Much of the state is static and shared across
 * requests, chiefly RequestMonitor's linkType, flags, traceId and log map, and
 * WishGiftDeleteListener's enabled flag and key. Retry and attribute data flow both ways: response
 * headers update the retryable-API store and the attribute cache, and later requests read them
 * back into their Retryable2 and rpc-attr-version headers.
 */
package app.rpc.http;

import device.DeviceIdProvider;

import crypto.EncryptHelper;
import crypto.WishGiftDeleteListener;

import RpcResults.LinkStatus;

import app.config4.ConfigManager;

import app.transport.blacklist.IpcBlacklist;

import android.text.TextUtils;

import errors.AvatarFileHelper;

import com.alipay.mobile.common.transport.config.TransportConfigureItem;
import com.alipay.mobile.common.transport.http.AAbaA_2;
import com.alipay.mobile.common.transport.http.HttpManager;
import com.alipay.mobile.common.transport.http.aAabAb_2;
import com.alipay.mobile.common.transport.utils.AabaB_2;
import com.alipay.mobile.common.transport.utils.BaBBaBBbA_2;
import com.alipay.mobile.common.transport.utils.aaBaaAb_2;
import com.alipay.mobile.common.transport.utils.abABBabAB_2;
import com.alipay.mobile.common.transport.utils.bBbbabaBaa_2;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.baaaBBbbb_2;

import rpc.attribute.RpcAttrManager;
import rpc.attribute.RpcAttribute;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.protocol.HttpContext;

public class ResponseCallback extends AAbaA_2 {
    public ResponseCallback(HttpManager httpManager, aAabAb_2 httpRequestTask) {
        super(httpManager, httpRequestTask);
        // aaAaBBBABB returns at once unless enableState is 1, so this static write arms link-type
        // routing for every instance.
        RequestMonitor.enableState = 1;
        boolean selfEncrypt = httpRequestTask.ABbaBBa();
        if (selfEncrypt) {
            // These two static fields are shared by every request, so a self-encrypting task
            // replaces the key that any other request sees.
            WishGiftDeleteListener.enabled = true;
            WishGiftDeleteListener.encryptKey = httpRequestTask.BAAbbaBaab();
        }
        if (bBbabaaaBA()) {
            // reuse the task's key material when the task itself asked for self encryption
            if (selfEncrypt) {
                this.baBBbAabBb = new EncryptHelper(httpRequestTask.BAAbbaBaab());
                this.baBBbAabBb.init(httpRequestTask.BBBbaB(), httpRequestTask.AAAB());
                return;
            }
            // Without self-encryption on the task, a helper with no key material is built; when
            // bBbabaaaBA() is false the field is left unset.
            this.baBBbAabBb = new EncryptHelper();
        }
    }

    private void putResponseHeaderMonitor() {
        // Only the first Result-Status header is read; a missing header or empty value adds no
        // GW_RS entry.
        HttpResponse httpResponse = this.bBbABbABA;
        if (httpResponse != null) {
            try {
                Header firstHeader = httpResponse.getFirstHeader("Result-Status");
                String value = firstHeader != null ? firstHeader.getValue() : "";
                if (!TextUtils.isEmpty(value)) {
                    bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "GW_RS", value);
                }
            } catch (Throwable e) {
                LogCatUtil.warn("HttpWorker", "[putMonitorLogOfResponseHeader] Exception = " + e.toString());
            }
        }
    }

    private void putRpcExtraMonitor() {
        if (isRpcCheck()) {
            // The content type must equal "application/rpc-ext" exactly for isNewPro, aixSize and
            // aixCost to be logged.
            Header contentType = aaBaaAb();
            if (!(this.BaAb == null || contentType == null || !TextUtils.equals(contentType.getValue(), "application/rpc-ext"))) {
                bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "isNewPro", "T");
                if (RequestMonitor.extras != null) {
                    String aixSize = RequestMonitor.extras.get("aixSize");
                    String aixCost = RequestMonitor.extras.get("aixCost");
                    bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "aixSize", aixSize);
                    bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "aixCost", aixCost);
                }
            }
            // SLEN records that this request is self-encrypted.
            if (bBbabaaaBA()) {
                bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "SLEN", "T");
            }
            if (RequestMonitor.extras != null) {
                String rpcSource = RequestMonitor.extras.get("RPC_SOURCE");
                if (!TextUtils.isEmpty(rpcSource)) {
                    bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "RPC_SOURCE", rpcSource);
                }
            }
        }
    }

    private boolean isRpcCheck() {
        return BAbbB();
    }

    private void applyBgrpcGoSpdy() {
        try {
            // Nothing changes unless BaAb.ABAbA() holds and the user id passes the gray check
            // against the BGRPC_GO_SPDY_GRAY config.
            if (this.BaAb.ABAbA()) {
                String config = ConfigManager.getInstance().getConfig(TransportConfigureItem.BGRPC_GO_SPDY_GRAY);
                String userId = DeviceIdProvider.getUserId();
                if (!abABBabAB_2.BAaab(userId, config)) {
                    return;
                } else {
                    // Link type 4 is used on HTTP/2 and 2 otherwise; the same choice recurs in
                    // each routing step, and the last step to set it wins.
                    if (LinkStatus.isHttp2()) {
                        RequestMonitor.linkType = 4;
                    } else {
                        RequestMonitor.linkType = 2;
                    }
                    LogCatUtil.debug("HttpWorker", "bgrpc go spdy,API:" + aBBaB() + ",linkType= " + RequestMonitor.linkType);
                    return;
                }
            } else {
                return;
            }
        } catch (Throwable e) {
            baaaBBbbb_2.AbbaabbBbA("HttpWorker", e);
        }
    }

    private void applyIpcBlackRpcGoSpdy() {
        String config = ConfigManager.getInstance().getConfig(TransportConfigureItem.IPC_ERROR_GO_SPDY);
        String userId = DeviceIdProvider.getUserId();
        if (!abABBabAB_2.BAaab(userId, config)) {
            return;
        }
        // Only a user passing the IPC_ERROR_GO_SPDY gray check and an API on the IPC blacklist are
        // rerouted, and ipcBlackFlag marks that case.
        if (IpcBlacklist.isBlacklisted(aBBaB())) {
            RequestMonitor.ipcBlackFlag = true;
            if (LinkStatus.isHttp2()) {
                RequestMonitor.linkType = 4;
            } else {
                RequestMonitor.linkType = 2;
            }
            LogCatUtil.debug("HttpWorker", "IPC black rpc go spdy,API= " + aBBaB() + ",linkType= " + RequestMonitor.linkType);
        }
    }

    private void applyGlobalRpcGoSpdy() {
        String config = ConfigManager.getInstance().getConfig(TransportConfigureItem.IPC_ERROR_ALL_RPC_GO_SPDY);
        String userId = DeviceIdProvider.getUserId();
        if (!abABBabAB_2.BAaab(userId, config)) {
            return;
        }
        // Unlike the blacklist step this applies to every API once the IPC error limit is passed,
        // and spdyFlag records it.
        if (IpcBlacklist.isOverErrorLimit()) {
            RequestMonitor.spdyFlag = true;
            if (LinkStatus.isHttp2()) {
                RequestMonitor.linkType = 4;
            } else {
                RequestMonitor.linkType = 2;
            }
            LogCatUtil.debug("HttpWorker", "globalRpcGoSpdy,API= " + aBBaB() + ",linkType= " + RequestMonitor.linkType);
        }
    }

    private void putUErrCodeMonitor() {
        String error = bBbbabaBaa_2.aaBAABBaB(RequestMonitor.getLogMap(), "ERROR");
        // Runs only when an ERROR is logged and no U_ERR_CODE exists yet, so an earlier code is
        // never overwritten.
        if (!TextUtils.isEmpty(error) && TextUtils.isEmpty(bBbbabaBaa_2.aaBAABBaB(RequestMonitor.getLogMap(), "U_ERR_CODE"))) {
            String errCode = AvatarFileHelper.ErrorPrefix.prefix + "_" + AvatarFileHelper.ErrorSuffix.defaultError;
            // The session check wins over the message check; an ERROR such as "Login refresh check
            // don't pass: token" with abaA() false gives the loginRefreshFailed suffix, and any
            // other text gives defaultError.
            if (this.BaAb.abaA()) {
                errCode = AvatarFileHelper.ErrorPrefix.prefix + "_" + AvatarFileHelper.ErrorSuffix.sessionExpired;
            } else if (error.contains("Login refresh check don't pass")) {
                errCode = AvatarFileHelper.ErrorPrefix.prefix + "_" + AvatarFileHelper.ErrorSuffix.loginRefreshFailed;
            }
            bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "U_ERR_CODE", errCode);
        }
    }

    private int getRpcId() {
        try {
            aAabAb_2 task = Aaaa();
            // An id of "12" yields 12; a non-numeric id throws, is logged, and falls through to
            // the next sequence id, as does a missing one.
            if (task != null && !TextUtils.isEmpty(task.AbAAaAB("id"))) {
                return Integer.valueOf(task.AbAAaAB("id")).intValue();
            }
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "getRpcIdInner ex= " + e.toString());
        }
        return SequenceIds.nextId();
    }

    // "1" marks the API as retryable, "0" removes it
    public static void applyRetryFlag(String retryable, String apiName) {
        if (TextUtils.equals(retryable, "1")) {
            addRetryableApi(apiName);
        } else if (TextUtils.equals(retryable, "0")) {
            removeRetryableApi(apiName);
        }
    }

    @Override
    public HttpResponse ABbaBBa(HttpHost httpHost, HttpRequest httpRequest, HttpContext httpContext) {
        // The cast needs Aaaa() to be a RetryableRequest, else a ClassCastException propagates;
        // enabled requests go through DtnHttpClient instead of the parent's client.
        if (((RetryableRequest) Aaaa()).isEnabled()) {
            return DtnHttpClient.getInstance().execute(httpRequest, httpHost, httpContext);
        }
        return super.ABbaBBa(httpHost, httpRequest, httpContext);
    }

    public final void processRpcServerAttr(aAabAb_2 httpRequestTask, HttpResponse httpResponse) {
        try {
            if (!TextUtils.isEmpty(aBBaB())) {
                Header firstHeader = httpResponse.getFirstHeader("x-mgs-rpc-attr");
                if (firstHeader != null) {
                    String value = firstHeader.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        // The cache key is AppId and API joined by "_", for example "10_x.y", the
                        // same key aaAAABaA reads; with no AppId header on the request the lookup
                        // throws and the catch logs it, storing nothing.
                        RpcAttrManager.getInstance().storeRpcAttr(httpRequestTask.BABbaBAaaA().getFirstHeader("AppId").getValue() + "_" + aBBaB(), value);
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "processRpcServerAttr ex=" + e.toString());
        }
    }

    public final void processRetryHeader(HttpResponse httpResponse) {
        try {
            Header firstHeader = httpResponse.getFirstHeader("Retryable2");
            if (firstHeader != null) {
                String value = firstHeader.getValue();
                LogCatUtil.debug("HttpWorker", "response header [retryable] = " + value);
                String apiName = aBBaB();
                if (TextUtils.isEmpty(apiName)) {
                    LogCatUtil.debug("HttpWorker", "operationType is null,not rpc");
                } else {
                    // Values other than "1" and "0" leave the retryable set unchanged.
                    applyRetryFlag(value, apiName);
                }
            }
        } catch (Throwable e) {
            baaaBBbbb_2.aaAA("HttpWorker", "processRetry ", e);
        }
    }

    @Override
    public void BbbbBAab(aAabAb_2 httpRequestTask, HttpResponse httpResponse) {
        // Only 200 responses are processed; retry flags, attributes and gwType are then read in
        // that order.
        if (BAbbB() && httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
            processRetryHeader(httpResponse);
            processRpcServerAttr(httpRequestTask, httpResponse);
            processGwType(httpResponse);
        }
    }

    @Override
    public void aaAAABaA() {
        int mockRetry;
        try {
            if (BAbbB()) {
                // RpcId is appended to the static traceId for this request's header only; "abc" with
                // id 7 gives "abc_7", and the static traceId stays "abc".
                int rpcId = getRpcId();
                AaBAaABBAa().setHeader("RpcId", String.valueOf(rpcId));
                String traceId = RequestMonitor.traceId + "_" + rpcId;
                AaBAaABBAa().setHeader("TRACEID", traceId);
                LogCatUtil.debug("HttpWorker", "TRACEID:" + traceId);
                // mockRetry is 1 only for the mock test API when AabbBbaaB() holds, forcing
                // Retryable2 to "1".
                if (!Aaaa().AabbBbaaB() || !TextUtils.equals(aBBaB(), "alipay.mock.test4")) {
                    mockRetry = 0;
                } else {
                    mockRetry = 1;
                }
                // tell the gateway whether this API may be retried
                if (BaBBaBBbA_2.AbbaabbBbA().bBBbb(aBBaB(), Aaaa().BbabABab) || mockRetry != 0) {
                    AaBAaABBAa().addHeader("Retryable2", "1");
                } else {
                    AaBAaABBAa().addHeader("Retryable2", "0");
                }
                if (bBbabaaaBA()) {
                    AaBAaABBAa().addHeader("x-mgs-encryption", "1");
                    AaBAaABBAa().addHeader("X-Content-Encoding", "mgss");
                }
                // With no cached attribute the version sent is "0"; when the request has no AppId
                // header no version is sent.
                if (LinkStatus.isRpcAttrEnabled()) {
                    Header firstHeader = AaBAaABBAa().getFirstHeader("AppId");
                    if (firstHeader != null) {
                        RpcAttribute rpcAttr = RpcAttrManager.getInstance().getRpcAttr(firstHeader.getValue() + "_" + aBBaB());
                        if (rpcAttr == null) {
                            AaBAaABBAa().addHeader("rpc-attr-version", "0");
                        } else {
                            AaBAaABBAa().addHeader("rpc-attr-version", String.valueOf(rpcAttr.getVersion()));
                        }
                    }
                }
            }
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "addRpcProtocolHeaders ex= " + e.toString());
        }
    }

    @Override
    public boolean aaabb() {
        // Requests routed through DtnHttpClient always answer false here instead of deferring to
        // the parent.
        if (((RetryableRequest) Aaaa()).isEnabled()) {
            return false;
        }
        return super.aaabb();
    }

    public static void addRetryableApi(String apiName) {
        try {
            BaBBaBBbA_2.AbbaabbBbA().BaAAbbBbaB(apiName);
        } catch (Throwable e) {
            baaaBBbbb_2.AbbaabbBbA("HttpWorker", e);
        }
    }

    public static void removeRetryableApi(String apiName) {
        try {
            BaBBaBBbA_2.AbbaabbBbA().bBbbabaBaa(apiName);
        } catch (Throwable e) {
            baaaBBbbb_2.AbbaabbBbA("HttpWorker", e);
        }
    }

    @Override
    public void abBBbaB() {
        try {
            // putResponseHeaderMonitor guards itself, but a throw from putRpcExtraMonitor skips
            // both later monitors.
            putRpcExtraMonitor();
            putResponseHeaderMonitor();
            putUErrCodeMonitor();
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "putSubCommonMonitor ex=" + e.toString());
        }
    }

    @Override
    public void aBBA() {
        bBbABbABA(getTraceInfo());
    }

    public final String getTraceInfo() {
        try {
            aAabAb_2 task = Aaaa();
            if (task == null) {
                // A null task gives three dashes, while the normal result has two fields:
                // operationType "x.y" with an empty UUID gives "x.y;-"; any exception yields "".
                return "-;-;-";
            }
            String traceInfo = orDash(task.AbAAaAB("operationType")) + ";" + orDash(task.AbAAaAB("UUID"));
            LogCatUtil.info("HttpWorker", "getTraceInfo: " + traceInfo);
            return traceInfo;
        } catch (Throwable e) {
            baaaBBbbb_2.aaAA("HttpWorker", "[getTraceInfo] getTraceInfo Exception = " + e.toString(), e);
            return "";
        }
    }

    @Override
    public boolean bBbabaaaBA() {
        try {
            // The global switch is checked first; when it is off nothing else is evaluated or
            // logged.
            if (!WishGiftDeleteListener.isSelfEncryptSwitchOn()) {
                LogCatUtil.debug("HttpWorker", "rpcSelfEncryptSwitch is off");
                return false;
            }
            boolean equals = TextUtils.equals(this.BaAb.Bbaabb(), "GET");
            // The detailed diagnostic log is written only when abABBabAB_2.BaBbAAAb(AaAAbbBBbb)
            // holds.
            if (abABBabAB_2.BaBbAAAb(this.AaAAbbBBbb)) {
                LogCatUtil.debug("HttpWorker", "isRpc: " + BAbbB() + " ,isGetMethod: " + equals + " ,isNeedSelfEncrypt: " + WishGiftDeleteListener.isNeedSelfEncrypt() + " ,isInGwWhiteList: " + WishGiftDeleteListener.isInGwWhiteList(this.BaAb.aaaaab()) + " ,isDefaultGlobalCrypt: " + WishGiftDeleteListener.isDefaultGlobalCrypt());
            }
            // GET requests never qualify; the request must pass the BAbbB() check, self-encryption
            // must be needed, and BaAb.aaaaab() must be on the gateway white list.
            boolean eligible = BAbbB() && !equals && WishGiftDeleteListener.isNeedSelfEncrypt() && WishGiftDeleteListener.isInGwWhiteList(this.BaAb.aaaaab());
            if (!eligible) {
                return eligible;
            }
            // global crypt encrypts unless the request opts out; otherwise the request must opt in
            if (WishGiftDeleteListener.isDefaultGlobalCrypt()) {
                boolean result = !this.BaAb.AAaa();
                LogCatUtil.debug("HttpWorker", "isDisableEncrypt: " + this.BaAb.AAaa() + " ,result: " + result);
                return result;
            }
            boolean isEncryptEnabled = this.BaAb.bBABBa();
            LogCatUtil.debug("HttpWorker", "isEnableEncrypt: " + this.BaAb.bBABBa() + " ,result: " + isEncryptEnabled);
            return isEncryptEnabled;
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "isUseSelfEncrypt ex:" + e.toString());
            // Any exception while deciding turns encryption off for this request.
            return false;
        }
    }

    @Override
    public void aaAaBBBABB() {
        try {
            if (RequestMonitor.enableState != 1) {
                return;
            }
            // The three steps run in order, each able to overwrite linkType, before the configured
            // API list is consulted.
            applyBgrpcGoSpdy();
            applyIpcBlackRpcGoSpdy();
            applyGlobalRpcGoSpdy();
            if (!isInGoSpdyApiList()) {
                return;
            }
            // The list-based switch is skipped when the flag read from config is set and the
            // task's aaaaab() string lacks the required domain.
            if (abABBabAB_2.AbbbabbaaB(AabaB_2.aBBbb().aaAA(aaBaaAb_2.AABa())) && !Aaaa().aaaaab().contains("alipay.com")) {
                return;
            }
            if (LinkStatus.isHttp2()) {
                RequestMonitor.linkType = 4;
            } else {
                RequestMonitor.linkType = 2;
            }
            LogCatUtil.debug("HttpWorker", "inSpdyRpcList,API:" + aBBaB() + ",linkType=" + RequestMonitor.linkType);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "specialRpcGoSpdy ex:" + e.toString());
        }
    }

    public final boolean isInGoSpdyApiList() {
        String config = ConfigManager.getInstance().getConfig(TransportConfigureItem.GO_SPDY_APIS);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        String apiName = aBBaB();
        // Entries are matched exactly without trimming: with config "a.b, c.d" the API "c.d" does
        // not match the entry " c.d".
        for (String api : config.split(",")) {
            if (TextUtils.equals(api, apiName)) {
                return true;
            }
        }
        return false;
    }

    public final void processGwType(HttpResponse httpResponse) {
        try {
            Header firstHeader = httpResponse.getFirstHeader("gwType");
            if (firstHeader == null) {
                // A missing gwType header is logged as "-" so the field is always present after a
                // 200 response.
                bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "gwType", "-");
                return;
            }
            String value = firstHeader.getValue();
            LogCatUtil.debug("HttpWorker", "response header [gwType] = " + value);
            bBbbabaBaa_2.AbbaabbBbA(RequestMonitor.getLogMap(), "gwType", value);
        } catch (Throwable e) {
            LogCatUtil.error("HttpWorker", "processGwType ex= " + e.toString());
        }
    }

    public static String orDash(String value) {
        // Both null and empty become "-".
        return TextUtils.isEmpty(value) ? "-" : value;
    }
}
