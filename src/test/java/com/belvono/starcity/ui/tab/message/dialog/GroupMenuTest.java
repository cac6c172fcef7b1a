/*
 * Tests the long-press menu of a group row on the message tab, using groups created directly on
 * the stub server. Helpers open the tab, lay the list out to read the first row's title,
 * long-press it and confirm the follow-up dialog. Each helper idles the main looper so queued
 * dialog work runs. The first test, as a plain member, views the group, renames it through the
 * SDK's EditGroupTitleActivity and leaves it. The second, as creator, deletes the group. Both
 * check the server's record afterwards.
 */
package com.belvono.starcity.ui.tab.message.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.ui.MainActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import im.actor.core.entity.GroupType;
import im.actor.core.network.ImServer;
import im.actor.sdk.controllers.group.EditGroupTitleActivity;

/** The long-press menu of a group conversation on the message tab: info, rename, leave or delete. */
@RunWith(RobolectricTestRunner.class)
public class GroupMenuTest {

    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    @Test
    public void groupMenuShowsInfoRenamesAndLeaves() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        MainActivity main = openMessageTab();
        // User 100002 creates the group and the signed-in user is the other member, so the third
        // menu item is leave rather than delete.
        int gid = ImServer.get().createGroup(GroupType.GROUP, 100002, "Stargazers", me);
        RecyclerView list = main.findViewById(R.id.dialogs_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Stargazers", rowTitle(list));

        ListView items = longPress(list).getListView();
        // Three items: view at 0, rename at 1, leave at 2; the labels are checked against string
        // resources.
        assertEquals(3, items.getCount());
        assertEquals(main.getString(R.string.dialogs_menu_group_view), items.getItemAtPosition(0).toString());
        assertEquals(main.getString(R.string.dialogs_menu_group_leave), items.getItemAtPosition(2).toString());
        // performItemClick with a null view still runs the list's click listener for position 0.
        items.performItemClick(null, 0, 0);
        assertEquals(gid, shadowOf(main).getNextStartedActivity().getIntExtra("group_id", 0));

        longPress(list).getListView().performItemClick(null, 1, 1);
        Intent rename = shadowOf(main).getNextStartedActivity();
        assertEquals(EditGroupTitleActivity.class.getName(), rename.getComponent().getClassName());
        // The rename intent is run by hand. The first child of its content view is the title
        // field, and IME_ACTION_DONE submits the new title.
        EditGroupTitleActivity edit = Robolectric.buildActivity(EditGroupTitleActivity.class, rename).setup().get();
        EditText title = (EditText) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
        title.setText("Night Owls");
        title.onEditorAction(EditorInfo.IME_ACTION_DONE);
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
        assertEquals("Night Owls", ImServer.get().groupTitle(gid));
        // The row title updates asynchronously after the server change.
        AppSession.waitFor(() -> "Night Owls".equals(rowTitle(list)));

        longPress(list).getListView().performItemClick(null, 2, 2);
        // After leaving, the row disappears, and the server keeps 100002 as a member but not the
        // signed-in user.
        confirm();
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(ImServer.get().groupMembers(gid).contains(me));
        assertTrue(ImServer.get().groupMembers(gid).contains(100002));
    }

    @Test
    public void ownerDeletesTheGroupForAll() throws Exception {
        int me = AppSession.signIn("13800000001", "starcity1").Id;
        MainActivity main = openMessageTab();
        // Here the signed-in user creates the group, so item 2 reads delete.
        int gid = ImServer.get().createGroup(GroupType.GROUP, me, "Mine", 100002);
        RecyclerView list = main.findViewById(R.id.dialogs_list);
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 1);
        ListView items = longPress(list).getListView();
        assertEquals(main.getString(R.string.dialogs_menu_group_delete), items.getItemAtPosition(2).toString());
        items.performItemClick(null, 2, 2);
        confirm();
        AppSession.waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Once deleted, the group has no title on the server.
        assertNull(ImServer.get().groupTitle(gid));
    }

    private static MainActivity openMessageTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_message).performClick();
        ShadowLooper.idleMainLooper();
        return main;
    }

    private static String rowTitle(RecyclerView list) {
        // Measuring and laying out creates the first row; longPress calls this first for the same
        // reason.
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return ((TextView) list.getChildAt(0).findViewById(R.id.dialog_title)).getText().toString();
    }

    private static AlertDialog longPress(RecyclerView list) {
        rowTitle(list);
        list.getChildAt(0).performLongClick();
        ShadowLooper.idleMainLooper();
        // These menus are support AlertDialogs, unlike the framework dialogs read in the other
        // test classes, so ShadowDialog is used rather than ShadowAlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        // Idling first lets the confirmation dialog show; after the positive button is pressed,
        // idling again runs the action's queued work.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }
}
