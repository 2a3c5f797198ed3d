package com.welvelix.photoeditor.common.expandablecheckrecyclerview;

import com.welvelix.photoeditor.common.expandablecheckrecyclerview.listeners.ExpandCollapseListener;
import com.welvelix.photoeditor.common.expandablecheckrecyclerview.models.ExpandableGroup;
import com.welvelix.photoeditor.common.expandablecheckrecyclerview.models.ExpandableList;
import com.welvelix.photoeditor.common.expandablecheckrecyclerview.models.ExpandableListPosition;

/**
 * Flips the expanded flags in the list and reports the affected flat range of child rows to the
 * listener.
 */
public class ExpandCollapseController {
    private ExpandableList expandableList;
    private ExpandCollapseListener listener;

    public ExpandCollapseController(ExpandableList expandableList,
                                    ExpandCollapseListener listener) {
        this.expandableList = expandableList;
        this.listener = listener;
    }

    /**
     * The flat group index + 1 is the first child row, and getItemCount() is how many rows are
     * removed. The flag changes even without a listener.
     */
    private void collapseGroup(ExpandableListPosition groupPos) {
        expandableList.expandedGroupIndexes[groupPos.groupPos] = false;
        if (listener != null) {
            listener.onGroupCollapsed(
                    expandableList.getFlattenedGroupIndex(groupPos) + 1,
                    expandableList.groups.get(groupPos.groupPos).getItemCount()
            );
        }
    }

    /**
     * Same range as collapseGroup, reported as inserted rows.
     */
    private void expandGroup(ExpandableListPosition groupPos) {
        expandableList.expandedGroupIndexes[groupPos.groupPos] = true;
        if (listener != null) {
            listener.onGroupExpanded(
                    expandableList.getFlattenedGroupIndex(groupPos) + 1,
                    expandableList.groups.get(groupPos.groupPos).getItemCount()
            );
        }
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        // A group not in the list gives -1 here, and the array access then throws.
        int position = expandableList.groups.indexOf(group);
        return expandableList.expandedGroupIndexes[position];
    }

    public boolean isGroupExpanded(int flatPos) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        return expandableList.expandedGroupIndexes[listPosition.groupPos];
    }

    /**
     * Translates the given flat position to a position object, and then toggles expand/collapse
     * for the group at that position.
     *
     * @param flatPos the flat position indicating the group to expand/collapse
     * @return true if the group was expanded before the toggle, i.e. it is now collapsed
     */
    public boolean toggleGroup(int flatPos) {
        ExpandableListPosition listPosition = expandableList.getUnflattenedPosition(flatPos);
        // Holds whether the group is expanded now; if it is, it gets collapsed.
        boolean expanding = expandableList.expandedGroupIndexes[listPosition.groupPos];
        if (expanding) {
            collapseGroup(listPosition);
        } else {
            expandGroup(listPosition);
        }
        return expanding;
    }

    /**
     * Toggles expand/collapse for the given group.
     *
     * @param group the group to expand/collapse
     * @return true if the group was expanded before the toggle, i.e. it is now collapsed
     */
    public boolean toggleGroup(ExpandableGroup group) {
        // Goes through the group's flat header position to get the position object that
        // collapseGroup and expandGroup need.
        int position = expandableList.getFlattenedGroupIndex(group);
        ExpandableListPosition elp = expandableList.getUnflattenedPosition(position);
        boolean expand = expandableList.expandedGroupIndexes[elp.groupPos];
        if (expand) {
            collapseGroup(elp);
        } else {
            expandGroup(elp);
        }
        return expand;
    }
}
