/*
 * Builds a token check request once an anti-cheat token arrives. The constructor captures the
 * presenter, IP string, registration type and lifecycle owner. onToken nests the current user id,
 * IP and type under "userBase" and adds the token beside it. It then posts the map, and
 * TokenCheckCallback handles the reply.
 */
package app.home;

import app.analytics.AntiCheatTokenHelper;

import android.util.ArrayMap;

import androidx.lifecycle.LifecycleOwner;

import com.tencent.liteav.login.UserInfo;
import com.zy.gamapp.model.responseBean.CheckTokenBean;
import com.zy.gamapp.network.NetUtils;

public class AntiCheatCallback implements AntiCheatTokenHelper.TokenCallback {
    public final HomePresenter presenter;
    public final String ipAddr;
    public final int regType;
    public final LifecycleOwner owner;

    public AntiCheatCallback(HomePresenter homePresenter, String str, int i, LifecycleOwner lifecycleOwner) {
        this.presenter = homePresenter;
        this.ipAddr = str;
        this.regType = i;
        this.owner = lifecycleOwner;
    }

    @Override
    public void onToken(String str) {
        ArrayMap arrayMap = new ArrayMap();
        arrayMap.put("userId", UserInfo.getInstance().getUserId());
        arrayMap.put("ipAddr", this.ipAddr);
        arrayMap.put("regType", Integer.valueOf(this.regType));
        // Outer body shape: {"userBase": {userId, ipAddr, regType}, "ydAntiCheatToken": token}.
        ArrayMap<String, Object> arrayMap2 = new ArrayMap<>();
        arrayMap2.put("userBase", arrayMap);
        arrayMap2.put("ydAntiCheatToken", str);
        // The reply goes to a TokenCheckCallback built from this object. That callback reads the
        // presenter, owner, IP and type back from these fields when it retries.
        NetUtils.postImWithMap(this.owner, 37, arrayMap2, CheckTokenBean.class, new TokenCheckCallback(this));
    }
}
