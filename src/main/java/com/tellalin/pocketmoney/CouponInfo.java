package com.tellalin.pocketmoney;

/**
 * Holds a bought deal's coupon and offer fields, plus a reference to the screen that created it.
 */
public class CouponInfo {
    final MyDealsDetailsScreen screen;
    String couponCode, couponEndDate, longitude, offerTitle, redeemText, shortLocation, offerDescription, latitude;

    public CouponInfo(MyDealsDetailsScreen screen) {
        this.screen = screen;
    }
}
