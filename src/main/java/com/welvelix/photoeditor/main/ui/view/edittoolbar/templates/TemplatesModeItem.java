/*
 * Shows a horizontal strip of template categories above a horizontal strip of templates, keeps the
 * two strips in step, and passes template taps to a listener so they are applied or downloaded.
 * During construction it inflates the layout, wires the adapters and then subscribes to the
 * category and template lists of an EditTemplateViewModel, which it reaches through an
 * EditToolBarActivity in the context chain. Each emission of those lists replaces the local
 * copies, which the scroll and lookup code reads. A selected resource id can be set before or
 * after the templates arrive. Either way, the matching template is highlighted and scrolled to
 * once both exist.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.templates;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.ui.activity.EditToolBarActivity;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.template.adapter.EditTemplateAdapter;
import com.welvelix.photoeditor.template.adapter.EditTemplateCategoryAdapter;
import com.welvelix.photoeditor.template.model.details.TemplateCategory;
import com.welvelix.photoeditor.template.model.list.TemplateListItemData;
import com.welvelix.photoeditor.template.viewmodel.EditTemplateViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The view must be built with a context that is a LifecycleOwner and wraps an EditToolBarActivity,
 * or construction throws IllegalStateException.
 */
public class TemplatesModeItem extends EditToolBarItem.ItemView {

    /**
     * Callbacks for the strip: clearAllTemplate for the original button, onApplyTemplateItem for a
     * tapped template that is ready, and onDownloadTemplateItem for one that still needs
     * downloading.
     */
    public interface OnApplyTemplateListener {
        void clearAllTemplate();

        void onApplyTemplateItem(TemplateListItemData templateData);

        void onDownloadTemplateItem(TemplateListItemData templateData);
    }

    private static final ThLog gDebug = ThLog.createCommonLogger("TemplatesModeItem");

    private EditTemplateCategoryAdapter mEditTemplateCategoryAdapter;
    private EditTemplateAdapter mEditTemplateAdapter;
    private OnApplyTemplateListener mApplyTemplateListener;
    /**
     * Local copy of the latest non-empty category list, replaced in place by the view model
     * observer and matched against template categories while scrolling.
     */
    private final List<TemplateCategory> mTemplateCategoryList = new ArrayList<>();
    /**
     * Local copy of the latest non-empty template list, in the same order as the template adapter,
     * so its indexes are used as adapter positions.
     */
    private final List<TemplateListItemData> mTemplateList = new ArrayList<>();
    private RecyclerView mRvTemplate;
    /**
     * Horizontal delta from the most recent onScrolled call, used only to tell scroll direction
     * when scrolling stops, and reset to 0 afterwards.
     */
    private int mDx = 0;
    private EditTemplateViewModel mEditTemplateViewModel;

    /**
     * Guid of the template to mark as selected, and it is kept across list emissions so each new
     * list is searched for it again.
     */
    private String mSelectedResourceId;

    public TemplatesModeItem(Context context) {
        this(context, null);
    }

