/*
 * Plays one video whose details come from intent extras and lists related videos in a two-column
 * grid below it. The "sourceId" extra is used as the video id for one request that fills the grid
 * adapter. Tapping a grid item or the play area first checks the pay flag and VIP status, and if
 * the user must pay it opens RechargeActivity instead of playing. A chosen item replaces the
 * header's cover, title and view count, and rebuilds the player with a new controller. Items whose
 * author is "bilibili" get their play URL resolved asynchronously before playback, while all
 * others play their link directly. The player is paused in onPause and onResume and released in
 * onDestroy.
 */
package com.wellano.fish.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.google.gson.Gson;
import com.wellano.fish.R;
import com.wellano.fish.adapter.ClassDataAdapter;
import com.wellano.fish.base.system.StatusBarUtil;
import com.wellano.fish.bean.ResponseUtils;
import com.wellano.fish.config.InitAdConfig;
import com.wellano.fish.util.SafeStringCallback;
import com.wx.goodview.GoodView;
import com.zsxf.framework.bean.IntentParamsBean;
import com.zsxf.framework.bean.ResponseBaseUtils;
import com.zsxf.framework.bean.VideoExtBean;
import com.zsxf.framework.bean.req.ReqVideoExtBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.bean.resp.RespVideoExtBean;
import com.zsxf.framework.request.RequestGetVideo;
import com.zsxf.framework.request.bilibili.BilibiliCallBackListener;
import com.zsxf.framework.request.bilibili.RequestBilibili;
import com.zsxf.framework.util.EmptyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.leefeng.promptlibrary.PromptDialog;

import okhttp3.Call;

public class ClassDataActivity extends AppCompatActivity implements View.OnClickListener {
    private String TAG="ClassDetailActivity";

    private View mybar;
    private VideoView dkPlayer;
    private StandardVideoController controller;
    private ImageView ivBack;

    private RelativeLayout videoContainer;
    private ImageView currVideoImg;
    private ImageView icPlayBtn;
    private TextView currVideoTitle;
    private TextView currVideoViews;
    private RecyclerView classRecView;
    private ClassDataAdapter classAdapter;
    private Context context;
    private Activity activity;
    /**
     * Not read anywhere in this class.
     */
    private boolean isPlayer = true;
    private List<VideoExtBean> videoInfoList= new ArrayList<>();
    private IntentParamsBean paramsBean = new IntentParamsBean();

    private GoodView mGoodView;

