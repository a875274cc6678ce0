/*
 * Sends face verification, OCR and SMS code requests to a remote gateway through typed RPC
 * proxies. The constructor stores the context and builds one RpcProxyFactory from the app id,
 * workspace id, gateway URL and mock flag; the flag becomes the factory's last argument, which
 * picks its invoker. Each override asks that factory for a proxy and returns the proxy's response
 * unchanged.
 */
package faceverify;

import android.content.Context;

import com.alipay.zoloz.android.net.FaceVerifyRpcService;

public final class FaceVerifyClient extends FaceVerifyRpcService {

    public final RpcProxyFactory proxyFactory;

    public FaceVerifyClient(Context context, String appId, String workspaceId, String gwUrl, boolean mock) {
        setContext(context);
        proxyFactory = new RpcProxyFactory(context, appId, workspaceId, gwUrl, mock);
    }

    @Override
    public final FaceVerifyInitResponse faceVerifyInit(FaceVerifyInitRequest request) {
        // A new proxy is made on every call, and the factory applies its default call options to
        // it before returning it.
        FaceVerifyRpcApi client = proxyFactory.createProxy(FaceVerifyRpcApi.class);
        return client.faceVerifyInit(request);
    }

    @Override
    public final FaceVerifyValidateResponse faceVerifyValidate(FaceVerifyValidateRequest request) {
        FaceVerifyRpcApi client = proxyFactory.createProxy(FaceVerifyRpcApi.class);
        return client.faceVerifyValidate(request);
    }

    @Override
    public final OcrIdentifyResponse ocrIdentify(OcrIdentifyRequest request) {
        FaceVerifyRpcApi client = proxyFactory.createProxy(FaceVerifyRpcApi.class);
        return client.ocrIdentify(request);
    }

    @Override
    public final SmsCodeResponse checkSMSCode(SmsCodeRequest request) {
        // SMS and plain OCR calls use the SmsOcrRpcApi interface, while face init, validate and
        // OCR identify use FaceVerifyRpcApi.
        SmsOcrRpcApi client = proxyFactory.createProxy(SmsOcrRpcApi.class);
        return client.checkSMSCode(request);
    }

    @Override
    public final SmsCodeResponse sendSMSCode(SmsCodeRequest request) {
        SmsOcrRpcApi client = proxyFactory.createProxy(SmsOcrRpcApi.class);
        return client.sendSMSCode(request);
    }

    @Override
    public final OcrResponse ocr(OcrRequest request) {
        SmsOcrRpcApi client = proxyFactory.createProxy(SmsOcrRpcApi.class);
        return client.ocr(request);
    }
}
