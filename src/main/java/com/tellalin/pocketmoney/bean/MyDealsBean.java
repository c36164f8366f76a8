/*
 * Models a paged list of deals: a success code and a Response holding one page of deal entries,
 * the page size and the total deal count. getTotalPage derives the number of pages from the last
 * two. Deal fields are mostly Objects, so readers must check a value's type before using it. The
 * nested classes are static, so they can be created without an enclosing MyDealsBean.
 */
package com.tellalin.pocketmoney.bean;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class MyDealsBean {

    private Response response;
    private Integer success;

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

    public static class Response {

        /**
         * Holds the inner List type, the deal entry class, not java.util.List. It starts empty, so
         * getList does not return null until setList replaces the list.
         */
        private ArrayList<List> list = new ArrayList<List>();
        private Integer pageSize;

        private Integer totalDeals;


        public ArrayList<List> getList() {
            return list;
        }


        public Integer getTotalDeals() {
            return totalDeals;
        }

        /**
         * Rounds totalDeals / pageSize up. With 23 deals and a page size of 10, 23 % 10 is 3, so
         * the result is 2 + 1 = 3, while 20 deals give exactly 2 and 0 deals give 0. Both Integers
         * must be set first, since unboxing a null throws NullPointerException, and a pageSize of
         * 0 throws ArithmeticException.
         */
        public int getTotalPage() {
            if (totalDeals % pageSize == 0)
                return totalDeals / pageSize;
            else
                return (totalDeals / pageSize) + 1;
        }


        public void setList(ArrayList<List> list) {
            this.list = list;
        }


        public void setPageSize(Integer pageSize) {
            this.pageSize = pageSize;
        }


        public Integer getPageSize() {
            return pageSize;
        }


        public void setTotalDeals(Integer totalDeals) {
            this.totalDeals = totalDeals;
        }

    }

    public static class List {

        private Object coupon_end_date;

        private Object coupon_id;

        private Object lat;


        /**
         * long is a Java keyword, so the field gets a leading underscore, and this Gson annotation
         * keeps its JSON key as long. getLong and setLong expose it under the plain name.
         */
        @SerializedName("long")
        private Object _long;

        private Object offer_description;

        private Object offer_id;

        private Object offer_logo;

        private Object offer_title;

        private Object short_location;

        private Object status;

        /**
         * Primitive, so it reads false rather than null when never set.
         */
        private boolean isToday;
        /**
         * Text set only through its own setter, and unlike the Object fields it needs no type
         * check.
         */
        private String useBeforeDateForDeatilScreen;


        public Object getCoupon_end_date() {
            return coupon_end_date;
        }


        public Object getCoupon_id() {
            return coupon_id;
        }


        public Object getLat() {
            return lat;
        }


        public Object getLong() {
            return _long;
        }


        public Object getOffer_description() {
            return offer_description;
        }


        public Object getOffer_id() {
            return offer_id;
        }


        public Object getOffer_logo() {
            return offer_logo;
        }


        public Object getOffer_title() {
            return offer_title;
        }


        public Object getShort_location() {
            return short_location;
        }


        public Object getStatus() {
            return status;
        }


        public void setCoupon_end_date(Object coupon_end_date) {
            this.coupon_end_date = coupon_end_date;
        }


        public void setCoupon_id(Object coupon_id) {
            this.coupon_id = coupon_id;
        }


        public void setLat(Object lat) {
            this.lat = lat;
        }


        public void setLong(Object _long) {
            this._long = _long;
        }


        public void setOffer_description(Object offer_description) {
            this.offer_description = offer_description;
        }


        public void setOffer_id(Object offer_id) {
            this.offer_id = offer_id;
        }


        public void setOffer_logo(Object offer_logo) {
            this.offer_logo = offer_logo;
        }


        public void setOffer_title(Object offer_title) {
            this.offer_title = offer_title;
        }


        public void setShort_location(Object short_location) {
            this.short_location = short_location;
        }


        public void setStatus(Object status) {
            this.status = status;
        }


        public boolean isToday() {
            return isToday;
        }


        public void setToday(boolean isToday) {
            this.isToday = isToday;
        }


        public String getUseBeforeDateForDeatilScreen() {
            return useBeforeDateForDeatilScreen;
        }


        public void setUseBeforeDateForDeatilScreen(String useBeforeDateForDeatilScreen) {
            this.useBeforeDateForDeatilScreen = useBeforeDateForDeatilScreen;
        }

    }
}
