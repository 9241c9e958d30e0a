/*
 * Shows a paged, single-column list of entries fetched by RequestGetVideo.geVideoExt for the
 * "formType" intent extra, and tapping an entry opens ArticleDetailActivity with that entry's link
 * and title. initView wires the adapter, a ListLoadState callback that reloads page 1, and a
 * load-more listener that moves to the next page, and all three of these paths call
 * getVideoExtList. loadFlag and pageIndex are shared between those listeners and the asynchronous
 * callback. loadFlag is false while a request is outstanding, and a failed page is rolled back.
 * listState must be assigned before getVideoExtList is called, and onDestroy closes it.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.wellano.fish.R;
import com.wellano.fish.adapter.EncyclopediaListAdapter;
import com.wellano.fish.bean.ResponseUtils;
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

/**
 *@Description 百科列表
 */
public class EncyclopediaListActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG = "ClassListActivity";
    /**
     * Both fields are assigned in initView, and activity is the context used for the detail
     * Intent in the item click listener.
     */
    private Context context;
    private Activity activity;
    private TextView txt_show_set_back;
    private ImageView ivBack;
    private PromptDialog promptDialog;
    private RecyclerView classRecView;
    private EncyclopediaListAdapter classAdapter;
    /**
     * Holds the rows the adapter shows, so a click position can be bounds-checked and looked up. A
     * page 1 response replaces it with a new ArrayList copy, and later pages append to it.
     */
    private List<VideoExtBean> videoInfoList = new ArrayList<>();
    private String currentFromType = "";
    /**
     * pageIndex is the 1-based page most recently requested. totalPage starts at 1, so load-more
     * finishes with no more data until a response reports a total.
     */
    private int pageIndex = 1;
    private int pageSize = 12;
    private int total = 0;
    private int totalPage = 1;
    /**
     * Set false while a request is in flight. The reload callback and the load-more listener both
     * do nothing new while it is false.
     */
    private boolean loadFlag = true;
    private boolean showMore = true;
    private Map<String,String> playFlagMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encyclopedia_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    /**
     * Assigned in initView, and getVideoExtList returns without requesting anything while it is
     * null.
     */
    private ListLoadState listState;

    private void initView() {
        promptDialog = new PromptDialog(this);
        context = this;
        activity = this;
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        txt_show_set_back = findViewById(R.id.txt_show_set_back);
        classRecView = findViewById(R.id.class_rec_view);
        RefreshLayout refreshLayout = findViewById(R.id.refreshLayout);

        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            txt_show_set_back.setText(title);
        }
        String formType = getIntent().getStringExtra("formType");
        if(!TextUtils.isEmpty(formType)){
            currentFromType = formType;
        }

        // A span count of 1 lays the grid out as a single column.
        GridLayoutManager layoutManager = new GridLayoutManager(this,1);
        classAdapter = new EncyclopediaListAdapter(this,videoInfoList);
        classRecView.setLayoutManager(layoutManager);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);
        classAdapter.setOnItemClickListener(position -> {
            // Positions come from the adapter, so an index outside videoInfoList is ignored rather
            // than risking IndexOutOfBoundsException.
            if(position<0 || position>=videoInfoList.size()){
                return;
            }
            try {
                VideoExtBean videoExtBean = videoInfoList.get(position);
                Intent intent = new Intent(activity, ArticleDetailActivity.class);
                intent.putExtra("sourceLink",videoExtBean.getLink());
                intent.putExtra("title",videoExtBean.getTitle());
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        });
        // This callback is ignored while a request is pending. Otherwise it clears the
        // no-more-data mark and restarts from page 1, so the response replaces the list instead of
        // appending to it.
        listState=new ListLoadState(this,classRecView,refreshLayout, () -> {
            if (!loadFlag) {
                return;
            }
            refreshLayout.setNoMoreData(false);
            pageIndex = 1;
            getVideoExtList(getIntent().getStringExtra("formType"));
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: total 30 with pageSize 12 gives totalPage 3, so at pageIndex 3 the
                // footer is marked as having no more data. While a request is in flight, load-more
                // is finished as failed and the page is left unchanged.
                if (!loadFlag || pageIndex >= totalPage) {
                    if (loadFlag) {
                        //完成并标记无更多数据
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        //只是完成没有成功
                        refreshLayout.finishLoadMore(false);
                    }
                    return;
                }
                // The page is advanced before the request is sent, and it is rolled back if that
                // request fails.
                pageIndex++;
                getVideoExtList(getIntent().getStringExtra("formType"));
            }
        });
        // The initial page 1 load runs only after listState exists, because getVideoExtList needs
        // it.
        getVideoExtList(getIntent().getStringExtra("formType"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    /**
     * listState.begin() decides whether a request may start. The page is captured in requestedPage
     * so the callbacks act on the page this request asked for, even if pageIndex changes
     * meanwhile.
     */
    public void getVideoExtList(String videoId) {
        if(listState!=null){
            if(!listState.begin()){
                return;
            }
        }else{
            return;
        }
        int requestedPage=pageIndex;
        loadFlag=false;
        try {
            //数据请求开始,让下拉与上啦失效
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(videoId);
            reqVideoExtBean.setPageSize(String.valueOf(pageSize));
            reqVideoExtBean.setPageIndex(String.valueOf(requestedPage));
            reqVideoExtBean.setAppId("fish");
            // Each callback first checks listState.active(), and when it returns false the result
            // is dropped without touching the list or the counters.
            RequestGetVideo.geVideoExt(reqVideoExtBean, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(!listState.active()){
                        //中途有终结状态改变
                        return;
                    }
                    loadFlag=true;
                    // Rolls back to the pages still shown, so the same page is requested again
                    // next time. Example: requestedPage 3 gives pageIndex 2, and a failed refresh
                    // over two shown pages gives 2.
                    pageIndex=ListLoadState.pageAfterFailure(requestedPage,videoInfoList.size(),pageSize);//请求失败页码恢复为已显示的页
                    listState.error();
                }

                @Override
                public void onResponse(String response, int id) {
                    if(!listState.active()){
                        //中途有终结状态改变
                        return;
                    }
                    loadFlag=true;
                    try{
                        String resposneTrueData=ResponseBaseUtils.getRealResponse(response);//获取真实响应数据
                        // A response that is not a success is thrown into the catch below, so it
                        // takes the same rollback and error path as a network failure.
                        if(!ResponseUtils.isSuccess(resposneTrueData)){
                            throw new IllegalStateException("Request failed");
                        }
                        RespVideoExtBean respVideoExtBean=new Gson().fromJson(resposneTrueData,RespVideoExtBean.class);
                        if(respVideoExtBean!=null&&respVideoExtBean.getRows()!=null){
                            // A missing or empty total keeps the previous totalPage. Ceiling
                            // division: total 25 with pageSize 12 gives (25+11)/12 = 3. A total
                            // that is not numeric throws NumberFormatException and ends in the
                            // catch.
                            if(respVideoExtBean.getTotal()!=null&&!respVideoExtBean.getTotal().isEmpty()){
                                total=Integer.parseInt(respVideoExtBean.getTotal());
                                totalPage=(total+pageSize-1)/pageSize;
                            }
                        }else{
                            throw new IllegalStateException("Missing rows");
                        }
                        // Page 1 replaces both the adapter data and videoInfoList, and later pages
                        // append to both, which keeps click positions aligned with the list.
                        if(requestedPage==1){
                            classAdapter.updateData(respVideoExtBean.getRows());
                            videoInfoList=new ArrayList<>(respVideoExtBean.getRows());
                        }else{
                            classAdapter.addData(respVideoExtBean.getRows());
                            videoInfoList.addAll(respVideoExtBean.getRows());
                        }
                        listState.success();
                    }catch (Exception e){
                        // loadFlag was already set true above, so only the page needs restoring
                        // here.
                        pageIndex=ListLoadState.pageAfterFailure(requestedPage,videoInfoList.size(),pageSize);//请求失败页码恢复为已显示的页
                        listState.error();
                    }
                }

            });
        } catch (Exception e) {
            // Reached when building or sending the request throws synchronously, so loadFlag is
            // re-enabled and listState.error() is reported directly.
            loadFlag=true;
            listState.error();
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity that is destroyed before initView assigned listState.
        if(listState!=null){
            listState.close();
        }
        super.onDestroy();
    }
}
