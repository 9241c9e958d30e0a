/*
 * Shows one category of teaching videos as a single-column list, and opens a clicked video or,
 * when payment is on and the user is not a VIP, the recharge screen. initView builds the list,
 * hands a reload action to ListLoadState and makes the first getVideoList call. getVideoList
 * requests one page from RequestGetVideo, and its callback writes the rows into both the adapter
 * and videoInfoBeanList. begin() gates each request, active() guards each callback, and close()
 * runs in onDestroyView. The reload action and the callbacks share loadFlag and pageIndex.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wellano.fish.R;
import com.wellano.fish.activity.RechargeActivity;
import com.wellano.fish.activity.TeachingActivity;
import com.wellano.fish.adapter.FishTeachingDataAdapter;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.ListLoadState;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoInfoBean;
import com.zsxf.framework.bean.req.ReqVideoBean;
import com.zsxf.framework.bean.resp.RespVideoBean;
import com.zsxf.framework.request.RequestGetVideo;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ClassFragment extends Fragment implements View.OnClickListener {
    private String TAG = "ClassFrament";

    private static Activity activity;
    private static Context context;
    private RecyclerView recyclerView;
    private FishTeachingDataAdapter fishTeachingDataAdapter;
    private ListLoadState listState;
    private PromptDialog promptDialog;
    /**
     * Rows the click handler indexes. It is replaced by a copy of page 1 and appended to on later
     * pages, so it tracks what the adapter was given.
     */
    private List<VideoInfoBean> videoInfoBeanList=new ArrayList<>();
    private int currentPosition = 0;
    /**
     * 请求数据参数
     */
    private int pageIndex=1;
    /**
     * Rows per request. With load-more off, pageIndex stays at 1 in this class, so this caps how
     * many videos the list can show.
     */
    private int pageSize=300;
    private int total=0;
    private int totalPage=1;
    /**
     * False while a request is in flight. The reload action returns early until a callback or the
     * outer catch sets it back to true.
     */
    private boolean loadFlag =true;

    private boolean showMore=true;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    private  void initView(View view) {
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.title_rec_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),1);

        fishTeachingDataAdapter = new FishTeachingDataAdapter(getActivity(),videoInfoBeanList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(fishTeachingDataAdapter);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);


        fishTeachingDataAdapter.setOnItemClickListener(position -> {
            try {
                // With payment on and a non-VIP user, every click goes to RechargeActivity instead
                // of the video.
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    Intent intent = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(intent);
                } else {
                    if (position >= 0 && position < videoInfoBeanList.size()) {
                        VideoInfoBean videoItem = videoInfoBeanList.get(position);
                        Intent intent = new Intent(getActivity(), TeachingActivity.class);
                        intent.putExtra("title", videoItem.getTitle());
                        intent.putExtra("videoId", videoItem.getVideoId());
                        startActivity(intent);
                        Log.e(TAG, "initView: " + new Gson().toJson(intent));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Reload action run through ListLoadState: it clears the footer's no-more-data state,
        // resets to page 1 and requests the same category again.
        listState = new ListLoadState(requireActivity(), recyclerView, refreshLayout, () -> {
            if (!loadFlag) {
                return;
            }
            refreshLayout.setNoMoreData(false);
            pageIndex = 1;
            String type="797";
            getVideoList(type);
        });
        refreshLayout.setEnableLoadMore(false);
        //分页查询数据
        String type="797";
        getVideoList(type);




    }

    /**
     * 获取视频列表
     * @param type 分类ID
     */
    public void getVideoList(String type) {
        // No request is sent when the load state is missing or begin() refuses, and loadFlag is
        // left untouched in that case.
        if (listState == null || !listState.begin()) {
            return;
        }
        // Captured so the callbacks roll back and choose replace-or-append by the page that was
        // asked for, not by whatever pageIndex holds when they run.
        final int requestedPage = pageIndex;
        loadFlag = false;
        try {
            ReqVideoBean reqVideoBean = new ReqVideoBean();
            reqVideoBean.setCategoryId(type);
            reqVideoBean.setPageSize(String.valueOf(pageSize));
            reqVideoBean.setPageIndex(String.valueOf(requestedPage));
            reqVideoBean.setAppId("fish");

            RequestGetVideo.getData(reqVideoBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // Once the load state is no longer active, the result is dropped and neither
                    // loadFlag nor pageIndex changes.
                    if (!listState.active()) {
                        return;
                    }
                    loadFlag = true;
                    // Steps back one page but never below 1: requested 3 gives 2, and requested 1
                    // stays 1.
                    pageIndex = Math.max(1, requestedPage - (requestedPage > 1 ? 1 : 0));
                    listState.error();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!listState.active()) {
                        return;
                    }
                    // Set before parsing so a malformed body, which ends in the catch below, still
                    // lets the next reload through.
                    loadFlag = true;
                    try {
                        String responseMessage = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(responseMessage)) {
                            RespVideoBean responseBean = new Gson().fromJson(responseMessage, RespVideoBean.class);
                            // A null bean or null rows counts as a failure and goes to the catch,
                            // not into the adapter.
                            if (responseBean == null || responseBean.getRows() == null) {
                                throw new IllegalStateException("Missing rows");
                            }

                            // 获取总条数
                            if (responseBean.getTotal() != null && !responseBean.getTotal().isEmpty()) {
                                total = Integer.parseInt(responseBean.getTotal());
                                // Ceiling division: a total of 301 with pageSize 300 gives (301 +
                                // 299) / 300 = 2 pages.
                                totalPage = (total + pageSize - 1) / pageSize;
                            }

                            // Page 1 replaces both the shown rows and the local copy, and later
                            // pages append to both, keeping positions aligned for the click
                            // handler.
                            if (requestedPage == 1) {
                                fishTeachingDataAdapter.updateData(responseBean.getRows());
                                videoInfoBeanList = new ArrayList<>(responseBean.getRows());
                            }else {
                                fishTeachingDataAdapter.addData(responseBean.getRows());
                                videoInfoBeanList.addAll(responseBean.getRows());
                            }
                            listState.success();
                        } else {
                            throw new IllegalStateException("Request failed");
                        }

                    } catch (Exception e) {
                            // Covers a failed status, missing rows and a non-numeric total alike,
                            // with the same page rollback as onError.
                            pageIndex = Math.max(1, requestedPage - (requestedPage > 1 ? 1 : 0));
                        listState.error();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws before any callback runs, so
            // loadFlag is reset here.
            loadFlag = true;
            listState.error();
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroyView() {
        // Closed before the view is torn down. The callbacks check active() before touching the
        // adapter or the list.
        if (listState != null) {
            listState.close();
        }
        super.onDestroyView();
    }

}
