package com.gm88.gmcore;

/**
 * Stand-in for the game SDK's pay bean: what the game asked to pay for.
 */
public class SDKPayInfoBean {
    private final String orderId;
    private final String productName;
    private final String productDesc;
    private final String amount;
    private final String notifyUrl;
    private final String signature;

    SDKPayInfoBean(String orderId, String productName, String productDesc, String amount,
                   String notifyUrl, String signature) {
        this.orderId = orderId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.amount = amount;
        this.notifyUrl = notifyUrl;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getAmount() {
        return amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getSignature() {
        return signature;
    }
}
