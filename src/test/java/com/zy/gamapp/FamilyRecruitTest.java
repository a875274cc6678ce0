package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zy.gamapp.family.FamilyRecruitAdapter;
import com.zy.gamapp.family.FamilyRecruitItem;
import com.zy.gamapp.family.FamilyRecruitRecordAdapter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import localserver.StoredFamily;
import localserver.StoredUser;

/**
 * Job 36, recruiting: the clan elder publishes a recruitment from the family's settings (5 places at 3 diamonds, paid
 * up front; one his diamonds don't cover is refused); a user in no family sees the recruit icon on the moments tab, finds the
 * family on the chat square's 招募 page and accepts: he is a member, gets the reward and the family's page opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyRecruitTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aUserJoinsThroughARecruitment() {
        StoredUser owner = AppDriver.addUser("13900003701", "招募族长", 1);
        StoredFamily family = AppDriver.family(owner, "星河家族");
        family.setDeclaration("欢迎加入星河");
        owner.setDiamonds(80);
        String publish = "{\"userId\":\"" + owner.getUserId() + "\",\"requestParam\":{\"totalNum\":5,\"reward\":20,\"content\":\"欢迎\"}}";
        assertTrue(AppDriver.request("live", 265, publish).contains("钻石不足"));

        // from the family's settings: the dialog's publish sets the least places (5), then the least reward (3), and takes the declaration as its slogan
        Activity page = AppDriver.toMyFamily(AppDriver.toHome("13900003701", "招募族长"));
        AppDriver.click(page, R.id.more);
        Activity settings = AppDriver.next();
        AppDriver.click(settings, R.id.recruit);
        AppDriver.waitUntil("the recruit dialog", () -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.btnPublish) != null);
        for (String toast : new String[]{"人数需不能少于5人，不能大于100人", "招募奖励至少3钻石"}) {
            AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "发布");
            AppDriver.waitUntil(toast, () -> AppDriver.toastShown(toast));
            AppDriver.pause();
        }
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "发布");
        AppDriver.waitUntil("the recruitment paid", () -> owner.getDiamonds() == 65);

        Activity home = AppDriver.switchUser(settings, "13900003702", "小新");
        StoredUser me = AppDriver.user("13900003702");
        AppDriver.toMoments(home);
        View icon = home.findViewById(R.id.ivFamilyRecruit);
        AppDriver.waitUntil("the recruit icon", icon::isShown);
        AppDriver.click(home, R.id.ivFamilyRecruit);
        Activity square = AppDriver.next();
        AppDriver.waitUntil("the recruitment", () -> AppDriver.texts(square.getWindow().getDecorView()).contains("欢迎加入星河"));
        AppDriver.tapRowChild(square.getWindow().getDecorView(), "欢迎加入星河", R.id.ivJoinBtn);
        AppDriver.waitUntil("the recruit card", () -> AppDriver.dialog() != null && AppDriver.dialog().findViewById(R.id.btnJoin) != null);
        long before = me.getDiamonds();
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "加入家族");
        AppDriver.waitUntil("the reward", () -> AppDriver.toastShown("接受招募，获得3钻石奖励"));
        assertTrue(family.getMembers().containsKey(me.getUserId()) && me.getDiamonds() == before + 3);
        assertTrue(AppDriver.next().getClass().getSimpleName().equals("FamilyDataActivity"));

        View root = square.getWindow().getDecorView();
        View row = AppDriver.find(root, "欢迎加入星河");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        RecyclerView list = (RecyclerView) row.getParent();
        // the list rebinds the row in place (no change animation) to the recruitment, now expired, and then to a full one in the records' list
        list.setItemAnimator(null);
        FamilyRecruitAdapter adapter = (FamilyRecruitAdapter) list.getAdapter();
        int at = list.getChildAdapterPosition(row);
        FamilyRecruitItem item = adapter.getItem(at);
        adapter.setData(at, item.copy(item.getId(), item.getFamilyId(), 2, item.getPublisherUserId(), item.getTitle(), item.getReward(),
                item.getTotalNum(), item.getNum(), item.getStartTime(), 0L, item.getContent(), item.getFamily()));
        AppDriver.idleFor(2000);
        assertEquals("已失效", countdownAt(list, at));
        FamilyRecruitRecordAdapter records = new FamilyRecruitRecordAdapter();
        list.setAdapter(records);
        records.setList(java.util.Collections.singletonList(item));
        AppDriver.waitUntil("the record's countdown", () -> countdownAt(list, 0).endsWith("后失效"));
        records.setData(0, item.copy(item.getId(), item.getFamilyId(), 1, item.getPublisherUserId(), item.getTitle(), item.getReward(),
                item.getTotalNum(), item.getNum(), item.getStartTime(), item.getEndTime(), item.getContent(), item.getFamily()));
        AppDriver.idleFor(2000);
        assertEquals("完成招募", countdownAt(list, 0));
    }

    private static String countdownAt(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? "" : ((TextView) holder.itemView.findViewById(R.id.tvCountdown)).getText().toString();
    }
}
