// Stand-in for Tencent COS's service config (com.tencent.cos.xml): region, scheme and host format of the object store.
package com.tencent.cos.xml;

import java.util.ArrayList;
import java.util.List;

public class CosXmlServiceConfig {
    final String region;
    final boolean https;
    final String hostFormat;
    /**
     * Kept but never read in this stub, whereas the real config leaves these headers out of the
     * request signature.
     */
    final List<String> noSignHeaders;

    CosXmlServiceConfig(Builder b) {
        region = b.region;
        https = b.https;
        hostFormat = b.hostFormat;
        noSignHeaders = b.noSignHeaders;
    }

    /** The object's address, as the store reports it: scheme://bucket.cos.region.myqcloud.com/key. */
    String objectUrl(String bucket, String key) {
        String host = hostFormat != null && !hostFormat.isEmpty()
                ? hostFormat.replace("${bucket}", bucket).replace("${region}", region == null ? "" : region)
                : bucket + ".cos." + region + ".myqcloud.com";
        String path = key.startsWith("/") ? key.substring(1) : key;
        return (https ? "https://" : "http://") + host + "/" + path;
    }

    public static class Builder {
        String region;
        boolean https = true;
        String hostFormat;
        final List<String> noSignHeaders = new ArrayList<>();

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public Builder setHostFormat(String hostFormat) {
            this.hostFormat = hostFormat;
            return this;
        }

        public Builder addNoSignHeaders(String header) {
            noSignHeaders.add(header);
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
