/*
 * Builds a toolbar item that shows a horizontal list of collage styles for one photo count and
 * reports selections to a single listener. The two-argument constructor inflates the layout, wires
 * the confirm button and the adapter's click handler, and then starts an asynchronous parse. A
 * Handler on the main looper delivers each parsed list, which replaces mScrapbookStyleList and the
 * adapter data. User taps, showRandomStyle, setDefaultStyle and setSelectedStyle each set the
 * adapter's highlighted index when an adapter exists. They then call onItemClicked when a listener
 * is set and the list covers that index.
 */
package com.welvelix.photoeditor.scrapbook.toolbar;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.scrapbook.adapter.ScrapbookStyleAdapter;
import com.welvelix.photoeditor.scrapbook.bean.ScrapbookStyleItemBean;
import com.welvelix.photoeditor.scrapbook.utils.ScrapbookUtils;

import java.util.List;
import java.util.Random;

/**
 * 拼贴样式布局界面
 */

public class StyleModelItem extends EditToolBarItem.ItemView {

    /**
     * Null until a parse delivers a non-empty list, and assigned only inside main-thread Handler
     * callbacks, so the selection methods read it without locking.
     */
    private List<ScrapbookStyleItemBean> mScrapbookStyleList;
    private View mExtraContainer;
    private OnApplyStyleModelItemListener mOnApplyStyleModelItemListener;
    /**
     * Bound to the main looper, so callbacks posted from the pool thread touch views and fields on
     * the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private ScrapbookStyleAdapter mScrapbookStyleAdapter;

    public void setOnApplyStyleModelItemListener(OnApplyStyleModelItemListener onApplyStyleModelItemListener) {
        mOnApplyStyleModelItemListener = onApplyStyleModelItemListener;
    }

    /**
     * Calls only the super constructor, so the adapter and extra container stay null;
     * getExtraLayoutView then returns null and the selection methods skip the adapter.
     */
    public StyleModelItem(Context context) {
        super(context, null);
    }

    public StyleModelItem(Context context, int photoCount) {
        this(context);
        // Runs after the super constructor so that getContext() and this are ready for inflation
        // with attachToRoot set to true.
        init(photoCount);
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.LAYOUT;
    }

    @Override
    public View getExtraLayoutView() {
        return mExtraContainer;
    }

    private void init(int photoCount) {
        View container = LayoutInflater.from(getContext()).inflate(R.layout
                .view_tool_bar_scrapbook_style, this, true);
        mExtraContainer = container.findViewById(R.id.view_extra);
        ImageView confirmView = container.findViewById(R.id.iv_layout_confirm);
        confirmView.setOnClickListener((v) -> {
            if (mOnApplyStyleModelItemListener != null) {
                mOnApplyStyleModelItemListener.onConfirm();
            }
        });
        RecyclerView mRecyclerView = container.findViewById(R.id.recyclerview_layout);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Turning off change animations lets item change notifications, such as a new selection,
        // redraw without the default cross-fade.
        RecyclerView.ItemAnimator animator = mRecyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        mRecyclerView.addItemDecoration(new LeftAndRightItemDecoration(Utils.dpToPx(15.0F)));

        mScrapbookStyleAdapter = new ScrapbookStyleAdapter(photoCount);
        // Highlights the tapped item first, then reports it. The bounds check drops taps that
        // arrive before any list is delivered, or that fall past the end of a shorter replacement
        // list.
        mScrapbookStyleAdapter.setOnItemClickListener(position -> {
            if (mScrapbookStyleAdapter != null) {
                mScrapbookStyleAdapter.setSelectedIndex(position);
            }
            if (mOnApplyStyleModelItemListener != null && mScrapbookStyleList != null && position < mScrapbookStyleList.size()) {
                mOnApplyStyleModelItemListener.onItemClicked(mScrapbookStyleList.get(position), position);
            }
        });
        mRecyclerView.setAdapter(mScrapbookStyleAdapter);
        // Runs last, so the adapter and click handler already exist when the result is posted
        // back.
        initData(photoCount);
    }

