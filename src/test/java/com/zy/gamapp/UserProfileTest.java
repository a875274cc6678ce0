/*
 * Follows a signed-in user from a Home feed item to another user's profile and checks both the
 * screen and the server's ProfilesData store: the recorded visit, following and unfollowing, a
 * call event that needs her confirmation, note names (an empty note and a real one) and blocking.
 * The profile is reopened from Home several times, and each reopening replaces the static profile
 * field that the name helper and the waits read. The nested subscriber counts call events that get
 * past the profile screen.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.ProfilesData;

/** Job 10: a home feed item opens the other user's profile; following them is stored, and the visit recorded. */
@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {
    /**
     * Static so that the waitUntil lambdas can read it after it is reassigned; a local variable
     * reassigned like this could not be captured.
     */
    private static Activity profile;

    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void feedItemOpensProfileAndFollows() {
        // Stored before signing in, so she appears in the feed.
        localserver.StoredUser her = AppDriver.addUser("13900000101", "山间清风", 2);
        Activity home = AppDriver.toHome("13900000010", "阿明");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(home.getWindow().getDecorView()).contains("山间清风"));
        ProfilesData data = AppDriver.SERVER.getStore().part(ProfilesData.class, ProfilesData::new);
        // My id is found by phone among all stored users; get() throws if none matches.
        long me = AppDriver.SERVER.getStore().getUsers().values().stream().filter(u -> u.getPhone().equals("13900000010")).findFirst().get().getUserId();
        // the remark entry shows once the two are close (as their chats raise it)
        data.addCloseness(me, her.getUserId(), 1.5);
        AppDriver.clickItem(home.getWindow().getDecorView(), "山间清风");
        profile = AppDriver.next();
        TextView follow = profile.findViewById(R.id.tvFollow);
        AppDriver.waitUntil("her profile", () -> name(profile).equals("山间清风"));
        AppDriver.waitUntil("the follow button", () -> follow.getText().toString().equals("关注"));
        // Opening her profile records a visit from me to her.
        AppDriver.waitUntil("the visit recorded", () -> data.getVisits().stream().anyMatch(v -> v.getFrom() == me && v.getTo() == her.getUserId()));

        AppDriver.click(profile, R.id.tvFollow);
        AppDriver.waitUntil("followed", () -> follow.getText().toString().equals("已关注"));
        assertTrue(data.follows(me, her.getUserId()));

        // A second tap on the same button unfollows.
        AppDriver.click(profile, R.id.tvFollow);
        AppDriver.waitUntil("unfollowed", () -> follow.getText().toString().equals("关注"));

        // a call that needs her confirmation (dial error 20, event 159) asks here, and goes no further
        Later later = new Later();
        eventbus.EventBusHelper.getInstance().register(later);
        java.util.Map<String, String> error = new java.util.HashMap<>();
        error.put("error", "接通后每分钟10钻石");
        error.put("toUserid", String.valueOf(her.getUserId()));
        // Type 159 carries the error text and her id as the target.
        eventbus.EventBusHelper.getInstance().post(new com.tencent.qcloud.tim.uikit.eventbus.MessageEvent(159, error));
        eventbus.EventBusHelper.getInstance().unregister(later);
        // Zero shows that the profile screen handled the event and it went no further.
        assertEquals(0, later.calls);
        AppDriver.waitUntil("the call's confirmation", () -> AppDriver.dialog() != null
                && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("接通后每分钟10钻石"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "取消");

        // Leaves her profile, so she is opened from Home again.
        AppDriver.click(profile, R.id.iv_back);

        // on her profile again, the detail as last seen shows first, with the remark entry
        AppDriver.clickItem(home.getWindow().getDecorView(), "山间清风");
        profile = AppDriver.next();
        AppDriver.waitUntil("her profile", () -> name(profile).equals("山间清风"));
        AppDriver.click(profile, R.id.iv_more);
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "修改备注");
        remark(AppDriver.dialog(), ""); // an empty remark changes nothing
        assertEquals("山间清风", name(profile));
        // The empty note stores nothing at all.
        assertTrue(data.getNoteNames().isEmpty());
        AppDriver.click(profile, R.id.iv_more);
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "修改备注");
        remark(AppDriver.dialog(), "小清");
        // Note names are keyed by the two ids joined with a colon, mine first.
        AppDriver.waitUntil("the remark", () -> "小清".equals(data.getNoteNames().get(me + ":" + her.getUserId())));
        AppDriver.click(profile, R.id.iv_back);
        AppDriver.clickItem(home.getWindow().getDecorView(), "山间清风");
        profile = AppDriver.next();
        // Once the note is stored, a fresh profile shows it in place of her nickname.
        AppDriver.waitUntil("her profile under the remark", () -> name(profile).equals("小清"));

        AppDriver.click(profile, R.id.iv_more);
        AppDriver.clickItem(AppDriver.dialog().getWindow().getDecorView(), "拉黑");
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "确认");
        // Blocking needs the confirmation, and only then does the store hold the block from me to
        // her.
        AppDriver.waitUntil("blocked", () -> data.blocks(me, her.getUserId()));
    }

    /** A subscriber after the profile's, which a call event the profile took must not reach. */
    public static class Later {
        /**
         * Counts only the type 159 events that reach this subscriber.
         */
        int calls;

        @org.greenrobot.eventbus.Subscribe
        public void onMessageEvent(com.tencent.qcloud.tim.uikit.eventbus.MessageEvent event) {
            if (event.getType() == 159) calls++;
        }
    }

    /**
     * Reads the name view of whichever profile it is given.
     */
    private static String name(Activity profile) {
        return ((TextView) profile.findViewById(R.id.user_name)).getText().toString();
    }

    /**
     * Types the note and presses the confirm button, then calls AppDriver.idle() so the caller's
     * checks come after the click's work.
     */
    private static void remark(android.app.Dialog dialog, String name) {
        ((android.widget.EditText) dialog.findViewById(R.id.nameEt)).setText(name);
        dialog.findViewById(R.id.sureBtn).performClick();
        AppDriver.idle();
    }
}
