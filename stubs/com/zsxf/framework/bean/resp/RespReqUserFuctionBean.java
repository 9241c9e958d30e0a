// Stand-in for com.zsxf.framework: the user's allowance of a product (maxNum uses, useNum used).
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;

public class RespReqUserFuctionBean extends RespCommon {
    private FunctionData data;

    public FunctionData getData() { return data; }

    public static class FunctionData {
        private long id;
        private long maxNum;
        private long useNum;

        public long getId() { return id; }
        public long getMaxNum() { return maxNum; }
        public long getUseNum() { return useNum; }
    }
}
