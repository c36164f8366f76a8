package com.tellalin.pocketmoney.bean;

/**
 * Deals reply. response and success stay null until set, so unboxing success before then throws.
 */
public class MyDealsBean {

    private MyDealsBean$Response response;
    private Integer success;

    /**
     * @return The response
     */
    public MyDealsBean$Response getResponse() {
        return response;
    }

    /**
     * @return The success
     */
    public Integer getSuccess() {
        return success;
    }

    /**
     * @param response The response
     */
    public void setResponse(MyDealsBean$Response response) {
        this.response = response;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

}
