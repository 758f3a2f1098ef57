package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's pay order.
 */
public class VivoPayInfo {
    private final String appId;
    private final String orderId;
    private final String productName;
    private final String productDesc;
    private final String amount;
    private final String notifyUrl;
    private final String signature;

    public VivoPayInfo(String appId, String orderId, String productName, String productDesc,
                       String amount, String notifyUrl, String signature) {
        this.appId = appId;
        this.orderId = orderId;
        this.productName = productName;
        this.productDesc = productDesc;
        this.amount = amount;
        this.notifyUrl = notifyUrl;
        this.signature = signature;
    }

    @Override
    public String toString() {
        return "appId=" + appId + ", orderId=" + orderId + ", productName=" + productName
                + ", productDesc=" + productDesc + ", amount=" + amount + ", notifyUrl=" + notifyUrl
                + ", signature=" + signature;
    }
}
