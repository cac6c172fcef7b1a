/*
 * Adapter that shows image folders and moves the highlight between them. Every position gets a
 * FolderViewHolder bound to the ImageFolder at that position. setSelectedFolder clears the flag on
 * whichever folder currently has it, sets it on the new one and redraws the list.
 */
package com.belvono.starcity.ui.common.image.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.image.picker.FolderViewHolder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 *
 * 相册目录的Adapter
 */
public class ImageFolderAdapter extends BaseListAdapter {
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFolderViewHolder((FolderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return createFolderViewHolder(parent, position);
    }

    public FolderViewHolder createFolderViewHolder(ViewGroup parent, int position) {
        // Inflated with no parent, so the root layout params from the XML are not applied.
        View view = View.inflate(parent.getContext(), R.layout.adapter_image_folder, null);
        return new FolderViewHolder(view);
    }

    public void bindFolderViewHolder(FolderViewHolder holder, int position) {
        // The raw base list is cast here, so it must hold ImageFolder objects; a null item is left
        // unbound.
        ImageFolder folder = (ImageFolder) getItem(position);
        if (folder != null) {
            holder.bind(folder);
        }
    }

    public void setSelectedFolder(final ImageFolder folder) {
        List<ImageFolder> list = getList();

        if (list != null && list.size() > 0) {
            // Runs synchronously on subscription. If no folder is flagged, the new folder is not
            // flagged either; re-selecting the current folder clears and then sets its flag, so it
            // stays selected.
            Observable.from(list)
                    .filter(new Func1<ImageFolder, Boolean>() {
                        @Override
                        public Boolean call(ImageFolder imageFolder) {
                            return imageFolder.isSelect();
                        }
                    })
                    .subscribe(new Action1<ImageFolder>() {
                        @Override
                        public void call(ImageFolder imageFolder) {
                            swapSelection(folder, imageFolder);
                        }
                    });
        }
    }

    private void swapSelection(ImageFolder newImageFolder, ImageFolder currentImageFolder) {
        currentImageFolder.setSelect(false);
        newImageFolder.setSelect(true);
        notifyDataSetChanged();
    }
}
