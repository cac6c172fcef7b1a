// Part of the stand-in for the IM SDK: wraps a RecyclerView adapter with header views above its items
// and footer views below; the wrapped adapter's changes are passed on at the shifted positions.
package im.actor.sdk.view.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private static final int FOOTER_TYPE = Integer.MIN_VALUE + 1000;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter wrapped;
    private final ArrayList<View> headers = new ArrayList<>();
    private final ArrayList<View> footers = new ArrayList<>();

    @SuppressWarnings("rawtypes")
    public HeaderViewRecyclerAdapter(RecyclerView.Adapter adapter) {
        wrapped = adapter;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { notifyDataSetChanged(); }

            @Override
            public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + headers.size(), count); }

            @Override
            public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + headers.size(), count); }

            @Override
            public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + headers.size(), count); }

            @Override
            public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public int getHeaderCount() { return headers.size(); }

    public int getFooterCount() { return footers.size(); }

    public RecyclerView.Adapter getWrappedAdapter() { return wrapped; }

    @Override
    public int getItemCount() { return headers.size() + wrapped.getItemCount() + footers.size(); }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return HEADER_TYPE + position;
        int inner = position - headers.size();
        if (inner < wrapped.getItemCount()) return wrapped.getItemViewType(inner);
        return FOOTER_TYPE + inner - wrapped.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) return holder(headers.get(viewType - HEADER_TYPE));
        if (viewType >= FOOTER_TYPE && viewType < FOOTER_TYPE + footers.size()) return holder(footers.get(viewType - FOOTER_TYPE));
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    private static RecyclerView.ViewHolder holder(View view) {
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - headers.size();
        if (inner >= 0 && inner < wrapped.getItemCount()) wrapped.onBindViewHolder(holder, inner);
    }
}
