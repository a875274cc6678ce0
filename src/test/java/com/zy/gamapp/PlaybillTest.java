package com.zy.gamapp;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.tencent.liteav.login.UserInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import localserver.AccountData;
import localserver.LiveData;
import localserver.LiveProgram;

/**
 * Job 29, the playbill: the anchor adds two programs in her live room (a blank name refused, a rename kept once, a
 * removed new one not saved) and hides the playbill, so a viewer sees none; shown again, the viewer picks her
 * program, which opens the gift panel.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybillTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theAnchorsProgramsReachHerViewers() {
        Activity room = AppDriver.goLive(AppDriver.toHome("13900002941", "主播小唱"));
        long anchorId = Long.parseLong(UserInfo.getInstance().getUserId());
        LiveData live = AppDriver.SERVER.getStore().part(LiveData.class, LiveData::new);
        View playbill = openPlaybill(room, "添加节目");
        AppDriver.click(playbill, "添加节目");
        AppDriver.click(playbill, "+ 新建节目");

        // the harmless mistake: a blank name
        nameProgram(playbill, 0, "");
        AppDriver.waitUntil("the refusal", () -> AppDriver.toastShown("节目名称不能为空"));
        nameProgram(playbill, 0, "晚安曲");
        AppDriver.waitForText(playbill, "晚安曲");
        nameProgram(playbill, 0, "唱首歌");
        AppDriver.waitForText(playbill, "唱首歌");
        AppDriver.click(playbill, "+ 新建节目"); // a second new program in the same edit
        nameProgram(playbill, 1, "夜谈");
        AppDriver.waitForText(playbill, "夜谈");
        AppDriver.click(playbill, "+ 新建节目"); // a third, named and then removed: it is not saved
        nameProgram(playbill, 2, "不唱了");
        AppDriver.waitForText(playbill, "不唱了");
        AppDriver.tapRowChild(playbill, "不唱了", R.id.ivRemove);
        AppDriver.click(playbill, "确定");
        AppDriver.waitUntil("the programs saved", () -> names(live.playbillOf(anchorId)).equals(List.of("唱首歌", "夜谈"))
                && AppDriver.texts(playbill).contains("节目单(2)"));

        AppDriver.pause();
        playbill.findViewById(R.id.btnToggle).performClick();
        AppDriver.waitUntil("the hide asked", () -> AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains("是否关闭展示"));
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "不展示");
        AppDriver.waitUntil("the playbill hidden", () -> {
            com.google.gson.JsonObject privacy = AppDriver.SERVER.getStore().part(AccountData.class, AccountData::new).getPrivacy().get(anchorId);
            JsonElement hide = privacy == null ? null : privacy.get("hideProgram");
            return hide != null && hide.getAsBoolean() && !playbill.findViewById(R.id.btnToggle).isSelected();
        });

        // a viewer: the hidden playbill shows nothing; shown again, he picks its program, which opens the gift panel
        AppDriver.pause();
        AppCompatActivity viewerRoom = (AppCompatActivity) AppDriver.toLiveRoom(AppDriver.switchUser(room, "13900002943", "观众小李"), "主播小唱的直播间");
        View hidden = openPlaybill(viewerRoom, "主播还没有添加节目单");
        AppDriver.waitUntil("no program shown", () -> !AppDriver.texts(hidden).contains("唱首歌"));
        AppDriver.request("", 62, "{\"privacyConf\":{\"hideProgram\":false},\"userId\":\"" + anchorId + "\"}");
        AppDriver.pause();
        AppDriver.dialog().dismiss();
        AppDriver.pause();
        View shown = openPlaybill(viewerRoom, "唱首歌");
        AppDriver.tapRowChild(shown, "唱首歌", R.id.ivGift);
        AppDriver.waitUntil("the gift panel", () -> viewerRoom.getSupportFragmentManager().findFragmentByTag("LiveGiftFragment") != null);
    }

    /** Taps 节目单 in the room; returns the playbill once it shows the text. */
    private static View openPlaybill(Activity room, String text) {
        AppDriver.click(room.getWindow().getDecorView(), "节目单");
        AppDriver.waitUntil("the playbill", () -> AppDriver.dialog() != null && AppDriver.texts(AppDriver.dialog().getWindow().getDecorView()).contains(text));
        return AppDriver.dialog().getWindow().getDecorView();
    }

    /** Taps the new program's row at the index and saves the name typed in the input that opens. */
    private static void nameProgram(View playbill, int row, String name) {
        AppDriver.pause();
        RecyclerView rows = playbill.findViewById(R.id.rcvInsert);
        AppDriver.waitUntil("the new row", () -> rows.getChildCount() > row + 1);
        rows.getChildAt(row).performClick();
        AppDriver.waitUntil("the name input", () -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.et_content) != null);
        View input = AppDriver.dialog().getWindow().getDecorView();
        ((EditText) input.findViewById(R.id.et_content)).setText(name);
        AppDriver.click(input, "保存");
    }

    private static List<String> names(List<LiveProgram> programs) {
        return programs.stream().map(LiveProgram::getName).collect(Collectors.toList());
    }
}
