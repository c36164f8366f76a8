package com.beltenor.app42.paas.sdk.android.c;

/**
 * The App42 service that b_2.d() gives the app's screens.
 */
public class d {
}
