/*
 * Maps an IP-location answer into three nested read-only levels: status at the top, result with
 * the IP, and ad_info with the city. Either middle object can be null when absent, so check it
 * before reading the city.
 */
package com.zy.gamapp.model.responseBean;

/**
 * IP 定位的返回（缓存在 sp_ip_location）：status 0 为成功，result 带 IP 和所在城市
 */
public class LocationResponse {
    private int status;
    private Result result;

    public int getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String ip;
        /**
         * Named with an underscore, so its getter is getAd_info.
         */
        private AdInfo ad_info;

        public String getIp() {
            return ip;
        }

        public AdInfo getAd_info() {
            return ad_info;
        }
    }

    public static class AdInfo {
        private String city;

        public String getCity() {
            return city;
        }
    }
}
