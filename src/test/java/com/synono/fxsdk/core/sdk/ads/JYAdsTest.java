package com.synono.fxsdk.core.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.synono.pack.UserInfo;
import com.synono.pack.SdkApplication;
import com.synono.pack.SdkState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Map;

/** Ad attribution: JYAds loads the ad platforms named by the config and hands them the SDK's events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JYAdsTest {
    private static final String[] PLATFORMS = {"BDAds", "TouTiaoAds", "GDTAds", "KSAds", "ReYunAds", "WBAds"};

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        SdkState.reset(app);
        clearAds();
    }

    @After
    public void clearAds() throws Exception {
        field(JYAds.class, "mAds").set(JYAds.getInstance(), null);
        field(JYAds.class, "reyunAds").set(JYAds.getInstance(), null);
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void platformsLoadByTheirConfiguredNamesButTheHiddenKeysLeaveThemSilent() throws Exception {
        // the class names come from hidden config keys: set as the config would give them
        SdkApplication.getConfig().platform = "platform";
        SdkApplication.getEnvConfig().adsClass = JYAds.class.getPackage().getName() + ".GDTAds";
        SdkApplication.getEnvConfig().reyunAdsClass = JYAds.class.getPackage().getName() + ".ReYunAds";
        new SdkApplication().onCreate(app);
        assertTrue(JYAds.getInstance().overWriteMid());
        assertEquals(JYAds.getInstance().getMid(app), UserInfo.getMid());
        assertNotEquals("platform", UserInfo.getMid());

        for (String name : PLATFORMS) {
            clearAds();
            SdkApplication.getEnvConfig().adsClass = JYAds.class.getPackage().getName() + "." + name;
            SdkApplication.getEnvConfig().reyunAdsClass = null;
            JYAds.getInstance().getAds();
            IAds ads = (IAds) field(JYAds.class, "mAds").get(JYAds.getInstance());
            assertEquals(name, ads.getClass().getSimpleName());

            // the extra params carry their ids under real names; each platform reads them by a hidden key, finds
            // none and turns its reporting off
            Map<String, String> extras = Map.of("app_id", "1", "app_name", "game", "app_key", "k");
            JYAds.getInstance().initAds(app, "region", "mid", "", extras, extras, false);
            for (Field f : ads.getClass().getDeclaredFields()) {
                if (f.getType() == boolean.class) {
                    f.setAccessible(true);
                    assertFalse(name, f.getBoolean(ads));
                }
            }
        }
    }
}
