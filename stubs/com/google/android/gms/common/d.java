// Stands in for Play services' "not available" error under its short name.
package com.google.android.gms.common;

public class d extends Exception {
}
