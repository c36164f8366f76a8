package com.tellalin.pocketmoney;

/**
 * Holds coupon text fields, plus a reference to the screen that created it.
 */
public class CouponInfo {
    final MyDealsDetailsScreen screen;
    String title, description, code, couponName, imageUrl, address, category, expiryDate;

    public CouponInfo(MyDealsDetailsScreen screen) {
        this.screen = screen;
    }
}
