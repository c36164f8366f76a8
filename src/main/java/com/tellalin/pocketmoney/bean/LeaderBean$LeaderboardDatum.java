package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * One leaderboard row. tot_earnings, currency and email are Objects, so they may be a number, a
 * string or null. Check the type before casting. user_id is the only typed field.
 */
public class LeaderBean$LeaderboardDatum {

    private Object currency;

    private Object email;

    private Object tot_earnings;

    private String user_id;

    private Map<String, Object> additionalProperties;
    /**
     * The LeaderBean given to the constructor; it is kept for this object's lifetime.
     */
    final LeaderBean outer;

    public LeaderBean$LeaderboardDatum(LeaderBean outer) {
        this.outer = outer;
        this.additionalProperties = new HashMap<String, Object>();
    }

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
     * @return The tot_earnings
     */
    public Object getTot_earnings() {
        return tot_earnings;
    }

    /**
     * @return The user_id
     */
    public String getUser_id() {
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
     * @param tot_earnings The tot_earnings
     */
    public void setTot_earnings(Object tot_earnings) {
        this.tot_earnings = tot_earnings;
    }

    /**
     * @param user_id The user_id
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
