/*
 * Turns millisecond timestamps into display strings and tests them against the current clock,
 * using a fresh SimpleDateFormat or Calendar per call in the default locale and time zone, so no
 * formatter state is shared between calls. The format helpers route through formatMillis or
 * formatTime, and the "today" variants ask isToday first to choose between a clock-only "HH:mm"
 * and a full pattern. parseDate feeds getAge, which turns a "yyyy-MM-dd" birthday into an age
 * string or "未知".
 */
package com.zy.gamapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {


    /**
     * Today's timestamps get only hours and minutes; any other day gets the caller's pattern, e.g.
     * "yyyy-MM-dd".
     */
    public static String formatTodayOrPattern(long time, String pattern) {

        if (!isToday(time)) {
            return formatMillis(time, pattern);
        } else {
            return formatTime(time, "HH:mm");
        }
    }

    public static String formatTodayOrDateTime(long time) {
        if (!isToday(time)) {
            return formatDateTime(time);
        } else {
            return formatTime(time, "HH:mm");
        }
    }

    public static String formatDate(long time) {
        return formatMillis(time, "yyyy-MM-dd");
    }

    public static String formatDateTime(long time) {
        return formatMillis(time, "yyyy-MM-dd HH:mm:ss");
    }

    public static String currentDateTime() {
        return formatMillis(new Date().getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 当前时间与时间戳
     *
     * @param time
     * @return
     */
    public static String formatTimeAgo(long time) {
        // Now is passed first, so a past timestamp gives a positive difference.
        return formatTimeDifference(new Date(), new Date(time));
    }

    /**
     * 时间差距人性化
     *
     * @param a
     * @param b
     * @return
     */
    public static String formatTimeDifference(Date a, Date b) {
        long diff = a.getTime() - b.getTime();// 这样得到的差值是毫秒级别
        // Each unit is truncated and its remainder carried down: a difference of 5,400,000 ms
        // gives days 0, hours 1, minutes 30, and the result is "1小时前", since only the largest
        // non-zero unit is reported.
        long days = diff / (1000 * 60 * 60 * 24);
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                / (1000 * 60);
        if (days != 0) {
            return days + "天前";
        } else if (days == 0 && hours != 0) {
            return hours + "小时前";
        } else if (days == 0 && hours == 0) {
            // Any difference from 0 to 59,999 ms leaves minutes at 0, so the result is "刚刚".
            if (minutes == 0) {
                return "刚刚";
            } else {
                return minutes + "分钟前";
            }
        } else {
            return days + "天" + hours + "小时" + minutes + "分钟";
        }
    }

    /**
     * 时间戳格式化为时间
     *
     * @param time    时间戳
     * @param pattern 要格式化的样式
     * @return
     */
    public static String formatMillis(long time, String pattern) {
        // A default-constructed SimpleDateFormat takes the default locale; applyPattern then
        // replaces its pattern with the caller's.
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern(pattern);
        Date date = new Date(time);
        return format.format(date);
    }

    /**
     * 时间戳格式化为时间
     *
     * @param time    时间戳
     * @param pattern 要格式化的样式
     * @return
     */
    public static String formatTime(long time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat();
        format.applyPattern(pattern);
        Date date = new Date(time);
        return format.format(date);
    }

    public static Date parseDate(String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        try {
            // Returns null instead of throwing when the text does not match the pattern, so
            // callers must check for null as getAge does.
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 是否为今天
     *
     * @param time
     */
    public static boolean isToday(long time) {
        Date curDate = new Date(time);
        Date date = new Date(System.currentTimeMillis());
        // Comparing year-month-day strings in the default time zone makes any two instants of the
        // same calendar day equal, whatever the hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String nowDay = format.format(date);
        String aDay = format.format(curDate);
        if (aDay.equals(nowDay)) {
            return true;
        }
        return false;
    }

    /**
     * 传入毫秒数 是否大于2小时
     *
     * @param time
     * @return
     */
    public static boolean isOlderThanTwoHours(long time) {
        // Strictly greater: a timestamp exactly 7,200,000 ms old returns false, and a future
        // timestamp gives a negative difference and also false.
        long currentTime = System.currentTimeMillis(); // 获取当前时间的毫秒数
        // 如果当前时间与传入的时间之差大于两小时（毫秒）
        return currentTime - time > 2 * 60 * 60 * 1000;
    }

    /**
     * 获取日期的年份
     *
     * @param date
     * @return
     */
    public static int getYear(Date date) {
        Calendar dae = Calendar.getInstance();
        dae.setTime(date);
        int year = dae.get(Calendar.YEAR);
        return year;
    }

    public static int getMonth(Date date) {
        Calendar dae = Calendar.getInstance();
        dae.setTime(date);
        // Calendar.MONTH counts from 0, so adding 1 gives 1 for January through 12 for December.
        int month = dae.get(Calendar.MONTH) + 1;
        return month;
    }

    public static int getDayOfMonth(Date date) {
        Calendar dae = Calendar.getInstance();
        dae.setTime(date);
        int dayOfMonth = dae.get(Calendar.DAY_OF_MONTH);
        return dayOfMonth;
    }

    /**
     * 计算时间戳与当前时间之间的年数差
     *
     * @param time 时间戳
     * @return 年数差
     */
    public static int getYearDifference(long time) {
        Date date1 = new Date(time);
        Date date2 = new Date();
        // Only the calendar year numbers are subtracted, so a timestamp from the last day of the
        // previous year already gives 1.
        return getYear(date2) - getYear(date1);
    }

    /**
     * 判断时间戳的日期是否是昨天
     */
    public static boolean isYesterday(Long time) {
        boolean b = false;//定义变量
        //获取当前日期
        Calendar calendar = Calendar.getInstance();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(time);
        // The current date is moved back one day, so on Jan 1 the previous Dec 31 is matched
        // as well.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        // The day-of-year comparison runs only when the years match; otherwise b stays false.
        if (calendar1.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {//如果是同一年
            int day = calendar.get(Calendar.DAY_OF_YEAR) - calendar1.get(Calendar.DAY_OF_YEAR);
            if (day != 0) {
                b = false;
            } else {
                b = true;
            }
        }
        return b;
    }

    /**
     * 判断两个时间的差距是否超过一周
     */
    public static boolean isDifferenceOverWeek(long time1, long time2) {
        // time2 is taken as the later time; if time1 is later the difference is negative and the
        // result is false.
        long differenceInMillis = time2 - time1;
        return differenceInMillis > 7 * 24 * 60 * 60 * 1000; // 一周时间的毫秒数
    }


    //根据生日计算年龄
    public static String getAge(String dateOfBirth) {
        // 检查生日字符串是否为空
        if (TextUtils.isEmpty(dateOfBirth)) {
            // Null and empty strings both count as empty here.
            return "未知";
        }

        // 将生日字符串转换为Date对象
        Date birthDate = parseDate(dateOfBirth, "yyyy-MM-dd");
        if (birthDate == null) {
            return "未知";
        }

        // 获取当前日期
        Calendar currentCal = Calendar.getInstance();
        // 将生日Date对象转换为Calendar对象
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTime(birthDate);

        // 计算年龄的初步估计
        int age = currentCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);

        // 年份差不大于0时返回未知
        if (age <= 0) {
            // A birth year equal to or after the current year ends here, before month and day are
            // compared.
            return "未知";
        }
        // 计算当前日期和生日之间的差值
        int currentMonth = currentCal.get(Calendar.MONTH);
        int currentDay = currentCal.get(Calendar.DAY_OF_MONTH);
        int birthMonth = birthCal.get(Calendar.MONTH);
        int birthDay = birthCal.get(Calendar.DAY_OF_MONTH);
        // 如果当前月份小于生日月份，或月份相同但当前日期小于生日日期，年龄应减1
        if (currentMonth < birthMonth || (currentMonth == birthMonth && currentDay < birthDay)) {
            // E.g. a year difference of 10 with the birthday still ahead this year gives 9; a year
            // difference of 1 before the birthday drops to 0, which the final check turns into
            // "未知".
            age--;
        }

        // 返回年龄
        return age > 0 ? age + "" : "未知";
    }
}
