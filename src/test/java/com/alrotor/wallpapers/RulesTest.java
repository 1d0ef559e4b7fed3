package com.alrotor.wallpapers;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.alrotor.wallpapers.helper.RealmHelper;
import com.alrotor.wallpapers.model.ApiResponse;
import com.alrotor.wallpapers.model.Content;
import com.alrotor.wallpapers.model.RelatedApp;
import com.alrotor.wallpapers.model.enums.ResponseCodes;
import com.alrotor.wallpapers.util.PrefsManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules that the app rests on: API replies, response codes, stored settings, the store. */
public class RulesTest extends AppTest {

    @Test
    public void apiResponseReadsSuccessNotAuthorizedAndMalformedReplies() throws Exception {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        ApiResponse ok = ApiResponse.build().fromJson(gson,
                "{\"code\":200,\"message\":\"ok\",\"data\":[{\"id\":7,\"media\":\"a.png\",\"date\":\"2018-01-02 03:04:05\"}]}",
                Content[].class);
        assertTrue(ok.isSuccess());
        Content content = ok.getData(Content[].class)[0];
        assertEquals(7, content.getId());
        assertEquals("a.png", content.getMedia());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2018-01-02 03:04:05"), content.getDate());

        ApiResponse denied = ApiResponse.build().fromJson(gson,
                "{\"code\":401,\"message\":\"not authorized\",\"data\":[{\"id\":1}]}", Content[].class);
        assertEquals(401, denied.getCode());
        assertNull(denied.getData());

        ApiResponse broken = ApiResponse.build().fromJson(gson, "<html>", Content[].class);
        assertEquals(0, broken.getCode());
        assertEquals("unknown", broken.getMessage());
    }

    @Test
    public void responseCodesKnowFiveCodesAndOnly200IsSuccess() {
        assertTrue(ResponseCodes.fromInt(200).isSuccess());
        assertTrue(ResponseCodes.fromInt(201).isAlreadyExist());
        assertFalse(ResponseCodes.fromInt(201).isSuccess());
        assertTrue(ResponseCodes.fromInt(401).isNotAuthorized());
        assertTrue(ResponseCodes.fromInt(404).isNotValid());
        assertTrue(ResponseCodes.fromInt(500).isUnknown());
        assertEquals(401, ResponseCodes.NOT_AUTHORIZED.toInt());
        assertEquals("already exist", ResponseCodes.ALREADY_EXIST.toString());
    }

    private static int daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -days);
        return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime()));
    }

    @Test
    public void prefsKeepCountersAndDatesAndTellWhenToSyncAndShowApps() {
        PrefsManager prefs = PrefsManager.getInstance();
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.example.mbappewallpapers", 0);
        prefs.setAdCounter(2);
        prefs.incrementAdCounter();
        prefs.setWallpaperCount(4);
        prefs.incrementWallpaperCount();
        assertEquals(3, stored.getInt("adCounter", 0));
        assertEquals(5, stored.getInt("setWallpaperCount", 0));

        assertTrue(prefs.shouldSync());
        assertTrue(prefs.shouldShowSimilarApps());
        int today = daysAgo(0);
        prefs.updateLastSyncDate();
        prefs.updateLastSimilarAppsShowDate();
        assertEquals(today, stored.getInt("lastSyncDate", 0));
        assertEquals(today, stored.getInt("lastSimilarAppsShowDate", 0));

        // a sync after more than one day, similar apps after more than two
        stored.edit().putInt("lastSyncDate", daysAgo(1)).putInt("lastSimilarAppsShowDate", daysAgo(2)).commit();
        assertFalse(prefs.shouldSync());
        assertFalse(prefs.shouldShowSimilarApps());
        stored.edit().putInt("lastSyncDate", daysAgo(2)).putInt("lastSimilarAppsShowDate", daysAgo(3)).commit();
        assertTrue(prefs.shouldSync());
        assertTrue(prefs.shouldShowSimilarApps());
    }

    @Test
    public void storeGivesNewestIdIdTotalAndAtMostNRandomApps() {
        RealmHelper store = RealmHelper.getInstance();
        assertEquals(0, store.getLastContentId());
        assertEquals(0, store.getRelatedAppIdTotal());

        List<Content> contents = new ArrayList<>();
        for (int id : new int[]{3, 9, 5}) {
            Content content = new Content();
            content.setId(id);
            contents.add(content);
        }
        store.saveContents(contents);
        assertEquals(9, store.getLastContentId());
        assertEquals(9, store.getContents().get(0).getId());
        assertEquals(3, store.getContents().get(2).getId());

        List<RelatedApp> apps = new ArrayList<>();
        for (int id = 1; id <= 12; id++) {
            RelatedApp app = new RelatedApp();
            app.setId(id);
            apps.add(app);
        }
        store.saveRelatedApps(apps);
        assertEquals(78, store.getRelatedAppIdTotal());
        assertEquals(10, new HashSet<>(store.getRandomRelatedApps(10)).size());
        assertEquals(12, store.getRandomRelatedApps(20).size());

        store.saveRelatedApps(Arrays.asList(apps.get(0)));
        assertEquals(1, store.getRelatedAppIdTotal());
    }
}
