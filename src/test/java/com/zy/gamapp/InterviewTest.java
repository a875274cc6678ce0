/*
 * Drives the app under Robolectric against the local server, screen by screen. A man signs in and
 * answers an interview question from his edit-profile screen. The session then switches to a
 * second user created beforehand, who finds him in her feed and opens his profile to read the
 * question and answer. Each new screen is taken from AppDriver.next right after the click that
 * opens it, so the steps must run in this order.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 11: from the edit-profile screen a man answers an interview question (an answer over 15
 * characters is flagged), and a woman who opens his profile reads the question and his answer.
 */
@RunWith(RobolectricTestRunner.class)
public class InterviewTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void anAnsweredQuestionShowsOnMyProfileToOthers() {
        // The second account exists before he signs in, so the later switch can log into it.
        AppDriver.addUser("13900000141", "夏天", 2);
        Activity home = AppDriver.toHome("13900000041", "阿远");
        AppDriver.click(home.getWindow().getDecorView(), "我的");
        AppDriver.click(home, R.id.edit_personal_information);
        Activity edit = AppDriver.next();
        AppDriver.click(edit, R.id.add_question_tv);
        Activity interview = AppDriver.next();
        View questions = interview.getWindow().getDecorView();
        // The question list is awaited rather than asserted, as it fills in only after the app
        // hears back.
        AppDriver.waitForText(questions, "周末你最喜欢做什么？");

        AppDriver.click(questions, "回答");
        View answer = AppDriver.dialog().getWindow().getDecorView();
        ((EditText) answer.findViewById(R.id.answer_et)).setText("周末喜欢去山里徒步然后找个小店吃饭");
        // The toast is asserted at once after setting the text, so the over-long check fires on
        // the text change itself, before any save.
        assertEquals("最多输入15个字", AppDriver.toastText());
        ((EditText) answer.findViewById(R.id.answer_et)).setText("去山里徒步");
        answer.findViewById(R.id.save_btn).performClick();
        AppDriver.waitForText(questions, "去山里徒步");
        // The question's button now reads "编辑" rather than "回答", showing it counts as answered.
        assertTrue(AppDriver.texts(questions).contains("编辑"));

        Activity herHome = AppDriver.switchUser(interview, "13900000141", "夏天");
        AppDriver.waitUntil("the feed", () -> AppDriver.texts(herHome.getWindow().getDecorView()).contains("阿远"));
        // The feed is awaited first because clickItem needs his row to be present.
        AppDriver.clickItem(herHome.getWindow().getDecorView(), "阿远");
        Activity profile = AppDriver.next();
        AppDriver.waitForText(profile.getWindow().getDecorView(), "去山里徒步");
        assertTrue(AppDriver.texts(profile.getWindow().getDecorView()).contains("周末你最喜欢做什么？"));
    }
}
