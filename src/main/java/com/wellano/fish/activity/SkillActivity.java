/*
 * Shows a refreshable article list loaded from a source URL and opens ArticleDetailActivity for
 * the tapped row. The title and URL come from the "title" and "url" intent extras, falling back to
 * defaultTitle and defaultUrl. ArticleListController receives the list, refresh layout, URL, a 0
 * argument and adapter::updateData as the place its results go. load starts the fetch, and close
 * in onDestroy releases the controller.
 */
package com.wellano.fish.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.wellano.fish.R;
import com.wellano.fish.adapter.DynamicAdapter;
import com.wellano.fish.util.ArticleListController;
import com.wellano.fish.util.StatusBarUtil;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class SkillActivity extends AppCompatActivity {
    private ArticleListController articles;
    private final List<VideoInfoBean> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill);
        StatusBarUtil.setNavbarColor(this);
        StatusBarUtil.setStatusBar(this, R.color.color_00000000);
        StatusBarUtil.setMyBarHeight(findViewById(R.id.my_topbar), this);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.txt_show_set_back)).setText(TextUtils.isEmpty(title) ? defaultTitle() : title);
        String sourceUrl = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(sourceUrl)) sourceUrl = defaultUrl();
        RecyclerView recyclerView = findViewById(R.id.class_rec_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DynamicAdapter adapter = new DynamicAdapter(this, rows);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(index -> {
            // Positions outside rows are ignored, so get cannot throw for a stale index.
            if (index < 0 || index >= rows.size()) return;
            VideoInfoBean item = rows.get(index);
            // The row's source link and title become the "sourceLink" and "title" extras of the
            // detail screen.
            startActivity(new Intent(this, ArticleDetailActivity.class)
                    .putExtra("sourceLink", item.getSourceLink())
                    .putExtra("title", item.getTitle()));
        });
        articles = new ArticleListController(this, recyclerView, (RefreshLayout) findViewById(R.id.refreshLayout),
                sourceUrl, 0, adapter::updateData);
        articles.load();
    }

    @Override
    protected void onDestroy() {
        // articles is still null if onCreate failed before creating it, so close runs only on an
        // existing controller.
        if (articles != null) articles.close();
        super.onDestroy();
    }

    /**
     * Overridable hook giving the title used when the intent has no title or an empty one.
     */
    protected String defaultTitle() {
        return "技巧大全";
    }

    /**
     * Overridable hook giving the list URL used when the intent has no URL or an empty one.
     */
    protected String defaultUrl() {
        return "https://www.diaoyur.com/a/diaofa/";
    }
}
