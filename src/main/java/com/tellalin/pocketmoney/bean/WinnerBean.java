/*
 * Models a contest winners result: a success code and a Response that carries the last contest's
 * offer id, title and image, a status, and a Winners group. The Winners group holds the current
 * user's standing and a list of winner rows. The path to the rows is
 * response.getWinners().getWinners(), two levels that share a name. Every class is a setter-filled
 * holder that computes nothing, and each keeps a map of extra named values for entries that have
 * no field. Most row values are Objects, so readers check their type before casting.
 */
package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WinnerBean {

    private Response response;
    /**
     * A Long here, where the other beans use Integer for the same kind of code. Comparisons must
     * therefore use a long literal or longValue, because equals against an Integer is always
     * false.
     */
    private Long success;
    /**
     * getAdditionalProperties returns this very map, so additions made through it and through
     * setAdditionalProperty land in one place. A repeated name keeps only the last value.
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
    public Long getSuccess() {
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
    public void setSuccess(Long success) {
        this.success = success;
    }

    /**
     * Static, so it can be built without a WinnerBean instance. Its map is created in the
     * constructor, so it is never null on a new object.
     */
    public static class Response {

        private LastContest lastContest;
        private Long status;
        /**
         * Null if never set, because unlike Winners.winners nothing gives it a default.
         */
        private Winners winners;
        private Map<String, Object> additionalProperties;

        public Response() {
            this.additionalProperties = new HashMap<String, Object>();
        }

        /**
         * @return The additionalProperties
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        /**
         * @return The lastContest
         */
        public LastContest getLastContest() {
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
        public Winners getWinners() {
            return winners;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * @param lastContest The lastContest
         */
        public void setLastContest(LastContest lastContest) {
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
        public void setWinners(Winners winners) {
            this.winners = winners;
        }

    }

    /**
     * Groups the current user's standing with the winner list, and the constructor gives both the
     * list and the map empty defaults.
     */
    public static class Winners {

        private CurrentUser currentUser;
        /**
         * Starts as an empty ArrayList from the constructor. setWinners swaps in the caller's list
         * itself, null included, so a null check is needed after that.
         */
        private List<Winner> winners;
        private Map<String, Object> additionalProperties;

        public Winners() {
            this.winners = new ArrayList<Winner>();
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
        public CurrentUser getCurrentUser() {
            return currentUser;
        }

        /**
         * @return The winners
         */
        public List<Winner> getWinners() {
            // Returns the list itself, so adding or removing through it changes this Winners
            // object.
            return winners;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * @param currentUser The currentUser
         */
        public void setCurrentUser(CurrentUser currentUser) {
            this.currentUser = currentUser;
        }

        /**
         * @param winners The winners
         */
        public void setWinners(List<Winner> winners) {
            this.winners = winners;
        }

    }

    /**
     * Unlike its sibling classes this one is not static, so an instance needs an enclosing
     * WinnerBean and is created as bean.new Winner(). Every field, user_id included, is an Object.
     */
    public class Winner {

        private Object currency;
        private Object email;
        private Object tot_earnings;
        /**
         * An Object, while LeaderBean rows keep user_id as a String, so matching across the two
         * needs a conversion such as String.valueOf.
         */
        private Object user_id;
        private Map<String, Object> additionalProperties;

        public Winner() {
            this.additionalProperties = new HashMap<String, Object>();
        }

        /**
         * @return The additionalProperties
         */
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

    public static class CurrentUser {

        private Object currency;
        private Object email;
        /**
         * The only field that separates this class from a Winner row. It is held as an Object, so
         * a numeric rank must be checked and converted before comparing.
         */
        private Object rank;
        private Object tot_earnings;
        private Object user_id;
        private Map<String, Object> additionalProperties;

        public CurrentUser() {
            this.additionalProperties = new HashMap<String, Object>();
        }

        /**
         * @return The additionalProperties
         */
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
            // Accepts any type, so nothing stops a rank being stored as text in one object and as
            // a number in another.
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

    /**
     * Summary of the last contest: its offer id, title and image reference. All three are Strings,
     * so they need no type check, unlike the row classes.
     */
    public static class LastContest {

        private String feature_img;
        /**
         * A String here, while MyDealsBean types offer_id as an Object, so comparing ids across
         * the two beans may need a conversion.
         */
        private String offer_id;
        private String title;
        /**
         * Created in the constructor, so setAdditionalProperty works on a fresh instance without a
         * null check.
         */
        private Map<String, Object> additionalProperties;

        public LastContest() {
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
}
