/*
 * Wraps one family's data with the viewer's own membership and decides whether inviting is open.
 * isOpenInvite checks, in order, the viewer's elder position, an explicit invite flag, a cached
 * result, and finally parses the threshold-setting JSON once, caching what it finds in settings
 * and enabledThreshold.
 */
package com.zy.gamapp.family

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.zy.gamapp.ui.voiceroom.bean.FamilyParties

data class FamilyWrap(val family: Family
                      , val mine: Mine, val familyAuditRecords: ArrayList<FamilyAuditRecordsItem>? = null,
                      var memberForm: MemberForm?,
                      var familyBox: FamilyBox?,
                      /**
                       * 家族派对
                       */
                      var partyInfos: FamilyParties?) {

    /**
     * Once non-null, isOpenInvite returns enabledThreshold without parsing again.
     */
    private var settings: ArrayList<FamilySetting>? = null
    private var enabledThreshold = false
    fun isOpenInvite(): Boolean {
        if (Family.isClanElder(mine.positionLevel)) {
            return true
        }
        if (family.invite != null) {
            return family.invite!!
        }
        if (settings != null) {
            return enabledThreshold
        }
        if (family.thresholdSetting.isNullOrBlank()) {
            return false
        }
        val type = object : TypeToken<ArrayList<FamilySetting>>() {}.type
        try {
            val array = GsonUtils.fromJson<ArrayList<FamilySetting>>(family.thresholdSetting, type)
            // Cached before the INVITE search, so with no INVITE entry later calls return
            // enabledThreshold's default false.
            settings = array
            val tempSettings = ArrayList<FamilySetting>()
            for (item in array) {
                if (item.settingCode == "INVITE") {
                    tempSettings.add(item)
                }
            }
            if (tempSettings.isEmpty()) {
                return false
            }
            // Only the first INVITE entry counts, and the result is inverted: enabled=true means
            // invite is closed.
            enabledThreshold = !tempSettings[0].enabled
            return enabledThreshold
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }
}
