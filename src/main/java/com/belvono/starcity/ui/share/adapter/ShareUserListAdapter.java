/*
 * Lists share recipients and passes taps to the ShareSelectManager singleton. In multi-select mode
 * a tap toggles the peer's id in the manager and redraws that row, or shows a toast when the
 * manager returns false. In single-select mode a tap stores the peer as the single selection and
 * asks the host activity to open its share dialog. Switching modes clears the manager's selection
 * and rebinds every row.
 */
package com.belvono.starcity.ui.share.adapter;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.belvono.starcity.model.local.share.PeerInterface;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.share.ShareSelectManager;
import com.belvono.starcity.ui.share.activity.ContactsShareActivity;
import com.belvono.starcity.ui.share.activity.MyShareStarCityActivity;
import com.belvono.starcity.ui.share.holder.ShareUserViewHolder;
import com.belvono.starcity.ui.share.view.ShareUserItemView;
import com.belvono.starcity.util.ui.ToastUtils;

public class ShareUserListAdapter extends BaseListAdapter<PeerInterface, ShareUserViewHolder>{

    /**
     * Single-select taps call showShareDialogWithPermission only when this is a
     * MyShareStarCityActivity or a ContactsShareActivity; for any other activity the peer is
     * stored but no dialog opens.
     */
    private AppCompatActivity mContext;

    private boolean mIsMultiSelect;

    private ShareSelectManager mShareSelectManager;

    /**
     * Starts in single-select mode, because mIsMultiSelect defaults to false.
     */
    public ShareUserListAdapter(AppCompatActivity context) {
        this.mContext = context;

        mShareSelectManager = ShareSelectManager.getInstance();
    }

    public ShareUserListAdapter(AppCompatActivity context, boolean isMultiSelect) {
        this.mContext = context;
        mIsMultiSelect = isMultiSelect;

        mShareSelectManager = ShareSelectManager.getInstance();
    }

    @Override
    public ShareUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ShareUserItemView view = new ShareUserItemView(parent.getContext());
        return new ShareUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareUserViewHolder holder, final int position) {
        final PeerInterface item = getItem(position);
        holder.bindData(item);
        // Applied on every bind, so rows recycled after a mode switch show the current mode.
        holder.updateSelectMode(mIsMultiSelect);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read when the click happens, not when the row was bound.
                if (mIsMultiSelect) {
                    int id = item.getId();
                    boolean ret;
                    if (mShareSelectManager.contains(id)) {
                        ret = mShareSelectManager.remove(id);
                    } else {
                        ret = mShareSelectManager.add(id, item);
                    }

                    // A false result from add or remove leaves the row unchanged and shows a toast
                    // instead of redrawing.
                    if (ret) {
                        notifyItemChanged(position);
                    } else {
                        ToastUtils.showToastAsync(v.getContext(), "不能选择更多了");
                    }
                } else {
                    mShareSelectManager.setSingleSelectPeer(item);
                    if (mContext != null) {
                        if (mContext instanceof MyShareStarCityActivity) {
                            ((MyShareStarCityActivity) mContext).showShareDialogWithPermission();
                        } else if (mContext instanceof ContactsShareActivity) {
                            ((ContactsShareActivity) mContext).showShareDialogWithPermission();
                        }
                    }
                }
            }
        });
    }

    /**
     * Flips the mode and returns the new one, e.g. true when leaving single-select.
     */
    public boolean updateSelectMode() {
        return updateSelectMode(!mIsMultiSelect);
    }

    private boolean updateSelectMode(boolean isMultiChecked) {
        mIsMultiSelect = isMultiChecked;
        // Clearing stops ids chosen in one mode from carrying over into the other mode.
        mShareSelectManager.clear();
        notifyDataSetChanged();
        return mIsMultiSelect;
    }
}
