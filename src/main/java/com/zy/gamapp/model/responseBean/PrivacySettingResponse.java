package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.util.List;

/**
 * 隐私设置（requestId 88, module privacySetting）的返回：各项开关，和服务器为此用户打开的设置菜单。
 */
public class PrivacySettingResponse extends BaseResponse<PrivacySettingResponse> {
    private PrivacyConfBean privacyConf;
    private List<PrivacyConfListBean> menuList;

    public PrivacyConfBean getPrivacyConf() {
        return privacyConf;
    }

    public List<PrivacyConfListBean> getMenuList() {
        return menuList;
    }

    public static class PrivacyConfBean {
        private boolean hideLevel;
        private boolean hideFans;
        private boolean disableAutoSayHi;
        private boolean synAutoSayHi;
        private boolean hideLocation;
        private boolean autoPlaySignature;
        private boolean anonymousOnGiftTv;
        private boolean fateTodayPush;
        private boolean noDisturb;
        private boolean coverVideo;
        private boolean hideFamily;
        private boolean hideGiftWall;
        private boolean hideGuardian;
        private boolean closeMatchVideo;
        private boolean closeHighFace;

        public boolean isHideLevel() {
            return hideLevel;
        }

        public boolean isHideFans() {
            return hideFans;
        }

        public boolean isDisableAutoSayHi() {
            return disableAutoSayHi;
        }

        public boolean isSynAutoSayHi() {
            return synAutoSayHi;
        }

        public boolean isHideLocation() {
            return hideLocation;
        }

        public boolean isAutoPlaySignature() {
            return autoPlaySignature;
        }

        public boolean isAnonymousOnGiftTv() {
            return anonymousOnGiftTv;
        }

        public boolean isFateTodayPush() {
            return fateTodayPush;
        }

        public boolean isNoDisturb() {
            return noDisturb;
        }

        public boolean isCoverVideo() {
            return coverVideo;
        }

        public boolean isHideFamily() {
            return hideFamily;
        }

        public boolean isHideGiftWall() {
            return hideGiftWall;
        }

        public boolean isHideGuardian() {
            return hideGuardian;
        }

        public boolean isCloseMatchVideo() {
            return closeMatchVideo;
        }

        public boolean isCloseHighFace() {
            return closeHighFace;
        }
    }

    /** One settings menu the server opens for the user, by its code (e.g. "closeHighFace"). */
    public static class PrivacyConfListBean {
        private int id;
        private String menuCode;

        public int getId() {
            return id;
        }

        public String getMenuCode() {
            return menuCode;
        }
    }
}
