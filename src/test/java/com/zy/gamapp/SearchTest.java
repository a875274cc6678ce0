/*
 * Drives the app under Robolectric through the home search and then the family plaza's search,
 * against a local server store the test fills in directly. Two families, a 家族 home entry and two
 * searchable users are all stored before signing in, and the later steps depend on them. Every
 * result is awaited with waitUntil or waitForText because the screens fill in after the search is
 * sent.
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

import localserver.FamilyData;

/**
 * Job 9: the home tab's search finds users by a part of the nickname or by id; an empty search asks
 * for input. The family plaza's search finds families by a part of the name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @BeforeClass
    public static void startServer() {
        // Runs once, before any test of the class.
        AppDriver.server();
    }

    @Test
    public void searchFindsUsersByNicknameOrId() {
        // The constructor reference is passed as the supplier for the store's family part.
        FamilyData families = AppDriver.SERVER.getStore().part(FamilyData.class, FamilyData::new);
        // The two family names share no part, so the query 晨曦 later matches only one of them.
        families.create(AppDriver.addUser("13900000093", "阿明", 1), "星河家族", "");
        families.create(AppDriver.addUser("13900000094", "阿亮", 1), "晨曦家族", "");
        // This entry is the 家族 label that is tapped on Home to reach the plaza.
        AppDriver.SERVER.getStore().addHomeTop("family", "家族", 2, ".family.FamilyPlazaActivity");
        // 小舟 is a part of this nickname, for the partial match.
        AppDriver.addUser("13900000091", "湖边小舟", 2);
        // Kept so the search by numeric id can use its id.
        localserver.StoredUser other = AppDriver.addUser("13900000092", "夜行人", 1);
        Activity home = AppDriver.toHome("13900000009", "阿杰");
        AppDriver.click(home, R.id.iv_search);
        Activity search = AppDriver.next();

        // An empty field gives a toast instead of results.
        AppDriver.click(search, R.id.tv_search);
        assertEquals("输入用户ID或昵称", AppDriver.toastText());

        ((EditText) search.findViewById(R.id.et_search)).setText("小舟");
        AppDriver.click(search, R.id.tv_search);
        // The negative check below runs only after this wait, so an absence is not read off a list
        // that has not loaded yet.
        AppDriver.waitUntil("the user found", () -> AppDriver.texts(search.getWindow().getDecorView()).contains("湖边小舟"));
        assertTrue(!AppDriver.texts(search.getWindow().getDecorView()).contains("夜行人"));

        ((EditText) search.findViewById(R.id.et_search)).setText(String.valueOf(other.getUserId()));
        AppDriver.click(search, R.id.tv_search);
        AppDriver.waitUntil("the user of that id", () -> AppDriver.texts(search.getWindow().getDecorView()).contains("夜行人"));

        // The search screen stays open, so the next query still types into it.
        AppDriver.clickItem(search.getWindow().getDecorView(), "夜行人");
        Activity profile = AppDriver.next();
        AppDriver.waitUntil("his profile", () -> AppDriver.texts(profile.getWindow().getDecorView()).contains("夜行人"));

        ((EditText) search.findViewById(R.id.et_search)).setText("无此人");
        AppDriver.click(search, R.id.tv_search);
        AppDriver.waitUntil("nothing found", () -> search.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        AppDriver.tap(home.getWindow().getDecorView(), "家族");
        Activity plaza = AppDriver.next();
        AppDriver.waitForText(plaza.getWindow().getDecorView(), "星河家族");
        AppDriver.click(plaza, R.id.toolbar_iv_menu);
        Activity familySearch = AppDriver.next();
        // Read once and reused for both the wait and the final check.
        View found = familySearch.getWindow().getDecorView();
        AppDriver.type(familySearch, R.id.et_search, "晨曦");
        AppDriver.click(familySearch, R.id.tv_search);
        AppDriver.waitForText(found, "晨曦家族");
        assertTrue(!AppDriver.texts(found).contains("星河家族"));
    }
}
