/*
 * Fills a RecyclerView grid with the emoticons of one pack. updatePack swaps in the pack's list
 * and triggers a full rebind, and onCreateViewHolder sizes each cell. onBindViewHolder then sets
 * each cell's image, label and long-press listener. A long press opens a preview dialog that loads
 * the emoticon's file through EmoticonManager and shows a spinner until a listener callback
 * arrives. The dialog is kept in a field so dismissPreview can close it.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.ui.emoticon.listener.EmoticonListener;
import com.belvono.starcity.util.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class EmoticonsAdapter extends RecyclerView.Adapter<EmoticonsAdapter.EmoticonViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any pack arrives. updatePack assigns the
     * pack's own list to this field.
     */
    private List<Emoticon> emoticons = new ArrayList<>();
    private Dialog previewDialog;

    public EmoticonsAdapter(Context context) {
        this.context = context;
    }

    public void updatePack(EmoticonPack emoticonPack) {
        // A pack whose ImageData is null is ignored, and the previous emoticons stay on screen.
        if (emoticonPack.ImageData != null) {
            this.emoticons = emoticonPack.ImageData;
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    @Override
    public EmoticonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_emoticon_layout,
                parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Makes square cells a quarter of the parent's width: a parent 1080 pixels wide gives
        // cells of 270 by 270.
        params.height = parent.getWidth() / 4;
        params.width = parent.getWidth() / 4;
        view.setLayoutParams(params);

        return new EmoticonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(EmoticonViewHolder holder, int position) {
        final Emoticon emoticon = this.emoticons.get(position);

        // A null entry becomes a blank slot. Clearing the long-press listener stops a recycled
        // holder from previewing the emoticon it showed before.
        if (emoticon == null) {
            holder.emoticonImage.setVisibility(View.GONE);
            holder.emoticonName.setVisibility(View.INVISIBLE);
            holder.itemView.setOnLongClickListener(null);
            return;
        }

        holder.emoticonImage.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(emoticon.Name)) {
            holder.emoticonName.setVisibility(View.INVISIBLE);
        } else {
            holder.emoticonName.setVisibility(View.VISIBLE);
            holder.emoticonName.setText(emoticon.Name);
        }

        Uri uri;

        if (emoticon.isCustomBtn()) {
            uri = Uri.parse("res:///" + R.drawable.ic_emoticon_add);
            holder.emoticonImage.setImageURI(uri);
        } else {
            if (TextUtils.isEmpty(emoticon.getCoverUrl())) {
                holder.emoticonImage.setImageURI((Uri) null);
            } else {
                uri = Uri.parse(emoticon.getCoverUrl());
                holder.emoticonImage.setImageURI(uri);
            }
        }

        // The lambda captures this position's emoticon. onItemLongClick returns true, which
        // consumes the long press.
        holder.itemView.setOnLongClickListener(v -> onItemLongClick(emoticon, v));
    }

    private boolean onItemLongClick(Emoticon emoticon, View v) {
        showPreview(emoticon);
        return true;
    }

    private void showPreview(Emoticon emoticon) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.fragment_dialog_emoticon_preview, null);

        SimpleDraweeView previewImage = (SimpleDraweeView) contentView.findViewById(R.id.preview_image);
        final ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.emoticon_progress);

        // onRefresh clears the image and shows the spinner. onSearch shows the local file with
        // animations auto-playing, or clears the image when the path is empty. onLoadMore shows a
        // failure toast. onSearch and onLoadMore both hide the spinner.
        EmoticonManager.getInstance().loadEmoticonPath(emoticon.Id, new EmoticonListener() {
            @Override
            public void onRefresh() {
                previewImage.setImageURI((String) null);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSearch(String result) {
                if (!TextUtils.isEmpty(result)) {
                    Uri uri = Uri.parse("file://" + result);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(uri)
                            .setAutoPlayAnimations(true)
                            .build();
                    previewImage.setController(controller);
                } else {
                    previewImage.setImageURI((String) null);
                }

                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadMore() {
                ToastUtils.showToastAsync(context, "获取表情失败");
                previewImage.setImageURI((String) null);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Each long press builds a new dialog and overwrites the field, so dismissPreview reaches
        // only the most recent one.
        previewDialog = new Dialog(context);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        previewDialog.setContentView(contentView);
        previewDialog.show();
    }

    public void dismissPreview() {
        if (previewDialog != null) {
            previewDialog.dismiss();
        }
    }

    public class EmoticonViewHolder extends RecyclerView.ViewHolder {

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
