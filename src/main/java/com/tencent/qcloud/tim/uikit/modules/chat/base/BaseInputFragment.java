package com.tencent.qcloud.tim.uikit.modules.chat.base;

import androidx.fragment.app.Fragment;

/** A panel shown in place of the keyboard under the chat input (the face panel). */
public class BaseInputFragment extends Fragment {
}
