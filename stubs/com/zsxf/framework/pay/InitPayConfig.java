// Stand-in for com.zsxf.framework: which pay channels are offered. The stand-in channels (Alipay
// and WeChat H5) never take money; they answer unpaid.
package com.zsxf.framework.pay;

public class InitPayConfig {
    public static boolean ALI_INIT_FLAG = true;
    public static boolean WX_INIT_FLAG = false;
    public static boolean WX_H5_INIT_FLAG = true;
}
