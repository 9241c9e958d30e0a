/*
 * Lists the stored DownloadRecord rows, newest first. initView wires the back icon, finds the data
 * and empty-state containers, and sets up a one-column RecyclerView whose HistoryDataHistory
 * adapter is built over historyList. It then calls getHistoryList once, which queries greenDAO
 * through App's session ordered by CreateDate descending. When rows come back, the empty-state
 * view is hidden, the data view is shown, and the list and adapter are refreshed. Any failure is
 * logged and leaves the screen as it was.
 */
package com.wellano.fish.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.wellano.fish.App;
import com.wellano.fish.Entity.DownloadRecord;
import com.wellano.fish.Entity.dao.DownloadRecordDao;
import com.wellano.fish.R;
import com.wellano.fish.adapter.HistoryDataHistory;
import com.wellano.fish.base.system.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import org.greenrobot.greendao.query.Query;

public class HistoryListActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView historyRecView;
    private PromptDialog promptDialog;
    private ImageView ivBack;
    private String TAG = "HistoryListActivity";
    private LinearLayout noMessage,dataMessage;
    /**
     * The same instance is handed to the adapter, so it is refreshed in place with clear and
     * addAll rather than replaced.
     */
    private List<DownloadRecord> historyList=new ArrayList<>();
    private HistoryDataHistory hisDataAdapter;
    private boolean hasDataFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historylist);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        initView();
    }

    private void initView() {
        promptDialog = new PromptDialog(this);
        // 添加监听事件
        ivBack=findViewById(R.id.iv_back);
        // A method reference to this class's onClick, so the icon goes through the same switch.
        ivBack.setOnClickListener(this::onClick);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        dataMessage=findViewById(R.id.data_message);
        noMessage=findViewById(R.id.no_message);

        historyRecView=findViewById(R.id.history_rec_view);
        // A grid with a span count of 1 lays the records out as a single column.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,1);
        hisDataAdapter=new HistoryDataHistory(this,historyList);
        historyRecView.setLayoutManager(gridLayoutManager);
        historyRecView.setAdapter(hisDataAdapter);
        // Item clicks only log the position.
        hisDataAdapter.setOnItemClickListener(position->{
            Log.d(TAG, "current -- position" + position);
        });
        // The query runs on the calling thread, which here is the UI thread during onCreate.
        getHistoryList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                supportFinishAfterTransition();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key does the same as the back icon.
        supportFinishAfterTransition();
    }

    private void getHistoryList(){
        try {
            Log.d(TAG,"加载历史记录...");
            // Descending CreateDate puts the newest record first.
            Query query = App.getDaoSession().queryBuilder(DownloadRecord.class)
                    .orderDesc(DownloadRecordDao.Properties.CreateDate)
                    .build();
            if (query == null) {
                return;
            }
            List<DownloadRecord> userHistoryBeanList = query.list();
            // all rows of table transfer to list.
            if (userHistoryBeanList != null && userHistoryBeanList.size() > 0) {
                if(!hasDataFlag){
                    noMessage.setVisibility(View.GONE);
                    dataMessage.setVisibility(View.VISIBLE);
                }
                // Both the shared list and the adapter's updateData get the same query result,
                // keeping them in step.
                historyList.clear();
                historyList.addAll(userHistoryBeanList);
                Log.d(TAG,"数据="+new Gson().toJson(userHistoryBeanList));
                hisDataAdapter.updateData(userHistoryBeanList);
            }else{
                Log.d(TAG,"暂无历史数据数据");
            }
        } catch (Exception e) {
            Log.e(TAG,"加载历史数据异常："+e.getMessage());
            e.printStackTrace();
        }
    }
}
