/*
 * Stand-in for Umeng share: the third-party platforms the code names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
