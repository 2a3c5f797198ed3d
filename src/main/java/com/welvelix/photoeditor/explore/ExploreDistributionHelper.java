/*
 * A process-wide singleton that tracks the functions of one explore item while they run.
 * initialize adds the item's main function and any extra functions to a shared list and sets a
 * running counter to the list size. Callers then read the list in execution-priority order, remove
 * each function as it is processed, and call exploreFunctionFinished to count down.
 * isEndExploreFunction reports an empty list, and isRunningExploreFunction reports a count above
 * zero.
 */
package com.welvelix.photoeditor.explore;

import com.welvelix.common.ThLog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;

public class ExploreDistributionHelper {

    private static final ThLog gDebug = ThLog.fromClass(ExploreDistributionHelper.class);
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ExploreDistributionHelper sInstance;

    private List<ExploreFunctionInfo> functionList = new ArrayList<>();
    private boolean isCancel = false;
    private int runningCount = 0;
    private ExploreItemInfo exploreItemInfo;

    private ExploreDistributionHelper() {
    }

    public static ExploreDistributionHelper getInstance() {
        if (sInstance == null) {
            synchronized (ExploreDistributionHelper.class) {
                if (sInstance == null) {
                    sInstance = new ExploreDistributionHelper();
                }
            }
        }
        return sInstance;

    }


    public void initialize(ExploreItemInfo exploreItemInfo) {
        this.exploreItemInfo = exploreItemInfo;
        // Appends to whatever the list already holds, so clear or clearFunctionList should run
        // before initializing a new item or the earlier functions stay queued and counted.
        functionList.add(exploreItemInfo.getMainFunction());
        if (exploreItemInfo.getExtraFunctions() != null && !exploreItemInfo.getExtraFunctions().isEmpty()) {
            functionList.addAll(exploreItemInfo.getExtraFunctions());
        }
        isCancel = false;
        runningCount = functionList.size();
        gDebug.d( "runningCount = " + runningCount);
    }

    public List<ExploreFunctionInfo> getFunctionList() {
        if (functionList!=null) {
            // List.sort is stable, so priorities 2, 1, 2 become 1, 2, 2 with the two 2s kept in
            // insertion order. The LinkedHashSet then drops repeats by identity, because
            // ExploreFunctionInfo does not override equals. The field is replaced by a new list,
            // so a list returned by an earlier call is no longer the live one.
            functionList.sort(Comparator.comparingInt(ExploreFunctionInfo::getExecutionPriority));
            LinkedHashSet<ExploreFunctionInfo> set = new LinkedHashSet<>(functionList);
            functionList = new ArrayList<>(set);
        }
        return functionList;
    }

    public void deleteProcessedFunction(ExploreFunctionInfo processedFunction) {
        if (functionList == null || functionList.isEmpty()) {
            return;
        }
        functionList.remove(processedFunction);
    }

    public void exploreFunctionFinished() {
        if (exploreItemInfo == null) {
            return;
        }
        // Does nothing once clear has nulled the item. Otherwise it counts down and clamps at
        // zero, so extra calls cannot drive the count negative.
        runningCount = runningCount - 1;

        if (runningCount <= 0) {
            runningCount = 0;
        }
        gDebug.d( "exploreFunctionFinished runningCount = " + runningCount);

    }

    public boolean isRunningExploreFunction() {
        return runningCount > 0;
    }

    public boolean isEndExploreFunction() {
        return functionList == null || functionList.isEmpty();
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void cancel() {
        isCancel = true;
    }

    public void clearFunctionList() {
        if (functionList == null) {
            return;
        }

        functionList.clear();
    }

    public void clear() {
        clearFunctionList();
        exploreItemInfo = null;
        isCancel = false;
        runningCount = 0;
        // Runs after isCancel is reset, so after clear isCancel() returns true until initialize
        // sets it back to false.
        cancel();
        gDebug.d( "clear runningCount = " + runningCount);
    }


}
