/*
 * Exercises the SDK utility classes under Robolectric against the test application. The tests
 * cover stored login data, request parameter defaults, encoding of the device report, and the
 * per-install values PhoneInfo keeps. Before each test, both PhoneInfo and UserInformation are
 * initialised with the application.
 */
package com.torderel.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void initPhoneInfo() {
        PhoneInfo.getInstance().initCellPhoneInfo(app);
        UserInformation.getInstance().initCellPhoneInfo(app);
    }

    @Test
    public void rememberedAccountIsStoredEncryptedAndReadBack() {
        ApplicationPrefUtils.setRememberUserData(app, "player1");
        ApplicationPrefUtils.setRememberPwdData(app, "密码123");
        // Reads the raw preference value to show that it is not kept as plaintext, while the
        // getters below still return the original.
        String stored = ApplicationPrefUtils.getSharedPreferences(app).getString(ApplicationPrefUtils.PREFIX_PASSWORD, "");
        assertNotEquals("密码123", stored);
        assertEquals("player1", ApplicationPrefUtils.getRememberUserData(app, null));
        assertEquals("密码123", ApplicationPrefUtils.getRememberPwdData(app, null));
        // After the flag is set to 0, the first read returns 1 and the next returns 0, so reading
        // the flag also changes it.
        ApplicationPrefUtils.setFirstLoginFlag(app, 0);
        assertEquals(1, ApplicationPrefUtils.getFirstLoginFlag(app));
        assertEquals(0, ApplicationPrefUtils.getFirstLoginFlag(app));
    }

    @Test
    public void httpEntityParamsOverrideDefaultsAndNonStringsBecomeEmpty() {
        Bundle params = new Bundle();
        params.putString("GAME_ID", "9");
        params.putInt("LEVEL", 3);
        HttpEntity entity = new HttpEntity(params);
        assertEquals("9", entity.get("GAME_ID"));
        // LEVEL was stored as an int, and the entity reports a non-string value as an empty
        // string.
        assertEquals("", entity.get("LEVEL"));
        // PT_CODE was not supplied, so its default shows through.
        assertEquals("h5zy", entity.get("PT_CODE"));
    }

    @Test
    public void deviceInfoSendsNullAsEmpty() {
        DeviceInfo info = new DeviceInfo();
        info.put("EXTRA", null);
        // The report is Base64 without line breaks; decoding it gives the pipe-separated key=value
        // text.
        String text = new String(Base64.decode(info.getDeviceInfo(), Base64.NO_WRAP));
        // A null value is written as nothing after "=", and entries added with put follow SDK_ADP
        // at the end.
        assertTrue(text, text.endsWith("|SDK_ADP=1|EXTRA="));
        assertTrue(text, text.contains("|DC=" + PhoneInfo.getInstance().getDeviceCode() + "|"));
    }

    @Test
    public void phoneInfoKeepsGuidAndActivationTimeAndCountsFirstLaunchPerDay() {
        PhoneInfo phone = PhoneInfo.getInstance();
        assertEquals(phone.getGuid(), phone.getGuid());
        assertEquals(phone.getActiveTime(), phone.getActiveTime());
        // On the first launch the value is "1"; a second call on the same day returns "0".
        assertEquals("1", phone.getIsFirstLaunch());
        assertEquals("0", phone.getIsFirstLaunch());
    }
}
