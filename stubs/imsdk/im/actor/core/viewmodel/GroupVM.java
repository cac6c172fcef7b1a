// Part of the stand-in for the IM SDK: a group as the UI binds it.
package im.actor.core.viewmodel;

import im.actor.core.entity.GroupType;
import im.actor.core.viewmodel.generics.BooleanValueModel;
import im.actor.core.viewmodel.generics.StringValueModel;

public class GroupVM {
    private final int id;
    private final GroupType groupType;
    private final StringValueModel name;
    private final BooleanValueModel isMember;
    private final BooleanValueModel isCanLeave;
    private final BooleanValueModel isCanDelete;

    public GroupVM(int id, GroupType groupType, String name, boolean isOwner) {
        this.id = id;
        this.groupType = groupType;
        this.name = new StringValueModel("group." + id + ".name", name);
        // This stub always starts isMember as true, whatever the group; the SDK's GroupVM takes it
        // from the group's record.
        this.isMember = new BooleanValueModel("group." + id + ".member", true);
        this.isCanLeave = new BooleanValueModel("group." + id + ".can_leave", !isOwner);
        this.isCanDelete = new BooleanValueModel("group." + id + ".can_delete", isOwner);
    }

    public int getId() { return id; }

    public GroupType getGroupType() { return groupType; }

    public StringValueModel getName() { return name; }

    public BooleanValueModel getIsMember() { return isMember; }

    public BooleanValueModel getIsCanLeave() { return isCanLeave; }

    public BooleanValueModel getIsCanDelete() { return isCanDelete; }
}
