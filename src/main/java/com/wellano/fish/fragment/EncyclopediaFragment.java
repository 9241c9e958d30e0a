/*
 * Shows the encyclopedia categories as a single-column list and opens EncyclopediaListActivity for
 * a clicked entry with its title and video id. initView sizes the top bar, builds the list, hands
 * a reload action to ListLoadState and makes the first getVideoList call. getVideoList requests
 * one page from RequestGetVideo, and its callback writes the rows into both classAdapter and
 * videoInfoList. begin() gates each request, active() guards each callback, and close() runs in
 * onDestroyView. The reload action and the callbacks share loadFlag and pageIndex.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wellano.fish.R;
import com.wellano.fish.activity.EncyclopediaListActivity;
import com.wellano.fish.adapter.EncyclopediaAdapter;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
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

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class EncyclopediaFragment extends Fragment implements View.OnClickListener {
    private String TAG = "EncyclopediaFragment";

    private static Activity activity;
    private static Context context;
    private EncyclopediaAdapter classAdapter;
    private ListLoadState listState;
    private PromptDialog promptDialog;
    /**
     * Rows the click handler indexes. The response callback replaces it on page 1 and appends to
     * it afterwards, in step with classAdapter.
     */
    private List<VideoInfoBean> videoInfoList=new ArrayList<>();
    private int currentPosition = 0;
    /**
     * 请求数据参数
     */
    private int pageIndex=1;
    /**
     * Ten rows per request. With load-more off, pageIndex stays at 1 in this class, so only the
     * first page of ten is ever requested.
     */
    private int pageSize=10;
    private int total=0;
    private int totalPage=1;
    /**
     * False while a request is in flight. The reload action does nothing until a callback or the
     * outer catch sets it back to true.
     */
    private boolean loadFlag =true;

    private boolean showMore=true;


    private RecyclerView recyclerView;
    private int recyclerHeight;
    private VerticalTabLayout.OnTabSelectedListener tabSelectedListener;
    private LinearLayoutManager llm;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_encyclopedia, container, false);
        StatusBarUtil.setNavbarColor(getActivity());
        StatusBarUtil.setStatusBar(getActivity(), R.color.color_00000000);
        initView(view);
        return view;
    }

    private  void initView(View view) {
        StatusBarUtil.setMyBarHeight(view.findViewById(R.id.my_topbar),getContext());
        RefreshLayout refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.title_rec_view);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),1);
        classAdapter = new EncyclopediaAdapter(getActivity(),videoInfoList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(classAdapter);
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);


        classAdapter.setOnItemClickListener(position -> {
            try {

                // The click is dropped unless position falls inside videoInfoList. The video id
                // goes to the opened screen under the formType key.
                if (position >= 0 && position < videoInfoList.size()) {
                    VideoInfoBean videoItem = videoInfoList.get(position);
                    Intent intent = new Intent(getActivity(), EncyclopediaListActivity.class);
                    intent.putExtra("title", videoItem.getTitle());
                    intent.putExtra("formType", videoItem.getVideoId());
                    startActivity(intent);
                    Log.e(TAG, "initView: " + new Gson().toJson(intent));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // Reload action run through ListLoadState: it clears the no-more-data state, resets to
        // page 1 and requests the same category again.
        listState = new ListLoadState(requireActivity(), recyclerView, refreshLayout, () -> {
            if (!loadFlag) {
                return;
            }
            refreshLayout.setNoMoreData(false);
            pageIndex = 1;
            String type="791";
            getVideoList(type);
        });
        // Only pull-to-refresh remains, so pageIndex is never advanced past 1 here.
        refreshLayout.setEnableLoadMore(false);
        //分页查询数据
        String type="791";
        getVideoList(type);




    }

    /**
     * 获取视频列表
     * @param type 分类ID
     */
    public void getVideoList(String type) {
        // Nothing is sent when the load state is missing or begin() refuses, and loadFlag stays as
        // it was.
        if (listState == null || !listState.begin()) {
            return;
        }
        // Captured so the callbacks roll back and choose replace-or-append by the page that was
        // asked for, not by pageIndex at callback time.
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
                    // An inactive load state means the result is ignored without touching
                    // loadFlag, pageIndex or the adapter.
                    if (!listState.active()) {
                        return;
                    }
                    loadFlag = true;
                    // Steps back one page but never below 1: requested 2 gives 1, and requested 1
                    // stays 1.
                    pageIndex = Math.max(1, requestedPage - (requestedPage > 1 ? 1 : 0));
                    listState.error();
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!listState.active()) {
                        return;
                    }
                    // Set before parsing so a bad body, which lands in the catch below, still
                    // allows the next reload.
                    loadFlag = true;
                    try {
                        String responseMessage = ResponseBaseUtils.getRealResponse(response);
                        if (ResponseUtils.isSuccess(responseMessage)) {
                            RespVideoBean responseBean = new Gson().fromJson(responseMessage, RespVideoBean.class);
                            if (responseBean == null || responseBean.getRows() == null) {
                                throw new IllegalStateException("Missing rows");
                            }

                            // 获取总条数
                            if (responseBean.getTotal() != null && !responseBean.getTotal().isEmpty()) {
                                total = Integer.parseInt(responseBean.getTotal());
                                // Ceiling division: a total of 25 with pageSize 10 gives (25 + 9)
                                // / 10 = 3 pages.
                                totalPage = (total + pageSize - 1) / pageSize;
                            }

                            // Page 1 replaces the rows in both the adapter and videoInfoList, and
                            // later pages append to both, so click positions match.
                            if (requestedPage == 1) {
                                classAdapter.updateData(responseBean.getRows());
                                videoInfoList = new ArrayList<>(responseBean.getRows());
                            }else {
                                classAdapter.addData(responseBean.getRows());
                                videoInfoList.addAll(responseBean.getRows());
                            }
                            listState.success();
                        } else {
                            throw new IllegalStateException("Request failed");
                        }

                    } catch (Exception e) {
                        // Handles a failed status, missing rows and a non-numeric total the same
                        // way, with the rollback used in onError.
                        pageIndex = Math.max(1, requestedPage - (requestedPage > 1 ? 1 : 0));
                        listState.error();
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or sending the request throws before a callback runs, so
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
        // Closed before the view is torn down. Each callback checks active() before using the
        // adapter.
        if (listState != null) {
            listState.close();
        }
        super.onDestroyView();
    }

}
