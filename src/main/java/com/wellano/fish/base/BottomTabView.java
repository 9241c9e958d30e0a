/*
 * Bottom tab bar of MainActivity: a row of TabItemViews (icon over text). Tapping a tab shows
 * the matching ViewPager page, and the page shown marks its tab as selected.
 */
package com.wellano.fish.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class BottomTabView extends LinearLayout {
    private List<TabItemView> tabItemViews;
    private ViewPager viewPager;

    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Puts the tabs in the bar, in list order, with the first one selected. */
    public void setTabItemViews(List<TabItemView> tabItemViews) {
        this.tabItemViews = tabItemViews;
        removeAllViews();
        for (int i = 0; i < tabItemViews.size(); i++) {
            final int index = i;
            TabItemView tab = tabItemViews.get(i);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index, false));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        select(0);
    }

    /** Ties the tabs to viewPager: tab i shows page i, and paging selects its tab. */
    public void setUpWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(viewPager.getCurrentItem());
    }

    private void select(int index) {
        for (int i = 0; i < tabItemViews.size(); i++) tabItemViews.get(i).setStatus(i == index);
    }

    /** One tab: an icon over a title, each in its normal or selected look. */
    public static class TabItemView extends LinearLayout {
        private final int colorNormal, colorSelected, iconNormal, iconSelected;
        private final ImageView icon;
        private final TextView title;

        public TabItemView(Context context, String title, int colorNormal, int colorSelected,
                           int iconNormal, int iconSelected) {
            super(context);
            this.colorNormal = colorNormal;
            this.colorSelected = colorSelected;
            this.iconNormal = iconNormal;
            this.iconSelected = iconSelected;
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            setPadding(0, pad, 0, pad);
            icon = new ImageView(context);
            addView(icon, new LayoutParams(6 * pad, 6 * pad));
            this.title = new TextView(context);
            this.title.setText(title);
            this.title.setTextSize(12);
            addView(this.title);
            setStatus(false);
        }

        /** Shows the selected (true) or normal look. */
        public void setStatus(boolean selected) {
            setSelected(selected);
            icon.setImageResource(selected ? iconSelected : iconNormal);
            title.setTextColor(ContextCompat.getColor(getContext(), selected ? colorSelected : colorNormal));
        }
    }
}
