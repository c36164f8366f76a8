package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The winners list and the current user's entry. The list starts empty, but setWinners may replace
 * it with null. currentUser stays null until set.
 */
public class WinnerBean$Winners {

    private WinnerBean$CurrentUser currentUser;
    private List<WinnerBean$Winner> winners;
    private Map<String, Object> additionalProperties;
    /**
     * The WinnerBean given to the constructor; it is kept for this object's lifetime.
     */
    final WinnerBean outer;

    public WinnerBean$Winners(WinnerBean outer) {
        this.outer = outer;
        this.winners = new ArrayList<WinnerBean$Winner>();
        this.additionalProperties = new HashMap<String, Object>();
    }

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * @return The currentUser
     */
    public WinnerBean$CurrentUser getCurrentUser() {
        return currentUser;
    }

    /**
     * @return The winners
     */
    public List<WinnerBean$Winner> getWinners() {
        // Returns the live list, so edits through it change this bean.
        return winners;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * @param currentUser The currentUser
     */
    public void setCurrentUser(WinnerBean$CurrentUser currentUser) {
        this.currentUser = currentUser;
    }

    /**
     * @param winners The winners
     */
    public void setWinners(List<WinnerBean$Winner> winners) {
        this.winners = winners;
    }

}
