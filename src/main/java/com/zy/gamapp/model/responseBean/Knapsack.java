package com.zy.gamapp.model.responseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A recharge voucher from the user's knapsack: it applies to the recharge prices listed in fitType,
 * taking value off (useMode 10, a fixed amount in yuan) or value percent off (useMode 11).
 */
public class Knapsack implements Serializable {
    private int id;
    private String name;
    private String expireTimeStr;
    private List<String> fitType;
    private int useMode;
    private Double value;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public List<String> getFitType() {
        return fitType;
    }

    public int getUseMode() {
        return useMode;
    }

    public Double getValue() {
        return value;
    }
}
