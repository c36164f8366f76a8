/*
 * Models a leaderboard result: a success code and a Response that bundles a status, the current
 * user's own row and a list of leaderboard rows. Each level is a plain holder filled through
 * setters. Nothing is computed, sorted or validated, so row order is whatever list was set. The
 * current user's row and the leaderboard rows share user id, currency and email fields, but only
 * the current user's row carries a rank. Every class keeps a map of extra named values for entries
 * that have no field.
 */
package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderBean {

    /**
     * Stays null until setResponse is called, so callers should check it before reading nested
     * data.
     */
    private Response response;
    /**
     * Boxed, so it is null when never set, and unboxing it into an int in that state throws
     * NullPointerException.
     */
    private Integer success;
    /**
     * setAdditionalProperty writes into this map and getAdditionalProperties hands out the same
     * instance, so edits made either way are shared. A repeated name overwrites the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * @return The response
     */
    public Response getResponse() {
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
    public void setResponse(Response response) {
        this.response = response;
    }

    /**
     * @param success The success
     */
    public void setSuccess(Integer success) {
        this.success = success;
    }

    /**
     * A non-static inner class, so an instance needs an enclosing LeaderBean and is created as
     * bean.new Response(). The same holds for the two row classes below.
     */
    public class Response {

        private CurrentUserData currentUserData;
        private Integer status;
        /**
         * Starts as an empty list, so getLeaderboardData returns no rows rather than null until
         * setLeaderboardData replaces it, possibly with null.
         */
        private List<LeaderboardDatum> leaderboardData = new ArrayList<LeaderboardDatum>();
        private Map<String, Object> additionalProperties = new HashMap<String, Object>();

        public Map<String, Object> getAdditionalProperties() {
            return additionalProperties;
        }


        public CurrentUserData getCurrentUserData() {
            return currentUserData;
        }


        public List<LeaderboardDatum> getLeaderboardData() {
            return leaderboardData;
        }


        public Integer getStatus() {
            return status;
        }


        public void setAdditionalProperty(String name, Object value) {
            additionalProperties.put(name, value);
        }


        public void setCurrentUserData(CurrentUserData currentUserData) {
            this.currentUserData = currentUserData;
        }


        /**
         * Stores the given list itself, so later changes to the caller's list appear here too.
         */
        public void setLeaderboardData(List<LeaderboardDatum> leaderboardData) {
            this.leaderboardData = leaderboardData;
        }


        public void setStatus(Integer status) {
            this.status = status;
        }

    }

    /**
     * The current user's row. Rank is an Integer, null when absent. tot_earnings is a String here but
     * an Object in LeaderboardDatum. Currency and email are Objects, so check their type
     * before casting.
     */
    public class CurrentUserData {

        private Object currency;

        private Object email;

        private Integer rank;

        private String tot_earnings;

        private String user_id;

        /**
         * Created in the constructor rather than at declaration, and either way every instance
         * starts with an empty map.
         */
        private Map<String, Object> additionalProperties;

        public CurrentUserData() {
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

    /**
     * Unlike CurrentUserData it has no rank field, so any rank for these rows must come from the
     * caller. Its tot_earnings is an Object, so reading it as text means checking its type first.
     */
    public class LeaderboardDatum {

        private Object currency;

        private Object email;

        private Object tot_earnings;

        /**
         * Typed String like CurrentUserData's user_id, so the two can be compared with equals
         * without a type check.
         */
        private String user_id;

        private Map<String, Object> additionalProperties;

        public LeaderboardDatum() {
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
}
