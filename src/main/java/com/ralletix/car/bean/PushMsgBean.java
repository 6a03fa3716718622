/*
 * Mutable holder of one message-centre entry: its text, image and send time, where a tap leads,
 * and what to offer for sharing. Every field is set and read through plain accessors, with no
 * validation and no link kept between fields, so callers decide which fields matter for a given
 * skipType.
 */
package com.ralletix.car.bean;

/**
 * A message of the message centre. skipType tells what a tap opens ("1" an order, "2"/"4" a car,
 * "3" the web page at url, ...) and skipTypeId which one.
 */
public class PushMsgBean {
    private String title;
    private String content;
    /**
     * Kept as the text received; nothing here parses it or orders messages by it.
     */
    private String sendTime;
    private String image;
    private String skipType;
    private String skipTypeId;
    /**
     * Read for skipType "3" per the class comment; nothing here checks url against skipType, so it
     * may be null for other types.
     */
    private String url;
    /**
     * A primitive, so a message that never had a value set reads as false.
     */
    private boolean shareable;
    /**
     * The three share fields are plain strings; this class does not clear or require them
     * according to shareable.
     */
    private String shareLogo;
    private String shareTitle;
    private String shareIntro;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSkipType() {
        return skipType;
    }

    public void setSkipType(String skipType) {
        this.skipType = skipType;
    }

    public String getSkipTypeId() {
        return skipTypeId;
    }

    public void setSkipTypeId(String skipTypeId) {
        this.skipTypeId = skipTypeId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The is- prefix lets bean tools that follow that rule for booleans find the shareable
     * property.
     */
    public boolean isShareable() {
        return shareable;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public String getShareLogo() {
        return shareLogo;
    }

    public void setShareLogo(String shareLogo) {
        this.shareLogo = shareLogo;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareIntro() {
        return shareIntro;
    }

    public void setShareIntro(String shareIntro) {
        this.shareIntro = shareIntro;
    }
}
