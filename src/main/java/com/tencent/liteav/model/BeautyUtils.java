/*
 * Decides whether the beauty feature applies by checking the running app's package name against a
 * fixed set of package names; isHasBeauty is the only entry point and keeps no state beyond that
 * set.
 */
package com.tencent.liteav.model;

import com.blankj.utilcode.util.AppUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class BeautyUtils {
    private static final Set<String> BEAUTY_APP_PACKAGES = new HashSet<>(Arrays.asList(new String[]{
            "com.jallevia.zentetec",
            "com.zy.gamapp",
            "com.jallevia.yuanlai",
            "com.welrarex.tangxin",
            "com.bcm.miliao",
            "com.aiya.tcmiyou",
            "com.zy.moliao",
            "com.zy.miyue",
            "com.syvadex.tianliao",
            "com.welrarex.xinyuan",
            "com.gdwk.tangxin",
            "com.zy.zentetec",
            "com.qingsi.vchat",
            "com.hnyj.qingsi",
            "com.tcyy.wkhy"
    }));

    public static boolean isHasBeauty() {
        String packageName = AppUtils.getAppPackageName();

        // Exact, case-sensitive match, so any package outside the set, including a null name,
        // yields false.
        boolean isHasBeauty = BEAUTY_APP_PACKAGES.contains(packageName);

        return isHasBeauty;
    }
}
