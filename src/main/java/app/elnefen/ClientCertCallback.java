/*
 * Supplies GM and standard client certificate info for a given host.
 */
package app.elnefen;

public interface ClientCertCallback {
    GmClientCertInfo getGmClientCertInfo(String host);

    StdClientCertInfo getStdClientCertInfo(String host);
}
