/*
 * Handles taps and long presses on rows of the conversation list inherited from
 * DialogListFragment. A tap routes on the peer's unique id, opening a chat or the follow-notice
 * screen and ignoring every other id. A long press builds a menu for private or group peers, and
 * the chosen index goes to handlePrivateMenu or handleGroupMenu. The group menu's third item opens
 * a confirmation whose positive button calls handleLeaveOrDeleteMenu. Every messenger command runs
 * through execute with a progress string, and failures are shown as long toasts.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.im.ChatCodes;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.DialogHelper;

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

public class DialogMenuHandler extends DialogListFragment implements ChatCodes {

    @Override
    protected void onDialogClicked(Dialog dialog) {
        FragmentActivity activity = getActivity();
        // Nothing is opened when the fragment has no activity or no dialog is given, because
        // building the intents needs both.
        if (activity == null || dialog == null) return;
        long dialogId = dialog.getPeer().getUnuqueId();
        // Ids at or above MIN_USER_ID, plus the chat bot id, open a chat; only
        // FOLLOW_NOTICE_BOT_ID opens the follow-notice screen; any other id is ignored.
        if (dialogId >= ChatCodes.MIN_USER_ID || dialogId == ChatCodes.CHAT_BOT_ID) {
            Intent intent = ActivityRouter.getChatIntent(activity, dialogId, true);
            startActivity(intent);
        } else if (dialogId == ChatCodes.FOLLOW_NOTICE_BOT_ID) {
            Intent intent = ActivityRouter.getFollowNoticeIntent(activity);
            startActivity(intent);
        }
    }

    @Override
    protected boolean onDialogLongClicked(Dialog dialog) {
        Peer peer = dialog.getPeer();
        int peerId = peer.getPeerId();
        // Peer ids below MIN_USER_ID show no menu, yet the press is still reported as handled by
        // returning true.
        if (peerId < ChatCodes.MIN_USER_ID) {
            return true;
        } else if (peer.getPeerType() == PeerType.PRIVATE) {
            // Item order matters: index 0 views the contact and index 1 deletes the conversation,
            // matching the branches in handlePrivateMenu.
            String[] items = {
                    getString(R.string.dialogs_menu_contact_view),
                    getString(R.string.dialogs_menu_conversation_delete)
            };
            DialogHelper.showItemsDialog(getContext(), items, (dialogInterface, which) -> handlePrivateMenu(peer, dialogInterface, which));
            return true;
        } else if (peer.getPeerType() == PeerType.GROUP) {
            GroupVM group = ActorSDKMessenger.groups().get(peer.getPeerId());
            // Each label pair picks the channel string when the group type is CHANNEL and the
            // group string otherwise.
            int viewTitle = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.dialogs_menu_channel_view
                    : R.string.dialogs_menu_group_view;
            int renameTitle = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.dialogs_menu_channel_rename
                    : R.string.dialogs_menu_group_rename;
            int leaveTitle = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.dialogs_menu_channel_leave
                    : R.string.dialogs_menu_group_leave;
            int deleteTitle = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.dialogs_menu_channel_delete
                    : R.string.dialogs_menu_group_delete;
            // The third label is leave when the group can be left, otherwise delete when it can be
            // deleted, otherwise leave; for example, a group that cannot be left but can be
            // deleted shows the delete label.
            CharSequence[] items = new CharSequence[]{
                    getString(viewTitle),
                    getString(renameTitle),
                    getString(group.getIsCanLeave().get()
                            ? leaveTitle
                            : (group.getIsCanDelete().get()
                            ? deleteTitle
                            : leaveTitle))
            };
            new AlertDialog.Builder(getActivity())
                    .setItems(items, (menuDialog, which) -> handleGroupMenu(peer, group, dialog, menuDialog, which))
                    .show();
            return true;
        }
        // Peer types other than private and group show no menu and report the press as not
        // handled.
        return false;
    }

    private void handlePrivateMenu(Peer peer, DialogInterface dialogInterface, int which) {
        if (which == 0) {
            int peerId = peer.getPeerId();
            // No profile is opened for the signed-in user's own id.
            if (UserCache.getInstance().isCurrentUser(peerId)) {
                return;
            }

            Intent intent = ActivityRouter.getUserProfileIntent(getContext(), peerId);
            // The router may return null, in which case nothing is started.
            if (intent != null) {
                getActivity().startActivity(intent);
            }
        } else if (which == 1) {
            // Deletes only this conversation; success needs no extra work here, and an error shows
            // a toast.
            execute(ActorSDKMessenger.messenger().deleteChat(peer), R.string.progress_common, new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(getActivity(),
                            R.string.toast_unable_delete_chat,
                            Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private void handleGroupMenu(final Peer peer, final GroupVM group, final Dialog dialog, DialogInterface menuDialog, final int which) {
        // Indexes 0, 1 and 2 match the item order built in onDialogLongClicked: view, rename, then
        // leave or delete.
        if (which == 0) {
            ActorSDK.sharedActor().startGroupInfoActivity(getActivity(), peer.getPeerId());
        } else if (which == 1) {
            startActivity(Intents.editGroupTitle(peer.getPeerId(), getActivity()));
        } else if (which == 2) {
            int deleteMsg = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.alert_delete_channel_title
                    : R.string.alert_delete_group_title;
            int leaveMsg = group.getGroupType() == GroupType.CHANNEL
                    ? R.string.alert_leave_channel_message
                    : R.string.alert_leave_group_message;
            // The message uses the same leave, delete, leave fallback as the menu label and is
            // formatted with the dialog's title.
            CharSequence msg = getString(group.getIsCanLeave().get()
                    ? leaveMsg
                    : (group.getIsCanDelete().get()
                    ? deleteMsg
                    : leaveMsg), dialog.getDialogTitle());
            // Cancel only closes the dialog; confirming hands off to handleLeaveOrDeleteMenu.
            new AlertDialog.Builder(getActivity())
                    .setMessage(msg)
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .setPositiveButton(group.getIsCanLeave().get()
                                    ? R.string.alert_leave_group_yes
                                    : R.string.alert_delete_group_yes,
                            (dialogInterface, button) -> handleLeaveOrDeleteMenu(group, peer, dialogInterface, button))
                    .show();
        }
    }

    private void handleLeaveOrDeleteMenu(GroupVM group, Peer peer, DialogInterface dialog, int id) {
        // The permission flags are read again here, so the action follows their values at
        // confirmation time, not when the menu was built.
        if (group.getIsCanLeave().get()) {
            execute(ActorSDKMessenger.messenger()
                            .leaveAndDeleteGroup(peer.getPeerId()),
                    R.string.progress_common).failure(e -> showLeaveFailure(e));
        } else if (group.getIsCanDelete().get()) {
            execute(ActorSDKMessenger.messenger()
                            .deleteGroup(peer.getPeerId()),
                    R.string.progress_common).failure(e -> showDeleteFailure(e));
        } else {
            execute(ActorSDKMessenger.messenger().deleteChat(peer), R.string.progress_common, new CommandCallback<Void>() {
                @Override
                public void onResult(Void res) {
                }

                @Override
                public void onError(Exception e) {
                    Toast.makeText(getActivity(), R.string.toast_unable_delete_chat, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * The exception is ignored; the user only sees a fixed message.
     */
    private void showLeaveFailure(Exception e) {
        Toast.makeText(getActivity(), R.string.toast_unable_leave, Toast.LENGTH_LONG).show();
    }

    private void showDeleteFailure(Exception e) {
        Toast.makeText(getActivity(), R.string.toast_unable_delete_chat, Toast.LENGTH_LONG).show();
    }
}
