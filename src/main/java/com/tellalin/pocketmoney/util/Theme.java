/*
 * Holds one mutable static color int that any code can read or reassign.
 */
package com.tellalin.pocketmoney.util;

public class Theme {
	public static int primaryColor = 0xffa21523;
}
