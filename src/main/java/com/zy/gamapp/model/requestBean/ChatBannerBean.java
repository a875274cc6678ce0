package com.zy.gamapp.model.requestBean;

import java.io.Serializable;

/**
 * One page of the chat screen's small banner: a type (0 activity, 1 guard, 3 first-recharge ...),
 * an image given as a drawable id or an address, and what a tap opens.
 */
public class ChatBannerBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String content;
    /** A drawable/mipmap id, or 0 when the image comes from {@link #imageAddress}. */
    private int imageRes;
    private String imageAddress;
    private String activityUrl;
    private boolean click;
    /** When the offer ends (ms since epoch); 0 for none. */
    private long endTime;
    private int giftInteractState;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getImageRes() { return imageRes; }
    public String getImageAddress() { return imageAddress; }
    public void setImageUrl(int imageRes) { this.imageRes = imageRes; }
    public void setImageUrl(String imageAddress) { this.imageAddress = imageAddress; }
    public String getActivityUrl() { return activityUrl; }
    public void setActivityUrl(String activityUrl) { this.activityUrl = activityUrl; }
    public boolean isClick() { return click; }
    public void setClick(boolean click) { this.click = click; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public int getGiftInteractState() { return giftInteractState; }
    public void setGiftInteractState(int giftInteractState) { this.giftInteractState = giftInteractState; }
}
