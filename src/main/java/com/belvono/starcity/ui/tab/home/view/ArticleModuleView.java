/*
 * Titled card that holds a RecyclerView of entities and a 'more' button, serving either as an
 * article list or as a radio list. The constructor inflates the layout into this FrameLayout and
 * binds the views. One of showArticleList or showRadioList must then run to create the adapter,
 * layout manager and button listener. Only after that may bindModule push a module's title and
 * entities into the adapter.
 */
package com.belvono.starcity.ui.tab.home.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Entity;
import com.belvono.starcity.model.local.EntityModule;
import com.belvono.starcity.ui.common.decoration.DividerItemDecoration;
import com.belvono.starcity.ui.tab.home.adapter.EntityAdapter;
import com.belvono.starcity.util.router.StarRouter;

import java.util.List;

public class ArticleModuleView extends FrameLayout {

    @BindView(R.id.title)
    TextView titleTextView;

    @BindView(R.id.btn_more)
    TextView btnMore;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Null until showArticleList or showRadioList runs, so bindModule with a non-empty list would
     * throw NullPointerException before then.
     */
    private EntityAdapter adapter;
    
    public ArticleModuleView(Context context) {
        this(context, null);
    }

    public ArticleModuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.holder_vote_list_home, this);
        ButterKnife.bind(this);
        recyclerView.setHasFixedSize(true);
    }

    final void onMoreArticlesClick(View view) {
        getContext().startActivity(StarRouter.openHomeArticleCollectionList(getContext()));
    }
    
    public void showArticleList() {
        titleTextView.setText("星座文章");
        // Uses adapter mode 1 here and mode 0 in showRadioList; the same EntityAdapter class
        // serves both lists.
        adapter = new EntityAdapter(getContext(), 1);
        // Vertical list with nested scrolling off; the radio list instead scrolls horizontally
        // with nested scrolling on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_feed_item_decoration, 0, -1));

        btnMore.setOnClickListener(ArticleModuleClickListener.create(this));
    }

    public void showRadioList() {
        titleTextView.setText("电波表态局");
        adapter = new EntityAdapter(getContext(), 0);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        recyclerView.setAdapter(adapter);

        btnMore.setOnClickListener(ArticleModuleTapListener.create(this));
    }

    void onMoreRadioClick(View view) {
        getContext().startActivity(StarRouter.openHomeVoteCollectionList(getContext()));
    }


    public void bindModule(EntityModule module) {
        String title = module.getTitle();
        if (title != null) {
            // A non-null module title replaces the fixed title set by the show method.
            titleTextView.setText(title);
        }

        List<Entity> list = module.getList();
        // A null or empty list leaves the adapter's current entities in place rather than clearing
        // them.
        if (list != null && !list.isEmpty()) {
            adapter.resetData(list);
        }
    }

    // Lets the click listener reach the private handler.
    static void performMoreRadioClick(ArticleModuleView moduleView, View view) {
        moduleView.onMoreRadioClick(view);
    }
}
