/*
 * ViewPager adapter with one page per body group. Each page inflates a layout holding a
 * four-column vertical grid backed by its own BodyItemAdapter. A material tap on any page reaches
 * the single listener set with setOnBodyMaterialClickListener, together with the item's position
 * inside its group. The page object is the inflated view itself, which isViewFromObject compares
 * by identity and destroyItem removes from the container.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyGroupInfo;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.dressup.body.data.BodyItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BodyMaterialViewPagerAdapter extends PagerAdapter {

    private List<BodyGroupInfo> tagInfoList = new ArrayList<>();

    private final Context mContext;

    public BodyMaterialViewPagerAdapter(Context context) {
        mContext = context;
    }

    private OnBodyMaterialClickListener onBodyMaterialClickListener;

    public interface OnBodyMaterialClickListener {
        void onBodyMaterialClick(BodyItemInfo bodyItemInfo, int position);
    }

    @Override
    public int getCount() {
        return tagInfoList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view as its key
        // object.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_dress_up_body_content, container, false);
        initView(view, position);
        // The page is added to the container before it is returned, as PagerAdapter requires of
        // instantiateItem.
        container.addView(view);
        return view;
    }

    private void initView(View view, int position) {
        RecyclerView rvContent = view.findViewById(R.id.rv_body_content);
        // Four columns per row, so a group of 10 materials fills rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(view.getContext(), 4, LinearLayoutManager.VERTICAL, false);
        rvContent.setLayoutManager(gridLayoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        BodyItemAdapter bodyItemAdapter = new BodyItemAdapter(mContext);
        // The outer listener is read at tap time, so it can be set after pages already exist.
        bodyItemAdapter.setOnMaterialItemClickListener((bodyItemInfo, bodyPosition) -> {
            if (onBodyMaterialClickListener != null) {
                onBodyMaterialClickListener.onBodyMaterialClick(bodyItemInfo, bodyPosition);
            }
        });
        rvContent.setAdapter(bodyItemAdapter);
        // Runs after the adapter is attached; setCurrentGroupInfo itself notifies the grid of the
        // new items.
        bodyItemAdapter.setCurrentGroupInfo(tagInfoList.get(position));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view that instantiateItem returned, so removing it undoes that
        // method's addView.
        container.removeView((View) object);
    }

    public void setTagInfoList(List<BodyGroupInfo> tagInfo) {
        // The list is stored by reference. Pages already built keep their old content, because the
        // default getItemPosition reports them unchanged and only the page count refreshes.
        tagInfoList = tagInfo;
        notifyDataSetChanged();
    }

    public void setOnBodyMaterialClickListener(OnBodyMaterialClickListener onBodyMaterialClickListener) {
        this.onBodyMaterialClickListener = onBodyMaterialClickListener;
    }
}
