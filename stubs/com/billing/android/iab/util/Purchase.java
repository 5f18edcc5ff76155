// Stand-in for the billing helper's com.billing.android.iab.util.Purchase: written from the project's calls.
package com.billing.android.iab.util;

public class Purchase {
    public final String sku;

    Purchase(String sku) {
        this.sku = sku;
    }
}
