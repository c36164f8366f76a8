/*
 * Plain data for one drawer row: the shown title, plus the drawable used as the icon and by
 * NavItemClickListener to choose the action.
 */
package com.tellalin.pocketmoney;

class NavItem {
    String title = "";
    int iconRes = 0;
    private final BaseFragmentActivity activity;

    public NavItem(BaseFragmentActivity activity, String title, int iconRes) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
    }

}
