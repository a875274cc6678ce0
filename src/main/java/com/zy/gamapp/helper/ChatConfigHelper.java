/*
 * Builds chat-UI configuration for TUIKit. initTUIKitConfigs installs general and face settings
 * into the shared TUIKit configs and returns that same object. buildGiftConfig assembles a gift
 * panel from the names in the emoji_filter resource array.
 */
package com.zy.gamapp.helper;

import android.os.Environment;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.gift.CustomGift;
import com.tencent.qcloud.tim.uikit.component.gift.CustomGiftGroup;
import com.tencent.qcloud.tim.uikit.config.CustomFaceConfig;
import com.tencent.qcloud.tim.uikit.config.CustomGiftConfig;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.zy.gamapp.App;
import com.zy.gamapp.R;

import java.io.File;

public class ChatConfigHelper {
    /**
     * Loaded once, when the class initializes, through App.getContext(), so the application
     * context must exist before this class is first used.
     */
    public static String[] emojiFilters = App.getContext().getResources().getStringArray(R.array.emoji_filter);

    public static TUIKitConfigs initTUIKitConfigs(){
        // 配置 Config 文件
        GeneralConfig generalConfig = new GeneralConfig();
        // 设置消息是否需要已读功能
        generalConfig.setShowRead(true);
        generalConfig.setAppCacheDir(App.getContext().getFilesDir().getPath());
        // 外部存储中存在 gam 目录时启用测试环境
        File file = new File(Environment.getExternalStorageDirectory() + "/gam");
        if (file.exists()){
            generalConfig.setTestEnv(true);
        }
        TUIKit.getConfigs().setGeneralConfig(generalConfig);
        // buildFaceConfig returns null, so no custom face configuration is installed.
        TUIKit.getConfigs().setCustomFaceConfig(buildFaceConfig());
        return TUIKit.getConfigs();
    }

    public static CustomGiftConfig buildGiftConfig() {
        CustomGiftConfig customGiftConfig = new CustomGiftConfig();
        CustomGiftGroup emojiGiftGroup = new CustomGiftGroup();
        //礼物列数
        emojiGiftGroup.setPageColumnCount(4);
        //礼物行数
        emojiGiftGroup.setPageRowCount(2);
        emojiGiftGroup.setGiftGroupId(1);
        //礼物列表显示的icon路径
        emojiGiftGroup.setGiftIconPath("emoji/" + emojiFilters[0] + "@2x.png");
        emojiGiftGroup.setGiftIconName("gift");
        // The bound is inclusive: 17 gifts, indices 0 to 16, so emoji_filter needs at least 17
        // entries or this throws ArrayIndexOutOfBoundsException. With 4 columns by 2 rows, a page
        // holds 8 of them.
        for (int i = 0; i <= 16; i++) {
            CustomGift gift = new CustomGift();
            gift.setAssetPath("emoji/" + emojiFilters[i] + "@2x.png");
            gift.setGiftName(emojiFilters[i] + "@2x");
            gift.setGiftWidth(170);
            gift.setGiftHeight(170);
            emojiGiftGroup.addCustomGift(gift);
        }

        customGiftConfig.addGiftGroup(emojiGiftGroup);
        return customGiftConfig;
    }

    // 不使用自定义表情配置
    public static CustomFaceConfig buildFaceConfig() {
        return null;
    }
}
