/*
 * A bean that holds a list of PaletteGroup under the property name group, with a getter and a
 * setter.
 */
package cn.valleria.color.model.base;

import java.util.List;

public class GroupsWrapper {
    private List<PaletteGroup> group;

    public List<PaletteGroup> getGroup() {
        return group;
    }

    public void setGroup(List<PaletteGroup> group) {
        this.group = group;
    }
}
