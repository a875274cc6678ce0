package app.elnefen;

/**
 * @Description: 国密客户端证书信息
 */
public class GmClientCertInfo {
    /**   加密证书  **/
    public String certificate;
    /**   加密证书密码  **/
    public String certPassword;
    /**   签名证书  **/
    public String signCert;
    /**
     * Private key; every field here stays null unless the callback fills it.
     */
    public String privateKey;
    /**   ca 根证书  **/
    public String rootCert;

    public GmClientCertInfo() {
    }
}
