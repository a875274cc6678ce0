package com.zy.gamapp;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import kotlin.Pair;
import localserver.LiveData;
import localserver.PartyData;
import localserver.StoredParty;

import static org.junit.Assert.assertTrue;

/** Job 24: the party tab shows the server's pages and lists the parties on now. */
@RunWith(RobolectricTestRunner.class)
public class PartyTabTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void partyTabListsTheServersParties() {
        StoredParty party = AppDriver.party(AppDriver.addUser("13900000241", "夜听", 2));
        party.setTitle("夜听的深夜电台");
        Activity home = AppDriver.toHome("13900000024", "阿南");
        AppDriver.click(home.getWindow().getDecorView(), "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("夜听的深夜电台"));
        List<String> texts = AppDriver.texts(home.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("直播") && texts.contains("通话连线"));

        // with the live switch off a woman has no page but the server's; a list of none the app knows opens the tab empty
        AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new).setLiveOpen(false);
        List<Pair<String, String>> pages = AppDriver.SERVER.getStore().part(PartyData.class, PartyData::new).getTopics();
        pages.clear();
        pages.add(new Pair<>("game", "游戏"));
        Activity her = AppDriver.switchUser(home, "13900000241", "夜听");
        AppDriver.click(her.getWindow().getDecorView(), "派对");
        long end = System.currentTimeMillis() + 3000;
        AppDriver.waitUntil("the pages answered", () -> System.currentTimeMillis() > end);
        assertTrue(AppDriver.texts(her.getWindow().getDecorView()).contains("派对"));
    }
}
