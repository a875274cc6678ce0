package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: from the Mine tab I edit my nickname (an empty one is refused, a new one is what the server keeps and others see) and pick my soul tags. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void editedNicknameIsSaved() {
        Activity home = AppDriver.toHome("13900000011", "旧名字");
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.edit_personal_information);
        Activity edit = AppDriver.next();
        localserver.StoredUser me = AppDriver.SERVER.getStore().getUsers().values().stream().filter(u -> u.getPhone().equals("13900000011")).findFirst().get();

        AppDriver.click(edit, R.id.nickname_item);
        Dialog dialog = AppDriver.dialog();
        nickname(dialog, "");
        assertEquals("请输入标签", AppDriver.toastText());
        assertEquals("旧名字", me.getNickName());
        nickname(dialog, "新名字");
        AppDriver.waitUntil("the new nickname saved", () -> me.getNickName().equals("新名字"));

        // the soul tags: the picker offers the server's choices; a sixth is refused, the five picked are saved
        AppDriver.click(edit, R.id.mylabel_cl);
        View picker = AppDriver.dialog().getWindow().getDecorView();
        for (String tag : new String[]{"温柔", "幽默", "上进", "吃货", "宅家", "旅行控"}) AppDriver.click(picker, tag);
        assertEquals("最多选5个哦~", AppDriver.toastText());
        AppDriver.idleFor(1000);
        AppDriver.click(picker, "下一步");
        localserver.ProfilesData profiles = AppDriver.SERVER.getStore().part(localserver.ProfilesData.class, localserver.ProfilesData::new);
        AppDriver.waitUntil("the five tags saved", () -> String.valueOf(profiles.getProfiles().get(me.getUserId()))
                .contains("\"soulTag\":[\"温柔\",\"幽默\",\"上进\",\"吃货\",\"宅家\"]"));

        // the birthday: from the 31st, the month wheel turned to February stays on February (2000-02-29 is saved)
        AppDriver.click(edit, R.id.birthday_item);
        View wheels = AppDriver.dialog().getWindow().getDecorView();
        NumberPicker day = wheels.findViewWithTag(4), month = wheels.findViewWithTag(2);
        shadowOf(day).getOnValueChangeListener().onValueChange(day, 1, 31);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 1, 2);
        assertEquals(2, month.getValue());
        AppDriver.click(wheels, "保存");
        AppDriver.waitUntil("2000-02-29 saved", () -> me.getBirthday().equals("2000-02-29"));
    }

    private static void nickname(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.ed_label)).setText(name);
        AppDriver.click(dialog.getWindow().getDecorView(), "修改");
    }
}
