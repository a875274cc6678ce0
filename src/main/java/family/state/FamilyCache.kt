/*
 * Keeps in-memory family state and the app feature. Assigning a non-null familyWrap, or calling
 * refreshGroupInfo, asks the Tencent IM group manager for that family's group info, and
 * GroupInfoCallback then updates recvOptFlag. appFeature is saved to SharedPreferences as JSON on
 * every set, and read back lazily on the first get after startup.
 */
package family.state

import com.blankj.utilcode.util.GsonUtils
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.blankj.utilcode.util.SPUtils
import com.zy.gamapp.family.Family
import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.model.responseBean.AppFeature

object FamilyCache {
    var familyWrap: FamilyWrap? = null
        set(value) {
            field = value
            // Assigning null clears the wrap without a fetch, so recvOptFlag keeps its last value.
            value?.let { fetchGroupInfo(it) }
        }
    /** The family group is set to "receive without notifying" (do not disturb). */
    var recvOptFlag = false
    var family: Family? = null
    var appFeature: AppFeature? = null
        set(value) {
            // The JSON is written before the field, so the stored copy and the field both reflect
            // the latest assignment.
            SPUtils.getInstance().put("sp_app_feature", GsonUtils.toJson(value))
            field = value
        }
        get() {
            if (field != null) return field
            val json = SPUtils.getInstance().getString("sp_app_feature")
            // The default feature is returned without being cached
            if (json.isNullOrBlank()) return AppFeature(1, 0)
            field = GsonUtils.fromJson(
                json,
                AppFeature::class.java
            )
            return field
        }

    fun refreshGroupInfo() {
        familyWrap?.let { fetchGroupInfo(it) }
    }

    private fun fetchGroupInfo(familyWrap: FamilyWrap) {
        V2TIMManager.getGroupManager().getGroupsInfo(
            ArrayList<String>(1).also {
                it.add(familyWrap.family.groupId)
            },
            GroupInfoCallback()
        )
    }

    //family
    fun hasFamily(): Boolean {
        // Both checks are needed because a non-null wrap may still hold a null family.
        return familyWrap != null && familyWrap?.family != null
    }

    class GroupInfoCallback : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
        override fun onSuccess(v2TIMGroupProfileResults: List<V2TIMGroupInfoResult>) {
            v2TIMGroupProfileResults.forEach {
                val info = it.groupInfo
                // Each result overwrites the flag, so the last one wins. fetchGroupInfo sends a
                // single group id.
                recvOptFlag =
                    info.recvOpt == 2
            }
        }

        /**
         * On failure recvOptFlag is left unchanged.
         */
        override fun onError(code: Int, desc: String) {
        }
    }
}
