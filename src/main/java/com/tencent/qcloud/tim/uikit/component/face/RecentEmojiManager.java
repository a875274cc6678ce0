package com.tencent.qcloud.tim.uikit.component.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The recently used faces, gif emoticons and search words, kept across restarts in shared
 * preferences (each collection serialized under its key) and cached in memory until reset.
 */
public class RecentEmojiManager {

    private static final String PREFERENCE_NAME = "recentFace";
    private static final String KEY_RECENT_GIF = "recentGifEmojiV2";
    /** How many recent gif emoticons are kept, newest first. */
    private static final int MAX_RECENT_GIF = 20;
    private static volatile RecentEmojiManager instance;

    private final Map<String, Collection<?>> cache = new HashMap<>();

    public static RecentEmojiManager getInstance() {
        if (instance == null) {
            synchronized (RecentEmojiManager.class) {
                if (instance == null) {
                    instance = new RecentEmojiManager();
                }
            }
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return TUIKit.getAppContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /** The collection stored under the key, or null when there is none. */
    public synchronized Collection<?> getCollection(String key) {
        if (cache.containsKey(key)) {
            return cache.get(key);
        }
        Collection<?> value = null;
        String stored = preferences().getString(key, null);
        if (stored != null) {
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(stored, Base64.DEFAULT)))) {
                value = (Collection<?>) in.readObject();
            } catch (Exception e) {
                preferences().edit().remove(key).apply();
            }
        }
        cache.put(key, value);
        return value;
    }

    public synchronized void putCollection(String key, Collection<?> collection) {
        cache.put(key, collection);
        if (collection == null) {
            preferences().edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(collection instanceof Serializable ? collection : new ArrayList<>(collection));
            }
            preferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    public synchronized List<Emoji> getRecentGifEmojiList() {
        Collection<?> stored = getCollection(KEY_RECENT_GIF);
        return stored == null ? new ArrayList<>() : new ArrayList<>((Collection<Emoji>) stored);
    }

    /** Puts the emoticon first among the recent ones (once; the same id or address moves up). */
    public synchronized void insertRecentGifEmoji(Emoji emoji) {
        if (emoji == null) return;
        List<Emoji> list = getRecentGifEmojiList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Emoji old = list.get(i);
            boolean sameId = emoji.getId() != null && emoji.getId().equals(old.getId());
            boolean sameUrl = emoji.getImageUrl() != null && String.valueOf(emoji.getImageUrl()).equals(String.valueOf(old.getImageUrl()));
            if (sameId || sameUrl) list.remove(i);
        }
        list.add(0, emoji);
        while (list.size() > MAX_RECENT_GIF) list.remove(list.size() - 1);
        putCollection(KEY_RECENT_GIF, new ArrayList<>(list));
    }

    /** Forgets every stored collection. */
    public synchronized void clearAllEmoji() {
        cache.clear();
        preferences().edit().clear().apply();
    }

    /** Drops the in-memory copies; the next read loads them from storage again. */
    public synchronized void resetObject() {
        cache.clear();
    }
}
