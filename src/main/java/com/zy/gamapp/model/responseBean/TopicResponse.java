package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 首页顶部tab（推荐、附近、新人、优质...）的返回
 */
public class TopicResponse extends BaseResponse<TopicResponse> {
    private List<Topic> homeTabs;

    public List<Topic> getHomeTabs() {
        return homeTabs;
    }

    /** The party/live tab's pages, in the order shown (code voiceParty, live or videoMakeFriends). */
    private List<Topic> navigations;

    public List<Topic> getNavigations() {
        return navigations;
    }

    /** Extra discovery-page entries (menuCode e.g. "sunshineAction"), in the menu entries' form. */
    private List<ChatDetailResponse.MenuConfigList> discoveryPageExtendList;

    public List<ChatDetailResponse.MenuConfigList> getDiscoveryPageExtendList() {
        return discoveryPageExtendList;
    }

    /**
     * 一个tab：id 1 推荐，2 附近，3 优质，4 新人，5/6 男性专属；remake 是显示的标题
     */
    public static class Topic implements Serializable {
        private int id;
        private String remake;
        private boolean selected;
        /** A party/live page's kind and its title */
        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

        public String getRemake() {
            return remake;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