    /**
     * Parses the styles for the photo count off the main thread. An empty result leaves the
     * adapter untouched and never fires onShowRandomStyleView. The list is parsed on the pool
     * thread, and the field is written and read on the main thread.
     */
    public void initData(int photoCount) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<ScrapbookStyleItemBean> styleList = ScrapbookUtils.parseScrapbookStyleData(photoCount);
            if (!CollectionUtils.isEmpty(styleList)) {
                // The Runnable becomes the message callback, so the Handler runs it directly on
                // the main thread instead of dispatching to handleMessage.
                Message msg = Message.obtain(mHandler, () -> {
                    mScrapbookStyleList = styleList;
                    if (mScrapbookStyleAdapter != null) {
                        mScrapbookStyleAdapter.setData(styleList, photoCount);
                        if (mOnApplyStyleModelItemListener != null) {
                            mOnApplyStyleModelItemListener.onShowRandomStyleView();
                        }
                    }
                });
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Picks a random style that differs from the current selection. For example, with 3 styles and
     * index 1 selected, a draw of 1 is repeated until it yields 0 or 2. With a single style the
     * loop is skipped and index 0 is reported. Without an adapter the loop never runs, so the same
     * index can repeat. A stale or negative selected index ends the loop on the first draw.
     */
    public void showRandomStyle() {
        if (mScrapbookStyleList != null && !mScrapbookStyleList.isEmpty()) {
            int styleCount = mScrapbookStyleList.size();
            // 选中随机模版
            int position = new Random().nextInt(styleCount);
            if (mScrapbookStyleAdapter != null) {
                int selectedIndex = mScrapbookStyleAdapter.getSelectedIndex();
                while (styleCount > 1 && selectedIndex == position) {
                    position = new Random().nextInt(styleCount);
                }
                mScrapbookStyleAdapter.setSelectedIndex(position);
            }
            if (mOnApplyStyleModelItemListener != null && !mScrapbookStyleList.isEmpty()) {
                mOnApplyStyleModelItemListener.onItemClicked(mScrapbookStyleList.get(position), position);
            }
        }
    }

    /**
     * Does nothing while the list is null. With an empty list, the adapter still moves to index 0
     * but the listener is not called.
     */
    public void setDefaultStyle() {
        if (mScrapbookStyleList != null) {
            if (mScrapbookStyleAdapter != null) {
                mScrapbookStyleAdapter.setSelectedIndex(0);
            }
            if (mOnApplyStyleModelItemListener != null && !mScrapbookStyleList.isEmpty()) {
                mOnApplyStyleModelItemListener.onItemClicked(mScrapbookStyleList.get(0), 0);
            }
        }
    }

    /**
     * Negative indexes are ignored. An index past the list, such as 5 with 3 styles, still reaches
     * the adapter but not the listener.
     */
    public void setSelectedStyle(int styleIndex) {
        if (styleIndex >= 0) {
            if (mScrapbookStyleAdapter != null) {
                mScrapbookStyleAdapter.setSelectedIndex(styleIndex);
            }
            if (mOnApplyStyleModelItemListener != null && mScrapbookStyleList != null && styleIndex < mScrapbookStyleList.size()) {
                mOnApplyStyleModelItemListener.onItemClicked(mScrapbookStyleList.get(styleIndex), styleIndex);
            }
        }
    }

    /**
     * 更新样式数据，并选中默认样式
     * @param photoCount 页面中图片数量
     */
    public void updateStyleData(int photoCount) {
        CustomAsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            List<ScrapbookStyleItemBean> styleList = ScrapbookUtils.parseScrapbookStyleData(photoCount);
            if (!CollectionUtils.isEmpty(styleList)) {
                Message msg = Message.obtain(mHandler, () -> {
                    mScrapbookStyleList = styleList;
                    // Replaces the data, and setDefaultStyle then resets the selection to index 0
                    // and reports it. initData instead asks the listener through
                    // onShowRandomStyleView. An empty parse result keeps the old list and
                    // selection.
                    mScrapbookStyleAdapter.setData(styleList, photoCount);
                    setDefaultStyle();
                });
                mHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 获取当前样式下标
     */
    public int getCurrentStyleIndex() {
        // Returns 0 when there is no adapter, which callers cannot tell apart from the first style
        // being selected.
        if (mScrapbookStyleAdapter != null) {
            return mScrapbookStyleAdapter.getSelectedIndex();
        }
        return 0;
    }

    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    /**
     * onItemClicked fires for user taps and for programmatic selection alike, and it always
     * receives the style together with its index in the current list.
     */
    public interface OnApplyStyleModelItemListener {
        void onItemClicked(ScrapbookStyleItemBean styleBean, int adapterPos);

        void onConfirm();

        void onShowRandomStyleView();
    }
}
