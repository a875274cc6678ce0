package com.tencent.qcloud.tim.uikit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers of the chat kit: ages from a birthday, the remaining time of a countdown and the
 * time label of a message.
 */
public class DateTimeUtil {

    private static final long SECOND = 1000;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Remaining time of a countdown: "2天03:04:05" when a day or more is left, else "03:04:05".
     */
    public static String getDatePoor(long millis) {
        long left = Math.max(0, millis);
        long days = left / DAY;
        long hours = left % DAY / HOUR;
        long minutes = left % HOUR / MINUTE;
        long seconds = left % MINUTE / SECOND;
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "天" + time : time;
    }

    /** Age in whole years of someone born on birthday ("yyyy-MM-dd"); 0 when it cannot be read. */
    public static int getIntAgeByBirthDay(String birthday) {
        Date date = parseBirthday(birthday);
        return date == null ? 0 : ageOf(date);
    }

    /** Age in whole years, as text, of someone born on birthday ("yyyy-MM-dd"). */
    public static String getAgeByBirthDay(String birthday) {
        return String.valueOf(getIntAgeByBirthDay(birthday));
    }

    /** Age in whole years, as text, of someone born on the given date. */
    public static String getAgeByBirthDay(Date birthday) {
        return birthday == null ? "0" : String.valueOf(ageOf(birthday));
    }

    /**
     * Label of a message time: the time of day for today, "昨天 HH:mm" for yesterday, month and day
     * within this year, else the full date.
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar startOfToday = (Calendar) now.clone();
        startOfToday.set(Calendar.HOUR_OF_DAY, 0);
        startOfToday.set(Calendar.MINUTE, 0);
        startOfToday.set(Calendar.SECOND, 0);
        startOfToday.set(Calendar.MILLISECOND, 0);
        long start = startOfToday.getTimeInMillis();
        long time = date.getTime();
        String pattern;
        if (time >= start) {
            pattern = "HH:mm";
        } else if (time >= start - DAY) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        } else if (then.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "yyyy-MM-dd HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parseBirthday(String birthday) {
        if (birthday == null || birthday.trim().isEmpty()) {
            return null;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            format.setLenient(false);
            return format.parse(birthday.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static int ageOf(Date birthday) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < born.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == born.get(Calendar.MONTH) && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }
}
