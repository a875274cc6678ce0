/*
 * Drives the publish flow for a photo moment end to end under Robolectric. A photo is placed on
 * the simulated phone and storage access is granted. A user then signs in, picks the album's photo
 * on the publish screen and publishes. The test checks the server's store for the text and the
 * single uploaded URL, then refreshes the Home feed until the text shows.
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

import localserver.MomentsData;
import localserver.StoredMoment;

/** Job 31 with a photo: picked from the phone's album on the publish screen, it goes up through the object store and the moment shows in the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MomentPhotoTest {
    @BeforeClass
    public static void startServer() {
        AppDriver.server();
    }

    @Test
    public void aPhotoMomentIsUploadedAndShows() {
        AppDriver.online();
        AppDriver.photoOnPhone(AppDriver.photoFile("sea.png", 60, 40), 60, 40);
        // Granted before the publish screen opens, so the album can be read without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(com.zy.gamapp.utils.PermissionUtils2.STORAGE_PERMISSIONS);
        Activity home = AppDriver.toHome("13900000033", "阿海");
        // Seeded after sign-in and before publishing, since the photo is uploaded through the
        // object store while publishing.
        AppDriver.seedCosKey();
        Activity publish = AppDriver.toPublishMoment(home);
        AppDriver.type(publish, R.id.content_et, "海边的下午，风很大");
        RecyclerView grid = publish.findViewById(R.id.rv_photos);
        AppDriver.click(publish, R.id.photo_iv);
        // The album grid fills in later than the click, so the test waits for a selectable cell
        // before tapping it.
        AppDriver.waitUntil("the album's photo", () -> AppDriver.findById(grid, R.id.v_selector) != null);
        AppDriver.findById(grid, R.id.v_selector).performClick();
        AppDriver.click(publish, R.id.toolbar_tv_publish);

        // The check reads the server's own store, so it sees what the publish sent and not what
        // the app cached.
        MomentsData moments = AppDriver.server().getStore().part(MomentsData.class, MomentsData::new);
        AppDriver.waitUntil("the moment on the server", () -> !moments.live().isEmpty());
        StoredMoment moment = moments.live().get(0);
        assertEquals("海边的下午，风很大", moment.getDescription());
        assertEquals(1, moment.getUrls().size());
        String url = moment.getUrls().get(0);
        // The sizes given to photoFile and photoOnPhone, 60 and 40, come back as the URL's
        // "#60_40" suffix.
        assertTrue(url, url.startsWith("http://examplebucket-1250000000.file.example/") && url.endsWith("#60_40"));

        View root = home.getWindow().getDecorView();
        // The feed does not reload by itself, so a pull-to-refresh on the pager is needed before
        // the text can appear.
        AppDriver.pullToRefresh(root.findViewById(R.id.dynamic_vp));
        AppDriver.waitUntil("the moment in the feed", () -> AppDriver.texts(root).contains("海边的下午，风很大"));
    }
}
