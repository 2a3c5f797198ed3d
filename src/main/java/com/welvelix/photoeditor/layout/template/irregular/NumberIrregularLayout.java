/*
 * Describes an irregular layout whose area comes from server layout data picked by photo count and
 * by a theme index. The theme is either given directly or found by matching a guid. The lock and
 * hot flags are read from that data's item, and they are false when no data was found. The id,
 * layout info and track info are all derived from count and theme. layout() later looks up the
 * same list again and adds the selected entry as the area.
 */
package com.welvelix.photoeditor.layout.template.irregular;

import com.welvelix.photoeditor.layout.LayoutLayout;
import com.welvelix.photoeditor.layout.ServerLayoutExtraData;
import com.welvelix.photoeditor.layout.ServerLayoutExtraDataController;
import com.welvelix.photoeditor.layout.irregular.IrregularLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutDataItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.layout.LayoutThemeType;

import java.util.List;

public class NumberIrregularLayout extends IrregularLayout {

    protected int count;
    protected int theme;

    /**
     * Created lazily and then reused, so a change such as setOrder sticks to this instance.
     */
    protected LayoutLayout.LayoutInfo layoutInfo;
    protected LayoutThemeType themeType = LayoutThemeType.IRREGULAR_LAYOUT;

    /**
     * This stays null when the theme index is out of range or the guid matches nothing, and every
     * flag getter checks for that.
     */
    protected ServerLayoutExtraData mServerLayoutExtraData;

    public NumberIrregularLayout(int count, int theme) {
        super();
        this.count = count;
        this.theme = theme;

        List<ServerLayoutExtraData> layoutExtraData =
                ServerLayoutExtraDataController.getInstance().getPathListByCount(count);
        // A theme at or beyond the list size leaves mServerLayoutExtraData null instead of
        // throwing.
        if (layoutExtraData != null && !layoutExtraData.isEmpty() && theme < layoutExtraData.size()) {
            mServerLayoutExtraData = layoutExtraData.get(theme);
        }
    }

    /**
     * Only this constructor sets theme indirectly, through findDataByGuid. If no entry matches,
     * theme keeps the int default of 0 while the data stays null.
     */
    public NumberIrregularLayout(String guid, int count) {
        super();
        this.count = count;
        mServerLayoutExtraData = findDataByGuid(guid, count);
    }

    /**
     * The scan is linear and the first matching entry wins. It writes theme as a side effect. guid
     * must be non-null because equals is called on it.
     */
    private ServerLayoutExtraData findDataByGuid(String guid, int count) {
        List<ServerLayoutExtraData> layoutExtraData =
                ServerLayoutExtraDataController.getInstance().getPathListByCount(count);
        if (layoutExtraData != null && !layoutExtraData.isEmpty()) {
            for (int i = 0; i < layoutExtraData.size(); i++) {
                ServerLayoutExtraData data = layoutExtraData.get(i);
                if (guid.equals(data.getLayoutDataItem().getGuid())) {
                    theme = i;
                    return data;
                }
            }
        }

        return null;
    }

    @Override
    public boolean isLocked() {

        if (mServerLayoutExtraData == null) return false;
        LayoutDataItem layoutDataItem = mServerLayoutExtraData.getLayoutDataItem();
        if (layoutDataItem != null) {
            return layoutDataItem.isLocked();
        }
        return false;
    }

    @Override
    public boolean isHot() {
        if (mServerLayoutExtraData == null) return false;
        LayoutDataItem layoutDataItem = mServerLayoutExtraData.getLayoutDataItem();
        if (layoutDataItem != null) {
            return layoutDataItem.isHot();
        }
        return false;
    }

    @Override
    public String getId() {
        // For example, count 4 and theme 2 give "irregular_4_2".
        return "irregular_" + count + "_" + theme;
    }

    public int getTheme() {
        return theme;
    }

    public int getCount() {
        return count;
    }

    public LayoutThemeType getThemeType() {
        return themeType;
    }

    @Override
    public LayoutLayout.LayoutInfo getLayoutInfo() {
        if (layoutInfo == null) {
            layoutInfo = new LayoutLayout.LayoutInfo(count, theme, themeType);
        }
        return layoutInfo;
    }

    @Override
    public ServerLayoutExtraData getServerLayoutExtraData() {
        return mServerLayoutExtraData;
    }

    @Override
    public void layout() {
        // The method returns without adding any area when there is no data for this count.
        List<ServerLayoutExtraData> layoutExtraData =
                ServerLayoutExtraDataController.getInstance().getPathListByCount(count);
        if (layoutExtraData == null || layoutExtraData.isEmpty()) {
            return;
        }
        // The theme-th entry of the count's list supplies the area geometry passed to addArea.
        ServerLayoutExtraData themeLayoutExtraData = ServerLayoutExtraDataController.getInstance()
                .getPathListByCount(count).get(theme);
        addArea(themeLayoutExtraData);
    }

    @Override
    public LayoutLayout.TrackInfo getTrackInfo() {
        // A new TrackInfo is built on every call rather than cached.
        return new LayoutLayout.TrackInfo(count, theme);
    }
}
