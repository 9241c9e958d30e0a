// Stand-in for com.zsxf.framework: request of a page of video classes of a category.
package com.zsxf.framework.bean.req;

public class ReqVideoBean {
    private String categoryId;
    private String pageSize;
    private String pageIndex;
    private String orderBy;
    private String appId;

    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setPageSize(String pageSize) { this.pageSize = pageSize; }
    public void setPageIndex(String pageIndex) { this.pageIndex = pageIndex; }
    public void setOrderBy(String orderBy) { this.orderBy = orderBy; }
    public void setAppId(String appId) { this.appId = appId; }
}
