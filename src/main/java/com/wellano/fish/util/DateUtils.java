/*
 * Formats a Date with a SimpleDateFormat pattern, falling back to yyyy-MM-dd HH:mm:ss when the
 * pattern is empty.
 */
package com.wellano.fish.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间工具类
 */

public class DateUtils {

    /**
     * 将日期转字符串
     */
    public static String dataToString(Date date, String pattern) {
        try {
            if (EmptyUtils.isEmpty(pattern)) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }
            // A null date, or a pattern that makes SimpleDateFormat throw, yields the empty
            // string.
            if (date != null) {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                return format.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
