/*
 * Lists the feedback records for this device and user token page by page in a single-column
 * RecyclerView. getFeedBackListData requests the page held in pageIndex. A scroll listener asks
 * for the next page when the final row is the last one visible and totalPage allows it. pageIndex,
 * totalPage, loadFlag and dataList are shared between that listener and the asynchronous callback.
 * Once any rows arrive, data_message is shown and no_message is hidden.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellano.fish.R;
import com.wellano.fish.adapter.FeedBackListAdapter;
import com.wellano.fish.base.DeviceUuidFactory;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.util.EmptyUtils;
import com.wellano.fish.util.SafeStringCallback;
import com.zsxf.framework.bean.FeedBackBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.req.ReqFeedBackList;
import com.zsxf.framework.bean.resp.RespFeedBackListBean;
import com.zsxf.framework.request.RequsetFeedBack;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class FeedBackResultActivity extends AppCompatActivity implements View.OnClickListener{
    private String TAG="FeedBackResultActivity";
    private PromptDialog promptDialog;
    private ImageView ivBack;
    private RecyclerView feedback_list_rec_view;
    private LinearLayout data_message;
    private LinearLayout no_message;
    private FeedBackListAdapter fbAdapter;
    /**
     * Mirrors the adapter rows so the scroll listener can tell when the final row is visible. A
     * page 1 response replaces it with the response's own list.
     */
    private List<FeedBackBean> dataList=new ArrayList<>();
    /**
     * totalPage starts at 1 and is recomputed only from a page 1 response, so no further page is
     * requested until that response arrives.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private int total = 0;
    private int totalPage = 1;
    /**
     * Cleared after a next-page request starts and set again in the callbacks, which blocks
     * overlapping page requests from the scroll listener.
     */
    private boolean loadFlag=true;
    /**
     * Makes sure the "no more data" prompt is shown at most once.
     */
    private boolean showMore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_list);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_FFFFFF);
        promptDialog = new PromptDialog(this);
        promptDialog.setViewAnimDuration(1000);
        initView();
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar),this);
        feedback_list_rec_view = findViewById(R.id.feedback_list_rec_view);
        data_message = findViewById(R.id.data_message);
        no_message = findViewById(R.id.no_message);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        feedback_list_rec_view.setLayoutManager(gridLayoutManager);
        fbAdapter = new FeedBackListAdapter(this,dataList);
        feedback_list_rec_view.setAdapter(fbAdapter);
        feedback_list_rec_view.setFocusable(false);
        feedback_list_rec_view.setNestedScrollingEnabled(false);
        feedback_list_rec_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int currentPos = gridLayoutManager.findLastVisibleItemPosition();
                Log.d(TAG,"currentPos = "+currentPos);
                Log.d(TAG,"videoInfoList = size "+dataList.size());
                // Acts only when the last visible position is the final row of dataList and
                // greater than 0. Example: with 10 rows, a last visible position of 9 passes
                // because 9+1 == 10, and a single-row list never passes.
                if(currentPos<=0||(currentPos+1)!=dataList.size()){
                    return;
                }
                // Example: total 23 gives totalPage 3, so from pageIndex 1 a scroll to the end
                // requests page 2.
                if(loadFlag&&totalPage>pageIndex){
                    pageIndex++;
                    getFeedBackListData();
                    loadFlag=false;
                }else if(loadFlag&&pageIndex>=totalPage&&showMore){
                    promptDialog.showInfo("没有更多数据...");
                    showMore=false;
                }
            }
        });
        getFeedBackListData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    /**
     * Builds the request from the device UUID, the page fields, the app id and the user token. An
     * exception thrown while building or sending is caught and ignored.
     */
    public void getFeedBackListData(){
        try {
            ReqFeedBackList bean = new ReqFeedBackList();
            bean.setImei(String.valueOf(DeviceUuidFactory.getInstance(this).getDeviceUuid()));
            bean.setPageSize(String.valueOf(pageSize));
            bean.setPageIndex(String.valueOf(pageIndex));
            bean.setAppId("fish");
            bean.setToken(ResponseUtils.getUserToken());
            RequsetFeedBack.getData(bean, new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if(isFinishing()||isDestroyed()){
                        return;
                    }
                    loadFlag=true;
                    // Rolls back one page so the next scroll to the end asks for the same page
                    // again. Page 1 stays at 1.
                    if(pageIndex>1){
                        pageIndex--;
                    }
                    promptDialog.showError("留言记录加载失败，请稍后重试");
                    Log.d(TAG,"网络错误:"+e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    Log.d(TAG,"返回:"+response);
                    String resposneTrueData= ResponseBaseUtils.getRealResponse(response);//获取真实响应数据
                    loadFlag=true;
                    if(ResponseUtils.isSuccess(resposneTrueData)){
                        RespFeedBackListBean respFeedBackListBean = new Gson().fromJson(resposneTrueData, RespFeedBackListBean.class);
                        // The code must equal the string "0". Any other code, or no bean at all,
                        // rolls the page back and shows the no-more-data prompt; loadFlag is
                        // released for every reply.
                        if(respFeedBackListBean!=null&& "0".equals(respFeedBackListBean.getCode())){
                            // The total is read only from a page 1 response, so later pages keep
                            // the totalPage computed from that first response.
                            if(EmptyUtils.isNotEmpty(respFeedBackListBean.getTotal())&&pageIndex==1){
                                total = Integer.valueOf(respFeedBackListBean.getTotal());
                                // Ceiling division: a total of 23 gives 2 + 1 = 3 pages, a total
                                // of 20 gives 2, and a total of 0 gives 0.
                                totalPage = total/pageSize+(total%pageSize>0?1:0);
                                Log.d(TAG,"返回 -total :"+ total);
                                Log.d(TAG,"返回 -totalPage :"+ totalPage);
                            }
                            // An empty or missing row list leaves the visibility and the list
                            // unchanged.
                            if(respFeedBackListBean.getRows()!=null&&respFeedBackListBean.getRows().size()>0){
                                data_message.setVisibility(View.VISIBLE);
                                no_message.setVisibility(View.GONE);
                                // Page 1 replaces both dataList and the adapter data, and later
                                // pages append to both. This keeps their sizes equal for the
                                // last-row check in the scroll listener.
                                if(pageIndex==1){
                                    dataList=respFeedBackListBean.getRows();
                                    fbAdapter.updateData(respFeedBackListBean.getRows());
                                }else{
                                    dataList.addAll(respFeedBackListBean.getRows());
                                    fbAdapter.addData(respFeedBackListBean.getRows());
                                }
                            }
                        }else{
                            if(pageIndex>1){
                                pageIndex--;
                            }
                            promptDialog.showInfo("没有更多数据...");
                        }
                    }else if(pageIndex>1){
                        pageIndex--;
                    }
                }
            });
        }catch (Exception e){}
    }
}
