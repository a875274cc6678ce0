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
