package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Leaderboard reply. success is an Integer and stays null until set, so unboxing it before then
 * throws. response is also null until set.
 */
public class LeaderBean {

    private LeaderBean$Response response;
    private Integer success;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map; changes through it affect this bean.
        return additionalProperties;
    }

    /**
     * @return The response
     */
    public LeaderBean$Response getResponse() {
        return response;
    }

    /**
     * @return The success
     */
    public Integer getSuccess() {
        return success;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * @param response The response
     */
    public void setResponse(LeaderBean$Response response) {
        this.response = response;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

}
