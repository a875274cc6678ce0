package com.zy.gamapp.model;

/**
 * One label of a profile tag cloud: its text, text colour and background, and optionally a
 * compound icon with its side (0 left, 1 top, 2 right, 3 bottom) and padding.
 */
public class LabelData {
    private final String title;
    private final int color;
    private final int background;
    private final int compoundDrawable;
    private final int direction;
    private final int drawablePadding;

    public LabelData(String title, int color, int background) {
        this(title, color, background, 0, 0, 0);
    }

    public LabelData(String title, int color, int background, int compoundDrawable, int direction, int drawablePadding) {
        this.title = title;
        this.color = color;
        this.background = background;
        this.compoundDrawable = compoundDrawable;
        this.direction = direction;
        this.drawablePadding = drawablePadding;
    }

    public String getTitle() {
        return title;
    }

    public int getColor() {
        return color;
    }

    public int getBackground() {
        return background;
    }

    public int getCompoundDrawable() {
        return compoundDrawable;
    }

    public int getDirection() {
        return direction;
    }

    public int getDrawablePadding() {
        return drawablePadding;
    }
}
