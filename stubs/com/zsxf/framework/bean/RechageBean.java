// Stand-in for com.zsxf.framework: a product on sale (VIP plan or welfare offer).
package com.zsxf.framework.bean;

public class RechageBean {
    private String productId;
    private String productName;
    private String price;
    private String salePrice;
    private Integer signType;
    private String singleAmount;
    private String description;
    private String remark;

    public String getProductId() { return productId; }
    public String getProductName() { return productName; }
    public String getPrice() { return price; }
    public String getSalePrice() { return salePrice; }
    public Integer getSignType() { return signType; }
    public String getSingleAmount() { return singleAmount; }
    public String getDescription() { return description; }
    public String getRemark() { return remark; }
}
