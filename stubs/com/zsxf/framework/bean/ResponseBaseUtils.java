// Stand-in for com.zsxf.framework: unwraps a reply body. The stand-in backend sends plain JSON, so
// the body is passed on unchanged.
package com.zsxf.framework.bean;

public class ResponseBaseUtils {
    public static String getRealResponse(String response) {
        return response;
    }
}
