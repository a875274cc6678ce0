package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.jvm.functions.Function1;
import localserver.Call;
import localserver.FansMember;
import localserver.LiveData;
import localserver.Reply;
import localserver.StoredUser;

/**
 * Job 29, the anchor's fans-group panel: a viewer joined the anchor's fans group with its light
 * during her live; her panel counts and lists him; naming the group with no name is refused, a name
 * is sent for review.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFansGroupTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theAnchorSeesHerFansAndNamesHerGroup() {
        StoredUser fan = AppDriver.addUser("13900002951", "铁粉阿强", 1);
        fan.setDiamonds(10);
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002952", "主播小糖"));
        long anchorId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        String liveId = String.valueOf(live.getRooms().get(anchorId).getLiveId());
        // the fan, on his own phone, enters and sends the fans light
        AppDriver.request("live", 1, "{\"liveReq\":{\"joinType\":2,\"anchorUserId\":\"" + anchorId + "\"},\"userId\":\"" + fan.getUserId() + "\"}");
        AppDriver.request("live", 10, "{\"sendIM\":{\"giftId\":" + live.getFansGiftId() + ",\"liveId\":\"" + liveId + "\",\"giftNumber\":1,\"toUserId\":\""
                + anchorId + "\"},\"userId\":\"" + fan.getUserId() + "\"}");

        AppDriver.click(room.getWindow().getDecorView(), "粉丝团");
        AppDriver.waitUntil("her fans group", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("成员：1人"));
        View panel = AppDriver.dialog().getWindow().getDecorView();
        AppDriver.waitForText(panel, "点亮：1人");
        AppDriver.waitForText(panel, "铁粉阿强");

        // 铁粉阿强 wears a fans medal, the new fan 小白 none; once 小白 ranks first, the refreshed row that showed the medal shows none
        Function1<Call, Reply> members = AppDriver.SERVER.handler("live", 53);
        AppDriver.SERVER.on("live", 53, call -> {
            Reply reply = members.invoke(call);
            for (JsonElement row : ((JsonObject) reply.getData()).getAsJsonArray("list")) {
                if (row.getAsJsonObject().get("userId").getAsString().equals(String.valueOf(fan.getUserId()))) {
                    row.getAsJsonObject().add("fansStyle", com.google.gson.JsonParser.parseString("{\"medalStartColor\":\"#FF63B7\",\"medalEndColor\":\"#FF5693\"}"));
                }
            }
            return reply;
        });
        StoredUser plain = AppDriver.addUser("13900002953", "小白", 2);
        live.fansOf(anchorId).put(plain.getUserId(), new FansMember(plain.getUserId(), System.currentTimeMillis()));
        AppDriver.pullToRefresh(panel);
        AppDriver.waitUntil("the medal", () -> AppDriver.find(panel, "小白") != null && rowOf(panel, "铁粉阿强").getTop() == 0);
        assertTrue(medalOf(panel, "铁粉阿强").isShown());
        live.fansOf(anchorId).get(plain.getUserId()).setRomantic(live.fansOf(anchorId).get(fan.getUserId()).getRomantic() + 10);
        AppDriver.pullToRefresh(panel);
        AppDriver.waitUntil("小白 first", () -> rowOf(panel, "小白").getTop() == 0);
        assertFalse("小白's row shows the medal " + medalOf(panel, "小白").getText(), medalOf(panel, "小白").isShown());
        assertTrue(medalOf(panel, "铁粉阿强").isShown());

        // the harmless mistake: no name entered
        panel.findViewById(R.id.tvGroupNameEdit).performClick();
        AppDriver.click(panel, "提交");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("请输入粉丝团名称"));
        assertFalse(live.getFansNames().containsKey(anchorId));

        ((EditText) panel.findViewById(R.id.etGroupName)).setText("甜心团");
        AppDriver.click(panel, "提交");
        AppDriver.waitUntil("the name sent", () -> AppDriver.toastShown("提交成功，请等待审核"));
        assertEquals("甜心团", live.getFansNames().get(anchorId));
        AppDriver.waitForText(panel, "甜心团");
    }

    /** The fans medal in the member row that shows the given name */
    private static TextView medalOf(View panel, String name) {
        return rowOf(panel, name).findViewById(R.id.tvFansMedal);
    }

    /** The member row that shows the given name */
    private static View rowOf(View panel, String name) {
        View row = AppDriver.find(panel, name);
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        return row;
    }
}
