package config;

import com.zy.gamapp.family.FamilyWrap;
import com.zy.gamapp.model.responseBean.AppFeature;

import family.state.FamilyCache;

/**
 * What the screens read of the session kept in FamilyCache: the app's feature switches and the
 * signed-in user's family.
 */
public final class AppConfig2 {

    private AppConfig2() {
    }

    /** The feature switches of the last app-feature answer (or the stored/default ones). */
    public static AppFeature getInstance() {
        return FamilyCache.INSTANCE.getAppFeature();
    }

    /** The user's family, or null when the user has none. */
    public static FamilyWrap getFamilyWrap() {
        return FamilyCache.INSTANCE.hasFamily() ? FamilyCache.INSTANCE.getFamilyWrap() : null;
    }

    public static FamilyWrap getMyFamilyWrap() {
        return getFamilyWrap();
    }

    public static FamilyWrap getMyFamily() {
        return getFamilyWrap();
    }

    public static FamilyWrap getSession() {
        return getFamilyWrap();
    }

    public static FamilyWrap getConfig() {
        return getFamilyWrap();
    }

    public static FamilyWrap getUserConfig() {
        return getFamilyWrap();
    }

    public static FamilyWrap getCurrentUser() {
        return getFamilyWrap();
    }

    /** The cached wrap as stored, even when its family is missing. */
    public static FamilyWrap getCachedFamilyWrap() {
        return FamilyCache.INSTANCE.getFamilyWrap();
    }
}
