/*
 * Collects gift groups in the order they are added; getGiftGroups returns the live final list,
 * which is never null and keeps duplicates.
 */
package com.tencent.qcloud.tim.uikit.config;

import com.tencent.qcloud.tim.uikit.component.gift.CustomGiftGroup;

import java.util.ArrayList;
import java.util.List;

/** The gift groups of the chat's gift panel. */
public class CustomGiftConfig {
    private final List<CustomGiftGroup> giftGroups = new ArrayList<>();

    public void addGiftGroup(CustomGiftGroup group) {
        giftGroups.add(group);
    }

    public List<CustomGiftGroup> getGiftGroups() {
        return giftGroups;
    }
}
