/*
 * Lists local resources in a RecyclerView, fed by two LiveData from ResourceManagerViewModel: all
 * local resources and a filtered list. Each observer switches between the list and the empty
 * container and replaces the adapter data, so whichever emits last decides what is shown. The
 * filter icon opens LocalResFilterDialogFragment. Tapping an item opens
 * StoreCenterPreviewActivity. Deleting an item asks for confirmation, then updates the adapter,
 * the view model and listeners on the default EventBus. initView runs before the view model is
 * obtained, so the adapter exists when the observers first fire.
 */
package com.welvelix.photoeditor.main.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welmero.photoeditor.databinding.ActivityLocalResManagerBinding;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.resmanager.BackgroundRes;
import com.welvelix.photoeditor.main.model.resmanager.FontRes;
import com.welvelix.photoeditor.main.model.resmanager.LocalResManager;
import com.welvelix.photoeditor.main.model.resmanager.StickerRes;
import com.welvelix.photoeditor.main.ui.adapter.ResManagerAdapter;
import com.welvelix.photoeditor.main.ui.dialog.ConfirmDeleteLocalResDialogFragment;
import com.welvelix.photoeditor.main.ui.dialog.LocalResFilterDialogFragment;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.background.BackgroundItemGroup;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.sticker.StickerItemGroup;
import com.welvelix.photoeditor.main.viewmodel.ResourceManagerViewModel;

import org.greenrobot.eventbus.EventBus;

public class LocalResManagerActivity extends FragmentActivity {
    private static final ThLog gDebug = ThLog.fromClass(LocalResManagerActivity.class);

    private ActivityLocalResManagerBinding mBinding;
    private ResourceManagerViewModel mViewModel;
    private ResManagerAdapter mResManagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityLocalResManagerBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        BarUtils.setStatusBarColor(this, Color.WHITE);
        BarUtils.setStatusBarLightMode(this, true);
        BarUtils.setNavBarColor(this, Color.WHITE);
        BarUtils.setNavBarLightMode(this, true);

        initView();

        mViewModel = new ViewModelProvider(this).get(ResourceManagerViewModel.class);
        // A null or empty list shows the empty container. Otherwise the list is shown and its data
        // replaced.
        mViewModel.getAllLocalResources().observe(this, localResManagers -> {
            gDebug.d("==> res data has loaded,size:" + (localResManagers == null ? 0 : localResManagers.size()));
            if (!CollectionUtils.isEmpty(localResManagers)) {
                showLocalResBindingView();
                if (mResManagerAdapter != null) {
                    mResManagerAdapter.refreshData(localResManagers);
                }
            } else {
                showEmptyView();
            }
        });
        // Handled the same way as the full list, so a filtered result that is empty also shows the
        // empty container.
        mViewModel.getFilteredResources().observe(this, localResManagers -> {
            gDebug.d("==> filtered data loaded, size:" + (localResManagers == null ? 0 : localResManagers.size()));

            if (!CollectionUtils.isEmpty(localResManagers)) {
                showLocalResBindingView();
                if (mResManagerAdapter != null) {
                    mResManagerAdapter.refreshData(localResManagers);
                }
            } else {
                showEmptyView();
            }
        });
    }

    private void initView() {
        mBinding.ivBack.setOnClickListener(view -> finish());
        mBinding.ivFilter.setOnClickListener(v -> LocalResFilterDialogFragment
                .newInstance()
                .showSafely(this, "LocalResFilterDialogFragment"));

        mBinding.rvData.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Item changes do not resize the RecyclerView itself, which lets it skip full relayouts on
        // updates.
        mBinding.rvData.setHasFixedSize(true);
        mBinding.rvData.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.res_manager_recycler_divider);
        // The divider drawable is applied only if it resolves; otherwise the decoration keeps its
        // default divider.
        if (drawable != null) {
            decoration.setDrawable(drawable);
        }
        mBinding.rvData.addItemDecoration(decoration);
        mResManagerAdapter = new ResManagerAdapter();
        mBinding.rvData.setAdapter(mResManagerAdapter);
        mResManagerAdapter.setOnItemClickListener(new ResManagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LocalResManager localResManager) {
                // Only BACKGROUND entries open as background previews. Every other type is read as
                // a StickerRes and opened as STICKER. A null item group opens nothing.
                if (localResManager.getStoreCenterType() == StoreCenterType.BACKGROUND) {
                    BackgroundItemGroup itemGroup = ((BackgroundRes) localResManager).getData();
                    if (itemGroup != null) {
                        StoreCenterPreviewActivity.start(LocalResManagerActivity.this, StoreCenterType.BACKGROUND, itemGroup);
                    }
                } else {
                    StickerItemGroup itemGroup = ((StickerRes) localResManager).getData();
                    if (itemGroup != null) {
                        StoreCenterPreviewActivity.start(LocalResManagerActivity.this, StoreCenterType.STICKER, itemGroup);
                    }
                }
            }

            @Override
            public void onDelete(LocalResManager localResManager) {
                ConfirmDeleteLocalResDialogFragment dialogFragment = ConfirmDeleteLocalResDialogFragment.newInstance();
                // This runs only when the user confirms. The item is removed from the adapter
                // first so the list updates at once. The empty check is done after the removal, so
                // deleting the last item switches to the empty container.
                dialogFragment.setConfirmDeleteResListener(() -> {
                    mResManagerAdapter.removeItem(localResManager);

                    if (mResManagerAdapter.getItemCount() == 0) {
                        showEmptyView();
                    }

                    // The view model is assigned in onCreate after initView, so it is checked
                    // before the deletion is passed to it.
                    if (mViewModel != null) {
                        mViewModel.deleteResource(localResManager);
                    }

                    // 删除后通知刷新对应资源
                    StoreCenterType type = localResManager.getStoreCenterType();
                    // The guid is read from each type's data. Null data leaves guid null, which
                    // later suppresses the refresh event.
                    String guid;
                    if (type == StoreCenterType.BACKGROUND) {
                        guid = ((BackgroundRes) localResManager).getData() == null ? null : ((BackgroundRes) localResManager).getData().getGuid();
                    } else if (type == StoreCenterType.STICKER){
                        guid = ((StickerRes) localResManager).getData() == null ? null : ((StickerRes) localResManager).getData().getGuid();
                    } else {
                        guid = ((FontRes) localResManager).getData() == null ? null : ((FontRes) localResManager).getData().getGuid();
                    }

                    // The event carries the type and guid so receivers can refresh that one
                    // resource. It is only posted when a non-empty guid was found.
                    if (!TextUtils.isEmpty(guid)) {
                        EventBus.getDefault().post(new RefreshResourceEvent(type, guid));
                    }
                });
                dialogFragment.showSafely(LocalResManagerActivity.this, "ConfirmDeleteLocalResDialogFragment");
            }
        });
    }

    /**
     * The list and the empty container are always toggled together, so exactly one of them is
     * visible.
     */
    private void showEmptyView() {
        mBinding.rvData.setVisibility(View.GONE);
        mBinding.rlDataEmptyContainer.setVisibility(View.VISIBLE);
    }

    private void showLocalResBindingView() {
        mBinding.rvData.setVisibility(View.VISIBLE);
        mBinding.rlDataEmptyContainer.setVisibility(View.GONE);
    }
}