    private PromptDialog promptDialog;
    /**
     * Index of the item last loaded by updateVideoInfo; -1 until an item has been chosen.
     */
    private int currentPosition=-1;
    private Map<String,String> playFlagMap = new HashMap<>();
    /**
     * Only one request is made, for page 1 of up to 100 related items; these values are sent as
     * strings.
     */
    private int pageIndex=1;
    private int pageSize= 100;
    private int total=0;
    private int totalPage=1;
    private boolean loadFlag=true;
    private boolean showMore=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_data);
        mGoodView = new GoodView(this);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        context = this;
        activity=this;
        initParams();
        initView();
        initData();
        playFlagMap.put("video_0","1");
    }

    private void initParams() {
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        // The "sourceId" extra is stored as sourceItemDesc and later sent as the video id to
        // getVideoExtList.
        String sourceItemDesc = getIntent().getStringExtra("sourceId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId= getIntent().getStringExtra("sourceItemId");
        // Missing extras leave the matching bean fields null.
        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setSourceItemDesc(sourceItemDesc);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);
        Log.d(TAG, "paramsBean ="+new Gson().toJson(paramsBean));
    }

    /**
     * Switches the tapped image to the checked icon and plays the GoodView pop-up animation with
     * the same drawable above it.
     */
    public void good2(View view) {
        ((ImageView) view).setImageResource(R.mipmap.good_checked);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.good_checked));
        mGoodView.show(view);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        mybar = findViewById(R.id.my_topbar);
        dkPlayer = findViewById(R.id.dk_player);
        videoContainer = findViewById(R.id.video_detail_container);
        currVideoImg = findViewById(R.id.curr_video_img);
        videoContainer = findViewById(R.id.video_detail_container);
        icPlayBtn = findViewById(R.id.ic_play_btn);
        currVideoTitle = findViewById(R.id.curr_video_title);
        currVideoViews = findViewById(R.id.curr_video_views);
        classRecView = findViewById(R.id.detail_other_view);
    }

    private void initData() {
        controller = new StandardVideoController(this);
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);

        StatusBarUtil.setMyBarHeight(mybar, this);
        Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        currVideoViews.setText(paramsBean.getSourceViews() + "次观看");
        // The player starts with the intent's URL, and a tap on the play area plays it until
        // another item is chosen.
        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false); // 设置不立即获得焦点
        // This local controller, not the field set above, is the one attached to the player.
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller); //设置控制器

        Log.d(TAG, "paramsBean------------>: " + paramsBean.toString());
        String pos = getIntent().getStringExtra("pos");
        Log.e(TAG, "pos: "+pos );

        // Related items arrive asynchronously, and on success their rows are passed to
        // classAdapter.updateData.
        getVideoExtList(paramsBean.getSourceItemDesc());

        GridLayoutManager mgr = new GridLayoutManager(this, 2);
        classAdapter = new ClassDataAdapter(this, videoInfoList);

        classRecView.setLayoutManager(mgr);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false); // 不抢夺焦点
        // Nested scrolling is turned off so the grid scrolls with its parent instead of on its
        // own.
        classRecView.setNestedScrollingEnabled(false);

        classAdapter.setOnItemClickListener(position -> {
            try {
                // Clicks on positions outside the current list are ignored.
                if (position >= 0 && position < videoInfoList.size()) {
                    // Paid content check: when the pay flag is on and the user is not VIP, the
                    // recharge screen opens and nothing is played.
                    if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                        Intent intent = new Intent(activity, RechargeActivity.class);
                        startActivity(intent);
                        return;
                    }
                    // true makes the chosen item start playing as soon as its URL is set.
                    updateVideoInfo(position, true);
                }
            } catch (Exception exx) {
                exx.printStackTrace();
            }
        });
    }

    public void updateVideoInfo(int pos, boolean playFlag) {
        if (pos < 0) {
            return;
        }
        try {
            // Bounds check: with 3 items, pos 3 gives 2 < 3 and returns; pos 2 passes.
            if (videoInfoList == null || videoInfoList.size() - 1 < pos) {
                return;
            }
            VideoExtBean model = videoInfoList.get(pos);
            Glide.with(this).load(model.getCoverImage()).into(currVideoImg);
            currVideoTitle.setText(model.getTitle());
            currVideoViews.setText(model.getUpVote() + "次观看");
            // The current playback is released before the new URL and controller are set, so the
            // old stream does not keep playing.
            dkPlayer.release();
            Log.d(TAG, "dkPlayer url = " + model.getLink());
            currentPosition=pos;
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(model.getTitle(), false);
            dkPlayer.setVideoController(controller); //设置控制器

            // Items marked "bilibili" have no direct link to play, and their sourceLink is
            // resolved through UpDateUrl instead; if that link is empty, the player stays released
            // with no new URL.
            if ("bilibili".equals(videoInfoList.get(pos).getAuthor())){
                if (!EmptyUtils.isEmpty(videoInfoList.get(pos).getSourceLink())){
                    UpDateUrl(videoInfoList.get(pos).getSourceLink(),playFlag);
                }

            }else{
                Log.d(TAG, "dkPlayer url = " + model.getLink());
                dkPlayer.setUrl(model.getLink()); //设置视频地址
                // With playFlag false the URL is only loaded, and the cover and play button stay
                // visible until the user taps them.
                if (playFlag){
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    dkPlayer.start();
                }
            }
        } catch (Exception ex) {
        }
    }
    /**
     * 更新视频播放地址
     */
    private void UpDateUrl(String sourceLink,boolean playFlag) {
            // Resolves a playable URL from the source link; in the response, code "0" means
            // success and data holds the URL.
            RequestBilibili.getPlayUrl(sourceLink, new BilibiliCallBackListener() {
                @Override
                public void success(String data) {
                    Log.d(TAG,"更新success: " + data);
                    RespLoginBean bean = new Gson().fromJson(data,RespLoginBean.class);
                    if ("0".equals(bean.getCode())){
                        dkPlayer.setUrl(bean.getData());
                        if (playFlag){
                            // The view changes and the start call are posted to the UI thread with
                            // runOnUiThread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    currVideoImg.setVisibility(View.GONE);
                                    videoContainer.setVisibility(View.GONE);
                                    icPlayBtn.setVisibility(View.GONE);
                                    dkPlayer.start();
                                }
                            });
                        }

                    }
                }

                @Override
                public void fail(String msg) {
                 // A failed lookup is only logged, so the player keeps no URL for this item.
                 Log.d(TAG, "fail: "+msg);
                }
            });

    }



    public void getVideoExtList(String id){
        try{
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(id);
            reqVideoExtBean.setAppId("fish");
            reqVideoExtBean.setPageSize(String.valueOf(pageSize));
            reqVideoExtBean.setPageIndex(String.valueOf(pageIndex));
            RequestGetVideo.geVideoExt(reqVideoExtBean,new SafeStringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realRes = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realRes)) {
                        RespVideoExtBean respVideoBean = new Gson().fromJson(realRes, RespVideoExtBean.class);
                        // A successful response with null rows leaves the grid unchanged.
                        if (respVideoBean.getRows()!=null){
                            classAdapter.updateData(respVideoBean.getRows());
                        }
                    }
                }
            });
        }catch (Exception ex){
            Log.e(TAG, "h返回:"+ ex);
        }

    }

    @Override
    public void onClick(View view) {
        // The back arrow and the system back key both finish the activity through
        // supportFinishAfterTransition, which runs any return transition.
        switch (view.getId()) {
            case R.id.iv_back: {
                supportFinishAfterTransition();
                break;
            }
            // The cover area and the play button share one path: the paywall check, then the cover
            // is hidden and whatever URL was last set on the player starts.
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    Intent intent = new Intent(activity, RechargeActivity.class);
                    startActivity(intent);
                    return;
                }
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        supportFinishAfterTransition();
    }

    @Override
    public void onPause() {
        super.onPause();
        dkPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
        // Also paused on resume, so returning to the screen does not restart playback by itself.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Frees the player's resources when the activity is destroyed.
        dkPlayer.release();
    }


}
