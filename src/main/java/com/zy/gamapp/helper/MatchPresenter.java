/*
 * Turns profile values into display text: an age in whole years from a yyyy-MM-dd birth date, plus
 * Chinese labels for education and marital status codes, with 0 or "--" as the fallback.
 */
package com.zy.gamapp.helper;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MatchPresenter {
    /**
     * Null, empty or dash-free input returns 0 before parsing, and so does any text that throws
     * ParseException.
     */
    public static int calculateAge(String birthDate) {
        if (TextUtils.isEmpty(birthDate) || !birthDate.contains("-")) return 0;
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDateDate;
        // A new SimpleDateFormat is made on each call; its default lenient parsing rolls
        // out-of-range parts over, so month 13 becomes January of the next year.
        try {
            // 解析出生日期
            birthDateDate = sdf.parse(birthDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        // 创建出生日期的Calendar实例
        Calendar birthCalendar = Calendar.getInstance();
        // 将出生日期设置到出生Calendar实例中
        birthCalendar.setTime(birthDateDate);
        // 获取当前日期的Calendar实例
        Calendar currentCalendar = Calendar.getInstance();
        // 计算年龄
        int age = currentCalendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // 检查当前日期是否已经过了今年的生日
        if (currentCalendar.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH) ||
                (currentCalendar.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH) &&
                        currentCalendar.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))) {
            // Calendar.MONTH counts from 0 on both sides, so the months compare directly. For
            // birth month 8 day 15, checked 24 years later on month 8 day 14, the age of 24 drops
            // to 23; from day 15 on it stays 24.
            age--; // 如果今年的生日还没到，年龄减一
        }
        return age;
    }

    /**
     * Codes 1 to 7 run from primary school up to doctorate; any other code, including 0 or a
     * negative, gives "--".
     */
    public static String getEducationName(int education) {
        String result = "--";
        switch (education) {
            case 1:
                result = "小学";
                break;
            case 2:
                result = "初中";
                break;
            case 3:
                result = "高中";
                break;
            case 4:
                result = "大专";
                break;
            case 5:
                result = "本科";
                break;
            case 6:
                result = "硕士";
                break;
            case 7:
                result = "博士";
                break;
        }
        return result;
    }

    /**
     * Codes 1 to 5 mean single, dating, married, divorced and widowed; any other code gives "--".
     */
    public static String getMaritalStatusName(int maritalStatus) {
        String result = "--";
        switch (maritalStatus) {
            case 1:
                result = "单身";
                break;
            case 2:
                result = "恋爱中";
                break;
            case 3:
                result = "已婚";
                break;
            case 4:
                result = "离异";
                break;
            case 5:
                result = "丧偶";
                break;
        }
        return result;
    }
}
