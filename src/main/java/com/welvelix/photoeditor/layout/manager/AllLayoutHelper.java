/*
 * Builds LayoutLayout objects for one theme from the records that ServerLayoutExtraDataController
 * returns. Records are first split into slant, straight and irregular buckets by their subtype and
 * layout type. Each bucket is then turned into layouts: local ones through LayoutUtils, the rest
 * as NumberIrregularLayout indexed by position among the irregular records. One method returns the
 * whole theme in descending order value, with a helper-based fallback when nothing is built; the
 * other returns the first layout whose record guid matches. Both methods are static synchronized,
 * so they lock on the class.
 */
package com.welvelix.photoeditor.layout.manager;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.LayoutUtils;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.layout.StartEditLayoutUtils;
import com.welvelix.photoeditor.layout.template.irregular.NumberIrregularLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class AllLayoutHelper {

    private AllLayoutHelper() {
    }

    /**
     * Returns every layout for the theme in descending order. If no record produced a layout, it
     * returns StartEditLayoutUtils.getStartEditShowAllLayouts for the same theme id instead.
     */
    public static synchronized List<LayoutLayout> getAllThemeLayout(int layoutThemeId) {
        List<LayoutLayout> allThemeLayouts = new ArrayList<>();
        ServerLayoutExtraDataController controller = ServerLayoutExtraDataController.getInstance();
        List<ServerLayoutExtraData> allLayoutData = controller.getAllLayouts(layoutThemeId);
        List<ServerLayoutExtraData> slantData = new ArrayList<>();
        List<ServerLayoutExtraData> straightData = new ArrayList<>();
        List<ServerLayoutExtraData> irregularData = new ArrayList<>();
        for (ServerLayoutExtraData data : allLayoutData) {
            LayoutDataItem dataItem = data.getLayoutDataItem();
            // Drops records without a data item here, so the later buckets only hold records that
            // have one.
            if (dataItem == null) {
                continue;
            }
            String subt = dataItem.getSubt();
            // A local_layout record whose layout type is neither slant nor straight falls into no
            // bucket and is ignored. Every record with another subtype is treated as irregular.
            if (subt.equalsIgnoreCase("local_layout")) {
                String type = dataItem.getLayoutType();
                if (type.equalsIgnoreCase("slant")) {
                    slantData.add(data);
                } else if (type.equalsIgnoreCase("straight")) {
                    straightData.add(data);
                }
            } else {
                irregularData.add(data);
            }
        }
        if (!slantData.isEmpty()) {
            for (ServerLayoutExtraData data : slantData) {
                LayoutDataItem dataItem = data.getLayoutDataItem();
                if (dataItem == null) {
                    continue;
                }
                int picCount = dataItem.getPicCount();
                // The record's theme id is one-based and is passed as a zero-based position, so a
                // record id of 3 selects position 2.
                int position = dataItem.getLayoutThemeId() - 1;//0开始
                LayoutLayout layout = LayoutUtils.getLayoutLayout(LayoutThemeType.SLANT_LAYOUT, picCount, position);
                layout.getLayoutInfo().setOrder(dataItem.getMyOrder());
                allThemeLayouts.add(layout);
            }
        }
        if (!straightData.isEmpty()) {
            for (ServerLayoutExtraData data : straightData) {
                LayoutDataItem dataItem = data.getLayoutDataItem();
                if (dataItem == null) {
                    continue;
                }
                int picCount = dataItem.getPicCount();
                int position = dataItem.getLayoutThemeId() - 1;//0开始
                LayoutLayout layout = LayoutUtils.getLayoutLayout(LayoutThemeType.STRAIGHT_LAYOUT, picCount, position);
                layout.getLayoutInfo().setOrder(dataItem.getMyOrder());
                allThemeLayouts.add(layout);
            }
        }
        if (!irregularData.isEmpty()) {
            for (int i = 0; i < irregularData.size(); i++) {
                ServerLayoutExtraData data = irregularData.get(i);
                // The index i counts only irregular records, in the controller's order, so adding
                // or removing an earlier irregular record shifts it.
                NumberIrregularLayout layout = new NumberIrregularLayout(layoutThemeId, i);
                layout.getLayoutInfo().setOrder(data.getLayoutDataItem().getMyOrder());
                allThemeLayouts.add(layout);
            }
        }

        if (CollectionUtils.isEmpty(allThemeLayouts)) {
            return StartEditLayoutUtils.getStartEditShowAllLayouts(layoutThemeId);
        } else {
            // 按 order 降序
            List<LayoutLayout> sortedLayouts = allThemeLayouts.stream()
                    .sorted(Comparator.comparingInt(o -> o.getLayoutInfo().getOrder())).collect(Collectors.toList());
            // Stream sorting is stable, so sorting ascending and then reversing puts ties in
            // reverse insertion order. Orders 3, 5 (first), 5 (second) end up as 5 (second), 5
            // (first), 3.
            Collections.reverse(sortedLayouts);
            return sortedLayouts;
        }
    }

    /**
     * Builds layouts bucket by bucket, slant then straight then irregular, and returns the first
     * whose record guid equals guidString, or null when none matches. Each layout is constructed
     * before its guid is checked, so records that don't match are still built.
     */
    public static synchronized LayoutLayout getAllThemeLayout(int layoutThemeId, String guidString) {
        ServerLayoutExtraDataController controller = ServerLayoutExtraDataController.getInstance();
        List<ServerLayoutExtraData> allLayoutData = controller.getAllLayouts(layoutThemeId);
        List<ServerLayoutExtraData> slantData = new ArrayList<>();
        List<ServerLayoutExtraData> straightData = new ArrayList<>();
        List<ServerLayoutExtraData> irregularData = new ArrayList<>();
        for (ServerLayoutExtraData data : allLayoutData) {
            LayoutDataItem dataItem = data.getLayoutDataItem();
            if (dataItem == null) {
                continue;
            }
            String subt = dataItem.getSubt();
            if (subt.equalsIgnoreCase("local_layout")) {
                String type = dataItem.getLayoutType();
                if (type.equalsIgnoreCase("slant")) {
                    slantData.add(data);
                } else if (type.equalsIgnoreCase("straight")) {
                    straightData.add(data);
                }
            } else {
                irregularData.add(data);
            }
        }
        if (!slantData.isEmpty()) {
            for (ServerLayoutExtraData data : slantData) {
                LayoutDataItem dataItem = data.getLayoutDataItem();
                if (dataItem == null) {
                    continue;
                }
                int picCount = dataItem.getPicCount();
                int position = dataItem.getLayoutThemeId() - 1;
                LayoutLayout layout = LayoutUtils.getLayoutLayout(LayoutThemeType.SLANT_LAYOUT, picCount, position);
                layout.getLayoutInfo().setOrder(dataItem.getMyOrder());
                if (dataItem.getGuid().equals(guidString)) {
                    return layout;
                }
            }
        }
        if (!straightData.isEmpty()) {
            for (ServerLayoutExtraData data : straightData) {
                LayoutDataItem dataItem = data.getLayoutDataItem();
                if (dataItem == null) {
                    continue;
                }
                int picCount = dataItem.getPicCount();
                int position = dataItem.getLayoutThemeId() - 1;
                LayoutLayout layout = LayoutUtils.getLayoutLayout(LayoutThemeType.STRAIGHT_LAYOUT, picCount, position);
                layout.getLayoutInfo().setOrder(dataItem.getMyOrder());
                if (dataItem.getGuid().equals(guidString)) {
                    return layout;
                }
            }
        }
        if (!irregularData.isEmpty()) {
            for (int i = 0; i < irregularData.size(); i++) {
                ServerLayoutExtraData data = irregularData.get(i);
                // Irregular indices are counted from zero in the irregular bucket, just as in the
                // list method, so both methods give the same index for the same controller data.
                NumberIrregularLayout layout = new NumberIrregularLayout(layoutThemeId, i);
                layout.getLayoutInfo().setOrder(data.getLayoutDataItem().getMyOrder());
                if (data.getLayoutDataItem().getGuid().equals(guidString)) {
                    return layout;
                }
            }
        }
        return null;
    }
}
