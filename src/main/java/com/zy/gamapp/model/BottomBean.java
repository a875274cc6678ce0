package com.zy.gamapp.model;

/**
 * One row of a bottom action sheet: its text, optional icons on either side (a drawable id or an
 * image url) and an optional second line.
 */
public class BottomBean {

    private String name;
    private Object leftIcon;
    private Object rightIcon;
    private String description;

    public BottomBean(String name) {
        this(name, null, null);
    }

    public BottomBean(String name, Object rightIcon) {
        this(name, null, rightIcon);
    }

    public BottomBean(String name, Object leftIcon, Object rightIcon) {
        this.name = name;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getLeftIcon() {
        return leftIcon;
    }

    public void setLeftIcon(Object leftIcon) {
        this.leftIcon = leftIcon;
    }

    public Object getRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(Object rightIcon) {
        this.rightIcon = rightIcon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
