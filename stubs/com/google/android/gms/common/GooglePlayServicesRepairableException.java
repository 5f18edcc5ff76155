// Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesRepairableException: only caught.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
