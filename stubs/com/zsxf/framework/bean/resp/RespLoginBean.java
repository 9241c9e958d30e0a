// Stand-in for com.zsxf.framework: a reply whose data is one text (a token, or a play address).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespLoginBean extends RespCommon {
    private String data;

    public String getData() { return data; }
}
