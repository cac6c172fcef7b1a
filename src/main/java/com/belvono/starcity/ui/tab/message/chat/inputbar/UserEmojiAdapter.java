/*
 * Grid adapter that shows emoji codes as tappable cells and reports the tapped emoji string to an
 * OnSmileClickListener. setEmojis copies the given codes and refreshes the grid. Each cell is a
 * square one eighth of the parent's width. Binding turns the packed long into text, renders it
 * through SmileProcessor, and attaches a click handler that sends that text.
 */
package com.belvono.starcity.ui.tab.message.chat.inputbar;

import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;

import im.actor.sdk.view.emoji.SmileProcessor;
import im.actor.sdk.view.emoji.keyboard.emoji.smiles.OnSmileClickListener;

import java.util.ArrayList;
import java.util.List;

public class UserEmojiAdapter extends RecyclerView.Adapter {

    /**
     * Owned list: setEmojis replaces its contents and does not keep the caller's list.
     */
    private ArrayList<Long> emojis = new ArrayList<>();
    private OnSmileClickListener emojiClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createEmojiViewHolder(parent, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmojiViewHolder((EmojiViewHolder) holder, position);
    }

    public void setEmojis(List<Long> emojis) {
        this.emojis.clear();
        this.emojis.addAll(emojis);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    public void setOnSmileClickListener(OnSmileClickListener listener) {
        emojiClickListener = listener;
    }

    public EmojiViewHolder createEmojiViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.view_item_emoji_layout, viewGroup, false);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A square cell one eighth of the RecyclerView width, so an 800px-wide grid gives 100px
        // cells. A parent not yet measured has width 0, which gives 0-sized cells.
        params.height = viewGroup.getWidth() / 8;
        params.width = viewGroup.getWidth() / 8;
        view.setLayoutParams(params);

        return new EmojiViewHolder(view);
    }

    public void bindEmojiViewHolder(EmojiViewHolder holder, int position) {
        long code = emojis.get(position);

        // The code packs up to four UTF-16 chars, 16 bits each, the last char in the lowest bits
        char a, b, c, d;
        b = (char) (code & 0xffff);
        a = (char) ((code >> 16) & 0xffff);
        d = (char) ((code >> 32) & 0xffff);
        c = (char) ((code >> 48) & 0xffff);

        final String text;
        // Four chars are used only when both upper words are non-zero. For example,
        // 0x0041004200430044 gives c=A, d=B, a=C, b=D and the text ABCD. If either upper word is
        // zero, both are dropped and the lower 32 bits decide.
        if (d != 0 && c != 0) {
            text = "" + c + d + a + b;
        } else if (a != 0) {
            text = "" + a + b;
        } else {
            text = "" + b;
        }

        // Only the displayed text goes through the shared SmileProcessor emoji instance; the click
        // below still sends the plain decoded string.
        Spannable spannable = SmileProcessor.emoji().processEmojiMutable(text, 1);
        holder.emojiView.setText(spannable);
        // text is final, so the listener captures the decoded string. A recycled holder gets a new
        // listener on every bind, which replaces the one from its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyEmojiClicked(text, v);
            }
        });
    }

    /**
     * Clicks are dropped until setOnSmileClickListener has been called.
     */
    private void notifyEmojiClicked(String emoji, View view) {
        if (emojiClickListener != null) {
            emojiClickListener.onEmojiClicked(emoji);
        }
    }

    public class EmojiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.emoji_view)
        TextView emojiView;

        public EmojiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
