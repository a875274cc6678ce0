package com.zy.gamapp;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;

/** Uploads need a temporary key, which the app does not fetch: without one the recording is not sent, the screen says so and lets the user try again. */
@RunWith(RobolectricTestRunner.class)
public class UploadRefusedTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void withoutAKeyTheUploadIsRefused() throws Exception {
        Activity home = AppDriver.toHome("13900000044", "阿默");
        ProfileUploadTest.toVoiceSignature(home);
        Activity voice = AppDriver.next();
        ProfileUploadTest.recordSeconds(voice, 1);
        AppDriver.click(voice, R.id.btn_submit);
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("语音上传失败，请重试"));
        assertTrue(voice.findViewById(R.id.btn_submit).isEnabled());
        assertNull(AppDriver.server().getStore().part(ProfilesData.class, ProfilesData::new)
                .getProfiles().get(Long.parseLong(UserInfo.getInstance().getUserId())));
    }
}
