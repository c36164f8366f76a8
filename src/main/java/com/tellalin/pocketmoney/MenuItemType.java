/*
 * Names each screen or menu entry by a display label. NavItemClickListener compares these labels
 * with the activity's currentScreen to avoid reopening the screen already shown.
 */
package com.tellalin.pocketmoney;

public enum MenuItemType {
    HOME("Home"), CAMP_DETAILS("Detail"), MOBILE_RECHARGE(
            "Mobile Recharge Screen"), INVITE_TO_EARN("User Invite Screen"), HELP(
            "Help"), VIDEO("Video"), WEBVIEW("Webview"), USER_HISTORY(
            "User History"), PLAN("Plan"), ABOUT("About"), RATE_APP(
            "Rate this App"), FAQ("FAQ"), SUPPORT("Support"), NOTIFICATIONS(
            "notifications"), TandC("T&C"), AGREEMENT("agreement") ,
    VERIFICATION("verification"),
        MY_CART("My Cart"),CART_PAYMENT("Cart Payment"),MY_CART_SUCESS("My Cart Sucess") ,
        MY_DEALS("My Deals"), MY_DEALS_DETAILS("My Deals Detaisl") ,
    COUPONS("coupons");


    private String label;

    private MenuItemType(String label) {
        this.label = label;
    }

    /**
     * Returns the label rather than the constant name, so TandC gives "T&C"; name() still returns
     * "TandC". Labels must stay distinct for the currentScreen comparisons to tell screens apart.
     */
    public String toString() {
        return this.label;
    }
}
