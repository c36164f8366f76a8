package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The last contest's title, image and offer id, all strings that are null until set.
 */
public class WinnerBean$LastContest {

    private String feature_img;
    private String offer_id;
    private String title;
    private Map<String, Object> additionalProperties;
    /**
     * The WinnerBean given to the constructor; it is kept for this object's lifetime.
     */
    final WinnerBean outer;

    public WinnerBean$LastContest(WinnerBean outer) {
        this.outer = outer;
        // A separate map per instance.
        this.additionalProperties = new HashMap<String, Object>();
    }

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * @return The feature_img
     */
    public String getFeature_img() {
        return feature_img;
    }

    /**
     * @return The offer_id
     */
    public String getOffer_id() {
        return offer_id;
    }

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

    /**
     * @param feature_img The feature_img
     */
    public void setFeature_img(String feature_img) {
        this.feature_img = feature_img;
    }

    /**
     * @param offer_id The offer_id
     */
    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
