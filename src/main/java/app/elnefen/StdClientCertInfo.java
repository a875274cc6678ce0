/*
 * Plain holder for a standard client certificate, its private key and key password.
 */
package app.elnefen;

public class StdClientCertInfo {
    public String certificate;
    public String keyPassword;
    public String privateKey;

    public StdClientCertInfo() {
    }

}
