package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zy.gamapp.family.CoverItem;
import com.zy.gamapp.redpackage.CoverSelectorActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import localserver.FamilyData;
import localserver.StoredUser;

/**
 * Job 38's cover selector, from the red packet screen: it lists the sender's covers with the one in
 * use marked; swiping to another and 使用该封面 dresses it up (one the server took back is refused
 * with its message), and the default entry takes the cover off.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketCoverTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void theSenderDressesACoverAndTakesItOff() throws InterruptedException {
        StoredUser owner = AppDriver.addUser("13900003821", "阿封", 1);
        StoredUser[] members = new StoredUser[4]; // red packets open at five in the family
        for (int i = 0; i < 4; i++) members[i] = AppDriver.addUser("1390000382" + (i + 2), "成员" + (i + 2), 2);
        AppDriver.family(owner, "封面家族", members);
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        Set<Integer> owned = ConcurrentHashMap.newKeySet();
        owned.addAll(Arrays.asList(801, 802, 803));
        families.getOwnedCovers().put(owner.getUserId(), owned);
        families.getDressedCovers().put(owner.getUserId(), 802);

        AppDriver.click(AppDriver.toFamilyChat(AppDriver.toHome("13900003821", "阿封")), R.id.redPacketIv);
        Activity send = AppDriver.next();
        View sendRoot = send.getWindow().getDecorView();
        AppDriver.waitForText(sendRoot, "锦鲤红包");

        CoverSelectorActivity covers = openCovers(send, "默认红包", "锦鲤红包", "新春红包", "星空红包");
        families.getOwnedCovers().get(owner.getUserId()).remove(803);
        pick(covers, 3);
        AppDriver.click(covers, R.id.rl_btn_send);
        AppDriver.waitUntil("the refusal shown", () -> AppDriver.toastShown("你还没有该红包封面"));
        assertEquals(802, (int) families.getDressedCovers().get(owner.getUserId()));

        pick(covers, 2);
        Thread.sleep(600); // the button drops taps within 500 ms of the wall clock
        AppDriver.click(covers, R.id.rl_btn_send);
        AppDriver.resultBack(send, covers);
        AppDriver.waitForText(sendRoot, "新春红包");
        assertEquals(801, (int) families.getDressedCovers().get(owner.getUserId()));

        Thread.sleep(600);
        covers = openCovers(send, "默认红包", "新春红包", "锦鲤红包");
        pick(covers, 0);
        AppDriver.click(covers, R.id.rl_btn_send);
        AppDriver.resultBack(send, covers);
        AppDriver.waitForText(sendRoot, "默认封面");
        assertNull(families.getDressedCovers().get(owner.getUserId()));
    }

    /** Taps 红包封面 on the send screen; the selector lists the covers and settles on the one in use (the second page), its button disabled. */
    private static CoverSelectorActivity openCovers(Activity send, String... names) {
        AppDriver.click(send, R.id.rl_rl_three);
        CoverSelectorActivity covers = (CoverSelectorActivity) AppDriver.next();
        AppDriver.waitUntil("the covers listed", () -> covers.getConverBannerAdapter().getDatas().stream().map(CoverItem::getName).collect(Collectors.toList()).equals(List.of(names)));
        Banner<?, ?> banner = covers.findViewById(R.id.banner);
        TextView button = covers.findViewById(R.id.rl_btn_send);
        AppDriver.waitUntil("the cover in use shown", () -> banner.getCurrentItem() == 1 && "已使用该封面".equals(button.getText().toString()) && !button.isEnabled());
        return covers;
    }

    /** Swipes the banner to the page, as a finger would: ViewPager2 settles there and reports the page selected. */
    private static void pick(CoverSelectorActivity covers, int page) {
        Banner<?, ?> banner = covers.findViewById(R.id.banner);
        TextView button = covers.findViewById(R.id.rl_btn_send);
        banner.setCurrentItem(page);
        AppDriver.waitUntil("page " + page + " offered", () -> banner.getCurrentItem() == page && "使用该封面".equals(button.getText().toString()) && button.isEnabled());
    }
}
