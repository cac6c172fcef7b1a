// Part of the stand-in for the IM SDK: intents for the SDK's own screens.
package im.actor.sdk.controllers;

import android.content.Context;
import android.content.Intent;

import im.actor.sdk.controllers.group.EditGroupTitleActivity;

public class Intents {
    public static Intent editGroupTitle(int groupId, Context context) {
        return new Intent(context, EditGroupTitleActivity.class).putExtra(EditGroupTitleActivity.EXTRA_GROUP_ID, groupId);
    }
}
