// Stand-in for com.zsxf.framework: the envelope of every backend reply ("code" "0" is success, "msg" the text).
package com.zsxf.framework.bean;

public class RespCommon {
    private String code;
    private String msg;

    public String getCode() { return code; }
    public String getMsg() { return msg; }
}
