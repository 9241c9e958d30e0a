/*
 * Shows either a web page or a fixed FAQ text, chosen by the boolean intent extra
 * "frequentlyBoole". onCreate styles the system bars, inflates the layout, binds views, then runs
 * initView to configure the refresh layout and look up the title, and only after that reads the
 * intent extras. When the flag is true the refresh layout is shown and a WebPageController loads
 * the "url" extra into the bound WebView. Otherwise the text view is shown with the built-in FAQ.
 * The controller is held in a field so onDestroy can close it, and it stays null in the text case.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.wellano.fish.R;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.util.WebPageController;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class FrequentlyActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.web_common_view)
    WebView webPrivacy;

    @BindView(R.id.imageBack)
    ImageView imageBack;
    @BindView(R.id.topBar)
    View topBar;
    private TextView title;
    @BindView(R.id.smoothRefreshLayout_test_scale_effect)
    SmoothRefreshLayout refreshLayout;
    @BindView(R.id.txtFrequently)
    TextView txtFrequently;
    /**
     * Defaults to false, so an intent without the extra gets the plain-text FAQ.
     */
    private boolean frequentlyBoole = false;
    private String frequently = "";
    /**
     * Created only by setData, so it is null whenever the text branch was taken.
     */
    private WebPageController page;
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.transparent)
                .autoDarkModeEnable(true)
                .init();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.activity_frequently);
        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // the next lines use the bound topBar and refreshLayout.
        ButterKnife.bind(this);
        StatusBarUtil.setMyBarHeight(topBar,this);
        // initView has to run before the title is set, because it assigns title through
        // findViewById rather than through binding.
        initView();
        frequentlyBoole = getIntent().getBooleanExtra("frequentlyBoole", false);
        String url = getIntent().getStringExtra("url");
        // The title text is replaced only when the extra is non-empty; otherwise the layout's own
        // text stays.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("title"))){
            title.setText(getIntent().getStringExtra("title"));
        }
        Log.d("frequently2","frequently2: "+frequentlyBoole);
        if (frequentlyBoole){
            refreshLayout.setVisibility(View.VISIBLE);
            txtFrequently.setVisibility(View.GONE);
            setData(url);
        }else {
            refreshLayout.setVisibility(View.GONE);
            txtFrequently.setVisibility(View.VISIBLE);
            txtFrequently.setText("常见问题\n" +
                    "\n" +
                    "1. 内容无法加载：请检查网络连接后重试。\n" +
                    "\n" +
                    "2. 会员未生效：请确认登录的是购买会员时使用的账号。\n" +
                    "\n" +
                    "3. 需要帮助：请返回“我的”，通过“意见反馈”提交问题和联系方式。");
        }
    }

    private void initView() {
        refreshLayout.setDisableLoadMore(true);
        refreshLayout.setDisableRefresh(true);
        refreshLayout.setMode(1);
        refreshLayout.setDurationToClose(550);
        // overshooting spring-back curve
        Interpolator interpolator = (float input) -> {
            // With t = input - 1 the curve is t²(2.7t + 1.7) + 1: input 0 gives 0, input 1 gives
            // 1, and input 0.8 gives 0.04 × 1.16 + 1 = 1.0464, so it passes the end value before
            // settling.
            input -= 1.0f;
            return (float) ((input * input * (2.7 * input + 1.7) + 1.0));
        };
        refreshLayout.setSpringBackInterpolator(interpolator);
        // title is not a bound field, so it is found by hand here.
        title =findViewById(R.id.title);
    }

    private void setData(String url) {
        // The controller wraps the bound WebView and is kept so it can be closed in onDestroy.
        page = new WebPageController(this,webPrivacy);
        page.load(url);
    }

    @Override
    protected void onDestroy() {
        // The null check covers the text branch, where setData never ran.
        if (page!=null){
            page.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * The generated binding attaches a listener to imageBack that calls this method, so the switch
     * only ever sees that view.
     */
    @OnClick({R.id.imageBack})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageBack:
                // Finishes the screen, reversing a shared-element transition if one was used to
                // open it.
                supportFinishAfterTransition();
                break;
        }
    }
}
