package com.zy.gamapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

/**
 * Runs the app as a user would under Robolectric: the server stand-in on loopback, the base-URL
 * setting pointed at it, activities started from the launcher intent and followed as the app
 * starts the next one, the main looper turned while the app waits for the server.
 */
public final class AppDriver {
    public static final LocalServer SERVER = new LocalServer().start(0);
    private static final java.util.Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new java.util.WeakHashMap<>();

    static {
        System.setProperty("gamapp.baseUrl", SERVER.getBaseUrl());
        System.setProperty("gamapp.gameHost", SERVER.getBaseUrl());
    }

    private AppDriver() {
    }

    /**
     * Starts the server stand-in and points the base-URL setting at it; a test class calls this
     * from @BeforeClass, before the app's Application is created and reads the setting.
     */
    public static LocalServer server() {
        return SERVER;
    }

    public static Intent launcherIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(RuntimeEnvironment.getApplication(), "com.zy.gamapp.ui.login.splash.SplashActivity");
        return intent;
    }

    public static Activity launch() {
        return start(launcherIntent());
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Turns the main looper until the condition holds, for up to thirty seconds (a loaded or two-core machine is slow). */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Runs what the main looper holds and lets 20 ms of the app's clock pass, so frames are drawn. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    /** The next activity the app started, created and shown (screens of other apps it started are passed over); waits for the app to start one. */
    public static Activity next() {
        Intent[] intent = new Intent[1];
        waitUntil("an activity to start", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null && intent[0].getComponent() != null);
        return start(intent[0]);
    }

    /** Registers another user with a completed profile on the server, as if they had signed up themselves. */
    public static localserver.StoredUser addUser(String phone, String nickName, int gender) {
        localserver.ServerStore store = SERVER.getStore();
        localserver.StoredUser user = store.loginWithCode(phone, store.issueCode(phone));
        user.setNickName(nickName);
        user.setGender(gender);
        user.setNewUserFlag(2);
        return user;
    }

    /** Accepts the privacy terms on the splash's dialog. */
    public static void acceptPrivacy() {
        Dialog privacy = dialog();
        if (privacy == null) throw new AssertionError("no privacy dialog");
        click(privacy.getWindow().getDecorView(), "同意");
    }

    /**
     * On the phone login screen: enters the number, asks for a code, reads the code the server
     * stand-in sent to that number, enters it and logs in. Returns the screen the app opens.
     */
    public static Activity phoneLogin(Activity screen, String phone) {
        enterCode(screen, phone, null);
        return next();
    }

    /** Enters the number and asks for a code; enters the given code, or the sent one when null, and taps log in. */
    public static void enterCode(Activity screen, String phone, String code) {
        ((EditText) screen.findViewById(R.id.ed_phone)).setText(phone);
        click(screen.getWindow().getDecorView(), "获取验证码");
        waitUntil("a code for " + phone, () -> SERVER.getStore().codeSentTo(phone) != null);
        String entered = code != null ? code : SERVER.getStore().codeSentTo(phone);
        ((EditText) screen.findViewById(R.id.ed_code)).setText(entered);
        click(screen.getWindow().getDecorView(), "登录");
    }

    /** Launches the app, accepts the privacy terms and follows it to the phone login screen. */
    public static Activity toPhoneLogin() {
        launch();
        acceptPrivacy();
        Activity screen = next();
        while (!screen.getClass().getSimpleName().equals("PhoneLoginActivity")) screen = next();
        return screen;
    }

    /** Fills the profile a new user completes after logging in and submits it; returns the next screen. */
    public static Activity completeProfile(Activity screen, String nickName, boolean man, String birthday) {
        View root = screen.getWindow().getDecorView();
        click(root, man ? "男生" : "女生");
        ((EditText) screen.findViewById(R.id.etNickName)).setText(nickName);
        ((EditText) screen.findViewById(R.id.etBirthday)).setText(birthday);
        click(root, "进入");
        return next();
    }

    /** From launch to Home as a new user with the given number and nickname. */
    public static Activity toHome(String phone, String nickName) {
        return signIn(toPhoneLogin(), phone, nickName);
    }

    /** From the phone login screen to Home as the given user, completing a new user's profile. */
    public static Activity signIn(Activity phoneLogin, String phone, String nickName) {
        Activity screen = phoneLogin(phoneLogin, phone);
        if (screen.getClass().getSimpleName().equals("PerfectPersonDataActivity")) {
            screen = completeProfile(screen, nickName, true, "2000-01-01");
        }
        return screen;
    }

    /** The text of the last toast, whether the app made it from a text or a view of its own. */
    public static String toastText() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) return null;
        String text = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (text != null && !text.isEmpty()) return text;
        return toast.getView() == null ? null : String.join(" ", texts(toast.getView()));
    }

    /** Whether a toast showed the text, though others may have come after it (a late reply's toast). */
    public static boolean toastShown(String text) {
        for (android.widget.Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null && texts(toast.getView()).contains(text)) return true;
        }
        return org.robolectric.shadows.ShadowToast.showedToast(text);
    }

    public static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The texts a screen shows, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Clicks the first visible view of a dialog or screen whose text is the given one (or the nearest one around it that listens). */
    public static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        // a text with no listener of its own is tapped through the view around it (a tab's title)
        while (!view.performClick() && view.getParent() instanceof View) view = (View) view.getParent();
        idle();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A registered user by phone number. */
    public static localserver.StoredUser user(String phone) {
        return SERVER.getStore().getUsers().values().stream().filter(u -> u.getPhone().equals(phone)).findFirst().orElse(null);
    }

    /** Sends one of the app's requests to the server as another user's app would; returns the answer's text. */
    public static String request(String module, int requestId, String json) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(SERVER.getBaseUrl() + (module.isEmpty() ? "" : "/" + module)
                    + "/interface/v2/sdkData?requestId=" + requestId + "&a=1&b=2&action=custom").openConnection();
            c.setDoOutput(true);
            c.getOutputStream().write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first visible view with the given id under root. */
    public static View findById(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root.getId() == id) return root;
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findById(group.getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Types text into the screen's field with the given id. */
    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
        idle();
    }

    /** Taps the row of a list (its item view) that shows the given text. */
    public static void clickItem(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Taps the tab of a tab layout (the text's container) with the given title. */
    public static void clickTab(View root, String title) {
        View view = find(root, title);
        if (view == null) throw new AssertionError("no \"" + title + "\" in " + texts(root));
        ((View) view.getParent()).performClick();
        idle();
    }


    /** Taps the view with the given id on the screen, a moment after the last tap (the app ignores taps 500 ms apart). */
    public static void click(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        screen.findViewById(id).performClick();
        idle();
    }

    /** Signs out as the settings screen does (the app's logout); returns the phone login screen the app goes to. */
    public static Activity signOut(Activity screen) {
        com.zy.gamapp.helper.DialogHelper.getInstance().logout(screen);
        Activity next = next();
        while (!next.getClass().getSimpleName().equals("PhoneLoginActivity")) next = next();
        return next;
    }

    /** A voice party the user opened on the server, as if they had created it themselves. */
    public static localserver.StoredParty party(localserver.StoredUser owner) {
        localserver.PartyData data = SERVER.getStore().part(localserver.PartyData.class, localserver.PartyData::new);
        localserver.StoredParty party = data.create(owner);
        party.setTitle(owner.getNickName() + "的房间");
        return party;
    }

    /** Lets the given time pass on the app's clock (a user's pause between taps). */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Taps the view that shows the text where a user would: the nearest clickable view that holds it. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        idle();
    }

    /** Waits until the screen or dialog shows the text. */
    public static void waitForText(View root, String text) {
        waitUntil("\"" + text + "\"", () -> texts(root).contains(text));
    }

    /** From Home: the party tab, its create button, "创建派对" in its menu; returns the create screen. */
    public static Activity toCreateParty(Activity home) {
        click(home.getWindow().getDecorView(), "派对");
        waitUntil("the create button", home.findViewById(R.id.start_party_iv)::isShown);
        click(home, R.id.start_party_iv);
        click(dialog().getWindow().getDecorView(), "创建派对");
        return next();
    }

    /** In the party info dialog: edits the room name and saves it. */
    public static void renameParty(View info, String name) {
        idleFor(1100);
        click(info, "修改名称");
        Dialog input = dialog();
        ((EditText) input.findViewById(R.id.et_content)).setText(name);
        click(input.getWindow().getDecorView(), "保存");
        idle();
    }

    /** Signs out as the settings' sign-out does and signs in as another user (to Home), in the same process. */
    public static Activity switchUser(Activity screen, String phone, String nickName) {
        return signIn(signOut(screen), phone, nickName);
    }

    /** From Home to the Mine tab and on to the screen one of its menu entries opens. */
    public static Activity fromMine(Activity home, String entry) {
        home.findViewById(R.id.tabMine).performClick();
        waitUntil("the Mine menu", () -> find(home.getWindow().getDecorView(), entry) != null);
        clickItem(home.getWindow().getDecorView(), entry);
        return next();
    }

    /** Lets a second pass, as between a user's taps (the app ignores a second tap within a second). */
    public static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** A text moment the user published, stored as the server's publish request stores it. */
    public static localserver.StoredMoment moment(localserver.StoredUser author, String text) {
        return SERVER.getStore().part(localserver.MomentsData.class, localserver.MomentsData::new).publish(author.getUserId(), 0, text,
                java.util.Collections.emptyList(), java.util.Collections.emptyList(), "", 0);
    }

    /** From Home to the moments tab, once its pages are up. */
    public static void toMoments(Activity home) {
        View root = home.getWindow().getDecorView();
        click(root, "动态");
        waitUntil("the moments pages", () -> texts(root).contains("推荐"));
    }

    /** From Home: the moments tab and its "+", skipping the first time's guide; returns the publish screen. */
    public static Activity toPublishMoment(Activity home) {
        // what the manifest's startup provider does when the app process starts
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), new androidx.work.Configuration.Builder().build());
        }
        toMoments(home);
        click(home, R.id.pushDynamic);
        waitUntil("the guide", () -> dialog() != null && find(dialog().getWindow().getDecorView(), "跳过") != null);
        click(dialog().getWindow().getDecorView(), "跳过");
        return next();
    }

    /** Pulls the list in the view down, as a user refreshes it. */
    public static void pullToRefresh(View view) {
        if (view instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout) {
            ((com.scwang.smart.refresh.layout.SmartRefreshLayout) view).autoRefresh();
            idleFor(1000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) pullToRefresh(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Whether a view of the given class is under root (a dialog's own view type). */
    public static boolean findInstance(View root, Class<?> type) {
        if (type.isInstance(root)) return true;
        if (!(root instanceof ViewGroup)) return false;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) if (findInstance(group.getChildAt(i), type)) return true;
        return false;
    }

    /** The user leaves the app for another one (the home button): every screen it shows is paused and stopped. */
    public static void leaveApp() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(CONTROLLERS.values())) {
            Activity screen = controller.get();
            if (screen instanceof androidx.lifecycle.LifecycleOwner && ((androidx.lifecycle.LifecycleOwner) screen).getLifecycle()
                    .getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) controller.pause().stop();
        }
        idle();
    }

    /** The user comes back to the app, to the screen they left. */
    public static void comeBack(Activity screen) {
        CONTROLLERS.get(screen).restart().start().resume();
        idle();
    }

    /** The screen is made again from its saved state, as on a rotation; returns the new one. */
    public static Activity recreate(Activity screen) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(screen);
        controller.recreate();
        CONTROLLERS.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** From Home through the family plaza (Home's top entry 家族) to my family's page. */
    public static Activity toMyFamily(Activity home) {
        View root = home.getWindow().getDecorView();
        waitForText(root, "家族");
        tap(root, "家族");
        View plaza = next().getWindow().getDecorView();
        waitForText(plaza, "我的家族");
        tap(plaza, "我的家族");
        Activity page = next();
        waitForText(page.getWindow().getDecorView(), "进入群聊");
        return page;
    }

    /** From Home through the family plaza and my family's page into its group chat. */
    public static Activity toFamilyChat(Activity home) {
        click(toMyFamily(home).getWindow().getDecorView(), "进入群聊");
        Activity chat = next();
        closeNewcomerGuide();
        return chat;
    }

    /**
     * A new member's first entry to the family chat opens the newcomer guide over it
     * (ChatFragment.updateFamilyBanner); the user closes it. Left unopened, its intent would be the
     * one a later next() takes (Robolectric hands out the newest started intent first, so an old one
     * comes out whenever the awaited screen is slower than the first look).
     */
    public static void closeNewcomerGuide() {
        Intent guide = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        if (guide == null || !guide.getComponent().getClassName().endsWith(".TranslucentWebActivity")) return;
        start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).onBackPressed();
        idle();
    }

    /** Taps the sender's avatar beside another user's chat message that shows the given text (the first view of its row). */
    public static void tapAvatarOf(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(view.getParent() instanceof android.widget.LinearLayout
                && ((android.widget.LinearLayout) view.getParent()).getOrientation() == android.widget.LinearLayout.HORIZONTAL)) view = (View) view.getParent();
        ((ViewGroup) view.getParent()).getChildAt(0).performClick();
        idle();
    }

    /** Long-presses the row of a list (its item view) that shows the given text. */
    public static void longClickItem(View root, String text) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.performLongClick();
        idle();
    }

    /** From Home: the party tab, then the listed party with the given title; returns its room. */
    public static Activity enterParty(Activity home, String title) {
        View root = home.getWindow().getDecorView();
        click(root, "派对");
        waitUntil("the party list", () -> texts(root).contains(title));
        clickItem(root, title);
        return next();
    }

    /** From Home: the moments tab's 推荐 page and the moment that shows the text; returns its detail screen. */
    public static Activity openMoment(Activity home, String text) {
        toMoments(home);
        tap(home.getWindow().getDecorView(), "推荐");
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.dynamic_vp);
        java.util.function.Supplier<View> page = () -> ((com.zy.gamapp.ui.adapter.LazyFragmentPagerAdapter) pager.getAdapter())
                .fragments.get(pager.getCurrentItem()).requireView();
        waitUntil("the moment in the feed", () -> texts(page.get()).contains(text));
        clickItem(page.get(), text);
        return next();
    }

    /** An anchor live on her own phone: the push started on the server and the room's message group opened, as her live room does. */
    public static com.tencent.imsdk.v2.V2TIMManager.Device liveOnPhone(localserver.StoredUser anchor) {
        String id = String.valueOf(anchor.getUserId());
        SERVER.getStore().part(localserver.LiveData.class, localserver.LiveData::new).getAnchors().add(anchor.getUserId());
        request("live", 1, "{\"liveReq\":{\"joinType\":1,\"joinSource\":0},\"userId\":\"" + id + "\"}");
        com.tencent.imsdk.v2.V2TIMManager.Device phone = new com.tencent.imsdk.v2.V2TIMManager.Device(id);
        phone.run(() -> com.tencent.imsdk.v2.V2TIMManager.getInstance().createGroup(com.tencent.imsdk.v2.V2TIMManager.GROUP_TYPE_AVCHATROOM, id, anchor.getNickName() + "的直播间", null));
        return phone;
    }

    /** From Home: the party tab, its live page, and the room with the given name in the live list; returns the room. */
    public static Activity toLiveRoom(Activity home, String roomName) {
        View root = home.getWindow().getDecorView();
        click(root, "派对");
        waitUntil("the live page", () -> texts(root).contains("直播"));
        clickTab(root, "直播");
        // the list's first loads share one page counter, so an empty later page that answers last can hide the list:
        // as a user does, pull it down to refresh while the room is not shown
        long[] pull = {System.currentTimeMillis() + 3000};
        waitUntil("the room in the live list", () -> {
            if (texts(root).contains(roomName)) return true;
            View list = root.findViewById(R.id.liveRoomRcv);
            if (list != null && System.currentTimeMillis() > pull[0]) {
                pull[0] = System.currentTimeMillis() + 3000;
                while (!(list instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout)) list = (View) list.getParent();
                ((com.scwang.smart.refresh.layout.SmartRefreshLayout) list).autoRefresh();
            }
            return false;
        });
        clickItem(root, roomName);
        Activity room = next();
        if (room instanceof com.zy.gamapp.ui.live.ShowLiveAudienceActivity)
            waitUntil("the room entered", () -> ((com.zy.gamapp.ui.live.ShowLiveAudienceActivity) room).entered);
        return room;
    }

    /** From Home as a user the server lets go live: the party tab's live page, its start-live button, 开始直播; returns her room once it is live. */
    public static Activity goLive(Activity home) {
        SERVER.getStore().part(localserver.LiveData.class, localserver.LiveData::new).getAnchors()
                .add(Long.valueOf(com.tencent.liteav.login.UserInfo.getInstance().getUserId()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        View root = home.getWindow().getDecorView();
        click(root, "派对");
        waitUntil("the live page", () -> texts(root).contains("直播"));
        clickTab(root, "直播");
        waitUntil("the start-live button", () -> home.findViewById(R.id.start_live_iv).getVisibility() == View.VISIBLE);
        click(home, R.id.start_live_iv);
        click(dialog().getWindow().getDecorView(), "开始直播");
        Activity room = next();
        waitUntil("the live to start", () -> texts(room.getWindow().getDecorView()).contains("直播中"));
        return room;
    }

    /** Taps the view with the given id in the row of a list that shows the text (a row's own button). */
    public static void tapRowChild(View root, String text, int id) {
        View view = find(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" in " + texts(root));
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.findViewById(id).performClick();
        idle();
    }

    /**
     * A temporary upload key for the signed-in user, valid for an hour, stored where the app reads one
     * (the app fetches none itself, so without this every upload is refused).
     */
    public static void seedCosKey() {
        long now = System.currentTimeMillis() / 1000;
        com.blankj.utilcode.util.SPUtils.getInstance(com.tencent.liteav.login.UserInfo.getInstance().getUserId()).put(app.analytics.Constants.SP_COS_CREDENTIAL,
                com.blankj.utilcode.util.GsonUtils.toJson(new com.zy.gamapp.model.CosCredential("test-id", "test-key", "test-token", "examplebucket-1250000000", now, now + 3600)));
    }

    /** A picture file of the given size on the phone, as a camera or download leaves one. */
    public static java.io.File photoFile(String name, int width, int height) {
        java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** The width x height of the picture the object store keeps at the address (its stand-in keeps objects under the app's files). */
    public static String storedPictureSize(String url) {
        android.net.Uri address = android.net.Uri.parse(url);
        android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(RuntimeEnvironment.getApplication().getFilesDir() + "/cos-objects/"
                + address.getHost().substring(0, address.getHost().indexOf('.')) + address.getPath(), size);
        return size.outWidth + "x" + size.outHeight;
    }

    /** The screen closed with a result: the screen that opened it for a result receives it, as Android hands it back. */
    public static void resultBack(Activity opener, Activity closed) {
        waitUntil("the screen to close", closed::isFinishing);
        org.robolectric.shadows.ShadowActivity done = shadowOf(closed);
        shadowOf(opener).receiveResult(closed.getIntent(), done.getResultCode(), done.getResultIntent());
        idle();
    }

    /** The phone's media store lists the picture (its gallery had indexed it), as the app's album screens query it. */
    public static void photoOnPhone(java.io.File file, int width, int height) {
        mediaOnPhone(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, "image/png", width, height, 0);
    }

    /** The phone's media store lists the video of the given length (ms), and its decoder gives the first frame, as the gallery's player would. */
    public static void videoOnPhone(java.io.File file, int width, int height, long durationMs) {
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0,
                android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888));
        mediaOnPhone(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, "video/mp4", width, height, durationMs);
    }

    private static void mediaOnPhone(android.net.Uri contentUri, java.io.File file, String mime, int width, int height, long durationMs) {
        android.content.ContentProvider media = new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
                android.database.MatrixCursor cursor = new android.database.MatrixCursor(projection);
                if (!uri.equals(contentUri)) return cursor;
                java.util.Map<String, Object> row = new java.util.HashMap<>();
                row.put(android.provider.MediaStore.MediaColumns._ID, 1);
                row.put(android.provider.MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                row.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
                row.put(android.provider.MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
                row.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, mime);
                row.put(android.provider.MediaStore.Video.VideoColumns.DURATION, durationMs);
                row.put(android.provider.MediaStore.MediaColumns.WIDTH, width);
                row.put(android.provider.MediaStore.MediaColumns.HEIGHT, height);
                row.put(android.provider.MediaStore.MediaColumns.SIZE, file.length());
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
                return cursor;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return mime;
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
                return 0;
            }
        };
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, media);
    }

    /** The phone's network is up and checked (what WorkManager waits for before it runs an upload that needs the network). */
    public static void online() {
        android.net.ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** From Home through the top row's fate card (the server's home-top entry video_match) to the fate match screen. */
    public static Activity toFateMatch(Activity home) {
        View root = home.getWindow().getDecorView();
        waitUntil("the fate card", () -> findById(root, R.id.fateView) != null);
        View item = findById(root, R.id.fateView);
        while (!(item.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) item = (View) item.getParent();
        item.performClick();
        return next();
    }

    /** A family on the server with its clan elder and the members he let in; Home's top row offers 家族 (the plaza). */
    public static localserver.StoredFamily family(localserver.StoredUser owner, String name, localserver.StoredUser... members) {
        localserver.FamilyData families = SERVER.getStore().part(localserver.FamilyData.class, localserver.FamilyData::new);
        localserver.StoredFamily family = families.create(owner, name, "");
        for (localserver.StoredUser member : members) {
            localserver.StoredApply apply = new localserver.StoredApply(families.getNextId().getAndIncrement(), family.getId(), member.getUserId(), System.currentTimeMillis());
            families.getApplies().add(apply);
            families.answer(apply, 1);
        }
        SERVER.getStore().addHomeTop("family", "家族", 2, ".family.FamilyPlazaActivity");
        return family;
    }

    /** The outside screen the app opened for a result (the camera, the system's picker) comes back with the data. */
    public static void resultFromOutside(Activity screen, Intent data) {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(screen);
        waitUntil("the outside screen", () -> shadow.peekNextStartedActivityForResult() != null);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    /** In the system's picker the app opened, the user picks the photo; the app opens uCrop's crop screen on it (returned). */
    public static Activity pickForCrop(Activity screen, java.io.File photo) {
        resultFromOutside(screen, new Intent().setData(android.net.Uri.fromFile(photo)));
        return next();
    }

    /** On uCrop's screen, once the photo shows: its confirm (the crop menu item); the cropped photo goes back to the opener. */
    public static void crop(Activity opener, Activity crop) {
        com.yalantis.ucrop.view.UCropView view = crop.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitUntil("the photo on the crop screen", () -> view.getCropImageView().getDrawable() != null);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        waitUntil("the crop screen to close", crop::isFinishing);
        if (shadowOf(crop).getResultCode() == com.yalantis.ucrop.UCrop.RESULT_ERROR)
            throw new AssertionError("the crop failed", com.yalantis.ucrop.UCrop.getError(shadowOf(crop).getResultIntent()));
        resultBack(opener, crop);
    }

    /** From Home to my family's settings (returned), its member list and the manage sheet of a member, once it offers the entry. */
    public static Activity toMemberSheet(Activity home, String member, String entry) {
        Activity page = toMyFamily(home);
        click(page, R.id.more);
        Activity settings = next();
        click(settings, R.id.member_list);
        View list = next().getWindow().getDecorView();
        waitForText(list, member);
        clickItem(list, member);
        waitUntil("the manage sheet", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(entry));
        return settings;
    }

    /** Back on a screen once the one it started has finished: the covered screen was paused and stopped, and shows again. */
    public static void backTo(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().restart().start().resume();
        idle();
    }

    /**
     * The party share card last in a chat, as the chat reads it (a user's chat with userId, or the group's when groupId is
     * given), read on the device of the user who holds the chat (null: the signed-in one); null when the last message is none.
     */
    public static com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean lastPartyCard(com.tencent.imsdk.v2.V2TIMManager.Device device, String userId, String groupId) {
        com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean[] card = new com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean[1];
        com.tencent.imsdk.v2.V2TIMValueCallback<List<com.tencent.imsdk.v2.V2TIMMessage>> read = new com.tencent.imsdk.v2.V2TIMValueCallback<List<com.tencent.imsdk.v2.V2TIMMessage>>() {
            @Override
            public void onSuccess(List<com.tencent.imsdk.v2.V2TIMMessage> messages) {
                if (messages.isEmpty() || messages.get(0).getCustomElem() == null) return;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                String tip = gson.fromJson(new String(messages.get(0).getCustomElem().getData()), com.tencent.qcloud.tim.uikit.modules.message.TipCustomMessage.class).getExpand();
                card[0] = gson.fromJson(tip, com.tencent.qcloud.tim.uikit.modules.bean.VoicePartyShareBean.class);
            }

            @Override
            public void onError(int code, String desc) {
                throw new AssertionError("the chat's history: " + desc);
            }
        };
        com.tencent.imsdk.v2.V2TIMMessageManager im = com.tencent.imsdk.v2.V2TIMManager.getMessageManager();
        Runnable history = () -> {
            if (groupId == null) im.getC2CHistoryMessageList(userId, 1, null, read);
            else im.getGroupHistoryMessageList(groupId, 1, null, read);
        };
        if (device == null) history.run();
        else device.run(history);
        idle();
        return card[0];
    }

    /** The woman called: signed in on her own phone in this process, with a video in the video-call list. */
    public static final class Callee {
        public final localserver.StoredUser user;
        public final com.tencent.imsdk.v2.V2TIMManager.Device phone;
        public final localserver.CallsData calls = SERVER.getStore().part(localserver.CallsData.class, localserver.CallsData::new);
        public volatile String invite;
        /** The room of the call she last answered. */
        public long roomId;
        /** After {@link #inCall}: the man who called her from the app and his call screen. */
        public localserver.StoredUser caller;
        public Activity call;

        /** He signs in with the diamonds given, calls her from Home's 视频 list and she answers. */
        public static Callee inCall(String hisPhone, String hisName, long diamonds, String herPhone, String herName) {
            Activity home = toHome(hisPhone, hisName);
            localserver.StoredUser caller = user(hisPhone);
            caller.setDiamonds(diamonds);
            Callee her = new Callee(herPhone, herName);
            her.caller = caller;
            her.call = her.calledFrom(home, caller);
            return her;
        }

        public Callee(String phoneNumber, String name) {
            user = addUser(phoneNumber, name, 2);
            SERVER.getStore().newToken(user);
            calls.getCoverVideos().put(user.getUserId(), SERVER.getBaseUrl() + "/video/" + phoneNumber + ".mp4");
            phone = new com.tencent.imsdk.v2.V2TIMManager.Device(String.valueOf(user.getUserId()));
            phone.addSignalingListener(new com.tencent.imsdk.v2.V2TIMSignalingListener() {
                @Override
                public void onReceiveNewInvitation(String id, String inviter, String groupID, List<String> invitees, String data) {
                    invite = id;
                }
            });
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO);
        }

        /** Waits for her phone to ring and answers as her app does; the call's room. */
        public long answer(localserver.StoredUser caller) {
            waitUntil("her phone to ring", () -> invite != null);
            long roomId = calls.getCalls().keySet().iterator().next();
            phone.run(() -> com.tencent.imsdk.v2.V2TIMManager.getSignalingManager().accept(invite, "", null));
            request("im", 11, "{\"sendIM\":{\"formUserId\":" + caller.getUserId() + ",\"toUserId\":" + user.getUserId() + ",\"roomId\":" + roomId + "}}");
            waitUntil("the call to connect", () -> toastShown("通话已接通"));
            this.roomId = roomId;
            return roomId;
        }

        /** The caller signed in on Home calls her from the 视频 list and she answers; his call screen. */
        public Activity calledFrom(Activity home, localserver.StoredUser caller) {
            findById(videoCallUsers(home), R.id.ivVideo).performClick();
            Activity call = next();
            answer(caller);
            return call;
        }

        /** The server's record of the ended call in the room (fails if there is none). */
        public localserver.StoredCall record(long roomId) {
            return calls.getRecords().stream().filter(r -> r.getRoomId() == roomId).findFirst().orElseThrow(AssertionError::new);
        }

        /** Home's 视频 tab, once it lists the users to call; Home's root view. */
        public static View videoCallUsers(Activity home) {
            View root = home.getWindow().getDecorView();
            click(root, "视频");
            waitUntil("the video-call users", () -> findById(root, R.id.ivVideo) != null);
            return root;
        }

        /** Her phone tells his that she hung up. */
        public void hangUp(localserver.StoredUser caller, long roomId) {
            phone.run(() -> com.tencent.imsdk.v2.V2TIMManager.getSignalingManager().invite(String.valueOf(caller.getUserId()), "{\"call_end\":1,\"room_id\":" + roomId + "}", false, null, 0, null));
        }
    }

    /** From Home's feed, says hi to the user of the first item (paid), which opens the chat with them. */
    public static Activity sayHiFromFeed(Activity home, String name) {
        View feed = home.getWindow().getDecorView();
        waitUntil("the feed", () -> texts(feed).contains(name));
        feed.findViewById(R.id.ll_hi).performClick();
        return next();
    }

    /** Picks a gift in the chat's gift panel and sends it; the caller waits for what it pays. */
    public static void sendGift(Activity chat, String gift) {
        click(chat, R.id.gift_btn);
        waitUntil("the gift panel", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains(gift));
        View panel = dialog().getWindow().getDecorView();
        clickItem(panel, gift);
        click(panel, "赠送");
    }

    /** Binds the two as 知己 on the server a while ago, as her accepting his invitation does (AffinityTest goes through the app). */
    public static localserver.Affinity bindAffinity(localserver.StoredUser from, localserver.StoredUser to) {
        localserver.ProfilesData data = SERVER.getStore().part(localserver.ProfilesData.class, localserver.ProfilesData::new);
        long now = System.currentTimeMillis();
        localserver.Affinity bound = new localserver.Affinity(data.getNextAffinityId().getAndIncrement(), from.getUserId(), to.getUserId(), 3, 1, 52, now - 60_000, now + 86_400_000);
        bound.setState(1);
        bound.setStartTime(now - 5_000);
        data.getAffinities().add(bound);
        return bound;
    }

    /** From a chat: the gift panel, its relation tab, and from its banner the dialog of my relations. */
    public static View relationsFromChat(Activity chat) {
        click(chat, R.id.gift_btn);
        waitUntil("the gift panel", () -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("关系"));
        View panel = dialog().getWindow().getDecorView();
        clickTab(panel, "关系");
        waitUntil("the relation tab", () -> findById(panel, R.id.bigBannerIv) != null);
        findById(panel, R.id.bigBannerIv).performClick();
        waitUntil("the relations", () -> dialog() != null && findById(dialog().getWindow().getDecorView(), R.id.iv_broad_apply) != null);
        return dialog().getWindow().getDecorView();
    }

    /** A text from [from] reaches the signed-in user through the IM; from Home's Messages tab, opens that chat. */
    public static Activity chatFromMessages(Activity home, localserver.StoredUser from, String text) {
        com.tencent.imsdk.v2.V2TIMMessageManager im = com.tencent.imsdk.v2.V2TIMManager.getMessageManager();
        im.sendMessageAs(String.valueOf(from.getUserId()), im.createTextMessage(text), com.tencent.liteav.login.UserInfo.getInstance().getUserId(), null);
        View root = home.getWindow().getDecorView();
        click(root, "消息");
        waitUntil("the conversation", () -> texts(root).contains(text));
        clickItem(root, text);
        return next();
    }

    /** Another screen of the app now covers this one, which is paused and stopped as Android does. */
    public static void coveredBy(Activity screen) {
        CONTROLLERS.get(screen).pause().stop();
        idle();
    }

    /** From the family chat's "+" panel: the red packet screen (once it shows the text), its amount and count entered and sent; returns the screen. */
    public static Activity sendRedPacket(Activity chat, String shown, String amount, String count) {
        click(chat, R.id.redPacketIv);
        Activity send = next();
        waitForText(send.getWindow().getDecorView(), shown);
        type(send, R.id.et_money, amount);
        type(send, R.id.et_red_package, count);
        click(send, R.id.rl_btn_send);
        return send;
    }
}
