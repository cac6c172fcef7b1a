/*
 * Shows image folders in a RecyclerView list, building each row from the folder layout and filling
 * it through FolderViewHolder. Selection lives on the ImageFolder objects themselves:
 * updateSelectState clears the flag on whichever folders have it, marks the given folder, and
 * redraws the whole list so each holder re-reads isSelect().
 */
package com.belvono.starcity.ui.common.image.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.R;
import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.ui.common.BaseRecyclerAdapter;
import com.belvono.starcity.ui.common.image.holder.FolderViewHolder;

import java.util.List;

import rx.Observable;

/**
 * 文件夹列表适配器
 */
public class FolderAdapter extends BaseRecyclerAdapter<ImageFolder,FolderViewHolder> {

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        @SuppressLint("InflateParams")
        View view = View.inflate(parent.getContext(), R.layout.adapter_image_folder,null);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, int position) {
        ImageFolder folder = getItem(position);
        if (folder != null) {
            holder.setFolderData(folder);
        }
    }

    public void updateSelectState(final ImageFolder folder) {
        List<ImageFolder> list = getList();
        if (list != null && list.size() > 0) {
            Observable.from(list)
                    .filter(imageFolder -> imageFolder.isSelect())
                    .subscribe(imageFolder -> {
                        imageFolder.setSelect(false);
                        // 此处逻辑为原选中item置为未选中状态，再将传入的folder置为选中状态
                        folder.setSelect(true);
                        notifyDataSetChanged();
                    });
        }
    }

}
