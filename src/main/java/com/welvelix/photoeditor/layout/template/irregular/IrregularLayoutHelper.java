/*
 * Builds the list of irregular layouts for a given photo count from server layout data. Entries
 * are kept only when their subtype is "layout", and each kept entry becomes a
 * NumberIrregularLayout stamped with the entry's order. The result is sorted so that higher order
 * values come first.
 */
package com.welvelix.photoeditor.layout.template.irregular;

import com.blankj.utilcode.util.CollectionUtils;
import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class IrregularLayoutHelper {

    private IrregularLayoutHelper(){}

    public static List<LayoutLayout> getAllThemeLayout(int count) {
        List<LayoutLayout> irregularLayouts = new ArrayList<>();

        // The controller's result is read straight away, so its entries must have a non-null
        // layout data item.
        List<ServerLayoutExtraData> layoutExtraDatas = ServerLayoutExtraDataController.getInstance().getAllLayouts(count);
        List<ServerLayoutExtraData> layoutDatas = new ArrayList<>();//对 Layout 的布局进行筛选
        for (ServerLayoutExtraData data : layoutExtraDatas) {
            if (data.getLayoutDataItem().getSubt().equalsIgnoreCase("layout")) {
                layoutDatas.add(data);
            }
        }

        if (!CollectionUtils.isEmpty(layoutDatas)) {
            for (int i = 0; i < layoutDatas.size(); i++) {
                ServerLayoutExtraData extraData = layoutDatas.get(i);
                // The index i is the position in the filtered list, and it is passed as the theme.
                // NumberIrregularLayout then uses it to index the list from
                // getPathListByCount(count).
                NumberIrregularLayout template = new NumberIrregularLayout(count, i);
                // This works because getLayoutInfo caches its object, so the order set here is the
                // one the sort below reads.
                template.getLayoutInfo().setOrder(extraData.getLayoutDataItem().getMyOrder());
                irregularLayouts.add(template);
            }
        }

        //按照 order 大小降序排序，order 越大越小排在前面
        List<LayoutLayout> resultList = irregularLayouts.stream().sorted(Comparator.comparingInt(l -> l.getLayoutInfo().getOrder())).collect(Collectors.toList());
        //颠倒一下顺序
        Collections.reverse(resultList);

        // The stable ascending sort followed by a reverse gives descending order, and ties come
        // out in reverse of their list order. For example, orders 3, 1, 3 sort to 1, 3a, 3b and
        // then reverse to 3b, 3a, 1.
        return resultList;
    }
}
