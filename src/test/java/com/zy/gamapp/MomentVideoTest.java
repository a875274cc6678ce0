/*
 * Publishes a video moment and follows it into its detail screen. A 2048-byte file is written to
 * the app's external files directory and offered as the phone's one video before a user signs in
 * and picks it in the publish screen's video album. The server's store must then hold a moment of
 * type 2 with one uploaded URL, and the refreshed feed must show the text. On the detail screen,
 * the server's handler for 128 is swapped for one that answers with no list, and a forced next
 * page must end the loading.
 */
package com.zy.gamapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;

import localserver.MomentsData;
import localserver.Reply;
import localserver.StoredMoment;

/**
 * Job 31/32 with a video: picked in the publish screen's video album, it goes up through the object store and its
 * moment opens the video detail, whose next page ends when the server answers it with no list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentVideoTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aVideoMomentIsUploadedAndOpens() throws java.io.IOException {
        AppDriver.online();
        java.io.File video = new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "walk.mp4");
        // The external files directory may not exist yet, so it is created before the write.
        video.getParentFile().mkdirs();
        java.nio.file.Files.write(video.toPath(), new byte[2048]);
        AppDriver.videoOnPhone(video, 720, 1280, 8000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.STORAGE_PERMISSIONS);
        Activity home = AppDriver.toHome("13900000034", "阿川");
        AppDriver.seedCosKey();
        com.zy.gamapp.ui.photo.NewDynamicPublishActivity publish = (com.zy.gamapp.ui.photo.NewDynamicPublishActivity) AppDriver.toPublishMoment(home);
        AppDriver.type(publish, R.id.content_et, "傍晚沿着河边散步");
        // The video album loads apart from the tap, so the test waits for videoAlbumResult before
        // tapping video_iv; tapping sooner could open an empty grid.
        AppDriver.waitUntil("the video album", () -> publish.videoAlbumResult != null);
        AppDriver.click(publish, R.id.video_iv);
        RecyclerView grid = publish.findViewById(R.id.rv_photos);
        AppDriver.waitUntil("the album's video", () -> AppDriver.findById(grid, R.id.v_selector) != null);
        AppDriver.findById(grid, R.id.v_selector).performClick();
        // Publishing is tapped only once selectedVideo is set, so the moment goes up as a video.
        AppDriver.waitUntil("the video picked", () -> publish.selectedVideo != null);
        AppDriver.click(publish, R.id.toolbar_tv_publish);

        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        // mine returns null until the moment arrives, so the wait polls it and the moment is then
        // looked up again.
        AppDriver.waitUntil("the video moment on the server", () -> mine(moments, "傍晚沿着河边散步") != null);
        StoredMoment moment = mine(moments, "傍晚沿着河边散步");
        // Type 2 is the value the test expects for a video moment.
        assertEquals(2, moment.getMomentType());
        assertEquals(1, moment.getUrls().size());
        String url = moment.getUrls().get(0);
        assertTrue(url, url.startsWith("http://examplebucket-1250000000.file.example/"));

        View root = home.getWindow().getDecorView();
        AppDriver.pullToRefresh(root.findViewById(R.id.dynamic_vp));
        AppDriver.waitUntil("the moment in the feed", () -> AppDriver.texts(root).contains("傍晚沿着河边散步"));
        AppDriver.clickItem(root, "傍晚沿着河边散步");
        Activity detail = AppDriver.next();
        assertEquals("DynamicVideoDetailsActivity", detail.getClass().getSimpleName());
        AppDriver.waitUntil("the video moment's page", () -> AppDriver.texts(detail.getWindow().getDecorView()).contains("傍晚沿着河边散步"));

        // a next page that the server answers with no list ends the loading
        com.chad.library.adapter.base.module.BaseLoadMoreModule more = ((com.zy.gamapp.ui.dynamic.dynamic.DynamicVideoDetailsActivity) detail).adapter.getLoadMoreModule();
        // A page still loading from the screen's opening would overlap the forced ones, so the
        // test waits for it to end.
        AppDriver.waitUntil("no page loading", () -> more.getLoadMoreStatus() != LoadMoreStatus.Loading);
        // This first forced page goes to the server's usual handler and only has to finish.
        more.loadMoreToLoading();
        AppDriver.waitUntil("the next page", () -> more.getLoadMoreStatus() != LoadMoreStatus.Loading);
        java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
        // The counter proves that the empty answer came from this handler, not from an earlier
        // request.
        AppDriver.SERVER.on("", 128, call -> {
            answered.incrementAndGet();
            return Reply.Companion.ok(null, "success");
        });
        more.loadMoreToLoading();
        AppDriver.waitUntil("the empty answer", () -> answered.get() == 1);
        AppDriver.waitUntil("the loading ended", () -> more.getLoadMoreStatus() != LoadMoreStatus.Loading);
        // The loading must end in End, not in another finished state.
        assertEquals(LoadMoreStatus.End, more.getLoadMoreStatus());
    }

    /** The server's moment with the text. */
    private static StoredMoment mine(MomentsData moments, String text) {
        // Returns the first live moment whose description equals the text, or null when there is
        // none yet.
        return moments.live().stream().filter(m -> m.getDescription().equals(text)).findFirst().orElse(null);
    }
}
