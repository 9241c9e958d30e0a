/*
 * Lists articles for one source url and opens ArticleDetailActivity with a clicked article's
 * sourceLink and title. getInstance stores the url in the arguments. onCreateView reads it back,
 * builds a DynamicAdapter over rows and gives ArticleListController the url and
 * adapter::updateData so loaded rows reach the adapter, then calls load(). The controller is
 * closed in onDestroyView.
 */
package com.wellano.fish.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellano.fish.R;
import com.wellano.fish.activity.ArticleDetailActivity;
import com.wellano.fish.adapter.DynamicAdapter;
import com.wellano.fish.util.ArticleListController;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.ArrayList;
import java.util.List;

public class FindItemFragment extends Fragment {
    private ArticleListController articles;
    private final List<VideoInfoBean> rows=new ArrayList<>();

    /**
     * The url travels in the arguments bundle, so it is still there when the framework re-creates
     * the fragment.
     */
    public static FindItemFragment getInstance(String url) {
        FindItemFragment fragment = new FindItemFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fr_simple_card, container, false);
        RecyclerView recyclerView=view.findViewById(R.id.find_list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setNestedScrollingEnabled(false);

        DynamicAdapter adapter=new DynamicAdapter(requireActivity(),rows);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> {
            // Positions outside rows, the list the adapter was created with, are ignored.
            if (position < 0 || position >= rows.size()) {
                return;
            }
            VideoInfoBean item=rows.get(position);
            startActivity(new Intent(getActivity(), ArticleDetailActivity.class)
                    .putExtra("sourceLink", item.getSourceLink())
                    .putExtra("title", item.getTitle()));
        });

        // Falls back to an empty url when the fragment was created without arguments.
        String url = getArguments() == null ? "" : getArguments().getString("url", "");
        articles=new ArticleListController(requireActivity(),recyclerView,null,url,0,adapter::updateData);
        articles.load();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Closed before super.onDestroyView so the controller is ended together with the
        // RecyclerView it was given.
        if (articles!=null) {
            articles.close();
        }
        super.onDestroyView();
    }
}
