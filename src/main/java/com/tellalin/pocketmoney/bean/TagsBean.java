package com.tellalin.pocketmoney.bean;

/**
 * One offer category tab, built by OfferManager from the newTags entries. A location of 1 means
 * the tag's offers are requested with the device's position.
 */
public class TagsBean {

    private String title;
    private String tag;
    private int location;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLocation() {
        return location;
    }

    public void setLocation(int location) {
        this.location = location;
    }

}
