package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user's winner row. Every field, rank included, is an Object. Callers must check the
 * type before casting, since a number may arrive as any boxed type or as a string.
 */
public class WinnerBean$CurrentUser {

    private Object currency;
    private Object email;
    private Object rank;
    private Object tot_earnings;
    private Object user_id;
    private Map<String, Object> additionalProperties;
    /**
     * The WinnerBean given to the constructor; it is kept for this object's lifetime.
     */
    final WinnerBean outer;

    public WinnerBean$CurrentUser(WinnerBean outer) {
        this.outer = outer;
        // Each instance gets its own map.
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
     * @return The currency
     */
    public Object getCurrency() {
        return currency;
    }

    /**
     * @return The email
     */
    public Object getEmail() {
        return email;
    }

    /**
     * @return The rank
     */
    public Object getRank() {
        return rank;
    }

    /**
     * @return The tot_earnings
     */
    public Object getTot_earnings() {
        return tot_earnings;
    }

    /**
     * @return The user_id
     */
    public Object getUser_id() {
        return user_id;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    /**
     * @param currency The currency
     */
    public void setCurrency(Object currency) {
        this.currency = currency;
    }

    /**
     * @param email The email
     */
    public void setEmail(Object email) {
        this.email = email;
    }

    /**
     * @param rank The rank
     */
    public void setRank(Object rank) {
        this.rank = rank;
    }

    /**
     * @param tot_earnings The tot_earnings
     */
    public void setTot_earnings(Object tot_earnings) {
        this.tot_earnings = tot_earnings;
    }

    /**
     * @param user_id The user_id
     */
    public void setUser_id(Object user_id) {
        this.user_id = user_id;
    }
}
