/*
 * Reads state from FamilyCache. currentAppFeature throws if appFeature yields null, and
 * currentFamilyWrap is null unless hasFamily() holds.
 */
package family.state

import com.zy.gamapp.family.FamilyWrap
import com.zy.gamapp.model.responseBean.AppFeature

object AppConfig2 {
    val currentAppFeature: AppFeature
        get() = FamilyCache.appFeature!!

    fun currentFamilyWrap(): FamilyWrap? = if (FamilyCache.hasFamily()) {
        FamilyCache.familyWrap
    } else null
}
