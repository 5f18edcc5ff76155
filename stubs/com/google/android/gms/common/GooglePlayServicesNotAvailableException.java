// Stand-in for Play services' com.google.android.gms.common.GooglePlayServicesNotAvailableException: only caught.
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
