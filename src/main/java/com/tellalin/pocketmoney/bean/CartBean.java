/*
 * Holds a shopping cart: a grand total and an item count, plus a list of cart lines. Each line is
 * an instance of the inner List class and carries offer details, an amount, quantities and a line
 * total. Callers fill the object through setters and read it back through getters. No method
 * computes or checks anything, so the totals are whatever was set and are not derived from the
 * lines. Money and quantity values are kept as text, so any arithmetic must parse them first. Each
 * level also keeps a map of extra named values for entries that have no dedicated field.
 */
package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CartBean {

    private String grand_total;
    /**
     * Inside this class the bare name List means the inner cart-line class, which is why the
     * collection type is written out as java.util.List. The field starts as an empty ArrayList, so
     * getList returns an empty list rather than null until setList replaces it with something
     * else, null included.
     */
    private java.util.List<List> list = new ArrayList<List>();
    private Integer total_item_count;
    /**
     * Catch-all for named values that have no field of their own. Calling setAdditionalProperty
     * with a name already present replaces the earlier value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made through it show up in this bean.
        return additionalProperties;
    }

    /**
     * @return The grand_total
     */
    public String getGrand_total() {
        return grand_total;
    }

    /**
     * @return The list
     */
    public java.util.List<List> getList() {
        return list;
    }

    /**
     * @return The total_item_count
     */
    public Integer getTotal_item_count() {
        return total_item_count;
    }

    public void setAdditionalProperty(String name, Object value) {
        additionalProperties.put(name, value);
    }

    /**
     * @param grand_total The grand_total
     */
    public void setGrand_total(String grand_total) {
        this.grand_total = grand_total;
    }

    /**
     * @param list The list
     */
    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    /**
     * @param total_item_count The total_item_count
     */
    public void setTotal_item_count(Integer total_item_count) {
        this.total_item_count = total_item_count;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing CartBean and is created
     * through one, as in cart.new List().
     */
    public class List {

        private String amount;
        private Object offer_description;
        private String offer_id;
        private String offer_logo;
        private String offer_title;
        private String quantity;
        private String quantity_in_cart;
        private String total;
        /**
         * Filled in by the constructor, so setAdditionalProperty on a new line never meets a null
         * map.
         */
        private Map<String, Object> additionalProperties;

        public List() {
            this.additionalProperties = new HashMap<String, Object>();
        }

        /**
         * @return The additionalProperties
         */
        public Map<String, Object> getAdditionalProperties() {
            return this.additionalProperties;
        }

        public String getAmount() {
            return amount;
        }

        /**
         * @return The offer_description
         */
        public Object getOffer_description() {
            return offer_description;
        }

        /**
         * @return The offer_id
         */
        public String getOffer_id() {
            return offer_id;
        }

        /**
         * @return The offer_logo
         */
        public String getOffer_logo() {
            return offer_logo;
        }

        /**
         * @return The offer_title
         */
        public String getOffer_title() {
            return offer_title;
        }

        /**
         * @return The quantity
         */
        public String getQuantity() {
            return quantity;
        }

        /**
         * @return The quantity_in_cart
         */
        public String getQuantity_in_cart() {
            return quantity_in_cart;
        }

        /**
         * @return The total
         */
        public String getTotal() {
            return total;
        }

        public void setAdditionalProperty(String name, Object value) {
            this.additionalProperties.put(name, value);
        }

        /**
         * @param amount The amount
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }

        /**
         * @param offer_description The offer_description
         */
        public void setOffer_description(Object offer_description) {
            this.offer_description = offer_description;
        }

        /**
         * @param offer_id The offer_id
         */
        public void setOffer_id(String offer_id) {
            this.offer_id = offer_id;
        }

        /**
         * @param offer_logo The offer_logo
         */
        public void setOffer_logo(String offer_logo) {
            this.offer_logo = offer_logo;
        }

        /**
         * @param offer_title The offer_title
         */
        public void setOffer_title(String offer_title) {
            this.offer_title = offer_title;
        }

        /**
         * @param quantity The quantity
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        /**
         * @param quantity_in_cart The quantity_in_cart
         */
        public void setQuantity_in_cart(String quantity_in_cart) {
            this.quantity_in_cart = quantity_in_cart;
        }

        /**
         * @param total The total
         */
        public void setTotal(String total) {
            this.total = total;
        }

    }
}
