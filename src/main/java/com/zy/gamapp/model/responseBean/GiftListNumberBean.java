package com.zy.gamapp.model.responseBean;

import java.io.Serializable;

/** One choice of the gift send count: the count and its label. */
public class GiftListNumberBean implements Serializable {
    private String number;
    private String name;

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }
}
