package com.tellalin.pocketmoney.d;

/**
 * Options of one showcase. positionMode 1 measures a view relative to its parent, any other value
 * relative to the window.
 */
public class ShowcaseConfig {

    public boolean centerText = false;

    public int positionMode = 0;
}
