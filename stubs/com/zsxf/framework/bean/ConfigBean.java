// Stand-in for com.zsxf.framework: reply of the config lookup; data holds the entries of one key.
package com.zsxf.framework.bean;

import java.util.List;

public class ConfigBean extends RespCommon {
    private List<ConfigData> data;

    public List<ConfigData> getData() { return data; }

    public static class ConfigData {
        private String configValue;
        private String remark;
        private String adType;
        private String payType;

        public String getConfigValue() { return configValue; }
        public String getRemark() { return remark; }
        public String getAdType() { return adType; }
        public String getPayType() { return payType; }
    }
}