    public TemplatesModeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so inflation and the view model subscription happen during
     * construction.
     */
    public TemplatesModeItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaches the inflated layout to this view (attachToRoot true), so the lookups that
        // follow search this view's own children.
        View rootView = inflater.inflate(R.layout.view_tool_bar_template, this, true);
        initView(rootView);
        initData();
    }

    private void initView(View rootView) {
        Context context = getContext();

        RecyclerView rvCategory = rootView.findViewById(R.id.rv_category);
        LinearLayoutManager categoryLinearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.HORIZONTAL, false);
        rvCategory.setLayoutManager(categoryLinearLayoutManager);
        mEditTemplateCategoryAdapter = new EditTemplateCategoryAdapter(context);
        rvCategory.setAdapter(mEditTemplateCategoryAdapter);

        mRvTemplate = rootView.findViewById(R.id.recyclerview_template);
        CenterLayoutManager centerLayoutManager =
                new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mRvTemplate.setLayoutManager(centerLayoutManager);
        RecyclerView.ItemAnimator animator = mRvTemplate.getItemAnimator();
        // Turning off change animations lets updated items, such as download state changes, redraw
        // in place without the default cross-fade.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        mEditTemplateAdapter = new EditTemplateAdapter(context);
        mRvTemplate.setAdapter(mEditTemplateAdapter);

        ImageView ivCategoryOriginal = rootView.findViewById(R.id.iv_category_original);
        // The original button clears the highlight in both strips, returns both to the start and
        // asks the listener to remove templates. mSelectedResourceId is left as it is, so a later
        // template list emission highlights it again.
        ivCategoryOriginal.setOnClickListener(v -> {
            mEditTemplateAdapter.setCurrentPosition(RecyclerView.NO_POSITION);
            mEditTemplateCategoryAdapter.setCurrentPosition(RecyclerView.NO_POSITION);

            rvCategory.scrollToPosition(0);
            mRvTemplate.scrollToPosition(0);
            if (mApplyTemplateListener != null) {
                mApplyTemplateListener.clearAllTemplate();
            }
        });

        // A category tap scrolls the template strip to the first template whose first category
        // matches the tapped one.
        mEditTemplateCategoryAdapter.setListener((templateCategory, position) -> {
            if (CollectionUtils.isEmpty(mTemplateCategoryList) || templateCategory == null ||
                    mTemplateList == null) {
                return;
            }
            try {
                for (int i = 0; i < mTemplateList.size(); i++) {
                    TemplateListItemData template = mTemplateList.get(i);
                    // A template with an empty category list makes get(0) throw, and the catch
                    // below logs it and abandons the scroll.
                    if (Objects.equals(templateCategory.getCategoryValue(),
                            template.getCategories().get(0).getCategoryValue())) {
                        if (i == 0) {
                            //top
                            mRvTemplate.scrollToPosition(0);
                        } else {
                            // For a match after the first item, the target is two positions past
                            // it. For example, a category starting at index 5 scrolls to position
                            // 7, while a match at index 0 scrolls to 0.
                            mRvTemplate.scrollToPosition(i + 2);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                gDebug.d("==> template scroll target position failed,error message:" + e.getMessage());
            }
        });

        // A tap either starts a download or applies the template, and the tracking event is sent
        // in both cases.
        mEditTemplateAdapter.setOnTemplateItemClickListener((templateData) -> {
            boolean needDownload = templateData.isNeedDownload();
            gDebug.d("==> click template item,needDownload:" + needDownload);
            if (needDownload) {
                // The item is shown as DOWNLOADING with progress 1 before the listener is told to
                // download, so feedback appears at once.
                updateDownloadState(templateData.getGuid(), DownloadState.DOWNLOADING, 1);

                if (mApplyTemplateListener != null) {
                    mApplyTemplateListener.onDownloadTemplateItem(templateData);
                }
            } else {
                if (mApplyTemplateListener != null) {
                    mApplyTemplateListener.onApplyTemplateItem(templateData);
                }
            }
            EasyTracker.getInstance().sendEvent("CLK_UseEditTemplate",
                    Collections.singletonMap("guid", templateData.getGuid()));
        });

        mRvTemplate.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                mDx = dx;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Category sync runs only when scrolling settles, not on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startCategoryScrolling(rvCategory);
                }
            }
        });
    }

    /**
     * Highlights the category of a visible template so the category strip follows the template
     * strip. With a LinearLayoutManager it samples the last visible item, or the item after the
     * first visible one when the last scroll moved left.
     */
    private void startCategoryScrolling(RecyclerView rvCategory) {
        RecyclerView.LayoutManager layoutManager = mRvTemplate.getLayoutManager();
        int targetPosition = 0;
        int headerPosition = 0;
        if (layoutManager instanceof LinearLayoutManager) {
            // For example, with items 3 to 8 visible, a rightward or unknown scroll uses item 8
            // and a leftward scroll uses item 4. Without a LinearLayoutManager both stay 0.
            targetPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() + 1;
            headerPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (mDx < 0) {
            headerPosition = targetPosition;
        }

        // An empty strip reports last visible as -1, so nothing is matched. An index past the
        // local list, or a template without categories, throws and is logged by the catch below.
        if (headerPosition >= 0) {
            try {
                for (int i = 0; i < mTemplateCategoryList.size(); i++) {
                    if (mTemplateCategoryList.get(i).getCategoryValue()
                            .equals(mTemplateList.get(headerPosition)
                                    .getCategories().get(0).getCategoryValue())) {
                        // The category strip is scrolled and re-highlighted only when the category
                        // changes, which avoids redundant updates.
                        if (mEditTemplateCategoryAdapter.getCurrentPosition() != i) {
                            rvCategory.scrollToPosition(i);
                            gDebug.d("==> current position:" + i);
                            mEditTemplateCategoryAdapter.setCurrentPosition(i);
                        }
                        break;
                    }
                }
            } catch (Exception e) {
                gDebug.d("==> template category scroll target position failed,error message:" + e.getMessage());
            }
        }
        // The reset means a later idle state with no onScrolled in between counts as not leftward.
        mDx = 0;
    }

    /**
     * Both observers ignore null or empty lists, so an empty emission keeps the previous data on
     * screen.
     */
    private void initData() {
        LifecycleOwner lifecycleOwner = requireLifecycleOwner();
        EditTemplateViewModel viewModel = requireEditTemplateViewModel();

        viewModel.observeTemplateCategoryList()
                .observe(lifecycleOwner, templateCategoryList -> {
                    if (!CollectionUtils.isEmpty(templateCategoryList)) {
                        gDebug.d("==> start bind template category list,list size:" + templateCategoryList.size());
                        mTemplateCategoryList.clear();
                        mTemplateCategoryList.addAll(templateCategoryList);
                        if (mEditTemplateCategoryAdapter != null) {
                            mEditTemplateCategoryAdapter.setData(templateCategoryList);
                        }
                    }
                });

        viewModel.observeTemplateList()
                .observe(lifecycleOwner, templateListItemData -> {
                    if (!CollectionUtils.isEmpty(templateListItemData)) {
                        mTemplateList.clear();
                        mTemplateList.addAll(templateListItemData);
                        int listSize = templateListItemData.size();
                        gDebug.d("==> start bind template list,list size:" + listSize);
                        if (mEditTemplateAdapter != null) {
                            mEditTemplateAdapter.setData(templateListItemData);
                            // Selection is applied again on each new template list, so an id set
                            // before the data arrived takes effect here.
                            findTemplateSelectionMatch(templateListItemData, mSelectedResourceId);
                        }
                    }
                });
    }

    /**
     * Highlights and scrolls to every template whose guid equals resourceId, compared
     * case-sensitively and skipping null entries. The loop does not stop early, so with duplicate
     * guids the last match is the one left selected. An empty id or list does nothing.
     */
    private void findTemplateSelectionMatch(List<TemplateListItemData> templateListItemData,
                                            String resourceId) {
        // 发现匹配并记录位置
        if (TextUtils.isEmpty(resourceId) || CollectionUtils.isEmpty(templateListItemData)) {
            return;
        }

        int listSize = templateListItemData.size();
        for (int i = 0; i < listSize; i++) {
            TemplateListItemData itemData = templateListItemData.get(i);
            if (itemData == null) {
                continue;
            }
            if (TextUtils.equals(itemData.getGuid(), resourceId)) {
                gDebug.d("==> selected template index:" + i + ", guid:" + itemData.getGuid());
                // 标记当前选中的模板
                if (mEditTemplateAdapter != null) {
                    mEditTemplateAdapter.setCurrentPosition(i);
                }

                // 滚动到指定位置
                if (mRvTemplate != null) {
                    mRvTemplate.scrollToPosition(i);
                }
            }
        }
    }


    /**
     * Used as the owner for the LiveData observers, so they follow the hosting activity's
     * lifecycle.
     */
    private LifecycleOwner requireLifecycleOwner() {
        Context context = getContext();
        if (context instanceof LifecycleOwner) {
            return (LifecycleOwner) context;
        }
        throw new IllegalStateException("Context is not a LifecycleOwner");
    }


    /**
     * Looks up the view model once and caches it, and throws if no EditToolBarActivity is found in
     * the context chain.
     */
    private EditTemplateViewModel requireEditTemplateViewModel() {
        if (mEditTemplateViewModel == null) {
            EditToolBarActivity<?> editToolBarActivity = findEditToolBarActivity(getContext());
            if (editToolBarActivity == null) {
                throw new IllegalStateException(
                        "TemplatesModeItem must be used under EditToolBarActivity");
            }
            mEditTemplateViewModel = editToolBarActivity.getEditTemplateViewModel();
        }
        return mEditTemplateViewModel;
    }

    /**
     * Unwraps ContextWrapper layers, such as a themed wrapper around the activity, until an
     * EditToolBarActivity is found. Returns null when the chain ends at a context that is not a
     * wrapper.
     */
    private static EditToolBarActivity<?> findEditToolBarActivity(Context context) {
        Context currentContext = context;
        while (currentContext != null) {
            if (currentContext instanceof EditToolBarActivity<?>) {
                return (EditToolBarActivity<?>) currentContext;
            }
            if (currentContext instanceof android.content.ContextWrapper) {
                currentContext = ((android.content.ContextWrapper) currentContext).getBaseContext();
            } else {
                currentContext = null;
            }
        }
        return null;
    }

    /**
     * Forwards to the adapter, which locates the item by guid, and does nothing before the adapter
     * exists.
     */
    public void updateDownloadState(String guid, DownloadState downloadState, int downloadingProgress) {
        if (mEditTemplateAdapter != null) {
            mEditTemplateAdapter.updateDownloadState(guid, downloadState, downloadingProgress);
        }
    }

    public void resetDownloadProgressExcept(String guid) {
        if (mEditTemplateAdapter != null) {
            mEditTemplateAdapter.resetDownloadProgressExcept(guid);
        }
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.TEMPLATE;
    }

    /**
     * Returns the live internal list, which later emissions clear and refill, so callers see those
     * changes.
     */
    public List<TemplateListItemData> getTemplateList() {
        return mTemplateList;
    }

    /**
     * 根据 guid 获取模板子项。
     *
     * @param guid 模板 guid
     * @return 命中则返回对应项；否则返回 null
     */
    public TemplateListItemData getTemplateItem(String guid) {
        if (TextUtils.isEmpty(guid)) {
            return null;
        }
        // Unlike the selection match, this lookup ignores case, and it returns one matching item
        // or null.
        return mTemplateList.stream()
                .filter(item -> guid.equalsIgnoreCase(item.getGuid()))
                .findAny()
                .orElse(null);
    }

    /**
     * Clears only the template highlight and leaves the category highlight and mSelectedResourceId
     * unchanged.
     */
    public void clearSelectState() {
        if (mEditTemplateAdapter != null) {
            mEditTemplateAdapter.setCurrentPosition(RecyclerView.NO_POSITION);
        }
    }

    private static final class TemplateSelectionMatch {
        private final int index;
        private final TemplateListItemData item;

        private TemplateSelectionMatch(int index, TemplateListItemData item) {
            this.index = index;
            this.item = item;
        }
    }

    public void setOnApplyTemplateListener(OnApplyTemplateListener onApplyTemplateListener) {
        mApplyTemplateListener = onApplyTemplateListener;
    }

    public String getSelectedResourceId() {
        return mSelectedResourceId;
    }

    /**
     * When no templates are loaded yet, the match returns early, and the observer applies the id
     * once the list arrives.
     */
    public void setSelectedResourceId(String selectedResourceId) {
        mSelectedResourceId = selectedResourceId;
        if (mEditTemplateAdapter != null){
            findTemplateSelectionMatch(mTemplateList, mSelectedResourceId);
        }
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return true;
    }

    @Override
    public View getExtraLayoutView() {
        return null;
    }

}
