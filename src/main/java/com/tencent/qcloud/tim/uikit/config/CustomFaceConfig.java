package com.tencent.qcloud.tim.uikit.config;

/** Custom sticker groups of the face panel; the app uses none (ChatConfigHelper.buildFaceConfig). */
public class CustomFaceConfig {
}
