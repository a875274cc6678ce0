/*
 * Holds a guard relation's memorial-day page as read-only fields: the list of days, both head
 * images, the count of days together and the relation's date. Each day carries its label, date,
 * distance and whether it is an anniversary.
 */
package com.zy.gamapp.model.responseBean;

import com.zy.gamapp.network.model.responseBean.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Memorial days of a guard relation (requestId 76).
 */
public class MemorialResponse extends BaseResponse<MemorialResponse> {
    private List<MemorialDay> guardLoversAnniversary;
    private String userHeadImg;
    private String toUserHeadImg;
    private int loversDay;
    /**
     * A date string, while loversDay is a count; the two are sent separately and neither is
     * derived from the other here.
     */
    private String loversDate;

    public List<MemorialDay> getGuardLoversAnniversary() {
        return guardLoversAnniversary;
    }

    public String getUserHeadImg() {
        return userHeadImg;
    }

    public String getToUserHeadImg() {
        return toUserHeadImg;
    }

    public int getLoversDay() {
        return loversDay;
    }

    public String getLoversDate() {
        return loversDate;
    }

    /** One memorial day; distance is the days until it (0 today, -1 passed). */
    public static class MemorialDay implements Serializable {
        private String value;
        private String date;
        private int distance;
        private boolean anniversary;

        public String getValue() {
            return value;
        }

        public String getDate() {
            return date;
        }

        public int getDistance() {
            return distance;
        }

        /**
         * A boolean getter named getAnniversary rather than isAnniversary, so call it by that
         * name.
         */
        public boolean getAnniversary() {
            return anniversary;
        }
    }
}
