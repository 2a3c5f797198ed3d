/*
 * Describes one editing function of an explore item: a function name resolved to a toolbar type, a
 * resource id, an execution priority used to order functions, an optional list of actions and a
 * last-function flag. It is Parcelable, and the Parcel constructor reads the five fields in
 * exactly the order writeToParcel writes them.
 */
package com.welvelix.photoeditor.explore;

import android.os.Parcel;
import android.os.Parcelable;

import com.welvelix.photoeditor.main.ui.view.edittoolbar.SubMenuEditToolBarType;

import java.util.List;

/**
 * equals and hashCode are not overridden, so collections compare instances by identity;
 * ExploreDistributionHelper's de-duplication and remove depend on that.
 */
public class ExploreFunctionInfo implements Parcelable {
    /**
     * Stored as given and exposed only through getFunction, which resolves it to a toolbar type.
     */
    private String functionName;
    private String resourceId;
    private int executionPriority;
    private List<ExploreActionInfo> actions;
    /**
     * Defaults to true for instances built with the no-argument constructor.
     */
    private boolean isLastFunction = true;

    public ExploreFunctionInfo() {
    }

    public ExploreFunctionInfo(String functionName, String resourceId, int executionPriority, List<ExploreActionInfo> actions, boolean isLastFunction) {
        this.functionName = functionName;
        this.resourceId = resourceId;
        this.executionPriority = executionPriority;
        this.actions = actions;
        this.isLastFunction = isLastFunction;
    }

    protected ExploreFunctionInfo(Parcel in) {
        functionName = in.readString();
        resourceId = in.readString();
        executionPriority = in.readInt();
        // A null list written by writeTypedList reads back as null here, so actions may still be
        // null after a round trip.
        actions = in.createTypedArrayList(ExploreActionInfo.CREATOR);
        // The flag travels as one byte: 1 for true, and any nonzero byte reads as true.
        isLastFunction = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(functionName);
        dest.writeString(resourceId);
        dest.writeInt(executionPriority);
        // Actions are written through ExploreActionInfo's own parcel code, which carries each
        // action's content map as JSON text.
        dest.writeTypedList(actions);
        dest.writeByte((byte) (isLastFunction ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExploreFunctionInfo> CREATOR = new Creator<ExploreFunctionInfo>() {
        @Override
        public ExploreFunctionInfo createFromParcel(Parcel in) {
            return new ExploreFunctionInfo(in);
        }

        @Override
        public ExploreFunctionInfo[] newArray(int size) {
            return new ExploreFunctionInfo[size];
        }
    };

    /**
     * Resolves the name on every call; an empty name or one that matches no constant gives
     * SubMenuEditToolBarType.NONE.
     */
    public SubMenuEditToolBarType getFunction() {
        return ExploreFunctionUtil.getExploreFunctionType(functionName);
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getExecutionPriority() {
        return executionPriority;
    }

    public void setExecutionPriority(int executionPriority) {
        this.executionPriority = executionPriority;
    }

    public List<ExploreActionInfo> getActions() {
        return actions;
    }

    public void setActions(List<ExploreActionInfo> actions) {
        this.actions = actions;
    }

    public boolean isLastFunction() {
        return isLastFunction;
    }

    public void setLastFunction(boolean lastFunction) {
        isLastFunction = lastFunction;
    }

    @Override
    public String toString() {
        return "ExploreFunctionInfo{" +
                ", functionName='" + functionName + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", executionPriority=" + executionPriority +
                ", actions=" + actions +
                ", isLastFunction=" + isLastFunction +
                '}';
    }
}
