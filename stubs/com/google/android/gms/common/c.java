// Stands in for Play services' "repairable" error under its short name.
package com.google.android.gms.common;

public class c extends Exception {
}
