package com.gm88.gmcore;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Stand-in for the game SDK's config reader: one instance, read from the asset
 * gm_sdk_config.properties that the app ships.
 */
public class SDKConfigManager {
    private static final String CONFIG_FILE = "gm_sdk_config.properties";
    private static SDKConfigManager mInstance;
    private final Properties config = new Properties();

    private SDKConfigManager(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_FILE)) {
            config.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
    }

    public static synchronized SDKConfigManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SDKConfigManager(context);
        }
        return mInstance;
    }

    public String getAppId() {
        return config.getProperty("appId");
    }

    public String getAppKey() {
        return config.getProperty("appKey");
    }

    public String getChannelId() {
        return config.getProperty("channelId");
    }

    public String getMiliSdkVersionName() {
        return config.getProperty("miliSdkVersionName");
    }

    /**
     * The class names listed under miliModels, or null when none are listed.
     */
    public List<String> readMiliModels() {
        List<String> models = new ArrayList<>();
        for (String name : config.getProperty("miliModels", "").split(",")) {
            if (!name.trim().isEmpty()) {
                models.add(name.trim());
            }
        }
        return models.isEmpty() ? null : models;
    }
}
