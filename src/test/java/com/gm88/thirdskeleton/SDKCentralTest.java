/*
 * Drives SDKCentral as the game would, with a listener that stores every Message. It reads what
 * reached vivo from the log lines the vivo classes write under their tags. Each test starts from a
 * cleared SDKCentral singleton and an unpaid VivoUnionSDK. Work posted on the main looper runs
 * only when a test idles it.
 */
package com.gm88.thirdskeleton;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Message;

import com.gm.xmj.vivo.OverSeaApplication;
import com.gm88.gmcore.GmListener;
import com.gm88.gmcore.SDKConfigManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The channel adapter as the game calls it through SDKCentral.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKCentralTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    private final GmListener listener = new GmListener() {
        @Override
        public void onCallBack(Message msg) {
            messages.add(msg);
        }
    };
    private SDKCentral central;
    private Activity activity;

    /**
     * Found by name through the miliModels config list. SDKCentral's init calls its static
     * init(Context), and started records which context arrived.
     */
    public static class GoodModule {
        static Context started;

        public static void init(Context context) {
            started = context;
        }
    }

    @Before
    public void setUp() {
        ReflectionHelpers.setStaticField(SDKCentral.class, "mInstance", null);
        // VivoUnionSDK keeps a static paid switch, so it is reset for every test; while the switch
        // is false, pay reports -1.
        VivoUnionSDK.setPaid(false);
        central = SDKCentral.getInstance();
        activity = Robolectric.setupActivity(Activity.class);
    }

    private static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    @Test
    public void agreedLaunchInitsVivoAndAdsAndLoadsRewardAd() {
        // With the agreed flag stored first, the application's onCreate inits vivo with privacy
        // passed right after onPrivacyAgreed, and also inits the ad manager.
        app.getSharedPreferences("guaimao_sharepreference", Context.MODE_PRIVATE).edit()
                .putBoolean("vivo_kjfzd_agreed_privacy", true).commit();
        ((OverSeaApplication) app).onCreate();
        assertEquals("[onPrivacyAgreed, initSdk appId=YOUR_VIVO_APP_ID, debug=false, passPrivacy=true]",
                logs("VivoUnionSDK").toString());
        assertEquals("[init mediaId=YOUR_VIVO_MEDIA_ID, debug=false]", logs("VivoAdManager").toString());
        shadowOf(getMainLooper()).idle();
        assertSame(app, central.getApplication());
        assertEquals("[reward ad ready]", logs(VivoRewardVideo.class.toString()).toString());
    }

    @Test
    public void notAgreedInitsVivoWithoutAds() {
        // Without the flag, vivo is still initialised, but with passPrivacy=false, and the ad
        // manager is never started.
        central.initApplication(activity);
        shadowOf(getMainLooper()).idle();
        assertEquals("[initSdk appId=YOUR_VIVO_APP_ID, debug=false, passPrivacy=false]",
                logs("VivoUnionSDK").toString());
        assertTrue(logs("VivoAdManager").isEmpty());
    }

    @Test
    public void initAnswersOnlyAListenerAndStartsModules() {
        // The config Properties are read by reflection and edited in place; the finally block
        // empties miliModels again so later tests load no modules.
        Properties config = ReflectionHelpers.getField(SDKConfigManager.getInstance(app), "config");
        // An unknown class name comes before a real one. The failure must be logged and loading
        // must go on, and the space after the comma must not stop GoodModule from loading.
        config.setProperty("miliModels", "no.such.Module, " + GoodModule.class.getName());
        try {
            central.init(activity);
            central.setListener(listener);
            central.setListener(null);
            central.init(activity);
            shadowOf(getMainLooper()).idle();
            // Across two init calls exactly one message arrives, what 100 with INIT_SUCCESS, and
            // setListener(null) has not removed the listener that receives it.
            assertEquals(1, messages.size());
            assertEquals(100, messages.get(0).what);
            assertEquals("INIT_SUCCESS", messages.get(0).obj);
            assertSame(activity, GoodModule.started);
            assertTrue(logs(SDKInit.class.toString()).get(0).contains("no.such.Module"));

            // init with a null activity answers 101.
            central.init(null);
            assertEquals(101, messages.get(1).what);
        } finally {
            config.setProperty("miliModels", "");
        }
    }

    @Test
    public void payAnswersUnpaidUnlessPaid() {
        central.setListener(listener);
        central.setActivity(activity);
        Map<String, String> params = new HashMap<>();
        params.put("orderId", "o1");
        params.put("productName", "gems");
        params.put("productDesc", "60 gems");
        params.put("amount", "600");
        params.put("notifyUrl", "https://pay.example/notify");
        params.put("signature", "s1");
        // A map of string fields is one form of pay input. The vivo log shows each field passed on
        // in order with the result -1, which SDKPay turns into 201 with the order id.
        central.pay(params);
        shadowOf(getMainLooper()).idle();
        assertEquals("pay appId=YOUR_VIVO_APP_ID, orderId=o1, productName=gems, productDesc=60 gems, "
                + "amount=600, notifyUrl=https://pay.example/notify, signature=s1 -> -1", logs("VivoUnionSDK").get(0));
        assertEquals(201, messages.get(0).what);
        assertEquals("o1", messages.get(0).obj);

        VivoUnionSDK.setPaid(true);
        // A JSON string is the other input form; with the paid switch on, the result becomes 200.
        central.pay("{\"orderId\":\"o2\",\"amount\":600}");
        shadowOf(getMainLooper()).idle();
        assertEquals(200, messages.get(1).what);
        assertEquals("o2", messages.get(1).obj);
    }

    @Test
    public void appFactsComeFromTheConfig() {
        central.setActivity(activity);
        assertEquals("YOUR_GM_APP_ID", central.getAppId());
        assertEquals("YOUR_GM_APP_KEY", central.getAppKey());
        assertEquals("YOUR_CHANNEL_ID", central.getChannelId());
        // With no login call, the user id is the empty string.
        assertEquals("", central.getUserId());
    }

    @Test
    public void roleInfoReachesVivo() {
        Map<String, String> role = new HashMap<>();
        role.put("roleId", "r1");
        role.put("roleName", "hero");
        central.submitRoleInfo(role);
        // A missing roleLevel reaches vivo as null, while the missing service area id and name
        // become empty strings.
        assertEquals("[reportRoleInfo roleId=r1, roleLevel=null, roleName=hero, serviceAreaId=, serviceAreaName=]",
                logs("VivoUnionSDK").toString());
    }
}
