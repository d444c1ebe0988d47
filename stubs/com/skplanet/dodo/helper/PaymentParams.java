/* Stand-in for OneStore's payment request parameters (see com.skplanet.dodo.IapPlugin). */
package com.skplanet.dodo.helper;

public class PaymentParams {
    public final String appId;
    public final String productId;
    public final String tid;
    public final String productName;

    private PaymentParams(Builder builder) {
        appId = builder.appId;
        productId = builder.productId;
        tid = builder.tid;
        productName = builder.productName;
    }

    public static class Builder {
        private final String appId;
        private final String productId;
        private String tid;
        private String productName;

        public Builder(String appId, String productId) {
            this.appId = appId;
            this.productId = productId;
        }

        public Builder addTid(String tid) {
            this.tid = tid;
            return this;
        }

        public Builder addProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public PaymentParams build() {
            return new PaymentParams(this);
        }
    }
}
