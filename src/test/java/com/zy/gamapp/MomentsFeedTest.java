/*
 * Seeds the server with three authors' moments, a like on one of them, and a follow from the
 * signed-in user to one author. It grants location before opening Home, then reads the moments
 * tab's pages through page. 推荐 must list the liked, newer moment above the older one and show
 * their like cells. 附近 must hold both authors' moments, and 关注 only the followed author's.
 */
package com.zy.gamapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import localserver.ProfilesData;
import localserver.Relation;
import localserver.StoredUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the moments tab shows the moments the server holds, newest first, with their like counts; its nearby and follow pages. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentsFeedTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void momentsTabShowsOthersMomentsNewestFirst() {
        StoredUser author = AppDriver.addUser("13900000301", "小雨", 2);
        StoredUser fan = AppDriver.addUser("13900000302", "阿杰", 1);
        StoredUser other = AppDriver.addUser("13900000304", "大川", 2);
        StoredUser me = AppDriver.addUser("13900000030", "阿南", 1);
        // The user that signs in is made here first, so the follow exists before Home loads.
        AppDriver.server().getStore().part(ProfilesData.class, ProfilesData::new).getFollows().add(new Relation(me.getUserId(), author.getUserId(), 0));
        AppDriver.moment(author, "第一次来这里，周末去爬山了");
        // The fan's like goes on the newer moment only, so the counts differ between the two rows.
        AppDriver.moment(author, "今天的晚霞特别好看，分享给大家").getLikes().add(new Relation(fan.getUserId(), author.getUserId(), 0));
        AppDriver.moment(other, "傍晚的江边有人在放风筝");
        // Granted before Home opens, so the tab is set up with location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.LOCATION_PERMISSIONS);
        Activity home = AppDriver.toHome("13900000030", "阿南");
        View root = home.getWindow().getDecorView();
        AppDriver.toMoments(home);
        AppDriver.tap(root, "推荐");
        ViewGroup pages = home.findViewById(R.id.dynamic_vp);
        // The page's list loads after the tap, so the wait is on the current page's texts.
        AppDriver.waitUntil("the list of the second page", () -> AppDriver.texts(page(pages)).contains("第一次来这里，周末去爬山了"));
        List<String> texts = AppDriver.texts(page(pages));
        int newer = texts.indexOf("今天的晚霞特别好看，分享给大家");
        int older = texts.indexOf("第一次来这里，周末去爬山了");
        // A larger index means lower on the page, so the newer moment must come first.
        assertTrue(texts.toString(), newer >= 0 && older > newer);
        // a row reads: age, comments, gifts, likes, greeting, text, name, time
        assertEquals(texts.toString(), "1", texts.get(newer - 2));
        // In that row order the likes sit two texts before the moment's text: the liked row shows
        // 1, the unliked one shows the word 点赞 instead of 0.
        assertEquals(texts.toString(), "点赞", texts.get(older - 2));

        // with location allowed the first page is 附近; 关注 lists only the moments of those I follow
        AppDriver.tap(root, "附近");
        AppDriver.waitUntil("the moments nearby", () -> AppDriver.texts(page(pages)).containsAll(
                java.util.Arrays.asList("第一次来这里，周末去爬山了", "傍晚的江边有人在放风筝")));
        AppDriver.tap(root, "关注");
        // Both conditions are checked in one poll, so the wait holds only once the list has
        // already been filtered.
        AppDriver.waitUntil("only the followed user's moments", () -> AppDriver.texts(page(pages)).contains("第一次来这里，周末去爬山了")
                && !AppDriver.texts(page(pages)).contains("傍晚的江边有人在放风筝"));
    }

    /** The page the pager shows now. */
    private static View page(ViewGroup pager) {
        androidx.viewpager.widget.ViewPager vp = (androidx.viewpager.widget.ViewPager) pager;
        // The current item indexes the adapter's fragments list, and requireView throws if that
        // fragment has no view yet.
        return ((com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter) vp.getAdapter()).fragments.get(vp.getCurrentItem()).requireView();
    }
}
