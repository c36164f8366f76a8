package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Winners reply. success is a Long here, unlike the Integer in LeaderBean. Both success and
 * response are null until set.
 */
public class WinnerBean {

    private WinnerBean$Response response;
    private Long success;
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
    public WinnerBean$Response getResponse() {
        return response;
    }

    /**
     * @return The success
     */
    public Long getSuccess() {
        return success;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * @param response The response
     */
    public void setResponse(WinnerBean$Response response) {
        this.response = response;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Long success) {
        this.success = success;
    }

}
