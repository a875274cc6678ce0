/*
 * Holds the app key, channel and version given to the constructor. The fields are public and can
 * still be changed.
 */
package com.reyun.dna;

public class DnaCredentials {

    public String appKey;

    public String channel;

    public String version;

    public DnaCredentials(String key, String channel, String version) {
        this.appKey = key;
        this.channel = channel;
        this.version = version;
    }
}
