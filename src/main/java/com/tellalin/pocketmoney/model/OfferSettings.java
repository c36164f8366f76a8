/*
 * Empty model class that declares no fields or methods.
 */
package com.tellalin.pocketmoney.model;

public class OfferSettings {

}
