/*
 * Main screen that hosts four fragment tabs in a ViewPager tied to a BottomTabView. onCreate sets
 * App.instance, applies global dialog styling, and builds the tabs through initView and initTab.
 * It then registers the device, refreshes login state, and requests a screen ad when ads are
 * enabled and the user is not VIP. Back shows an exit confirmation that ends the process. Activity
 * results go to the Umeng share API, and request code 2457 is treated as a login result carrying a
 * user token.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.StringUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.wellano.fish.App;
import com.wellano.fish.R;
import com.wellano.fish.base.BottomTabView;
import com.wellano.fish.base.DeviceUtils;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.fragment.ClassFragment;
import com.wellano.fish.fragment.EncyclopediaFragment;
import com.wellano.fish.fragment.IndexFragment;
import com.wellano.fish.fragment.MyFragment;
import com.wellano.fish.util.LoginUtils;
import com.wellano.fish.util.PlatFormAdUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private Context context;
    private Activity activity;
    private ViewPager viewPager;
    private BottomTabView bottomTabView;
    // 创建多个Fragment对象
    private ArrayList<Fragment> fragments  = new ArrayList<>();

    private FragmentPagerAdapter adapter;

    private ArrayList<BottomTabView.TabItemView> tabItemViews = new ArrayList<>();
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned both here, before super.onCreate, and in onResume, so App.instance points at
        // the MainActivity that most recently started or resumed.
        App.instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        // DialogSettings fields are static, so these styles apply to every dialog the library
        // shows afterwards in the process.
        DialogSettings.use_blur = true;
        DialogSettings.style = 2;
        DialogSettings.tip_theme = 1;
        DialogSettings.dialog_theme = 0;
        context = this;
        activity = this;
        // initView finds the pager and tab bar again and then builds the tabs.
        initView();
        // Called from onCreate on the UI thread, runOnUiThread runs the block right away. Any
        // exception is ignored so startup continues.
        runOnUiThread(()->{
            try {
                DeviceUtils.addDevice(MainActivity.this);
                ResponseUtils.updateLogin();
            } catch (Exception ignored) {
            }
        });

        try {
            // The ad is requested only when the ad flag is on and the user is not VIP; an
            // exception here is printed and does not stop the activity.
            if (InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()){
                PlatFormAdUtil.getScreenAd(MainActivity.this,null,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void initView() {
        viewPager = findViewById(R.id.viewPager);
        bottomTabView = findViewById(R.id.bottomTabView);
        initTab();
    }

    private void initTab() {


        // 创建多个Fragment对象
        fragments  = new ArrayList<>();

        // 添加到集合中

        fragments.add(new IndexFragment());
        fragments.add(new ClassFragment());
        fragments.add(new EncyclopediaFragment());
        fragments.add(new MyFragment());
        // The anonymous adapter reads the fragments field on each call, so it serves the list
        // built just above.
        adapter = new FragmentPagerAdapter(
                getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int id)
            {
                return fragments.get(id);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        };

        viewPager.setAdapter(adapter);

        // Tab items are added in the same order as the fragments: home, class, encyclopedia, my.
        tabItemViews.add(new BottomTabView.TabItemView(this,  getResources().getString(R.string.tab_index_name),R.color.tab_two,R.color.tab_one, R.mipmap.tab_ic_home_n, R.mipmap.tab_ic_home_s));

        tabItemViews.add(new BottomTabView.TabItemView(this,  getResources().getString(R.string.tab_fishing_teaching_name),R.color.tab_two,R.color.tab_one, R.mipmap.tab_ic_class_n, R.mipmap.tab_ic_class_s));

        tabItemViews.add(new BottomTabView.TabItemView(this,  getResources().getString(R.string.tab_fishing_encyclopedia_name), R.color.tab_two,R.color.tab_one,R.mipmap.tab_ic_encyclopedias_n, R.mipmap.tab_ic_encyclopedias_s));

        tabItemViews.add(new BottomTabView.TabItemView(this,  getResources().getString(R.string.tab_my_name),R.color.tab_two,R.color.tab_one, R.mipmap.tab_ic_me_n, R.mipmap.tab_ic_me_s));

        bottomTabView.setTabItemViews(tabItemViews);

        bottomTabView.setUpWithViewPager(viewPager);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The Umeng pause and resume calls are paired in onPause and onResume for session
        // tracking.
        MobclickAgent.onPause(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Also reassigned on resume, so App.instance is this activity again after returning from
        // another screen.
        App.instance = this;
    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        // Confirming runs the normal back handling and then System.exit(0), ending the whole
        // process. Cancel does nothing, and setCanCancel(true) lets the dialog be dismissed
        // without choosing.
        SelectDialog.show(this, "温馨提示", "您确定退出应用吗？", "确定", (di, i) -> {
            super.onBackPressed();
            System.exit(0);
        }, "取消", (di, i) -> {

        }).setCanCancel(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to UMShareAPI first, so share and third-party login callbacks are
        // delivered whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // For request 2457, a non-empty "resultKey" extra is stored as the user token before
        // fetching user info. A null intent or an empty value is ignored, and exceptions are only
        // printed.
        if (requestCode == 2457) {
            if (data != null){
                try {
                    String result = data.getStringExtra("resultKey");
                    if (!StringUtils.isEmpty(result)) {
                        ResponseUtils.setUserToken(result);
                        LoginUtils.getUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
