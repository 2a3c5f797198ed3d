/*
 * ViewPager2 adapter that shows one page per frame group. Each page is a FrameContentFragment
 * built from the shared base URL and the group's entry, which pairs the FrameGroupInfo with its
 * FrameItemInfo list.
 */
package com.welvelix.photoeditor.components.frame;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.welvelix.photoeditor.components.frame.bean.FrameGroupInfo;
import com.welvelix.photoeditor.components.frame.bean.FrameItemInfo;
import com.welvelix.photoeditor.components.frame.content.FrameContentFragment;

import java.util.List;
import java.util.Map;

/**
 * ViewPage2的适配器
 */
final class FrameAdapter extends FragmentStateAdapter {
    /**
     * 基础服务器地址，若要获取图片，需要在该链接的基础上拼接其他内容
     */
    private final String mBaseUrl;

    /**
     * 框架数据
     */
    private final List<Map.Entry<FrameGroupInfo, List<FrameItemInfo>>> mData;

    /**
     * The list is kept as passed, not copied. Page count and page content follow whatever it holds
     * when ViewPager2 asks for them.
     */
    public FrameAdapter(
            @NonNull FragmentActivity fragmentActivity, String baseUrl,
            List<Map.Entry<FrameGroupInfo, List<FrameItemInfo>>> data
    ) {
        super(fragmentActivity);
        mBaseUrl = baseUrl;
        mData = data;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The position indexes straight into mData, so page N always shows the Nth group entry.
        return FrameContentFragment.newInstance(mBaseUrl, mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
