package com.gm88.gmcore;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for the game SDK's helpers: builds the pay bean from the game's pay parameters, keys
 * orderId, productName, productDesc, amount, notifyUrl and signature.
 */
public class SDKUtil {
    public static SDKPayInfoBean buildSDKPayInfoBean(Map<String, String> params) {
        return new SDKPayInfoBean(params.get("orderId"), params.get("productName"),
                params.get("productDesc"), params.get("amount"), params.get("notifyUrl"),
                params.get("signature"));
    }

    public static SDKPayInfoBean buildSDKPayInfoBean(String json) {
        Map<String, String> params = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                params.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException("pay params are not a JSON object: " + json, e);
        }
        return buildSDKPayInfoBean(params);
    }
}
