/*
 * Builds the home screen of a fishing app: an image banner, fixed shortcut tiles that open list
 * pages with a title and source URL, an article feed, a two-column grid of video lessons, and a
 * promotion strip that a remote switch can reveal. onCreateView inflates the layout and initView
 * wires every view, then starts the article load, the video request and the config request. A pull
 * to refresh reloads both the articles and the first video page. The video grid's ListLoadState
 * gates each request and is closed with the article controller in onDestroyView, so callbacks that
 * arrive late are dropped.
 */
package com.wellano.fish.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.wellano.fish.R;
import com.wellano.fish.activity.ArticleDetailActivity;
import com.wellano.fish.activity.ClassDetailActivity;
import com.wellano.fish.activity.ClassListActivity;
import com.wellano.fish.activity.InformationActivity;
import com.wellano.fish.activity.RechargeActivity;
import com.wellano.fish.activity.SkillActivity;
import com.wellano.fish.activity.WelfareActivity;
import com.wellano.fish.adapter.ImageAdapter;
import com.wellano.fish.adapter.IndexClassAdapter;
import com.wellano.fish.adapter.IndexDynamicAdapter;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.DataBean;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.ArticleListController;
import com.wellano.fish.util.ListLoadState;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ConfigBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqConfig;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestConfig;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class IndexFragment extends Fragment implements View.OnClickListener {
    private Activity activity;
    private Context context;
    private String TAG = "IndexFrament";
    /**
     * Banner whose items all open the same beginner list, whichever position is tapped.
     */
    private Banner mBanner1;
    private ImageView fish_go, fish_yalu, fish_sea;
    private ImageView skill_fishi, skill_fishing_gear, skill_drift_adjustment;
    private TextView index_information_more;
    private RecyclerView informationView;
    private RecyclerView classRecView;
    private IndexDynamicAdapter informationAdapter;
    private IndexClassAdapter classAdapter;
    private int pageIndex = 1;
    /**
     * Sent as the page size of the video request, so one refresh asks for at most 10 lessons.
     */
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private String categoryId = "";
    private boolean showMore = true;
    private PromptDialog promptDialog;
    /**
     * Load state of the video grid; getVideoList sends nothing while this is null, so it must be
     * created before the first request.
     */
    private ListLoadState videoState;
    private ImageView promotion_logo_img;//活动图片
    private ImageView close_img;//关闭活动
    /**
     * Container of the promotion strip; it starts hidden and only getConfigData or the close
     * button changes it.
     */
    private RelativeLayout promotion_item;//活动条目

    /**
     * List the article click handler indexes into; the bounds check there keeps a tap from failing
     * when the list and the adapter differ in size.
     */
    private List<VideoInfoBean> informationList = new ArrayList<>();
    /**
     * Rows behind the video grid; replaced with a copy of each successful response so taps look up
     * the rows that are on screen.
     */
    private List<VideoInfoBean> videoInfoList = new ArrayList<>();
    /**
     * Loads the article feed into informationAdapter and is reloaded on refresh.
     */
    private ArticleListController articles;

    /**
     * Asks the config service for one switch and shows the promotion strip when its first value is
     * "0". The request carries the app id, the stored channel number (with a fixed default), a
     * fixed app code and the keyword.
     */
    private void getConfigData(String keyword) {
        try {
            ReqConfig bean = new ReqConfig();
            bean.setAppId("fish");
            // Reads the channel saved in shared preferences; the default is used when none was
            // stored.
            String channelId = SPUtils.getInstance().getString("app_channel_no", "huawei");
            bean.setChannelNumber(channelId);
            bean.setAppCode("1.1.0");
            bean.setKeyword(keyword);
            RequestConfig.getData(bean, new StringCallback() {
                // A failed request is ignored, so the strip keeps the hidden state set in
                // initView.
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(String response, int id) {
                    // The reply can arrive after the fragment has left the screen; touching
                    // promotion_item then would act on a detached view, so the callback stops
                    // here.
                    if (!isAdded() || getView() == null) {
                        return;
                    }
                    String resp = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(resp)) {

                        ConfigBean bean = new Gson().fromJson(resp, ConfigBean.class);
                        // An empty or missing data list leaves the strip as it is, which after
                        // initView means hidden.
                        if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                            // Only the first entry is read: a value of "0" shows the strip, and
                            // any other value such as "1" hides it.
                            if ("0".equals(bean.getData().get(0).getConfigValue())) {
                                promotion_item.setVisibility(View.VISIBLE);
                            } else {
                                promotion_item.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_index, container, false);
        // Sets the navigation bar color and a transparent status bar before the views are wired.
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(root);
        return root;
    }

    private void initView(View root) {
        context = getContext();
        activity = getActivity();
        promptDialog = new PromptDialog(getActivity());
        // Gives the top bar the height of the status bar so content starts below it.
        StatusBarUtil.setMyBarHeight(root.findViewById(R.id.my_topbar), getContext());
        fish_go = root.findViewById(R.id.fish_go);
        fish_go.setOnClickListener(this);
        fish_yalu = root.findViewById(R.id.fish_yalu);
        fish_yalu.setOnClickListener(this);
        fish_sea = root.findViewById(R.id.fish_sea);
        fish_sea.setOnClickListener(this);
        skill_fishi = root.findViewById(R.id.skill_fishi);
        skill_fishi.setOnClickListener(this);
        skill_fishing_gear = root.findViewById(R.id.skill_fishing_gear);
        skill_fishing_gear.setOnClickListener(this);
        skill_drift_adjustment = root.findViewById(R.id.skill_drift_adjustment);
        skill_drift_adjustment.setOnClickListener(this);
        index_information_more = root.findViewById(R.id.index_information_more);
        index_information_more.setOnClickListener(this);
        RefreshLayout refreshLayout = root.findViewById(R.id.refreshLayout);
        // Refresh handler with a null guard on articles; the handler set further down replaces it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (articles != null) {
                    articles.load();
                }
                getVideoList("796");
            }
        });

        mBanner1 = root.findViewById(R.id.banner1);

        mBanner1.setAdapter(new ImageAdapter(DataBean.getTestData2()));

        mBanner1.setIndicator(new CircleIndicator(getContext()));

        // Ties the banner to this fragment's lifecycle so it follows the fragment's start and
        // stop.
        mBanner1.addBannerLifecycleObserver(this);
        mBanner1.setOnBannerListener((data, position) -> {
            Intent intent = new Intent(getActivity(), ClassListActivity.class);
            intent.putExtra("title", "新手上路");
            intent.putExtra("url", "https://www.diaoyur.com/a/rumen/");
            startActivity(intent);
        });
        root.findViewById(R.id.skill_all).setOnClickListener(this);
        // Shows the neighbouring banner pages at the edges in a gallery layout.
        mBanner1.setBannerGalleryEffect(10, 10);

        informationView = root.findViewById(R.id.index_information_view);
        // One span, so the articles appear as a single vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1);
        informationAdapter = new IndexDynamicAdapter(getActivity(), informationList);
        informationView.setLayoutManager(layoutManager);
        informationView.setAdapter(informationAdapter);
        // Not focusable and without nested scrolling, the list moves with the enclosing page and
        // does not scroll on its own.
        informationView.setFocusable(false);
        informationView.setNestedScrollingEnabled(false);
        informationAdapter.setOnItemClickListener(position -> {
            try {
                // Positions outside the list are ignored; otherwise the article's link and title
                // go to the detail screen.
                if (position < 0 || position >= informationList.size()) {
                    return;
                } else {
                    VideoInfoBean bean = informationList.get(position);
                    Intent intent = new Intent(getActivity(), ArticleDetailActivity.class);
                    intent.putExtra("sourceLink", bean.getSourceLink());
                    intent.putExtra("title", bean.getTitle());
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
        // The controller gets the list, the refresh layout, the source URL and the number 4, and
        // hands each loaded list to the adapter through the callback.
        articles = new ArticleListController(requireActivity(), informationView, refreshLayout, "https://www.diaoyur.com/a/xinwen/", 4, list -> informationAdapter.updateData(list));
        articles.load();

        classRecView = root.findViewById(R.id.index_class_view);
        try {
            // Two spans, so the video lessons appear two per row.
            GridLayoutManager classlayoutManager = new GridLayoutManager(getContext(), 2);
            classAdapter = new IndexClassAdapter(getActivity(), videoInfoList);
            classRecView.setLayoutManager(classlayoutManager);
            classRecView.setAdapter(classAdapter);
            classRecView.setFocusable(false);
            classRecView.setNestedScrollingEnabled(false);
            classAdapter.setOnItemClickListener(position -> {
                try {
                    // Paid content: non-VIP users are sent to the recharge page
                    if (InitAdConfig.isOpenPayFlag()) {
                        if (!ResponseUtils.isVipUser()) {
                            Intent intent = new Intent(getActivity(), RechargeActivity.class);
                            startActivity(intent);
                            return;
                        }
                    }
                    // Indexes videoInfoList, which getVideoList replaces on each successful
                    // response, so the lookup matches the latest rows.
                    if (position < 0 || position >= videoInfoList.size()) {
                        return;
                    } else {
                        VideoInfoBean bean = videoInfoList.get(position);
                        // Passes the lesson's link, id, cover, title, up votes, duration and
                        // category to the detail screen under source keys.
                        Intent intent = new Intent(getActivity(), ClassDetailActivity.class);
                        intent.putExtra("sourceUrl", bean.getLink());
                        intent.putExtra("sourceId", bean.getVideoId());
                        intent.putExtra("coverImage", bean.getCoverImage());
                        intent.putExtra("sourceTitle", bean.getTitle());
                        intent.putExtra("sourceViews", bean.getUpVote());
                        intent.putExtra("sourceDuration", bean.getDuration());
                        intent.putExtra("sourceItemId", bean.getCategoryId());
                        startActivity(intent);

                        // Logs the whole launch intent as JSON at error level after the screen is
                        // started.
                        Log.e(TAG, "initView: " + new Gson().toJson(intent));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Created before the first getVideoList call below, because that method does nothing while
        // videoState is null; its retry action asks again for category "796".
        videoState = new ListLoadState(requireActivity(), classRecView, null, () -> getVideoList("796"));
        // Replaces the earlier refresh handler: each pull reloads the articles and requests the
        // first video page again.
        refreshLayout.setOnRefreshListener(layout -> {
            articles.load();
            getVideoList("796");
        });
        getVideoList("796");

        // The promotion views are looked up before getConfigData runs, because its callback sets
        // promotion_item's visibility.
        close_img = root.findViewById(R.id.close_img);
        promotion_logo_img = root.findViewById(R.id.promotion_logo_img);
        promotion_item = root.findViewById(R.id.promotion_item);
        close_img.setOnClickListener(this);
        promotion_logo_img.setOnClickListener(this);
        // Hidden until the config reply says to show it.
        promotion_item.setVisibility(View.GONE);
        getConfigData("app.activity.switch");
    }

    /**
     * Each tile opens a list or skill page with a fixed title and source URL; the other ids open
     * the news list, close the promotion or open the welfare page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fish_go:
                Intent fish_go = new Intent(getActivity(), ClassListActivity.class);
                fish_go.putExtra("title", "台钓新手");
                fish_go.putExtra("url", "http://www.diaoyur.com/a/rumen/");
                startActivity(fish_go);
                break;
            case R.id.fish_sea:
                Intent fish_sea = new Intent(getActivity(), ClassListActivity.class);
                fish_sea.putExtra("title", "海钓新手");
                fish_sea.putExtra("url", "http://www.diaoyur.com/a/haidiaorumen/");
                startActivity(fish_sea);
                break;
            case R.id.fish_yalu:
                Intent fish_yalu = new Intent(getActivity(), ClassListActivity.class);
                fish_yalu.putExtra("title", "路亚新手");
                fish_yalu.putExtra("url", "http://www.diaoyur.com/a/luyarumen/");
                startActivity(fish_yalu);
                break;
            // The "all" entry and the first skill tile share this case, so both open the same
            // skill page.
            case R.id.skill_all:
            case R.id.skill_fishi:
                Intent fish_skill = new Intent(getActivity(), SkillActivity.class);
                fish_skill.putExtra("title", "钓鱼技巧");
                fish_skill.putExtra("url", "http://www.diaoyur.com/a/diaofa/");
                startActivity(fish_skill);
                break;
            case R.id.skill_fishing_gear:
                Intent fish_yj_skill = new Intent(getActivity(), SkillActivity.class);
                fish_yj_skill.putExtra("title", "渔具技巧");
                fish_yj_skill.putExtra("url", "http://www.diaoyur.com/a/yuju/");
                startActivity(fish_yj_skill);
                break;
            case R.id.skill_drift_adjustment:
                Intent fish_tp_skill = new Intent(getActivity(), SkillActivity.class);
                fish_tp_skill.putExtra("title", "调漂技巧");
                fish_tp_skill.putExtra("url", "http://www.diaoyur.com/a/tiaopiao/");
                startActivity(fish_tp_skill);
                break;
            case R.id.index_information_more:
                startActivity(new Intent(getActivity(), InformationActivity.class));
                break;
            case R.id.close_img:
                // Only hides the strip for this view; the next getConfigData can show it again.
                promotion_item.setVisibility(View.GONE);
                break;
            case R.id.promotion_logo_img:
                Intent intent = new Intent(getContext(), WelfareActivity.class);
                intent.putExtra("sourceTitle", "活动");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

        @Override
        public void onPause(){
            super.onPause();
        }

        @Override
        public void onResume(){
            super.onResume();

        }

        @Override
        public void onDestroyView(){
            if (articles != null) {
                articles.close();
            }
            if (videoState != null) {
                videoState.close();
            }
            super.onDestroyView();
        }

        /**
         * Requests page 1 of a category, ordered by "1", and puts the rows in the grid. For
         * example, pageSize 10 is sent as "10" and pageIndex is always "1", so a refresh replaces
         * the grid and does not append to it.
         */
        public void getVideoList(String categoryId) {
            if (videoState != null) {
                // When begin() returns false no request is sent.
                if (videoState.begin()) {
                    // Callbacks use the state that started this request and do nothing unless
                    // requestState.active() is true.
                    final ListLoadState requestState = videoState;
                    try {
                        ReqVideoBean bean = new ReqVideoBean();
                        bean.setCategoryId(categoryId);
                        bean.setPageSize(String.valueOf(pageSize));
                        bean.setPageIndex("1");
                        bean.setOrderBy("1");
                        bean.setAppId("fish");
                        RequestGetVideo.getData(bean, new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                if (requestState.active()) {
                                    requestState.error();
                                }
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                if (!requestState.active()) {
                                    return;
                                }
                                try {
                                    String resp = ResponseBaseUtils.getRealResponse(response);
                                    // A failed reply and a reply without rows are both turned into
                                    // exceptions, so the catch below reports every bad case
                                    // through requestState.error().
                                    if (!ResponseUtils.isSuccess(resp)) {
                                        throw new IllegalStateException("Request failed");
                                    }
                                    RespVideoBean videoBean = new Gson().fromJson(resp, RespVideoBean.class);

                                    if (videoBean == null || videoBean.getRows() == null) {
                                        throw new IllegalStateException("Missing rows");
                                    }
                                    // The adapter and videoInfoList get the same rows before
                                    // success() is reported, so taps index the rows that are
                                    // shown.
                                    classAdapter.updateData(videoBean.getRows());
                                    videoInfoList = new ArrayList<>(videoBean.getRows());
                                    requestState.success();
                                } catch (Exception e) {
                                    requestState.error();
                                }
                            }
                        });
                    } catch (Exception e) {
                        // An error while building or sending the request is also reported through
                        // requestState.error().
                        requestState.error();
                    }
                }
            }
        }
    }
