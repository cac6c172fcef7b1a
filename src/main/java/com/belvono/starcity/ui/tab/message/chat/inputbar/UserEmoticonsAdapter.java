/*
 * Grid adapter for emoticon images with an extra placeholder Emoticon at position 0. Each cell is
 * a square one quarter of the parent's width. setEmoticons rebuilds the list with the placeholder
 * first, so the item count is the given size plus one. Binding shows the add icon for entries
 * whose isCustomBtn is true and the cover image for the others. Clicks on non-null entries go to
 * the EmoticonClickListener.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Emoticon;

import java.util.ArrayList;
import java.util.List;

public class UserEmoticonsAdapter extends RecyclerView.Adapter {

    private List<Emoticon> emoticons = new ArrayList<>();
    private EmoticonClickListener emoticonClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createEmoticonViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmoticonViewHolder((EmoticonViewHolder) holder, position);
    }

    /**
     * Every given emoticon moves down one position: the caller's item i appears at adapter
     * position i + 1. An empty list still gives one cell.
     */
    public void setEmoticons(List<Emoticon> emoticons) {
        this.emoticons.clear();
        // The first cell is the custom button
        this.emoticons.add(0, new Emoticon());
        this.emoticons.addAll(emoticons);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return emoticons.size();
    }

    public EmoticonViewHolder createEmoticonViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_item_emoticon_layout, viewGroup, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Four square cells fit across the grid's width, so 800px gives 200px cells.
        params.height = viewGroup.getWidth() / 4;
        params.width = viewGroup.getWidth() / 4;
        view.setLayoutParams(params);

        return new EmoticonViewHolder(view);
    }

    public void bindEmoticonViewHolder(EmoticonViewHolder holder, int position) {
        final Emoticon emoticon = emoticons.get(position);
        // A null entry hides the image and sets no click listener in this bind.
        if (emoticon == null) {
            holder.emoticonImage.setVisibility(View.GONE);
        } else {
            holder.emoticonImage.setVisibility(View.VISIBLE);
            // INVISIBLE hides the name label but keeps its space in the layout, for every non-null
            // entry.
            holder.emoticonName.setVisibility(View.INVISIBLE);

            if (emoticon.isCustomBtn()) {
                holder.emoticonImage.setImageURI(Uri.parse("res:///" + R.drawable.ic_emoticon_add));
            } else {
                if (!TextUtils.isEmpty(emoticon.getCoverUrl())) {
                    Uri uri = Uri.parse(emoticon.getCoverUrl());
                    holder.emoticonImage.setImageURI(uri);
                } else {
                    // When the cover URL is null or empty, passing null replaces whatever image a
                    // recycled cell showed before.
                    holder.emoticonImage.setImageURI((Uri) null);
                }
            }

            // The captured Emoticon is sent on click, and the placeholder cell is reported the
            // same way as any other entry.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyEmoticonClicked(emoticon, view);
                }
            });
        }
    }

    /**
     * Clicks are ignored until setOnEmoticonClickListener has been called.
     */
    private void notifyEmoticonClicked(Emoticon emoticon, View view) {
        if (emoticonClickListener != null) {
            emoticonClickListener.onEmoticonSelected(emoticon);
        }
    }

    public void setOnEmoticonClickListener(EmoticonClickListener listener) {
        emoticonClickListener = listener;
    }

    public class EmoticonViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.emoticon_image)
        SimpleDraweeView emoticonImage;

        @BindView(R.id.emoticon_name)
        TextView emoticonName;

        public EmoticonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
