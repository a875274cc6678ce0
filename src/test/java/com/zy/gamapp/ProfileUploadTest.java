package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.liteav.login.UserInfo;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import localserver.ProfilesData;

/**
 * Job 11's uploads: with an upload key, a man records a voice signature and a cover video from his
 * edit-profile screen, then crops a photo as his avatar and one into his album; each goes through the
 * object store, the server keeps its address, and the edit screen shows each as under review.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class ProfileUploadTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aRecordedVoiceSignatureGoesUpForReview() throws Exception {
        Activity home = AppDriver.toHome("13900000043", "阿声");
        AppDriver.seedCosKey();
        Activity edit = toVoiceSignature(home);
        Activity voice = AppDriver.next();
        recordSeconds(voice, 1);
        AppDriver.click(voice, R.id.btn_submit);
        AppDriver.resultBack(edit, voice);

        View root = edit.getWindow().getDecorView();
        AppDriver.waitForText(root, "语音审核中");
        JsonObject saved = AppDriver.server().getStore().part(ProfilesData.class, ProfilesData::new)
                .getProfiles().get(Long.parseLong(UserInfo.getInstance().getUserId()));
        assertEquals("0", saved.get("voiceSignStatus").getAsString());
        assertEquals(1, saved.get("voiceDuration").getAsInt());
        String url = saved.get("voiceSignUrl").getAsString();
        assertTrue(url, url.startsWith("http://examplebucket-1250000000.file.example/zenteTec/userHeadImg/"));

        AppDriver.click(edit, R.id.video_rl);
        Activity cover = AppDriver.next();
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "VID_1.mp4");
        Files.write(video.toPath(), new byte[4096]);
        AppDriver.click(cover, R.id.btn_pick);
        AppDriver.resultFromOutside(cover, new android.content.Intent().setData(android.net.Uri.fromFile(video)));
        AppDriver.waitUntil("the confirmation", () -> AppDriver.dialog() != null);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确定");
        AppDriver.resultBack(edit, cover);
        assertEquals("审核中", ((android.widget.TextView) edit.findViewById(R.id.cover_video_status)).getText().toString());
        JsonObject kept = saved.getAsJsonObject("userCoverVideo");
        assertEquals(0, kept.get("status").getAsInt());
        assertTrue(kept.toString(), kept.get("videoUrl").getAsString().startsWith("http://examplebucket-1250000000.file.example/"));

        // the avatar and an album photo, each picked and cropped on uCrop's screen (a cancelled crop changes nothing)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        localserver.StoredUser me = AppDriver.user("13900000043");
        String before = me.getHeadImgUrl();
        AppDriver.click(edit, R.id.head_img);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "上传头像");
        Activity crop = AppDriver.pickForCrop(edit, AppDriver.photoFile("me.png", 300, 200));
        crop.onBackPressed();
        AppDriver.resultBack(edit, crop);
        assertEquals(before, me.getHeadImgUrl());

        AppDriver.click(edit, R.id.head_img);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "上传头像");
        AppDriver.crop(edit, AppDriver.pickForCrop(edit, AppDriver.photoFile("me.png", 300, 200)));
        AppDriver.waitUntil("the avatar on the server", () -> !before.equals(me.getHeadImgUrl()));
        assertTrue(me.getHeadImgUrl(), me.getHeadImgUrl().startsWith("http://examplebucket-1250000000.file.example/"));
        assertEquals("审核中", ((android.widget.TextView) edit.findViewById(R.id.head_status_tv)).getText().toString());

        AppDriver.click(edit, R.id.photo_album_rv);
        Activity album = AppDriver.next();
        AppDriver.click(album, R.id.upload_photo_btn);
        AppDriver.crop(album, AppDriver.pickForCrop(album, AppDriver.photoFile("sea.png", 200, 300)));
        ProfilesData profiles = AppDriver.server().getStore().part(ProfilesData.class, ProfilesData::new);
        AppDriver.waitUntil("the album photo on the server", () -> !profiles.albumOf(me.getUserId()).isEmpty());
        String photo = profiles.albumOf(me.getUserId()).values().iterator().next();
        assertTrue(photo, photo.startsWith("http://examplebucket-1250000000.file.example/"));
        AppDriver.waitUntil("the photo in the album", () -> ((androidx.recyclerview.widget.RecyclerView) album.findViewById(R.id.photo_album_rcv)).getAdapter().getItemCount() == 1);

        // a cropped photo that is gone before it is compressed: the loading view goes down again
        ((com.zy.gamapp.ui.home.editprofile.MyPhotoAlbumActivity) album).onActivityResult(com.yalantis.ucrop.UCrop.REQUEST_CROP, Activity.RESULT_OK,
                new android.content.Intent().putExtra(com.yalantis.ucrop.UCrop.EXTRA_OUTPUT_URI, android.net.Uri.fromFile(new File(album.getCacheDir(), "gone.jpg"))));
        AppDriver.waitUntil("the loading view gone", () -> AppDriver.dialog() == null);
    }

    /** From Home: Mine, its edit-profile entry and the voice signature row; returns the edit screen. */
    static Activity toVoiceSignature(Activity home) {
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.edit_personal_information);
        Activity edit = AppDriver.next();
        AppDriver.click(edit, R.id.voice_rl);
        return edit;
    }

    /** Records for the given seconds on the microphone (which leaves its bytes in the file the app named). */
    static void recordSeconds(Activity voice, int seconds) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppDriver.click(voice, R.id.btn_record);
        Files.write(new File(AudioPlayer.getInstance().getPath()).toPath(), new byte[2048]);
        Thread.sleep(seconds * 1000L + 100);
        AppDriver.click(voice, R.id.btn_record);
    }
}
