package com.tellalin.pocketmoney.util;

public class OfferTagHolder {
	public static String offerTagSwitch = null;
}
