/*
 * Holds one menu entry's name, an optional icon resource id and the Runnable to run. The empty
 * constructor leaves all three unset for the setters to fill.
 */
package com.tencent.qcloud.tim.uikit.component.action;

/** One entry of a message's long-press menu: its label and the action run when it is chosen. */
public class PopMenuAction {
    private String actionName;
    /**
     * Stays 0 until setActionIcon is called, since the two-argument constructor does not set it.
     */
    private int actionIcon;
    private Runnable actionClickListener;

    public PopMenuAction() {
    }

    public PopMenuAction(String actionName, Runnable actionClickListener) {
        this.actionName = actionName;
        this.actionClickListener = actionClickListener;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public int getActionIcon() {
        return actionIcon;
    }

    public void setActionIcon(int actionIcon) {
        this.actionIcon = actionIcon;
    }

    public Runnable getActionClickListener() {
        return actionClickListener;
    }

    public void setActionClickListener(Runnable actionClickListener) {
        this.actionClickListener = actionClickListener;
    }
}
