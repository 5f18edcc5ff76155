// Stand-in for the billing helper's com.billing.android.iab.util.IabResult: written from the project's calls.
package com.billing.android.iab.util;

public class IabResult {
    public final int response;
    public final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }
}
