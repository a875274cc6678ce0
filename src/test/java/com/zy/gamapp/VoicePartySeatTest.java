package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zentetec.trtc.talk.room.ui.view.TalkChatSeatPanel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import localserver.StoredParty;
import localserver.StoredUser;

/**
 * Job 26, the seats: the owner is in the room (on another phone in this process) and has locked seat 3; a listener
 * enters from the party list, taps the locked seat and is refused, takes seat 1, and the owner's room sees them there;
 * the seat button leaves the seat again, and after 退出 the server no longer lists the listener in the party.
 */
@RunWith(RobolectricTestRunner.class)
public class VoicePartySeatTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aListenerTakesASeatTheOwnerSees() {
        StoredUser owner = AppDriver.addUser("13900000262", "小夏", 2);
        StoredParty party = AppDriver.party(owner);
        party.setTitle("小夏的麦位派对");
        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        List<TUIRoomDefine.SeatInfo> ownerSees = new ArrayList<>();
        V2TIMManager.Device ownerPhone = new V2TIMManager.Device(String.valueOf(owner.getUserId()));
        ownerPhone.run(() -> {
            engine.addObserver(new TUIRoomObserver() {
                @Override
                public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList,
                                              List<TUIRoomDefine.SeatInfo> leftList) {
                    ownerSees.clear();
                    ownerSees.addAll(seatList);
                }
            });
            engine.enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null);
        });
        AppDriver.idle();
        TUIRoomDefine.SeatLockParams lock = new TUIRoomDefine.SeatLockParams();
        lock.lockSeat = true;
        ownerPhone.run(() -> engine.lockSeatByAdmin(3, lock, null));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity home = AppDriver.toHome("13900000027", "阿南");
        View root = home.getWindow().getDecorView();
        AppDriver.click(root, "派对");
        AppDriver.waitUntil("the party list", () -> AppDriver.texts(root).contains("小夏的麦位派对"));
        AppDriver.clickItem(root, "小夏的麦位派对");
        Activity room = AppDriver.next();
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);
        AppDriver.waitUntil("seat 3 locked", () -> Boolean.TRUE.equals(seats.getList().get(2).getSeatInfo().isLocked.getValue()));

        AppDriver.idleFor(1100);
        tapSeat(seats, 2);
        assertEquals("房主已锁麦，请选择其他麦位", AppDriver.toastText());
        assertNull(ownerSees.get(3).userId);

        AppDriver.idleFor(1100);
        tapSeat(seats, 0);
        String listener = V2TIMManager.getInstance().getLoginUser();
        AppDriver.waitUntil("the owner to see the listener on seat 1", () -> listener.equals(ownerSees.get(1).userId));
        assertEquals(listener, seats.getList().get(0).getUserId());

        // seated, the seat button leaves the seat; after 退出 the server no longer counts the listener in
        AppDriver.click(room, R.id.takeSeat);
        AppDriver.waitUntil("the owner to see seat 1 free", () -> ownerSees.get(1).userId == null);
        room.onBackPressed();
        AppDriver.waitUntil("the leave panel", () -> AppDriver.dialog() != null);
        AppDriver.click(AppDriver.dialog().getWindow().getDecorView(), "退出");
        AppDriver.waitUntil("the listener gone from the party", () -> !party.getMembers().contains(Long.parseLong(listener)));
        ownerPhone.close();
    }

    /** Taps the avatar of the seat at grid position (seat index position + 1). */
    static void tapSeat(TalkChatSeatPanel seats, int position) {
        RecyclerView grid = seats.getBinding().recyclerView;
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.civ_avatar).performClick();
        AppDriver.idle();
    }

    /** From the launch: the owner signs in, creates a party from the party tab and is in its room, its seats loaded. */
    static Activity ownersRoom(String phone, String nickName) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity create = AppDriver.toCreateParty(AppDriver.toHome(phone, nickName));
        AppDriver.click(create.getWindow().getDecorView(), "创建派对");
        Activity room = AppDriver.next();
        TalkChatSeatPanel seats = room.findViewById(R.id.talkChatSeatPanel);
        AppDriver.waitUntil("the seats", () -> seats.getList().get(0).getSeatInfo() != null);
        return room;
    }

    /** Another phone's try for a seat; its answer (accepted, rejected, cancelled, timeout or the error) lands in the array. */
    static String[] takeSeat(V2TIMManager.Device phone, int index, int timeout) {
        String[] answer = new String[1];
        phone.run(() -> TUIRoomEngine.sharedInstance().takeSeat(index, timeout, answerInto(answer)));
        AppDriver.idle();
        return answer;
    }

    /** A guest on their own phone enters the owner's room and sits on seat 1, which the owner's seats show; the owner then opens their seat menu. */
    static V2TIMManager.Device guestOnSeatOne(StoredParty party, String guestId, TalkChatSeatPanel seats) {
        V2TIMManager.Device guestPhone = new V2TIMManager.Device(guestId);
        guestPhone.run(() -> TUIRoomEngine.sharedInstance().enterRoom(party.getRoomId(), TUIRoomDefine.RoomType.LIVE, null));
        AppDriver.idle();
        guestPhone.run(() -> TUIRoomEngine.sharedInstance().takeSeat(1, 0, null));
        AppDriver.waitUntil("the guest on seat 1", () -> guestId.equals(seats.getList().get(0).getUserId()));
        AppDriver.idleFor(1100);
        tapSeat(seats, 0);
        AppDriver.waitUntil("the guest's seat menu", () -> AppDriver.dialog() != null);
        return guestPhone;
    }

    /** A seat request's answer (accepted, rejected, cancelled, timeout or the error), put into the array. */
    static TUIRoomDefine.RequestCallback answerInto(String[] answer) {
        return new TUIRoomDefine.RequestCallback() {
            @Override
            public void onAccepted(String requestId, String userId) {
                answer[0] = "accepted";
            }

            @Override
            public void onRejected(String requestId, String userId, String message) {
                answer[0] = "rejected";
            }

            @Override
            public void onCancelled(String requestId, String userId) {
                answer[0] = "cancelled";
            }

            @Override
            public void onTimeout(String requestId, String userId) {
                answer[0] = "timeout";
            }

            @Override
            public void onError(String requestId, String userId, TUICommonDefine.Error error, String message) {
                answer[0] = message;
            }
        };
    }
}
