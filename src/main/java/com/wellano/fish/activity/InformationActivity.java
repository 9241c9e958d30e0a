/*
 * Shows three pages of web content under a sliding tab strip. mTitles and paths are parallel
 * arrays: for each index i, onCreate builds a FindItemFragment from paths[i] and the tab label
 * comes from mTitles[i]. The loop runs to mTitles.length, so paths needs at least as many entries.
 * The ViewPager gets an inner adapter over the prebuilt fragments, and the SlidingTabLayout is
 * linked to it with the same titles. The status bar is styled after that, and the back icon closes
 * the screen.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.wellano.fish.R;
import com.wellano.fish.fragment.FindItemFragment;
import com.wellano.fish.util.StatusBarUtil;

import java.util.ArrayList;

public class InformationActivity extends AppCompatActivity {

    private ImageView iv_back;

    /**
     * Tab labels, index-matched with paths below.
     */
    private final String[] mTitles = {
            "钓鱼新闻", "钓友文苑", "钓友菜谱"
    };


    private final String[] paths = {
            "http://www.diaoyur.com/a/xinwen/",
            "http://www.diaoyur.com/a/wenyuan/",
            "http://www.diaoyur.com/a/caipu/"
    };

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private MyPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_information);
        // One fragment per title, so fragment i shows the URL at paths[i].
        for (int i = 0; i < mTitles.length; i++) {
            mFragments.add(FindItemFragment.getInstance(paths[i]));
        }

        ViewPager viewPager =  findViewById(R.id.information_ViewPaper);

        mAdapter = new MyPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(mAdapter);

        SlidingTabLayout tabLayout =  findViewById(R.id.tl_7);
        // The tab strip takes its labels from mTitles and follows the pager's page changes.
        tabLayout.setViewPager(viewPager, mTitles);

        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this,R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);

        ButterKnife.bind(this);

        iv_back=findViewById(R.id.iv_back);
        // The back icon finishes the screen, reversing a shared-element transition if one was
        // used.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });
    }


    /**
     * A non-static inner class so it can read the activity's mFragments and mTitles.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Equals mTitles.length, because onCreate adds exactly one fragment per title.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in onCreate rather than creating a new one per call.
            return mFragments.get(position);
        }
    }

}
