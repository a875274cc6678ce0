/*
 * Checks that the heart-beat ranking query sends the page it is given. The server's live:242
 * handler is replaced so that it records each request's curPage and refuses the request. Only the
 * request is checked, not the reply.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LifecycleOwner;

import com.zy.gamapp.base.GamResponseObserver;
import com.zy.gamapp.family.FamilyHeartBeatRank;
import com.zy.gamapp.family.FamilyViewModel;
import com.zy.gamapp.network.model.GamResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import localserver.Reply;

/** The family's heart-beat ranking (live:242): a later page asked for is the page sent. */
@RunWith(RobolectricTestRunner.class)
public class FamilyRankTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void heartBeatRankSendsThePageAskedFor() {
        // Signing in on Home gives the observer a lifecycle owner to bind to.
        LifecycleOwner home = (LifecycleOwner) AppDriver.toHome("13900002421", "小榜");
        // Copy-on-write, so the handler can add entries while the waiting loop reads the list.
        List<String> pages = new CopyOnWriteArrayList<>();
        AppDriver.SERVER.on("live", 242, call -> {
            pages.add(String.valueOf(call.part("requestParam").get("curPage")));
            return Reply.Companion.fail(1, "", null);
        });
        // The first argument, 2, is the page; the recorded curPage must read "2".
        new FamilyViewModel().queryFamilyBeatingHeartRank(2, 1, new GamResponseObserver<FamilyHeartBeatRank>(home) {
            @Override
            public void onSuccessful(GamResponse<FamilyHeartBeatRank> response) {
            }
        });
        AppDriver.waitUntil("the ranking asked for", () -> !pages.isEmpty());
        assertEquals("2", pages.get(0));
    }
}
