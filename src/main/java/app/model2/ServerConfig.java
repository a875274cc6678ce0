/*
 * Data holder for package name, version and signature, plus keyed entries with offset and length.
 */
package app.model2;

public class ServerConfig {
    public ServerEntry[] entries;
    public String packageVersion;
    public String packageName;
    public String packageSignature;

    public static class ServerEntry {
        public String key;
        public int offset;
        public int length;
    }
}
