package com.tellalin.pocketmoney.bean;

import java.util.ArrayList;

/**
 * A page of deals. The list starts empty. pageSize and totalDeals are null until set.
 */
public class MyDealsBean$Response {

    private ArrayList<MyDealsBean$List> list = new ArrayList<MyDealsBean$List>();
    private Integer pageSize;

    private Integer totalDeals;

    final MyDealsBean outer;


    public MyDealsBean$Response(MyDealsBean outer) {
        this.outer = outer;
    }


    public ArrayList<MyDealsBean$List> getList() {
        return list;
    }


    public Integer getTotalDeals() {
        return totalDeals;
    }

    /**
     * Rounds up. For example, 25 deals with pageSize 10 give 3 pages, and 20 give 2. A null value
     * throws on unboxing, and pageSize 0 throws ArithmeticException.
     */
    public int getTotalPage() {
        if (totalDeals % pageSize == 0)
            return totalDeals / pageSize;
        else
            return (totalDeals / pageSize) + 1;
    }


    public void setList(ArrayList<MyDealsBean$List> list) {
        this.list = list;
    }


    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }


    // Despite its name, returns the current page size.
    public Integer setPageSize() {
        return pageSize;
    }


    public void setTotalDeals(Integer totalDeals) {
        this.totalDeals = totalDeals;
    }

}
