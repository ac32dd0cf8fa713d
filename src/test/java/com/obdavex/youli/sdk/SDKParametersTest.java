/*
 * Checks how the pay and user beans turn into request parameter maps, and how the application's
 * value cache behaves. Pay parameters mix the bean's own fields with the shared SDKUserInfo
 * singleton, a device id that persists and a timestamp taken at creation. The tests show that
 * getParameters refills one map that it keeps returning. Pay values read null as empty, while user
 * data keeps nulls. @After clears the user so one test's ids never reach the next.
 */
package com.obdavex.youli.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obdavex.youli.sdk.base.bean.SDKPayInfo;
import com.obdavex.youli.sdk.base.bean.SDKUserData;
import com.obdavex.youli.sdk.base.bean.SDKUserInfo;
import com.obdavex.youli.sdk.replace.SDKApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SDKParametersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void clearUser() {
        SDKUserInfo.clearUser();
    }

    @Test
    public void payParametersCarryEveryValue() {
        SDKUserInfo.getInstance().setUuid("uuid-1");
        SDKUserInfo.getInstance().setUid("platform-9");
        // before and after bracket only the constructor, so the time check proves the timestamp is
        // taken in whole seconds when the bean is created, not when getParameters runs.
        long before = System.currentTimeMillis() / 1000;
        SDKPayInfo pay = new SDKPayInfo();
        long after = System.currentTimeMillis() / 1000;
        // values[i] is paired with keys[i] below. For example, values[4], "12", is expected under
        // APP_PLAYER_LEVEL.
        String[] values = {"u1", "ann", "r1", "Knight", "12", "s1", "p1", "Gems", "6", "o1", "https://n", "x", "3", "gold"};
        pay.setUserId(values[0]);
        pay.setUsername(values[1]);
        pay.setRoleId(values[2]);
        pay.setRoleName(values[3]);
        pay.setRoleLevel(values[4]);
        pay.setServerId(values[5]);
        pay.setProductId(values[6]);
        pay.setProductName(values[7]);
        pay.setAmount(values[8]);
        pay.setOrderId(values[9]);
        pay.setNotifyUri(values[10]);
        pay.setExt(values[11]);
        pay.setVipLevel(values[12]);
        pay.setCoinType(values[13]);

        Map<String, String> parameters = pay.getParameters(context);
        String deviceId = parameters.get(SDKPayInfo.APP_DEVICE_ID);
        // The device id is a lowercase hyphenated UUID string.
        assertTrue(deviceId.matches("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}"));
        long time = Long.parseLong(parameters.get(SDKPayInfo.TIME));
        assertTrue(time >= before && time <= after);

        Map<String, String> expected = new HashMap<>();
        String[] keys = {SDKPayInfo.APP_USER_ID, SDKPayInfo.APP_USER_NAME, SDKPayInfo.APP_PLAYER_ID,
                SDKPayInfo.APP_PLAYER_NAME, SDKPayInfo.APP_PLAYER_LEVEL, SDKPayInfo.APP_ZONE_ID,
                SDKPayInfo.APP_PRODUCT_ID, SDKPayInfo.APP_PRODUCT_NAME, SDKPayInfo.AMOUNT,
                SDKPayInfo.APP_ORDER_ID, SDKPayInfo.APP_NOTIFY_URI, SDKPayInfo.APP_EXT,
                SDKPayInfo.APP_VIP_LEVEL, SDKPayInfo.COIN_TYPE};
        for (int i = 0; i < keys.length; i++) {
            expected.put(keys[i], values[i]);
        }
        expected.put(SDKPayInfo.UUID, "uuid-1");
        expected.put(SDKPayInfo.PLATFORM_USER_ID, "platform-9");
        // The test never sets the channel id, yet this value is still expected.
        expected.put(SDKPayInfo.APP_CHANNEL_ID, "10086");
        expected.put(SDKPayInfo.APP_DEVICE_ID, deviceId);
        expected.put(SDKPayInfo.TIME, String.valueOf(time));
        expected.put(SDKPayInfo.SPECIAL_PARAMS, "");
        // Comparing the whole map also proves that no extra keys are present.
        assertEquals(expected, parameters);

        // A second bean reports the same device id, so the id is kept between instances.
        assertEquals(deviceId, new SDKPayInfo().getParameters(context).get(SDKPayInfo.APP_DEVICE_ID));
    }

    @Test
    public void payParametersReuseTheMapAndReadClearedUserValuesAsEmpty() {
        SDKUserInfo.getInstance().setUuid("uuid-1");
        SDKUserInfo.getInstance().setUid("platform-9");
        SDKPayInfo pay = new SDKPayInfo();
        // Changes made after this call show up in the map only once getParameters runs again.
        Map<String, String> parameters = pay.getParameters(context);

        pay.putSpecialParam("vip", 3);
        pay.setOrderId("o2");
        SDKUserInfo.getInstance().setUid(null);
        // The same map object comes back, refilled. The special param is serialized to JSON, the
        // new order id appears, and a null platform uid reads as "".
        assertSame(parameters, pay.getParameters(context));
        assertEquals("{\"vip\":3}", parameters.get(SDKPayInfo.SPECIAL_PARAMS));
        assertEquals("o2", parameters.get(SDKPayInfo.APP_ORDER_ID));
        assertEquals("", parameters.get(SDKPayInfo.PLATFORM_USER_ID));
        assertEquals("uuid-1", parameters.get(SDKPayInfo.UUID));

        // Clearing the user empties both user-derived values on the next refill.
        SDKUserInfo.clearUser();
        pay.getParameters(context);
        assertEquals("", parameters.get(SDKPayInfo.UUID));
        assertEquals("", parameters.get(SDKPayInfo.PLATFORM_USER_ID));
    }

    @Test
    public void userDataParametersKeepNullsAndFollowLaterChanges() {
        SDKUserData user = new SDKUserData();
        user.setUid("9001");
        user.setCode("token-9001");
        // Unlike pay parameters, a null nickname stays null in the map.
        user.setNickname(null);
        user.setUsername("ann");
        user.setParam_ext("ext");
        Map<String, String> parameters = user.getParameters();

        Map<String, String> expected = new HashMap<>();
        expected.put(SDKUserData.UID, "9001");
        expected.put(SDKUserData.CODE, "token-9001");
        expected.put(SDKUserData.NICKNAME, null);
        expected.put(SDKUserData.USERNAME, "ann");
        expected.put(SDKUserData.PARAM_EXT, "ext");
        // TIME is whatever the bean holds. With no special params the entry is "".
        expected.put(SDKUserData.TIME, user.getTime());
        expected.put(SDKUserData.SPECIAL_PARAMS, "");
        assertEquals(expected, parameters);

        user.putSpecialParam("server", "s1");
        // The refill lands in the map taken earlier, so the user bean also reuses one map.
        user.getParameters();
        assertEquals("{\"server\":\"s1\"}", parameters.get(SDKUserData.SPECIAL_PARAMS));
    }

    @Test
    public void globalCachePutGetRemoveClear() {
        // The application under test is the SDKApplication, whose cache persists across calls.
        // Removing and clearing first make the test independent of earlier contents, and they show
        // that neither call fails on a missing key.
        SDKApplication application = (SDKApplication) RuntimeEnvironment.getApplication();
        application.removeValue("score");
        application.clearAllValue();
        assertNull(application.getValue("score"));

        application.putValue("score", 42);
        application.putValue("name", "ann");
        assertEquals(42, application.getValue("score"));
        // Removing one key leaves the other keys in place.
        application.removeValue("score");
        assertNull(application.getValue("score"));
        assertEquals("ann", application.getValue("name"));
        application.clearAllValue();
        assertNull(application.getValue("name"));
    }
}
