package app.analytics;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.model.CosCredential;

/**
 * The upload credential source handed to the object-store client: it holds the current temporary
 * key, hands it to each upload while it is valid and keeps a new one per user
 * ({@link Constants#SP_COS_CREDENTIAL}).
 */
public class PositionTracker {
    public interface RefreshCallback {
        /** isSameAsLast: the key handed over is the one already held. */
        void onCredentialReady(CosCredential credential, boolean isSameAsLast);

        void onFailure2();
    }

    private CosCredential credential;

    public PositionTracker(CosCredential credential) {
        this.credential = credential;
    }

    public synchronized CosCredential getCredential() {
        return credential;
    }

    /** Hands over the held key while it is valid; without a valid key the upload cannot start. */
    public void requestCredential(RefreshCallback callback) {
        CosCredential current;
        synchronized (this) {
            current = credential;
        }
        if (current != null && current.isValid(System.currentTimeMillis() / 1000)) {
            callback.onCredentialReady(current, true);
        } else {
            callback.onFailure2();
        }
    }

    /** Takes a key for the coming uploads; a new one is also kept for the signed-in user. */
    public void updateCredential(CosCredential newCredential, boolean isSameAsLast) {
        synchronized (this) {
            credential = newCredential;
        }
        if (!isSameAsLast && newCredential != null) {
            SPUtils.getInstance(UserInfo.getInstance().getUserId()).put(Constants.SP_COS_CREDENTIAL, GsonUtils.toJson(newCredential));
        }
    }
}
