package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 11: from the Mine tab I edit my nickname; an empty one is refused, a new one is what the server keeps and others see. */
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
    }

    private static void nickname(Dialog dialog, String name) {
        ((EditText) dialog.findViewById(R.id.ed_label)).setText(name);
        AppDriver.click(dialog.getWindow().getDecorView(), "修改");
    }
}
