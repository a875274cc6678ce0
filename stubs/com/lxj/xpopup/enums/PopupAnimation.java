// Stand-in for XPopup (com.lxj.xpopup): the ways a popup's content comes in and goes out.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter, ScaleAlphaFromRightTop, TranslateAlphaFromTop,
    TranslateFromLeft, TranslateFromTop, TranslateFromRight, TranslateFromBottom, NoAnimation
}
