/*
 * Shows a paged two-column grid of teaching videos for the videoId passed in the intent, with
 * pull-to-refresh and load-more. getVideoExtList requests one page at a time through
 * RequestGetVideo; ListLoadState must allow each request and receives its success or error. The
 * loadFlag flag blocks overlapping requests, and pageIndex is rolled back when a page fails.
 * Tapping an item opens ClassDataActivity with that row's fields, read from videoInfoList, which
 * is kept in step with the adapter.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wellano.fish.R;
import com.wellano.fish.adapter.TeachingDataAdapter;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.ListLoadState;
import com.wellano.fish.util.StatusBarUtil;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

//课程教学页面
public class TeachingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Fields set to the current instance in initView.
     */
    private Activity activity;
    private Context context;
    private TextView txt_show_set_back;
    private ImageView ivBack;
    private TeachingDataAdapter classAdapter;
    private RecyclerView classRecView;

    private PromptDialog promptDialog;
    private String TAG = "TeachingActivity";

    private ListLoadState listState;
    /**
     * Mirrors the adapter's rows: page 1 replaces it and later pages append. startPlay reads
     * positions from it, so it must stay aligned with the adapter.
     */
    private List<VideoExtBean> videoInfoList = new ArrayList<VideoExtBean>();

    /**
     * Replaced by the "videoId" extra when that is non-empty; the list requests read the extra
     * directly.
     */
    private String currentFromType = "http://www.diaoyur.com/a/rumen/";
    /**
     * One-based page to request next. It is moved back when a page request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private int total = 0;
    /**
     * Starts at 1, so load-more stops at the first page until a response with a total sets the
     * real page count.
     */
    private int totalPage = 1;

    //防止快速重复请求
    private boolean loadFlag = true;

    private String categoryId = "";

    private boolean showMore = true;

    /**
     * Keyed "video_" plus the grid position; onCreate marks position 0 with "1".
     */
    private Map<String, String> playFlagMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
        playFlagMap.put("video_0","1");
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        context = this;
        activity = this;
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        classRecView = findViewById(R.id.class_rec_view);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        String title = getIntent().getStringExtra("title");
        // The default title from the layout stays when the extra is missing or empty.
        if (!TextUtils.isEmpty(title)) {
            txt_show_set_back.setText(title);
        }
        String videoId = getIntent().getStringExtra("videoId");
        if (!TextUtils.isEmpty(videoId)) {
            currentFromType = videoId;
        }

        int spanCount = 2;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        classAdapter = new TeachingDataAdapter(this, videoInfoList);
        classRecView.setLayoutManager(gridLayoutManager);
        classRecView.setAdapter(classAdapter);
        // Nested scrolling is disabled so scrolling is driven by the refresh layout.
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);

        classAdapter.setOnItemClickListener((position) -> {
            if(InitAdConfig.isOpenFlag() && !ResponseUtils.isVipUser()){
                if("1".equals(playFlagMap.get("video_"+position))){
                    startPlay(position);
                }else {
                    startPlay(position);
                }
            }else{
                startPlay(position);
            }
        });

        // Refresh is ignored while a request is in flight. Otherwise it clears the no-more-data
        // state and reloads page 1, which replaces the list.
        listState = new ListLoadState(this, classRecView, refreshLayout, () -> {
            if (!loadFlag) return;
            refreshLayout.setNoMoreData(false);
            pageIndex = 1;
            getVideoExtList(getIntent().getStringExtra("videoId"));
        });
        //上拉加载更多
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Loads more only when idle and pages remain. With total 30 and pageSize 12, totalPage
            // is 3, so at page 3 the layout shows no more data. During a request,
            // finishLoadMore(false) ends the gesture as failed instead.
            if (loadFlag && pageIndex < totalPage) {
                pageIndex++;
                getVideoExtList(getIntent().getStringExtra("videoId"));
            } else {
                if (loadFlag) {
                    layout.finishLoadMoreWithNoMoreData();
                } else {
                    layout.finishLoadMore(false);
                }
            }
        });
        //初始默认加载
        getVideoExtList(getIntent().getStringExtra("videoId"));
    }

    /**
     * Out-of-range positions return silently, which covers a tap on a row the list does not hold.
     */
    private void startPlay(int position){
        try {
            if (position < 0 || position >= videoInfoList.size()) return;
            VideoExtBean videoExtBean = videoInfoList.get(position);
            Intent intent = new Intent(TeachingActivity.this, ClassDataActivity.class);
            intent.putExtra("sourceUrl", videoExtBean.getLink());
            intent.putExtra("sourceId", videoExtBean.getVideoId());
            intent.putExtra("coverImage", videoExtBean.getCoverImage());
            intent.putExtra("sourceTitle", videoExtBean.getTitle());
            intent.putExtra("sourceViews", videoExtBean.getUpVote());
            intent.putExtra("sourceDuration", videoExtBean.getDuration());
            // The position is passed as a String extra, not an int.
            intent.putExtra("pos", String.valueOf(position));
            startActivity(intent);
            Log.e(TAG, "initView: " + new Gson().toJson(intent));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            //返回
            supportFinishAfterTransition();
        }
    }

    /**
     * Loads the page held in pageIndex for videoId, but only if ListLoadState.begin() allows it.
     * Page 1 replaces the list and later pages append.
     */
    public void getVideoExtList(String videoId) {
        if (listState != null && listState.begin()) {
            // Captures the page at send time, so the response applies to the page it asked for
            // even if pageIndex changes in between.
            final int requestedPage = pageIndex;
            loadFlag = false;
            try {
                ReqVideoExtBean req = new ReqVideoExtBean();
                req.setVideoId(videoId);
                req.setPageSize(String.valueOf(pageSize));
                req.setPageIndex(String.valueOf(requestedPage));
                req.setAppId("fish");
                RequestGetVideo.geVideoExt(req, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Responses that arrive when listState is no longer active are dropped
                        // without touching the list.
                        if (!listState.active()) return;
                        loadFlag = true;
                        // Steps the page back after a failure: a request for page 3 leaves
                        // pageIndex at 2, while a failed refresh returns to the pages still shown.
                        pageIndex = ListLoadState.pageAfterFailure(requestedPage, videoInfoList.size(), pageSize);
                        listState.error();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (!listState.active()) {
                            return;
                        }
                        loadFlag = true;
                        try {
                            String realResponse = ResponseBaseUtils.getRealResponse(response);
                            if (ResponseUtils.isSuccess(realResponse)) {
                                RespVideoExtBean respVideoExtBean = new Gson().fromJson(realResponse, RespVideoExtBean.class);
                                // Missing rows are thrown as an exception so they share the error
                                // and rollback path in the catch below.
                                if (respVideoExtBean == null || respVideoExtBean.getRows() == null) {
                                    throw new IllegalStateException("Missing rows");
                                }
                                // A missing or empty total keeps the previous page count. A
                                // non-numeric total throws and goes to the catch. Ceiling
                                // division: total 25 with pageSize 12 gives (25 + 11) / 12 = 3
                                // pages.
                                if (respVideoExtBean.getTotal() != null && !respVideoExtBean.getTotal().isEmpty()) {
                                    total = Integer.parseInt(respVideoExtBean.getTotal());
                                    totalPage = (total + pageSize - 1) / pageSize;
                                }
                                if (requestedPage == 1) {
                                    classAdapter.updateData(respVideoExtBean.getRows());
                                    // Page 1 rebuilds the mirror as a new list instead of sharing
                                    // the response list with the adapter.
                                    videoInfoList = new ArrayList<>(respVideoExtBean.getRows());
                                } else {
                                    classAdapter.addData(respVideoExtBean.getRows());
                                    videoInfoList.addAll(respVideoExtBean.getRows());
                                }
                                listState.success();
                            } else {
                                throw new IllegalStateException("Request failed");
                            }
                        } catch (Exception e) {
                            // Same rollback as onError, so a failed load-more can be retried on
                            // the same page.
                            pageIndex = ListLoadState.pageAfterFailure(requestedPage, videoInfoList.size(), pageSize);
                            listState.error();
                        }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or sending the request release loadFlag, so
                // refresh and load-more work again.
                loadFlag = true;
                listState.error();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes listState before super.onDestroy, so callbacks that arrive after destruction see
        // listState as inactive.
        if (listState != null) listState.close();
        super.onDestroy();
    }

}
