package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import com.zy.gamlib.base.core.Decorate;

import java.io.Serializable;
import java.util.List;

/**
 * The sender's display properties (levels, decorations, family) that go with an outgoing chat message;
 * built from CloudCustomDataBean or UserExt (KtxBridge.toPropBean) and kept as JSON under the per-user
 * "PropBean" preference.
 */
public class PropBean implements Serializable {
    public int age;
    public Integer gender;
    public String richLevel;
    public int positionLevel;
    public int crystalLevel;
    public String charmLevel;
    public int fullCardLevel;
    public boolean hideLevel;
    public List<Decorate> decorateResources;
    public int newFamilyMemberMark;
    public boolean hideMyself;
    public String city;
    public int familyId;
    public String familyName;
}
