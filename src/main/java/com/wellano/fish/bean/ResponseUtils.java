/*
 * The signed-in user as kept in SPUtils (token, name, avatar, user type and VIP end date), the
 * "user data changed" flag that screens check on resume, and the success test of a backend reply.
 */
package com.wellano.fish.bean;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.wellano.fish.util.DateUtils;
import com.wellano.fish.util.LoginUtils;
import com.zsxf.framework.bean.RespCommon;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ResponseUtils {
    private static final String TOKEN = "user_token", NAME = "user_name", AVATAR = "user_avatar",
            TYPE = "user_type", EXPIRES = "user_expires_date", UPDATE = "user_data_update";

    /**
     * A reply counts as a success when its envelope parses and its code is "0"; an empty or
     * unparsable body is a failure.
     */
    public static boolean isSuccess(String response) {
        try {
            RespCommon resp = new Gson().fromJson(response, RespCommon.class);
            return resp != null && "0".equals(resp.getCode());
        } catch (Exception e) {
            return false;
        }
    }

    public static String getUserToken() { return SPUtils.getInstance().getString(TOKEN); }
    public static void setUserToken(String token) { SPUtils.getInstance().put(TOKEN, token); }
    public static String getUserName() { return SPUtils.getInstance().getString(NAME); }
    public static void setUserName(String name) { SPUtils.getInstance().put(NAME, name); }
    public static String getUserAvatar() { return SPUtils.getInstance().getString(AVATAR); }
    public static void setUserAvatar(String avatar) { SPUtils.getInstance().put(AVATAR, avatar); }
    public static void setUserType(String type) { SPUtils.getInstance().put(TYPE, type); }
    /** The VIP end date as the backend sends it, e.g. "2025-03-05 12:00:00". */
    public static void setExpiresDate(String date) { SPUtils.getInstance().put(EXPIRES, date); }

    /** Logged in means a token is stored. */
    public static boolean isLogin() {
        return !StringUtils.isEmpty(getUserToken());
    }

    /** User type "1" is VIP until the end date; a type "1" without a readable date stays VIP. */
    public static boolean isVipUser() {
        Date end = expiresDate();
        return isLogin() && "1".equals(SPUtils.getInstance().getString(TYPE)) && (end == null || end.after(new Date()));
    }

    /** The end date in the given pattern, or "" when none is stored. */
    public static String getExpiresDate(String pattern) {
        return DateUtils.dataToString(expiresDate(), pattern);
    }

    /** Whole days left until the end date, rounded up, never below "0". */
    public static String getExpiresDateDays() {
        Date end = expiresDate();
        long left = end == null ? 0 : end.getTime() - System.currentTimeMillis();
        return String.valueOf(left <= 0 ? 0 : (left + 86399999L) / 86400000L);
    }

    private static Date expiresDate() {
        String value = SPUtils.getInstance().getString(EXPIRES);
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern).parse(value);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** Refreshes the stored user from the backend when logged in (see LoginUtils.getUserInfo). */
    public static void updateLogin() {
        if (isLogin()) {
            LoginUtils.getUserInfo();
        }
    }

    /** Forgets the signed-in user. */
    public static void loginOut() {
        for (String key : new String[]{TOKEN, NAME, AVATAR, TYPE, EXPIRES}) {
            SPUtils.getInstance().remove(key);
        }
    }

    /** "1" tells the screens that the user changed and should be shown again. */
    public static void setUserDataUpdate(String flag) { SPUtils.getInstance().put(UPDATE, flag); }
    public static boolean isUserDataUpdate() { return "1".equals(SPUtils.getInstance().getString(UPDATE)); }
    public static void clearUserDataUpdate() { SPUtils.getInstance().remove(UPDATE); }
}
