package cn.valleria.color.model.base;

import java.util.List;

/**
 * Holds a list of groups under the field name group.
 */
public class GroupsWrapper {
    private List<BlessGroup> group;

    public List<BlessGroup> getGroup() {
        return group;
    }

    public void setGroup(List<BlessGroup> group) {
        this.group = group;
    }
}
