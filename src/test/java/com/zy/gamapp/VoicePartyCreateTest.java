/*
 * Drives the owner's party creation end to end against the test server. The info dialog opened
 * from the edit button renames the party, first with an empty name that is refused, then with a
 * valid one that the create screen shows. A photo is picked and cropped for the cover, and the
 * server's party store must keep it. Creating the party opens the room in owner mode with that
 * cover. A fresh home screen then lists the party under the party tab.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zy.gamapp.ui.home.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 25: an owner creates a voice party from the party tab; a short name is refused, a cover cropped from a photo
 * goes up, the party is listed and its owner enters it.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // uCrop crops the photo's real pixels
public class VoicePartyCreateTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void ownerCreatesAPartyAndEntersIt() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000025", "阿北");
        Activity create = AppDriver.toCreateParty(home);
        AppDriver.click(create, R.id.ivEdit);
        View info = AppDriver.dialog().getWindow().getDecorView();
        // The same dialog view is reused for both renames, so it is captured once above.
        AppDriver.renameParty(info, "");
        AppDriver.waitUntil("\"房间名称至少需要5个字哦\"", () -> AppDriver.toastShown("房间名称至少需要5个字哦"));
        AppDriver.renameParty(info, "阿北的音乐派对");
        AppDriver.waitUntil("the new name", () -> "阿北的音乐派对".contentEquals(((TextView) create.findViewById(R.id.tvName)).getText()));
        // the cover: a photo picked and cropped on uCrop's screen goes up and becomes the room's
        AppDriver.seedCosKey();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.LEGACY_STORAGE_PERMISSIONS);
        // Waiting just over a second clears the app's guard against a second tap within a second
        // before the cover button is clicked.
        AppDriver.idleFor(1100);
        AppDriver.click(info, "修改封面");
        AppDriver.crop(create, AppDriver.pickForCrop(create, AppDriver.photoFile("party.png", 300, 300)));
        // The party store is read straight from the server, so the kept cover and the live party's
        // cover can be compared without going through the UI.
        localserver.PartyData parties = AppDriver.server().getStore().part(localserver.PartyData.class, localserver.PartyData::new);
        long me = AppDriver.user("13900000025").getUserId();
        AppDriver.waitUntil("the cover kept", () -> parties.getSettings().get(me).getAvatar().startsWith("http://examplebucket-1250000000.file.example/"));
        AppDriver.click(create.getWindow().getDecorView(), "创建派对");
        Activity room = AppDriver.next();
        assertEquals("TalkLiveRoomActivity", room.getClass().getSimpleName());
        // The default passed here is false, so a missing extra fails the check instead of passing
        // it.
        assertEquals(true, room.getIntent().getBooleanExtra("KEY_ROOM_ANCHOR", false));
        assertEquals(parties.getSettings().get(me).getAvatar(), parties.liveOf(me).getAvatar());

        // A new home activity is started so the party tab loads its list after the party exists.
        Activity again = AppDriver.start(HomeActivity.newIntent(RuntimeEnvironment.getApplication()));
        AppDriver.click(again.getWindow().getDecorView(), "派对");
        AppDriver.waitUntil("the new party in the list", () -> AppDriver.texts(again.getWindow().getDecorView()).contains("阿北的音乐派对"));
    }
}
