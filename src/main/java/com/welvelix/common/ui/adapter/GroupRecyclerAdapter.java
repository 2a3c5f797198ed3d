/*
 * Flattens a list of groups into one RecyclerView list in which each group row is followed by that
 * group's child rows. Helper maps a flat position to a group index and a child index, with child
 * -1 marking the group row, and the view-type and bind methods route each row to the group or
 * child hooks through it. The item count is cached and recomputed only by the constructor, add and
 * update. Changes made to the list by other means, such as through getGroups, are not counted
 * until one of those runs.
 */
package com.welvelix.common.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupRecyclerAdapter<G extends GroupRecyclerAdapter.GroupData,
        GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CHILD = 2;
    private static final int INVALID_POSITION = -1;

    /**
     * A non-null list passed in is kept as this same reference, so add and update modify the
     * caller's list.
     */
    private final List<G> mGroups;
    private int mItemCount;

    public GroupRecyclerAdapter(List<G> groups) {
        mGroups = groups != null ? groups : new ArrayList<G>();
        updateItemCount();
    }

    public List<G> getGroups() {
        return mGroups;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        } else {
            return onCreateChildViewHolder(parent);
        }
    }

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Both bind overloads resolve the flat position the same way. The casts rely on
        // getItemViewType having produced a group holder for group rows and a child holder for
        // child rows.
        Position groupChildPosition = Helper.getGroupChildPosition(mGroups, position);
        if (groupChildPosition.child < 0) {
            // group
            onBindGroupViewHolder((GVH) holder, groupChildPosition.group, position, payloads);
        } else {
            // child
            onBindChildViewHolder((CVH) holder, groupChildPosition.group, groupChildPosition.child, position, payloads);
        }
    }

    /**
     * By default the payloads are ignored and the row is fully rebound.
     */
    protected void onBindGroupViewHolder(GVH holder, int groupPosition, int viewHolderPosition, List<Object> payloads) {
        onBindGroupViewHolder(holder, groupPosition, viewHolderPosition);
    }

    protected abstract void onBindGroupViewHolder(GVH holder, int groupPosition, int viewHolderPosition);

    protected void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewHolderPosition, List<Object> payloads) {
        onBindChildViewHolder(holder, groupPosition, childPosition, viewHolderPosition);
    }

    protected abstract void onBindChildViewHolder(CVH holder, int groupPosition, int childPosition, int viewHolderPosition);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Position groupChildPosition = Helper.getGroupChildPosition(mGroups, position);
        if (groupChildPosition.child < 0) {
            // group
            onBindGroupViewHolder((GVH) holder, groupChildPosition.group, position);
        } else {
            // child
            onBindChildViewHolder((CVH) holder, groupChildPosition.group, groupChildPosition.child, position);
        }
    }

    protected Position getGroupChildPosition(int position) {
        return Helper.getGroupChildPosition(mGroups, position);
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return Helper.getItemType(mGroups, position);
    }

    private void updateItemCount() {
        mItemCount = Helper.calculateItemCount(mGroups);
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * Appends the groups without notifying the RecyclerView and recounts, so that getItemCount
     * matches the new groups.
     */
    protected void add(List<G> groups) {
        addGroups(groups);
        updateItemCount();
    }

    protected void update(List<G> groups) {
        // The groups are cleared first, so passing null leaves the adapter empty.
        mGroups.clear();
        addGroups(groups);
        updateItemCount();
    }

    private void addGroups(List<G> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    public G getGroup(int position) {
        // An out-of-range index returns null rather than throwing.
        return (position >= 0 && position < mGroups.size()) ? mGroups.get(position) : null;
    }

    public static class Position {
        public int group;
        public int child = -1;

        @Override
        public String toString() {
            return "Position{" +
                    "group=" + group +
                    ", child=" + child +
                    '}';
        }
    }

    public interface GroupData {
        int getItemCount();
    }

    public static class Helper {
        private Helper() {

        }

        /**
         * Keeps currItemPos at the flat index of the current group row. With child counts 2 and 3,
         * position 4 is not row 0, and child = 4 - 1 = 3 is not below 2, so currItemPos becomes 3
         * and group becomes 1. Next, child = 4 - 4 = 0 is below 3, which gives group 1, child 0.
         * Position 3 matches the second group row and gives group 1, child -1.
         */
        public static <G extends GroupData> Position getGroupChildPosition(List<G> groups, int position) {
            Position result = new Position();
            int currItemPos = 0;
            for (G group : groups) {
                if (position == currItemPos) {
                    // group
                    result.child = INVALID_POSITION;
                    return result;
                } else {
                    // child
                    result.child = position - (++currItemPos);
                    int itemCount = group.getItemCount();
                    if (result.child < itemCount) {
                        break;
                    } else {
                        currItemPos += itemCount;
                        result.group++;
                    }
                }
            }
            // For a position past the last row, the loop runs out with group equal to the number
            // of groups.
            return result;
        }

        public static <G extends GroupData> int calculateItemCount(List<G> groups) {
            int count = 0;
            for (G group : groups) {
                // Each group adds its own row plus its children, so child counts 2 and 3 give 7
                // rows.
                count += 1 /* group item */ + group.getItemCount() /* child item */;
            }
            return count;
        }

        public static <G extends GroupData> int getItemType(List<G> groups, int position) {
            int currItemPos = 0;
            for (G group : groups) {
                if (position == currItemPos) {
                    // group
                    return TYPE_GROUP;
                } else {
                    // child
                    currItemPos += 1 /* next cursor pos*/ + group.getItemCount() /* current group count*/;
                    if (position < currItemPos) {
                        return TYPE_CHILD;
                    }
                }
            }
            throw new IllegalStateException("Could not find item type for item position " + position);
        }
    }

}
