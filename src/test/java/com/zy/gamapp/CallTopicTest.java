package com.zy.gamapp;

import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.AskedTopic;

/**
 * Job 22: an answered video call asks its two a question (the server's topic message); the
 * caller's screen shows it with its answers, tells him when she has picked, and once he picks a
 * different answer tells him hers; a second pick is refused by the server.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTopicTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void bothPickAnAnswerOfTheCallsTopic() {
        AppDriver.Callee her = AppDriver.Callee.inCall("13900002272", "阿峰", 100, "13900002271", "小溪");
        AskedTopic topic = her.calls.getAskedTopics().get((int) her.roomId);
        View screen = her.call.getWindow().getDecorView();
        AppDriver.waitForText(screen, topic.getQuestion());

        String pick = "{\"sendIM\":{\"formUserId\":" + her.user.getUserId() + ",\"toUserId\":" + her.caller.getUserId() + ",\"content\":\"" + topic.getAnswers().get(0) + "\"}}";
        AppDriver.request("im", 111, pick);
        AppDriver.waitForText(screen, "她已选好，正在等你回答~");
        AppDriver.clickItem(screen, topic.getAnswers().get(1));
        AppDriver.waitForText(screen, "她选择了“" + topic.getAnswers().get(0) + "”，为什么选这个呢？问问她吧！");
        AppDriver.waitUntil("a second pick refused", () -> AppDriver.request("im", 111, pick).contains("该问答已结束"));
    }
}
