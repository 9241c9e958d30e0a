// Stand-in for com.zsxf.framework: a page of video classes; total counts all pages.
package com.zsxf.framework.bean.resp;

import com.zsxf.framework.bean.RespCommon;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class RespVideoBean extends RespCommon {
    private String total;
    private List<VideoInfoBean> rows;

    public String getTotal() { return total; }
    public List<VideoInfoBean> getRows() { return rows; }
}
