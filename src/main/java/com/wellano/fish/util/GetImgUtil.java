/*
 * Maps an image name to a mipmap resource id. Only "pic1" is known; any other name, or an empty
 * one, gives 0.
 */
package com.wellano.fish.util;

import com.blankj.utilcode.util.StringUtils;
import com.wellano.fish.R;

public class GetImgUtil {
    public static Integer getImg(String name){
        Integer returnImg=0;
        if (StringUtils.isEmpty(name))return returnImg;
        switch (name){
            case "pic1":
                returnImg= R.mipmap.pic1;
                break;
        }
        return returnImg;
    }
}
