/*
 * Shows collected emoticons in square cells, each a quarter of the list's width. setEmoticons
 * copies the given list and appends one default-constructed Emoticon as the last cell. While
 * binding, an entry that reports itself as the custom button shows the add drawable. Every other
 * entry shows its cover, plus a selection mark when edit mode is on. Selections are cleared as
 * rows rebind outside edit mode.
 */
package com.belvono.starcity.ui.emoticon.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Emoticon;

import java.util.ArrayList;
import java.util.List;

public class CollectedEmoticonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setEmoticons refills it in place instead of keeping the caller's
     * list.
     */
    private List<Emoticon> emoticons = new ArrayList<>();
    private boolean editMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmoticonViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmoticonViewHolder((EmoticonViewHolder) holder, position);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Rebinding every row lets leaving edit mode reach the resetSelect branch for visible
        // items.
        notifyDataSetChanged();
    }

    public void setEmoticons(List<Emoticon> emoticons) {
        this.emoticons.clear();
        // A null argument leaves only the appended entry, so the list never has fewer than one
        // item.
        if (emoticons != null)
            this.emoticons.addAll(emoticons);

        Emoticon emoticon = new Emoticon();
        this.emoticons.add(emoticon);

        notifyDataSetChanged();
    }

    public Emoticon getEmoticon(int index) {
        // The index runs over the stored list, including the trailing appended entry.
        return emoticons.get(index);
    }

    @Override
    public int getItemCount() {
        // The count includes the appended entry, for example three emoticons give four cells.
        return emoticons.size();
    }

    public EmoticonViewHolder createEmoticonViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.view_item_collected_emoticon_layout, parent, false);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division of the parent width, for example 1080 px gives 270 px, so four square
        // cells fit across a row.
        params.height = parent.getWidth() / 4;
        params.width = parent.getWidth() / 4;
        view.setLayoutParams(params);

        return new EmoticonViewHolder(view);
    }

    public void bindEmoticonViewHolder(EmoticonViewHolder holder, int position) {
        Emoticon emoticon = emoticons.get(position);
        if (emoticon.isCustomBtn()) {
            holder.emoticonImage.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_collect_add));
            holder.checkImage.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(emoticon.getCoverUrl())) {
                // An empty or null cover URL clears the image, so a recycled cell does not keep
                // its previous cover.
                holder.emoticonImage.setImageURI((Uri) null);
            } else {
                Uri uri = Uri.parse(emoticon.getCoverUrl());
                holder.emoticonImage.setImageURI(uri);
            }

            if (editMode) {
                if (emoticon.isSelectedEmoticon()) {
                    holder.checkImage.setImageResource(R.drawable.icon_image_select);
                } else {
                    holder.checkImage.setImageResource(R.drawable.icon_image_un_select);
                }
                holder.checkImage.setVisibility(View.VISIBLE);
            } else {
                // Outside edit mode the entry's selection is reset while it is bound, so old
                // selections do not reappear later.
                emoticon.resetSelect();
                holder.checkImage.setVisibility(View.GONE);
            }
        }
    }


    public class EmoticonViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.emoticon_image)
        SimpleDraweeView emoticonImage;
        @BindView(R.id.check_image)
        ImageView checkImage;

        public EmoticonViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
