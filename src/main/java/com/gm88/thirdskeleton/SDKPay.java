/*
 * Builds a VivoPayInfo from SDKInit.appId and the bean's fields and starts vivo pay on
 * SDKCentral's current activity. The asynchronous result code is then turned into a callback to
 * the game through SDKCentral.makeCallBack.
 */
package com.gm88.thirdskeleton;

import com.gm88.gmcore.SDKPayInfoBean;
import com.gm88.gmutils.SDKLog;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Hands the game's pay bean to vivo pay and reports the answer to the game: 200 with the order id
 * when paid, 201 with the order id when not.
 */
public class SDKPay {
    private static final String TAG = SDKPay.class.toString();
    private static SDKPay mInstance;

    public static SDKPay getInstance() {
        if (mInstance == null) {
            mInstance = new SDKPay();
        }
        return mInstance;
    }

    public void pay(final SDKPayInfoBean bean) {
        VivoPayInfo payInfo = new VivoPayInfo(SDKInit.appId, bean.getOrderId(), bean.getProductName(),
                bean.getProductDesc(), bean.getAmount(), bean.getNotifyUrl(), bean.getSignature());
        VivoUnionSDK.pay(SDKCentral.getActivity(), payInfo, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code) {
                SDKLog.d(TAG, "pay result code:" + code + ", orderId:" + bean.getOrderId());
                // Only code 0 counts as paid. Any other code, such as the -1 that SDKCentralTest
                // gets when unpaid, reports 201 with the same order id.
                SDKCentral.makeCallBack(code == 0 ? 200 : 201, bean.getOrderId());
            }
        });
    }
}
