package com.tellalin.pocketmoney.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * The current user's row. Rank is an Integer, null when absent. tot_earnings is a String here but
 * an Object in LeaderBean$LeaderboardDatum. Currency and email are Objects, so check their type
 * before casting.
 */
public class LeaderBean$CurrentUserData {

    private Object currency;

    private Object email;

    private Integer rank;

    private String tot_earnings;

    private String user_id;

    private Map<String, Object> additionalProperties;

    /**
     * The LeaderBean given to the constructor; it is kept for this object's lifetime.
     */
    final LeaderBean outer;


    public LeaderBean$CurrentUserData(LeaderBean outer) {
        this.outer = outer;
        // Each instance gets its own map.
        this.additionalProperties = new HashMap<String, Object>();
    }

    public Map<String, Object> getAdditionalProperties() {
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
    public Integer getRank() {
        return rank;
    }

    /**
     * @return The tot_earnings
     */
    public String getTot_earnings() {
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
     * @param rank The rank
     */
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /**
     * @param tot_earnings The tot_earnings
     */
    public void setTot_earnings(String tot_earnings) {
        this.tot_earnings = tot_earnings;
    }

    /**
     * @param user_id The user_id
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
