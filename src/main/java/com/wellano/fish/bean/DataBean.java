/*
 * One page of the home banner: a local image and its title.
 */
package com.wellano.fish.bean;

import com.wellano.fish.R;

import java.util.ArrayList;
import java.util.List;

public class DataBean {
    public Integer imageRes;
    public String title;

    public DataBean(Integer imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    /** The home banner's pages; the banner opens the beginners' list whichever page is tapped. */
    public static List<DataBean> getTestData2() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.pic1, "新手上路"));
        return list;
    }
}
