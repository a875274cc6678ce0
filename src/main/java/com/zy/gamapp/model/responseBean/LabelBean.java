package com.zy.gamapp.model.responseBean;

import java.util.Objects;

/**
 * One profile label in the label picker: its name and whether the user has chosen it. Two labels are
 * equal when their names are, so a name is listed once whatever its selection.
 */
public class LabelBean {
    private String labelName;
    private boolean select;

    public LabelBean(String labelName, boolean select) {
        this.labelName = labelName;
        this.select = select;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof LabelBean && Objects.equals(labelName, ((LabelBean) o).labelName));
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(labelName);
    }
}
