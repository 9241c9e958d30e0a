// Stand-in for com.zsxf.framework: a page of sent feedback; total counts all pages.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.RespCommon;

import java.util.List;

public class RespFeedBackListBean extends RespCommon {
    private String total;
    private List<FeedBackBean> rows;

    public String getTotal() { return total; }
    public List<FeedBackBean> getRows() { return rows; }
}
