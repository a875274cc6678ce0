package com.zy.gamapp.model;

/**
 * The Mine page's menu grid.
 */
public class MineMenu {

    /** One entry: its label, icon, the tag that names what it opens, and whether it shows a red dot. */
    public static class Menu {
        private String name;
        private int iconId;
        private String tag;
        private boolean showDot;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getIconId() { return iconId; }
        public void setIconId(int iconId) { this.iconId = iconId; }
        public String getTag() { return tag; }
        public void setTag(String tag) { this.tag = tag; }
        public boolean isShowDot() { return showDot; }
        public void setShowDot(boolean showDot) { this.showDot = showDot; }
    }
}
