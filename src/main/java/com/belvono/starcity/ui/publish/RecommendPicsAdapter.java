package com.belvono.starcity.ui.publish;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import im.actor.sdk.util.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of recommended card backgrounds. The selected one is drawn fully opaque, the
 * others dimmed.
 */
public class RecommendPicsAdapter extends RecyclerView.Adapter<RecommendPicsAdapter.PicHolder> {

    private final List<String> pics = new ArrayList<>();
    private int selected = -1;

    /**
     * The picture at this position, or null when there is none.
     */
    public String getPic(int position) {
        return position >= 0 && position < pics.size() ? pics.get(position) : null;
    }

    /**
     * Marks the picture at this position as selected and returns it ("" when there is none).
     */
    public String selectPic(int position) {
        String pic = getPic(position);
        if (pic == null) {
            return "";
        }
        selected = position;
        notifyDataSetChanged();
        return pic;
    }

    public void clearSelection() {
        selected = -1;
        notifyDataSetChanged();
    }

    public void addPics(List<String> newPics) {
        if (newPics != null) {
            pics.addAll(newPics);
            notifyDataSetChanged();
        }
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SimpleDraweeView view = new SimpleDraweeView(parent.getContext());
        int size = Screen.dp(64);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(PicHolder holder, int position) {
        holder.image.setImageURI(Uri.parse(pics.get(position)));
        holder.image.setAlpha(position == selected ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;

        PicHolder(SimpleDraweeView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
