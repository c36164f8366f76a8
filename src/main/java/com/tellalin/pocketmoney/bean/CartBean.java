package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart totals with their line items. The list starts empty, but setList may replace it with null.
 * total_item_count is null until set, so unboxing it can throw.
 */
public class CartBean {

    private String grand_total;
    private List<CartBean$List> list = new ArrayList<CartBean$List>();
    private Integer total_item_count;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it change this bean.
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
    public List<CartBean$List> getList() {
        return list;
    }

    /**
     * @return The total_item_count
     */
    public Integer getTotal_item_count() {
        return total_item_count;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value.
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
    public void setList(List<CartBean$List> list) {
        this.list = list;
    }

    /**
     * @param total_item_count The total_item_count
     */
    public void setTotal_item_count(Integer total_item_count) {
        this.total_item_count = total_item_count;
    }

}
