/*
 * Request bodies carry a nested device description and the user id, both null until set. The
 * nested class is Serializable as well because serializing a BaseBean also serializes its
 * deviceProperties field. A description is built in one expression, for example new
 * DevicePropertiesBean().setAppId(a).setModel(m), and then attached with setDeviceProperties.
 */
package com.zy.gamapp.network.model.requestBean;

import java.io.Serializable;

/**
 * 每个请求体都带的公共字段：设备信息和当前用户 id
 */
public class BaseBean implements Serializable {
    /**
     * The getter returns this same object, so changes made through it show in this bean.
     */
    private DevicePropertiesBean deviceProperties;
    /**
     * Kept as a String, so a request without a user simply leaves it null.
     */
    private String userId;

    public DevicePropertiesBean getDeviceProperties() {
        return deviceProperties;
    }

    public void setDeviceProperties(DevicePropertiesBean deviceProperties) {
        this.deviceProperties = deviceProperties;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** 设备与版本信息，setter 可链式调用 */
    public static class DevicePropertiesBean implements Serializable {
        /**
         * Every field is a String, version codes and ids included, and this class gives none of
         * them a getter; each stays null unless its setter runs.
         */
        private String deviceParams;
        private String versionCode;
        private String appId;
        private String version;
        private String appVersion;
        private String channelId;
        private String model;
        private String osVersion;
        private String ipAddr;
        private String imei;
        private String userAgent;
        private String androidId;
        private String ouId;
        private String abi;

        /**
         * Each setter overwrites one field and returns this; calling the same setter twice keeps
         * only the last value.
         */
        public DevicePropertiesBean setDeviceParams(String deviceParams) {
            this.deviceParams = deviceParams;
            return this;
        }

        public DevicePropertiesBean setVersionCode(String versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public DevicePropertiesBean setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public DevicePropertiesBean setVersion(String version) {
            this.version = version;
            return this;
        }

        public DevicePropertiesBean setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public DevicePropertiesBean setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public DevicePropertiesBean setModel(String model) {
            this.model = model;
            return this;
        }

        public DevicePropertiesBean setOsVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public DevicePropertiesBean setIpAddr(String ipAddr) {
            this.ipAddr = ipAddr;
            return this;
        }

        public DevicePropertiesBean setImei(String imei) {
            this.imei = imei;
            return this;
        }

        public DevicePropertiesBean setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public DevicePropertiesBean setAndroidId(String androidId) {
            this.androidId = androidId;
            return this;
        }

        public DevicePropertiesBean setOuId(String ouId) {
            this.ouId = ouId;
            return this;
        }

        public DevicePropertiesBean setAbi(String abi) {
            this.abi = abi;
            return this;
        }
    }
}
