// Stand-in for XPopup (com.lxj.xpopup): the side of its anchor an attached popup goes to.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Top, Bottom
}
