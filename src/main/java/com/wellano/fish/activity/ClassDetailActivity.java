/*
 * Plays one lesson video and lists related videos beneath it. onCreate copies the launching
 * intent's extras into paramsBean, looks up the views, shows the cover and title, gives dkPlayer
 * the intent's URL and requests the related list, whose rows go to classAdapter. Tapping a row or
 * the play overlay first passes a pay check. For a row, updateVideoInfo then swaps cover, title
 * and controller, and either plays the item's link directly or resolves a playable address through
 * UpDateUrl before starting. The cover, container and play button are hidden whenever playback
 * starts, and lifecycle callbacks pause and finally release the shared dkPlayer.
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
import com.wellano.fish.adapter.ClassExVideoDataAdapter;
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

public class ClassDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private String TAG = "ClassDetailActivity";
    private Activity activity;

    private boolean isPlayer = true;
    private StandardVideoController controller;
    private ImageView ivBack;


    private ClassExVideoDataAdapter classAdapter;

    private Context context;
    private PromptDialog promptDialog;
    /**
     * List handed to classAdapter at construction; the row click handler and updateVideoInfo both
     * bound-check positions against this same list.
     */
    private List<VideoExtBean> videoInfoList = new ArrayList<VideoExtBean>();
    //视频参数bean
    private IntentParamsBean paramsBean = new IntentParamsBean();
    private VideoView dkPlayer;
    RelativeLayout videoContainer;
    ImageView currVideoImg;
    TextView currVideoTitle, currVideoViews;
    ImageView icPlayBtn;
    /**
     * Index of the item last loaded by updateVideoInfo; stays -1 until a row has been chosen.
     */
    private int currentPosition = -1;
    RecyclerView classRecView;

    private Map<String, String> playFlagMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        // mGoodView is declared further down but must be created here, because good2 uses it
        // without a null check.
        mGoodView = new GoodView(this);
        StatusBarUtil.setNavbarColor(ClassDetailActivity.this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        promptDialog = new PromptDialog(this);
        context = this;
        activity = this;
        // Order matters: initParams fills paramsBean, initView looks up the views, and initData
        // reads both, so running initData earlier would hit null views and empty parameters.
        initParams();
        initView();
        initData();
        playFlagMap.put("video_0", "1");
    }

    /**
     * Each extra is read as a String and is null when the sender did not put it; nulls pass into
     * paramsBean unchanged. sourceId is stored in the item-desc slot, and initData later sends
     * that slot as the video id for the related-list request.
     */
    private void initParams() {
        String fromType = getIntent().getStringExtra("fromType");
        String sourceUrl = getIntent().getStringExtra("sourceUrl");
        String sourceId = getIntent().getStringExtra("sourceId");
        String coverImage = getIntent().getStringExtra("coverImage");
        String sourceTitle = getIntent().getStringExtra("sourceTitle");
        String sourceViews = getIntent().getStringExtra("sourceViews");
        String sourceDuration = getIntent().getStringExtra("sourceDuration");
        String sourceItemName = getIntent().getStringExtra("sourceItemName");
        String sourceItemId = getIntent().getStringExtra("sourceItemId");
        paramsBean.setFromType(fromType);
        paramsBean.setSourceUrl(sourceUrl);
        paramsBean.setSourceItemDesc(sourceId);
        paramsBean.setCoverImage(coverImage);
        paramsBean.setSourceTitle(sourceTitle);
        paramsBean.setSourceViews(sourceViews);
        paramsBean.setSourceDuration(sourceDuration);
        paramsBean.setSourceItemName(sourceItemName);
        paramsBean.setSourceItemId(sourceItemId);
        Log.d(TAG, "paramsBean =" + new Gson().toJson(paramsBean));
    }

    private GoodView mGoodView;

    /**
     * Takes the clicked view and casts it, so it must be an ImageView or a ClassCastException is
     * thrown; it switches the icon to the checked image and plays the GoodView animation over it.
     */
    public void good2(View view) {
        ImageView imageView = (ImageView) view;
        imageView.setImageResource(R.mipmap.good_checked);
        mGoodView.setImage(getResources().getDrawable(R.mipmap.good_checked));
        mGoodView.show(view);
    }

    private View mybar;

    /**
     * Paging values are sent as strings; nothing in this class changes them, so each request asks
     * for page 1 with up to 100 rows.
     */
    private int pageIndex = 1;
    private int pageSize = 100;
    private int total = 0;
    private int totalPage = 1;
    private boolean loadFlag = true;
    private boolean showMore = true;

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


    /**
     * The player is given the intent's sourceUrl here but not started; playback begins only from
     * onClick or a row tap, both of which apply the pay check.
     */
    private void initData() {
        controller = new StandardVideoController(this);
        ivBack.setOnClickListener(this);
        videoContainer.setOnClickListener(this);
        icPlayBtn.setOnClickListener(this);
        StatusBarUtil.setMyBarHeight(mybar, this);
        Glide.with(this).load(paramsBean.getCoverImage()).into(currVideoImg);
        currVideoTitle.setText(paramsBean.getSourceTitle());
        currVideoViews.setText("");

        dkPlayer.setUrl(paramsBean.getSourceUrl());
        dkPlayer.setEnableAudioFocus(false);
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(paramsBean.getSourceTitle(), false);
        dkPlayer.setVideoController(controller); //设置控制器

        Log.d(TAG, "paramsBean------------>: " + paramsBean.toString());

        // A one-column grid lays rows out as a vertical list; focus and nested scrolling are
        // turned off for the list.
        GridLayoutManager mGridLayout = new GridLayoutManager(this, 1);
        getVideoExtList(paramsBean.getSourceItemDesc());
        classAdapter = new ClassExVideoDataAdapter(this, videoInfoList);
        classRecView.setLayoutManager(mGridLayout);
        classRecView.setAdapter(classAdapter);
        classRecView.setFocusable(false);
        classRecView.setNestedScrollingEnabled(false);

        // Out-of-range positions are ignored. When the pay flag is on and the user is not a VIP,
        // the recharge screen opens instead; otherwise the row is loaded and started at once
        // (isStart true).
        classAdapter.setOnItemClickListener((position) -> {
            try {
                if (position < 0 || position >= this.videoInfoList.size()) {
                    return;
                }
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(activity, RechargeActivity.class));
                    return;
                }

                updateVideoInfo(position, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    /**
     * Loads item position into the header and the player; with isStart false only the URL is
     * prepared and the overlay stays visible. Example: position 2 on a 2-item list gives size-1 =
     * 1 < 2, so it returns before touching the player.
     */
    public void updateVideoInfo(int position, boolean isStart) {
        if (position < 0) return;
        try {
            if (this.videoInfoList == null || this.videoInfoList.size() - 1 < position) {
                return;
            }
            VideoExtBean bean = this.videoInfoList.get(position);
            Glide.with(this).load(bean.getCoverImage()).into(currVideoImg);
            currVideoTitle.setText(bean.getTitle());
            currVideoViews.setText("");
            // The previous stream is released before the new controller and URL are set. This
            // release also happens when the "bilibili" branch finds no source link, and then
            // nothing new is loaded.
            dkPlayer.release();

            Log.d(TAG, "dkPlayer url = "+bean.getLink());

            currentPosition = position;
            StandardVideoController controller = new StandardVideoController(this);
            controller.addDefaultControlComponent(bean.getTitle(), false);
            dkPlayer.setVideoController(controller);
            // Items whose author is "bilibili" are played from an address resolved from sourceLink
            // by UpDateUrl; all other items play getLink directly.
            if ("bilibili".equals(this.videoInfoList.get(position).getAuthor())) {
                if (!EmptyUtils.isEmpty(this.videoInfoList.get(position).getSourceLink())){
                    UpDateUrl(this.videoInfoList.get(position).getSourceLink(), isStart);
                }

            } else {
                Log.d(TAG, "dkPlayer url = "+bean.getLink());
                dkPlayer.setUrl(bean.getLink());
                if (isStart) {
                    currVideoImg.setVisibility(View.GONE);
                    videoContainer.setVisibility(View.GONE);
                    icPlayBtn.setVisibility(View.GONE);
                    dkPlayer.start();
                }

            }
        } catch (Exception e) {
        }

    }

    /**
     * Asks RequestBilibili for a playable address for url. The reply is parsed as RespLoginBean;
     * only code "0" is accepted, and its data field becomes the stream URL. Hiding the overlay and
     * starting playback are posted with runOnUiThread because views may only be changed on the UI
     * thread.
     */
    private void UpDateUrl(String url, boolean isStart) {

        RequestBilibili.getPlayUrl(url, new BilibiliCallBackListener() {
            @Override
            public void success(String data) {
                Log.d(TAG, "更新success: " + data);
                RespLoginBean bean = new Gson().fromJson(data, RespLoginBean.class);
                if ("0".equals(bean.getCode())) {
                    dkPlayer.setUrl(bean.getData());
                    if (isStart) {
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
            public void fail(String data) {
                // On failure, and on any code other than "0", no URL is set and nothing starts, so
                // the overlay stays visible.
                Log.d(TAG, "fail: " + data);
            }
        });
    }


    /**
     * Sends sourceId with appId "fish" and the paging values. The reply is unwrapped with
     * ResponseBaseUtils.getRealResponse and checked with ResponseUtils.isSuccess, and non-null
     * rows go to classAdapter.updateData. Network errors and thrown exceptions are only logged,
     * leaving the list as it was.
     */
    public void getVideoExtList(String sourceId) {
        try {
            ReqVideoExtBean reqVideoExtBean = new ReqVideoExtBean();
            reqVideoExtBean.setVideoId(sourceId);
            reqVideoExtBean.setAppId("fish");
            reqVideoExtBean.setPageSize(String.valueOf(pageSize));
            reqVideoExtBean.setPageIndex(String.valueOf(pageIndex));
            RequestGetVideo.geVideoExt(reqVideoExtBean, new SafeStringCallback() {

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(TAG, "网络错误:" + e.getMessage());
                }

                @Override
                public void onSuccess(String response, int id) {
                    Log.d(TAG, "h返回:" + response);
                    String realResponse = ResponseBaseUtils.getRealResponse(response);
                    if (ResponseUtils.isSuccess(realResponse)) {
                        RespVideoExtBean resp = new Gson().fromJson(realResponse, RespVideoExtBean.class);
                        if (resp.getRows() != null) {
                            classAdapter.updateData(resp.getRows());
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "h返回:" + e);
        }
    }

    @Override
    public void onClick(View v) {
        // The container and the play button share one branch; it starts whatever URL dkPlayer last
        // received, which is the intent's sourceUrl until a row has been loaded.
        switch (v.getId()) {
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
            case R.id.video_detail_container:
            case R.id.ic_play_btn:
                if (InitAdConfig.isOpenPayFlag() && !ResponseUtils.isVipUser()) {
                    startActivity(new Intent(activity, RechargeActivity.class));
                    return;
                }
                currVideoImg.setVisibility(View.GONE);
                videoContainer.setVisibility(View.GONE);
                icPlayBtn.setVisibility(View.GONE);
                dkPlayer.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through supportFinishAfterTransition, the same as the back icon in onClick.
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
        // Pausing on resume as well means a returning user finds the video paused rather than
        // resumed.
        dkPlayer.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Releasing here frees the player after the activity is gone.
        dkPlayer.release();
    }


}
