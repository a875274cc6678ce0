/*
 * ClientCertCallback that returns new, empty certificate info objects for every host.
 */
package app.elnefen;

public class DefaultClientCertCallback implements ClientCertCallback {
    @Override
    public GmClientCertInfo getGmClientCertInfo(String host) {
        return new GmClientCertInfo();
    }

    @Override
    public StdClientCertInfo getStdClientCertInfo(String host) {
        return new StdClientCertInfo();
    }
}
