/*
 * Holds the privacy page as two parts: menuList says which rows to offer, and privacyConf holds
 * every switch as a boolean. The switches have getters only, so a change made on the page is not
 * written back into this object.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The privacy settings (request 88, module "privacySetting"): the rows the server offers this
 * user (menuList, by menu code) and the state of each switch (privacyConf).
 */
public class PrivacySettingResponse extends BaseResponse<PrivacySettingResponse> {
    /**
     * Rows are named by code only; a switch present in privacyConf but absent from menuList is
     * still held here, just not among the offered rows.
     */
    private List<PrivacyConfListBean> menuList;
    private PrivacyConfBean privacyConf;

    public List<PrivacyConfListBean> getMenuList() { return menuList; }
    public PrivacyConfBean getPrivacyConf() { return privacyConf; }

    /** One row the server offers, named by its code (e.g. "myLevel", "fateTodayPush"). */
    public static class PrivacyConfListBean implements Serializable {
        private String menuCode;

        public String getMenuCode() { return menuCode; }
    }

    /**
     * Each switch is a plain boolean, so one the answer omits reads as false, the same as off.
     */
    public static class PrivacyConfBean implements Serializable {
        private boolean anonymousOnGiftTv;
        private boolean autoPlaySignature;
        private boolean closeHighFace;
        private boolean closeMatchVideo;
        private boolean coverVideo;
        private boolean disableAutoSayHi;
        private boolean fateTodayPush;
        private boolean hideFamily;
        private boolean hideFans;
        private boolean hideGiftWall;
        private boolean hideGuardian;
        private boolean hideLevel;
        private boolean hideLocation;
        private boolean noDisturb;
        /**
         * disableAutoSayHi and synAutoSayHi are separate fields; neither is derived from the other
         * here.
         */
        private boolean synAutoSayHi;

        public boolean isAnonymousOnGiftTv() { return anonymousOnGiftTv; }
        public boolean isAutoPlaySignature() { return autoPlaySignature; }
        public boolean isCloseHighFace() { return closeHighFace; }
        public boolean isCloseMatchVideo() { return closeMatchVideo; }
        public boolean isCoverVideo() { return coverVideo; }
        public boolean isDisableAutoSayHi() { return disableAutoSayHi; }
        public boolean isFateTodayPush() { return fateTodayPush; }
        public boolean isHideFamily() { return hideFamily; }
        public boolean isHideFans() { return hideFans; }
        public boolean isHideGiftWall() { return hideGiftWall; }
        public boolean isHideGuardian() { return hideGuardian; }
        public boolean isHideLevel() { return hideLevel; }
        public boolean isHideLocation() { return hideLocation; }
        public boolean isNoDisturb() { return noDisturb; }
        public boolean isSynAutoSayHi() { return synAutoSayHi; }
    }
}
