/*
 * Shows one page of emoticons as a four-column grid and opens a preview dialog while a cell is
 * held. setEmoticons copies the items and a hide-names flag into fields that the inner adapter
 * reads when binding cells, and each bound cell gets click and long-click listeners that call back
 * into the adapter. A click is passed to the EmoticonClickListener set from outside. A long click
 * loads the emoticon's file through EmoticonManager and shows it in a dialog, which the item touch
 * listener dismisses when the finger lifts or the gesture is cancelled.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar.emoticon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.Emoticon;
import com.belvono.starcity.ui.emoticon.listener.EmoticonListener;
import com.belvono.starcity.ui.tab.message.chat.inputbar.EmoticonClickListener;
import com.belvono.starcity.ui.view.FullyGridLayoutManager;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPageItemView extends RecyclerView {

    private EmoticonClickListener emoticonClickListener;
    private boolean hideNames;
    /**
     * Owned copy of the current page's items. Entries may be null, and bindViewHolder renders
     * those as empty cells.
     */
    private List<Emoticon> emoticons = new ArrayList<>();
    private EmoticonPageItemAdapter adapter;

    /**
     * Most recently shown preview dialog; it stays null until the first long press, which is why
     * hidePreview checks it.
     */
    private Dialog previewDialog;

    public EmoticonPageItemView(Context context) {
        this(context, null);
    }

    public EmoticonPageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmoticonPageItemView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupView();
    }

    private void setupView() {
        // Four columns match the quarter-width cell size set in createEmoticonViewHolder.
        setLayoutManager(new FullyGridLayoutManager(getContext(), 4));
        setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        adapter = new EmoticonPageItemAdapter();
        setAdapter(adapter);

        addOnItemTouchListener(new OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Returning false lets touches reach the cells as usual. The listener only watches
                // for the end of a gesture, so a preview opened by a long press closes as soon as
                // the finger lifts.
                if (e.getAction() == MotionEvent.ACTION_UP ||
                        e.getAction() == MotionEvent.ACTION_CANCEL) {
                    hidePreview();
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    public void setEmoticonClickListener(EmoticonClickListener listener) {
        this.emoticonClickListener = listener;
    }

    public void setEmoticons(List<Emoticon> emoticons, boolean hideNames) {
        this.hideNames = hideNames;
        // Copying into the owned list keeps the adapter's data apart from later changes to the
        // caller's list; notifyDataSetChanged then rebinds every visible cell.
        this.emoticons.clear();
        this.emoticons.addAll(emoticons);
        adapter.notifyDataSetChanged();
    }

    private void showPreview(Emoticon item) {
        View previewView = LayoutInflater.from(getContext())
                .inflate(R.layout.fragment_dialog_emoticon_preview, null);
        final SimpleDraweeView previewImage = (SimpleDraweeView) previewView.findViewById(
                R.id.preview_image);
        final ProgressBar progressBar = (ProgressBar) previewView.findViewById(R.id.emoticon_progress);

        // The load reports back through three callbacks: onRefresh shows the spinner over an empty
        // image, onSearch shows the file at the given local path or clears the image when the path
        // is empty, and onLoadMore shows a failure toast and clears the image. Of these, onSearch
        // and onLoadMore hide the spinner.
        EmoticonManager.getInstance().loadEmoticonPath(item.Id, new EmoticonListener() {
            @Override
            public void onRefresh() {
                previewImage.setImageURI((String) null);
                progressBar.setVisibility(VISIBLE);
            }

            @Override
            public void onSearch(String path) {
                if (!TextUtils.isEmpty(path)) {
                    Uri uri = Uri.parse("file://" + path);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    previewImage.setController(controller);
                } else {
                    previewImage.setImageURI((String) null);
                }
                progressBar.setVisibility(GONE);
            }

            @Override
            public void onLoadMore() {
                ToastUtils.showToastAsync(getContext(), "获取表情失败");
                previewImage.setImageURI((String) null);
                progressBar.setVisibility(GONE);
            }
        });

        previewDialog = new Dialog(getContext());
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so the inflated layout shows without the default
        // dialog background.
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        previewDialog.setContentView(previewView);
        previewDialog.show();
    }

    private void hidePreview() {
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    public class EmoticonPageItemAdapter extends Adapter {

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindViewHolder((EmoticonViewHolder) holder, position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createEmoticonViewHolder(parent, viewType);
        }

        public EmoticonViewHolder createEmoticonViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_item_emoticon_layout, parent, false);
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            // Cells are square and a quarter of the parent's width; for a 1080-pixel-wide list
            // each cell is 270 by 270.
            layoutParams.height = parent.getWidth() / 4;
            layoutParams.width = parent.getWidth() / 4;
            v.setLayoutParams(layoutParams);

            return new EmoticonViewHolder(v);
        }

        public void bindViewHolder(EmoticonViewHolder holder, int position) {
            final Emoticon item = emoticons.get(position);
            // Recycled holders may still carry listeners from an earlier item, so a null entry
            // clears both listeners as well as hiding the image. The name uses INVISIBLE, which
            // keeps its space in the cell.
            if (item == null) {
                holder.emoticonImage.setVisibility(GONE);
                holder.emoticonName.setVisibility(INVISIBLE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
            } else {
                holder.emoticonImage.setVisibility(VISIBLE);
                if (item.isCustomBtn()) {
                    holder.emoticonImage.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_add));
                    holder.emoticonName.setVisibility(INVISIBLE);
                } else {
                    String coverUrl = item.getCoverUrl();
                    if (TextUtils.isEmpty(coverUrl)) {
                        holder.emoticonImage.setImageURI((Uri) null);
                    } else {
                        Uri imageUri = Uri.parse(coverUrl);
                        holder.emoticonImage.setImageURI(imageUri);
                    }

                    // Names are hidden for a whole page when hideNames is set, and otherwise for
                    // any single item whose name is empty.
                    if (hideNames) {
                        holder.emoticonName.setVisibility(INVISIBLE);
                    } else if (TextUtils.isEmpty(item.Name)) {
                        holder.emoticonName.setVisibility(INVISIBLE);
                    } else {
                        holder.emoticonName.setVisibility(VISIBLE);
                        holder.emoticonName.setText(item.Name);
                    }
                }

                // New listeners are made on every bind, so each cell reports the item it currently
                // shows and not one from before it was recycled.
                holder.itemView.setOnClickListener(EmoticonItemClickListener.create(this, item));
                holder.itemView.setOnLongClickListener(EmoticonLongClickListener.create(this, item));
            }
        }

        final void onItemClick(Emoticon item, View itemView) {
            if (emoticonClickListener != null) {
                emoticonClickListener.onEmoticonSelected(item);
            }
        }

        /**
         * Returning true consumes the long press, so the click listener does not also run.
         */
        boolean onItemLongClick(Emoticon item, View itemView) {
            showPreview(item);
            return true;
        }

        @Override
        public int getItemCount() {
            return emoticons.size();
        }

        public class EmoticonViewHolder extends ViewHolder {
            @BindView(R.id.emoticon_image)
            SimpleDraweeView emoticonImage;
            @BindView(R.id.emoticon_name)
            TextView emoticonName;

            public EmoticonViewHolder(View itemView) {
                super(itemView);

                ButterKnife.bind(this, itemView);
            }
        }
    }
}
