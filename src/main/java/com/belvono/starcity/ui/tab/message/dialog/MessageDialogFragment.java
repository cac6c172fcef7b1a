/*
 * Handles taps and long presses on conversation rows supplied by DialogListFragment. A tap is
 * routed by peer id, either to a chat screen or to the follow-notice screen. A long press on a
 * peer in the user id range opens a context menu. Private chats get view-profile and delete
 * entries. Groups and channels get view, rename and a leave-or-delete entry, and that last entry
 * asks for confirmation before it runs. Server commands go through execute with a progress
 * message, and a failure shows a toast.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belvono.starcity.R;
import com.belvono.starcity.im.BotIds;
import com.belvono.starcity.persistence.AppUserContext;
import com.belvono.starcity.util.router.StarRouter;
import com.belvono.starcity.util.ui.DialogUtil;

import im.actor.core.entity.Dialog;
import im.actor.core.entity.GroupType;
import im.actor.core.entity.Peer;
import im.actor.core.entity.PeerType;
import im.actor.core.viewmodel.CommandCallback;
import im.actor.core.viewmodel.GroupVM;
import im.actor.runtime.actors.messages.Void;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.Intents;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * to handle dialog and click/longclick event
 */

public class MessageDialogFragment extends DialogListFragment
        implements BotIds{

    @Override
    protected void onDialogClicked(Dialog dialog) {
        // getActivity can be null while the fragment is detached, so both the activity and the row
        // are checked before any intent is built.
        Activity activity = getActivity();
        if (activity == null || dialog == null) {
            return;
        }

        long peerId = dialog.getPeer().getUnuqueId();
        // ids below 100000 are bots; only 100 opens as a chat, 101 opens the follow notices
        if (peerId >= MIN_USER_ID || peerId == CHAT_BOT_ID){
            Intent intent = StarRouter.openChatWithClearTop(activity, peerId, false);
            startActivity(intent);
        }else if(peerId == FOLLOW_NOTICE_BOT_ID){
            Intent intent = StarRouter.openNoticeFollow(activity);
            startActivity(intent);
        }
    }

    @Override
    protected boolean onDialogLongClicked(Dialog dialog) {
        // ok starts true, so a long press on a peer below MIN_USER_ID is reported as handled even
        // though no menu appears; only a user-range peer that is neither private nor group returns
        // false.
        boolean ok = true;

        final Peer peer = dialog.getPeer();
        if (peer.getPeerId() >= MIN_USER_ID) {
            if (peer.getPeerType() == PeerType.PRIVATE) {
                // The menu index order is the contract with the click handler below: 0 shows the
                // contact, 1 deletes the conversation.
                DialogUtil.showMenuDialog(getContext(),
                        new String[] {getString(R.string.dialogs_menu_contact_view),
                                getString(R.string.dialogs_menu_conversation_delete)},
                        (menuDialog, which) -> {
                            if (which == 0) {
                                int userId = peer.getPeerId();
                                // Choosing view on a conversation with yourself does nothing,
                                // because your own profile is never opened from here.
                                if (!AppUserContext.sharedContext().isSelf(userId)) {
                                    Intent intent = StarRouter.openResidentProfile(getContext(), userId);
                                    // openResidentProfile may hand back null, and then no screen
                                    // is started.
                                    if (intent != null) {
                                        getActivity().startActivity(intent);
                                    }
                                }
                            } else if (which == 1) {
                                // Deleting a private conversation does nothing extra on success;
                                // only a failure is reported, as a long toast.
                                execute(ActorSDKMessenger.messenger().deleteChat(peer),
                                        R.string.progress_common, new CommandCallback<Void>() {
                                            @Override
                                            public void onResult(Void res) {
                                            }

                                            @Override
                                            public void onError(Exception e) {
                                                Toast.makeText(getActivity(),
                                                        R.string.toast_unable_delete_chat, Toast.LENGTH_LONG).show();
                                            }
                                        });
                            }
                        });
            } else if (peer.getPeerType() == PeerType.GROUP) {
                // The group view model is looked up by peer id and used without a null check, so
                // it must already be known to the messenger.
                GroupVM group = ActorSDKMessenger.groups().get(peer.getPeerId());

                // Each of the four labels is picked as a pair, the channel wording when the group
                // type is CHANNEL and the group wording otherwise.
                int items_view = group.getGroupType() == GroupType.CHANNEL
                        ? R.string.dialogs_menu_channel_view
                        : R.string.dialogs_menu_group_view;

                int items_rename = group.getGroupType() == GroupType.CHANNEL
                        ? R.string.dialogs_menu_channel_rename
                        : R.string.dialogs_menu_group_rename;

                int items_leave = group.getGroupType() == GroupType.CHANNEL
                        ? R.string.dialogs_menu_channel_leave
                        : R.string.dialogs_menu_group_leave;

                int items_delete = group.getGroupType() == GroupType.CHANNEL
                        ? R.string.dialogs_menu_channel_delete
                        : R.string.dialogs_menu_group_delete;

                // The third entry says delete only when the user cannot leave but can delete. For
                // example, canLeave=false and canDelete=true gives delete, canLeave=true gives
                // leave whatever canDelete is, and both false also gives leave.
                String[] items = new String[]{
                        getString(items_view),
                        getString(items_rename),
                        getString(!group.getIsCanLeave().get() && group.getIsCanDelete().get()
                                ? items_delete
                                : items_leave)
                };


                new AlertDialog.Builder(getActivity())
                        .setItems(items, (menuDialog, which) -> {
                            // The which values follow the order of the items array: view, rename,
                            // then leave or delete.
                            if (which == 0) {
                                // view
                                ActorSDK.sharedActor().startGroupInfoActivity(getActivity(), peer.getPeerId());
                            } else if (which == 1) {
                                // rename
                                startActivity(Intents.editGroupTitle(peer.getPeerId(), getActivity()));
                            } else if (which == 2) {

                                // The confirmation text reuses the same leave-versus-delete test
                                // as the menu label and formats the conversation title into the
                                // chosen string.
                                int alert_title = group.getGroupType() == GroupType.CHANNEL
                                        ? R.string.alert_delete_channel_title
                                        : R.string.alert_delete_group_title;

                                int alert_message = group.getGroupType() == GroupType.CHANNEL
                                        ? R.string.alert_leave_channel_message
                                        : R.string.alert_leave_group_message;

                                // The positive label checks only canLeave, so when neither flag is
                                // set it shows the delete wording.
                                new AlertDialog.Builder(getActivity())
                                        .setMessage(getString(!group.getIsCanLeave().get() && group.getIsCanDelete().get()
                                                ? alert_title
                                                : alert_message, dialog.getDialogTitle()))
                                        .setNegativeButton(R.string.dialog_cancel, null)
                                        .setPositiveButton(group.getIsCanLeave().get()
                                                ? R.string.alert_leave_group_yes
                                                : R.string.alert_delete_group_yes, (confirmDialog, button) -> {
                                            // The flags are read again when the user confirms.
                                            // Leaving wins over deleting, and if neither is
                                            // allowed only the local conversation is deleted.
                                            if (group.getIsCanLeave().get()) {
                                                // The failure handler is chained on the promise that
                                                // execute returns, so only an error shows the
                                                // unable-to-leave toast.
                                                execute(ActorSDKMessenger.messenger().leaveAndDeleteGroup(peer.getPeerId()),
                                                        R.string.progress_common).failure(e -> {
                                                    Toast.makeText(getActivity(),
                                                            R.string.toast_unable_leave, Toast.LENGTH_LONG).show();
                                                });
                                            } else if (group.getIsCanDelete().get()) {
                                                execute(ActorSDKMessenger.messenger().deleteGroup(peer.getPeerId()),
                                                        R.string.progress_common)
                                                        .failure(e -> Toast.makeText(getActivity(),
                                                                R.string.toast_unable_delete_chat, Toast.LENGTH_LONG).show());
                                            } else {
                                                execute(ActorSDKMessenger.messenger().deleteChat(peer),
                                                        R.string.progress_common, new CommandCallback<Void>() {
                                                            @Override
                                                            public void onResult(Void res) {
                                                            }

                                                            @Override
                                                            public void onError(Exception e) {
                                                                Toast.makeText(getActivity(),
                                                                        R.string.toast_unable_delete_chat, Toast.LENGTH_LONG).show();
                                                            }
                                                        });
                                            }
                                        }).show();
                            }
                        }).show();
            } else {
                // A user-range peer of any other type gets no menu and is reported as not handled.
                ok = false;
            }
        }

        return ok;
    }
}
