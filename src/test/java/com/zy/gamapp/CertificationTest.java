package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountData;
import localserver.StoredCertification;

/**
 * Job 47: the certification screen from the Mine menu shows the bound phone as certified; the
 * real-person check asks for the real name first; the real name and ID number go to the server (a too short number is refused on the screen), the face check
 * opens, and on coming back its refusal is shown and the real name stays uncertified.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void realNameGoesToServerAndTheRefusedFaceCheckIsShown() {
        Activity home = AppDriver.toHome("13900004701", "认证者");
        AccountData data = AppDriver.server().getStore().part(AccountData.class, AccountData::new);
        Activity certification = AppDriver.fromMine(home, "我的认证");
        AppDriver.waitUntil("the phone certified", () -> certification.findViewById(R.id.phone_certified_iv).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, certification.findViewById(R.id.name_auth_btn).getVisibility());
        AppDriver.click(certification, R.id.myself_auth_btn);
        assertEquals("请先完成实名认证", AppDriver.toastText());

        AppDriver.click(certification, R.id.name_auth_btn);
        Activity verified = AppDriver.next();
        AppDriver.type(verified, R.id.et_real_name, "张三");
        AppDriver.type(verified, R.id.et_card_no, "11010519491231002");
        AppDriver.click(verified, R.id.btn_submit);
        assertEquals("请输入正确的身份证号码", AppDriver.toastText());
        assertTrue(data.getCertifications().isEmpty());

        AppDriver.type(verified, R.id.et_card_no, "11010519491231002X");
        AppDriver.click(verified, R.id.btn_submit);
        Intent[] faceCheck = new Intent[1];
        AppDriver.waitUntil("the face check", () -> (faceCheck[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        StoredCertification order = data.getCertifications().values().iterator().next();
        assertEquals("张三", order.getRealName());
        assertEquals("11010519491231002X", order.getCardNo());
        assertTrue(faceCheck[0].getDataString().startsWith("alipays://"));

        AppDriver.leaveApp();
        AppDriver.comeBack(verified);
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("人脸核验未通过，实名认证失败"));
        assertFalse(SPUtils.getInstance().getBoolean("sp_is_real_name"));
        assertFalse(AppDriver.user("13900004701").getRealNameAuthPassed());
        assertFalse(verified.isFinishing());
    }
}
