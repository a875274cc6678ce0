/*
 * Runs the real-person certification flow under Robolectric against the local server, which is
 * started once for the class. The test first seeds the store with an earlier certification for the
 * user and marks their real name as passed, so the certification screen hides its real-name
 * button. It then opens the real-person screen, waits for the current avatar, replaces it with a
 * cropped photo and submits. The server's face check refuses, and the test checks that the refusal
 * shows as a toast and on the screen, that the screen stays open, and that the head photo now
 * points at the uploaded copy.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zy.gamapp.ui.mine.certification.RealWomenCertificationActivity;
import com.zy.gamapp.utils.PermissionUtils2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import localserver.AccountData;
import localserver.StoredCertification;
import localserver.StoredUser;

/**
 * Job 47: with the real name certified, the real-person check from the certification screen asks for the face
 * check on a head photo the user crops from their own; it goes up, the server opens the check, the
 * face-verification stand-in refuses it, and the screen says so and stays open.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class RealPersonCertificationTest {
    @BeforeClass
    public static void startServer() {
        // Starts the local server before the test so the app's requests are answered; the same
        // call later hands back the server for its store.
        AppDriver.server();
    }

    @Test
    public void theRefusedFaceCheckIsShown() {
        Activity home = AppDriver.toHome("13900004702", "真人");
        StoredUser me = AppDriver.user("13900004702");
        // The account data part is created on first use by AccountData::new, and the record is
        // keyed "earlier" with this user's id, name and ID number.
        AppDriver.server().getStore().part(AccountData.class, AccountData::new).getCertifications()
                .put("earlier", new StoredCertification(me.getUserId(), "李四", "11010519491231002X", "earlier"));
        me.setRealNameAuthPassed(true);
        // A local 90x120 file URI becomes the current head photo, so the real-person screen can
        // load it into headImgData (awaited below).
        me.setHeadImgUrl(android.net.Uri.fromFile(AppDriver.photoFile("me.png", 90, 120)).toString());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils2.CAMERA_PERMISSIONS);
        Activity certification = AppDriver.fromMine(home, "我的认证");
        // Waiting until the real-name button is hidden shows the screen has read the passed state
        // before myself_auth_btn is tapped.
        AppDriver.waitUntil("the real name certified", () -> certification.findViewById(R.id.name_auth_btn).getVisibility() != View.VISIBLE);
        AppDriver.click(certification, R.id.myself_auth_btn);
        RealWomenCertificationActivity realPerson = (RealWomenCertificationActivity) AppDriver.next();
        AppDriver.waitUntil("the avatar loaded", () -> realPerson.headImgData != null);
        AppDriver.seedCosKey();
        // The wider camera-and-storage set is granted before head_img opens the picker, on top of
        // the camera set granted earlier.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils2.CAMERA_STORAGE_PERMISSIONS);
        AppDriver.click(realPerson, R.id.head_img);
        // A 300x400 photo is picked and cropped; the class's NATIVE graphics mode lets the crop
        // work on real pixels.
        AppDriver.crop(realPerson, AppDriver.pickForCrop(realPerson, AppDriver.photoFile("face.png", 300, 400)));
        AppDriver.click(realPerson, R.id.submit_btn);
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("人脸核验未通过，真人认证失败"));
        TextView reason = realPerson.findViewById(R.id.unqualified_reason_tv);
        AppDriver.waitUntil("the reason on the screen", () -> reason.getText().toString().equals("人脸核验未通过，真人认证失败"));
        assertFalse(realPerson.isFinishing());
        // headImgUrl started as the local file URI set above, so a remote URL here shows the crop
        // went up before the check; the URL is the failure message.
        assertTrue(realPerson.headImgUrl, realPerson.headImgUrl.startsWith("http://examplebucket-1250000000.file.example/"));
    }
}
