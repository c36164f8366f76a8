package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Winners body. status is a Long. lastContest and winners stay null until set, so check them
 * before reading nested fields.
 */
public class WinnerBean$Response {

    private WinnerBean$LastContest lastContest;
    private Long status;
    private WinnerBean$Winners winners;
    private Map<String, Object> additionalProperties;
    /**
     * The WinnerBean given to the constructor; it is kept for this object's lifetime.
     */
    final WinnerBean outer;

    public WinnerBean$Response(WinnerBean outer) {
        this.outer = outer;
        // A separate map per instance.
        this.additionalProperties = new HashMap<String, Object>();
    }

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy.
        return this.additionalProperties;
    }

    /**
     * @return The lastContest
     */
    public WinnerBean$LastContest getLastContest() {
        return lastContest;
    }

    /**
     * @return The status
     */
    public Long getStatus() {
        return status;
    }

    /**
     * @return The winners
     */
    public WinnerBean$Winners getWinners() {
        return winners;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * @param lastContest The lastContest
     */
    public void setLastContest(WinnerBean$LastContest lastContest) {
        this.lastContest = lastContest;
    }

    /**
     * @param status The status
     */
    public void setStatus(Long status) {
        this.status = status;
    }

    /**
     * @param winners The winners
     */
    public void setWinners(WinnerBean$Winners winners) {
        this.winners = winners;
    }

}
