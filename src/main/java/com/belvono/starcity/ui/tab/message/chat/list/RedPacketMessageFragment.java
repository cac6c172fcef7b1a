/*
 * Chat fragment that asks the server for a red packet's state when a red-packet message is
 * handled, then opens a screen that depends on the answer. handleMessage starts the request and
 * sets a flag that blocks further checks. RedPackageSuccessAction and RedPacketErrorAction route
 * the result back to handleRedPackageResponse or handleError, and both clear the flag. List add
 * and remove events are forwarded to a ChatHostFragment parent when there is one.
 */
package com.belvono.starcity.ui.tab.message.chat.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.RedPackage;
import com.belvono.starcity.model.request.CheckRedPackageRequest;
import com.belvono.starcity.model.response.RedPackageResponse;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.AbsContent;
import im.actor.core.entity.content.RedPackageContent;
import im.actor.sdk.util.ActorSDKMessenger;

public class RedPacketMessageFragment extends AbstractChatFragment {
    /**
     * True while a state request is outstanding. It is set in handleMessage and cleared by both
     * result handlers, so only one check runs at a time.
     */
    private boolean checkingRedPacket;
    private android.support.v7.view.ActionMode actionMode;

    public static RedPacketMessageFragment newInstance(Peer peer) {
        Bundle bundle = new Bundle();
        // The peer is stored in serialized byte form under the EXTRA_PEER key.
        bundle.putByteArray("EXTRA_PEER", peer.toByteArray());
        RedPacketMessageFragment fragment = new RedPacketMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public RedPacketMessageFragment() {
        super(true);
    }

    public boolean isListEmpty() {
        // Returns false while the adapter is still null, so a list that has not been built does
        // not count as empty.
        return messagesAdapter != null && messagesAdapter.getItemCount() <= 0;
    }

    @Override
    public void onItemAdded(int position) {
        Fragment parent = getParentFragment();
        // Forwarded only when the parent is a ChatHostFragment; otherwise the event is dropped.
        if (parent instanceof ChatHostFragment) {
            ((ChatHostFragment) parent).onItemAdded(position);
        }
    }

    @Override
    public void onItemRemoved(int position) {
        Fragment parent = getParentFragment();
        if (parent instanceof ChatHostFragment) {
            ((ChatHostFragment) parent).onItemRemoved(position);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        AbsContent content = message.getContent();
        // A red packet handled while another check is pending starts no request, but it still
        // reaches super.handleMessage.
        if (!checkingRedPacket && content != null && content instanceof RedPackageContent) {
            checkingRedPacket = true;
            RedPackageContent redPacket = (RedPackageContent) content;
            // The long packet id is narrowed to int for the request.
            int id = (int) redPacket.getRedpackageId();
            ApiClient.getService().checkRedPackageState(
                    new CheckRedPackageRequest(id)
            ).compose(RxSchedulers.<RedPackageResponse>ioMainTransformer())
            .subscribe(RedPackageSuccessAction.create(this),
                    new SafeErrorAction(RedPacketErrorAction.create(this)));
        }
        // Runs for every message, red packet or not, so base handling always happens.
        return super.handleMessage(message);
    }

    void handleRedPackageResponse(RedPackageResponse response) {
        // A null or unsuccessful response, or a null packet, opens nothing, but the flag is still
        // cleared below.
        if (response != null && response.isSuccessful()) {
            RedPackage redPackage = response.getRedPacketInfo();
            if (redPackage != null) {
                int fromUserID = redPackage.getFromUserID();
                // Comparing the sender with the current user selects either the sender's pending
                // view or the collect view.
                boolean ownPacket = fromUserID == ActorSDKMessenger.myUid();
                // States are tested in the order ready, collected, returned; a packet in none of
                // these states opens nothing.
                if (redPackage.isReady()) {
                    if (ownPacket) {
                        /**
                         * 自己发的红包
                         */
                        startActivity(ActivityRouter.getPendingRedPackageIntent(getContext(), redPackage));
                    } else {
                        /**
                         * 他人的红包
                         */
                        startActivity(ActivityRouter.getCollectRedPackageIntent(getContext(),
                                redPackage.getID(),
                                fromUserID,
                                redPackage.getWish()));
                    }
                } else if (redPackage.isCollected()) {
                    /**
                     * 红包已领取
                     */
                    startActivity(ActivityRouter.getRedPackageDetailIntent(getContext(),
                            fromUserID,
                            redPackage));
                } else if (redPackage.isReturned()) {
                    /**
                     * 红包已退回
                     */
                    startActivity(ActivityRouter.getReturnRedPackageIntent(getContext(), fromUserID));
                }
            }
        }
        // Reached after every branch, so a new check can start after any answer.
        checkingRedPacket = false;
    }

    void handleError(Throwable e) {
        e.printStackTrace();
        // Cleared here as well, so a failed request does not block later checks.
        checkingRedPacket = false;
        ToastUtils.showToastAsync(getContext(), "网络异常，请稍后再试");
    }
}
