/*
 * Builds the material picker for body dress-up: a tab strip of groups, a ViewPager with one page
 * of materials per group, and a finish button. setDressUpType loads the local group tree and hands
 * the same list to both adapters, so tab i and page i describe the same group. Paging updates the
 * tab highlight through BodyTagAdapter.setCurrentIndex, while tapping a tab moves the pager.
 * Material taps, with their group index, and the finish tap are forwarded to
 * OnBodyModelItemClickListener.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.modelitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter.BodyMaterialViewPagerAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter.BodyTagAdapter;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.utils.DressUpBodyDataParseUtil;
import com.welvelix.photoeditor.main.utils.Utils;

import java.util.List;

public class BodyModelItem extends EditToolBarItem.ItemView {

    private OnBodyModelItemClickListener onBodyModelItemClickListener;

    private String mDressUpType;

    private BodyMaterialViewPagerAdapter viewPagerAdapter;
    private BodyTagAdapter groupAdapter;
    private final Context mContext;
    /**
     * Returned by getExtraLayoutView; it is looked up once in init and never reassigned.
     */
    private View mExtraContainer;

    public BodyModelItem(Context context) {
        this(context, null);
    }

    public BodyModelItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BodyModelItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_body, this, true);

        ImageView ivEditBodyFinish = v.findViewById(R.id.iv_edit_body_finish);
        RecyclerTabLayout rvEditBodyClassify = v.findViewById(R.id.rv_edit_body_classify);
        ViewPager rvMaterial = v.findViewById(R.id.rv_material);
        mExtraContainer = v.findViewById(R.id.view_extra);

        viewPagerAdapter = new BodyMaterialViewPagerAdapter(context);
        // The tag adapter receives the pager so that its row clicks can call setCurrentItem
        // directly.
        groupAdapter = new BodyTagAdapter(rvMaterial);

        // Tapped materials are passed on with their group index; with no listener set, taps are
        // dropped.
        viewPagerAdapter.setOnBodyMaterialClickListener((bodyItemInfo, groupIndex) -> {
            if (onBodyModelItemClickListener != null) {
                onBodyModelItemClickListener.onAddBodySticker(bodyItemInfo, groupIndex);
            }
        });

        rvMaterial.setAdapter(viewPagerAdapter);

        rvEditBodyClassify.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(12)));
        rvEditBodyClassify.setUpWithAdapter(groupAdapter);
        rvEditBodyClassify.setPositionThreshold(0f);


        // BodyTagAdapter does not redraw its highlight when a tab is tapped. The pager's page
        // change is what calls setCurrentIndex, so both tab taps and swipes refresh the highlight
        // here.
        rvMaterial.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                groupAdapter.setCurrentIndex(position);
            }
        });

        ivEditBodyFinish.setOnClickListener(v1 -> {
            if (onBodyModelItemClickListener != null) {
                onBodyModelItemClickListener.onBodyNextClick();
            }
        });
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    @Override
    public EditToolBarType getToolBarType() {
        return null;
    }

    public interface OnBodyModelItemClickListener{
        void onBodyNextClick();
        void onAddBodySticker(BodyItemInfo bodyItemInfo, int groupIndex);
    }

    public void setOnBodyModelItemClickListener(OnBodyModelItemClickListener onBodyModelItemClickListener) {
        this.onBodyModelItemClickListener = onBodyModelItemClickListener;
    }


    /**
     * Stores the type and reloads the data on every call; the tree that is loaded does not depend
     * on the stored type.
     */
    public void setDressUpType(String dressUpType) {
        mDressUpType = dressUpType;
        loadLocalResource();
    }

    private void loadLocalResource() {
        // The same list instance goes to both adapters, which keeps tab positions and page indices
        // aligned.
        List<BodyGroupInfo> bodyGroupInfoList = DressUpBodyDataParseUtil.loadLocalTree();
        groupAdapter.setGroupInfoList(bodyGroupInfoList);
        viewPagerAdapter.setTagInfoList(bodyGroupInfoList);
    }
}
