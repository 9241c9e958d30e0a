/*
 * Gives SkillActivity the fixed title and web address this list screen opens with.
 */
package com.wellano.fish.activity;

public class ClassListActivity extends SkillActivity {

    @Override
    protected String defaultTitle() {
        return "新手上路";
    }

    @Override
    protected String defaultUrl() {
        return "https://www.diaoyur.com/a/rumen/";
    }

}
