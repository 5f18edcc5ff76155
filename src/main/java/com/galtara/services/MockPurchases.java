/*
 * Routes purchases through a replaceable Purchaser held in a static field. The first purchase call
 * with no purchaser set installs MockPurchaser, which reports success to the callback at once and
 * never calls onReceipt or onFailure.
 */
package com.galtara.services;

/**
 * Purchases, with a mock purchaser that always succeeds when none is set
 */
public final class MockPurchases {

    public interface Purchaser {
        void purchase(Product product, PurchaseCallback callback);
    }

    public interface PurchaseCallback {
        void onSuccess();

        void onFailure();
        void onReceipt(PurchaseResult result);
    }

    public static Purchaser purchaser;

    /**
     * The callback must be non-null when the mock handles the call, because the mock invokes it
     * directly.
     */
    public static void purchase(Product product, PurchaseCallback callback) {
        if (purchaser == null) {
            purchaser = new MockPurchaser();
        }
        purchaser.purchase(product, callback);
    }

    public enum Product {
        /**
         * The sku text is what a Purchaser receives to identify this product.
         */
        FREE_ADS("free_ads");

        public String sku;

        Product(String sku) {
            this.sku = sku;
        }
    }

    public static final class MockPurchaser implements Purchaser {
        public void purchase(Product product, PurchaseCallback callback) {
            new StringBuilder("buying").append(product.sku);
            PurchaseResult result = new PurchaseResult(0,"Mockup success");
            callback.onSuccess();
        }
    }

    public static final class PurchaseResult {
        public PurchaseResult(int code, String message) {
            this.message = message;
            this.code = code;
        }

        private String message;
        public int code;
    }
}
