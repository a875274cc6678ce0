// Stand-in for the Honor push client (renamed in the code as push.ThirdPartyPushHelper): there is no Honor push service here; init records the context and the auto-init choice only.
package push;

import android.content.Context;
import android.util.Log;

public class ThirdPartyPushHelper {
    private static final ThirdPartyPushHelper INSTANCE = new ThirdPartyPushHelper();

    private Context context;
    private boolean autoInit;

    public static ThirdPartyPushHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context, boolean autoInit) {
        this.context = context.getApplicationContext();
        this.autoInit = autoInit;
        Log.d("HonorPush", "init: no Honor push service on this device");
    }
}
