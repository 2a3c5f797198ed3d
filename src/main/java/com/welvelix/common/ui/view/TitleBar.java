/*
 * Renders a title bar with three modes, View, Edit and Search, by inflating one layout and
 * toggling the visibility of its three mode containers. Callers set colors, texts, buttons and
 * listeners through Configure or the public setters, which mostly just store state. refresh() or
 * Configure.apply() then redraws the active container, its buttons, elevation, status-bar text
 * color and window-inset padding. Right-side buttons come from per-mode lists of TitleButtonInfo:
 * visible entries fill the bar up to a per-mode limit, and the rest move into a PopupWindow opened
 * from an overflow button. switchMode() swaps modes, shows or hides the soft keyboard and notifies
 * a listener.
 */
package com.welvelix.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.welvelix.common.ThLog;
import com.welvelix.common.ui.R;
import com.welvelix.common.ui.UiResourceUtils;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.CommonUtils;
import com.welvelix.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A title bar supporting view, edit and search modes.
 */
public class TitleBar extends FrameLayout {

    private static final ThLog gDebug = ThLog.createCommonLogger("TitleBar");

    /**
     * Active mode. getBgColor(), refresh() and every refresh helper branch on it, so it has to
     * change through switchMode(); that records the previous mode and redraws the containers.
     */
    private TitleMode mTitleMode = TitleMode.View;
    /**
     * Mode left by the last switchMode() call, and null before the first switch. The Edit-mode
     * close button returns to it, falling back to View when it is null.
     */
    private TitleMode mPreTitleMode = null;

    @ColorInt
    private int mTitleBackgroundColor;
    @ColorInt
    private int mEditTitleBackgroundColor;
    @ColorInt
    private int mTitleButtonColor;
    /**
     * Image alpha for the title buttons, in the 0..255 range that ImageView.setImageAlpha takes.
     * setButton() also divides it by 255 for the text labels.
     */
    private int mTitleButtonAlpha = 255;
    /**
     * Resource id of a background for the title buttons. 0 means none is set: setButton() keeps
     * the layout's own backgrounds, and setCustomButton() falls back to the default selector.
     */
    private int mTitleButtonBackgroundDrawableResId;
    @ColorInt
    private int mTitleTextColor;
    @ColorInt
    private int mSubTitleTextColor;
    /**
     * Overflow icon resource. 0 makes setOverflowButton() use the built-in "more" vector.
     */
    private int mOverFlowButtonImgRes;
    @ColorInt
    private int mEditTitleButtonColor;
    @ColorInt
    private int mEditTitleTextColor;
    @ColorInt
    private int mPopupMenuItemSplitterColor;
    /**
     * Splitter height in pixels. It comes from the styled attribute or the default dimension, and
     * Configure later replaces it with a dp value converted to pixels.
     */
    private int mPopupMenuItemSplitterHeight;
    /**
     * Popup elevation in dp. When positive, showPopupMenu() also puts margins of twice this value
     * around the menu and shifts the window by twice that margin, so the shadow is not clipped by
     * the popup's bounds.
     */
    private int mPopupMenuElevationInDp;
    private int mPopupMenuItemMargin;
    /**
     * A start padding of 0 or less is replaced by the layout's own padding the first time a popup
     * is built without a custom background; with a custom background the stored value is used as
     * it is. The other three popup paddings follow the same rule.
     */
    private int mPopupMenuPaddingStart;//专为适配 RTL 模式而服务
    private int mPopupMenuPaddingTop;
    private int mPopupMenuPaddingEnd;//专为适配 RTL 模式而服务
    private int mPopupMenuPaddingBottom;
    /**
     * Minimum popup item width in pixels. The initial -1 stands for unset, because showPopupMenu()
     * applies any value of 0 or more.
     */
    private int mPopupMenuItemMinWidth = -1;

    /**
     * Custom popup background. While it is null the layout's own background stays, and its padding
     * is read into the padding fields.
     */
    private Drawable mPopupMenuBackground;//弹出框背景
    /**
     * Button lists, one per mode. Configure.setViewButtons/setEditButtons and updateButtons
     * replace them with the caller's list object itself, so later insertButton, removeButton and
     * Configure.reset() change that list in place.
     */
    private List<TitleButtonInfo> mTitleViewButtonsInfo = new ArrayList<>();
    private List<TitleButtonInfo> mTitleEditButtonsInfo = new ArrayList<>();
    /**
     * Id-to-button index read by getTitleButtonById(). In View mode refreshRightButtons() clears
     * it and rebuilds it from every View button with a positive id, hidden ones included. In Edit
     * mode it appends the inline edit buttons without clearing first.
     */
    private final SparseArray<TitleButtonInfo> mTitleButtonInfoMap = new SparseArray<>();

    /**
     * Overflow button created by the last right-button refresh, or null when that refresh created
     * none. The public showPopupMenu() anchors the popup on it.
     */
    private View mActionMoreButton;//点击展开弹出框
    /**
     * The open popup, or null. dismissPopupMenu() nulls it, and the public showPopupMenu() refuses
     * to build a second popup while it is set.
     */
    private PopupWindow mPopupWindow;//弹出框
    /**
     * Optional header placed at the top of each popup. It is detached from any earlier parent
     * before it is added, and removed again when the popup is dismissed.
     */
    private View mPopupMenuHeaderView;

    /**
     * User hooks. The Edit close hook and the Search clear hook run after their built-in action.
     * The Search exit hook replaces the default switch back to View. The title hook makes the
     * View-mode title area clickable only while it is non-null.
     */
    private View.OnClickListener mExitEditModeButtonOnClick;
    private View.OnClickListener mViewModeTitleOnClick;
    private View.OnClickListener mSearchExitButtonOnClick;
    private View.OnClickListener mCleanSearchButtonOnClick;

    private TitleBarCallback mCallback;
    private TitleBar.ModeChangedListener mModeChangedListener;

    private TitleBar.Configure mConfigure;

    /**
     * inflate() with a non-null root attaches the layout and returns that root, so this is the
     * TitleBar itself. Its padding carries the system-bar insets and its background carries the
     * mode color.
     */
    private View mRootView;
    /**
     * When non-null, replaces the View-mode title and subtitle. refreshMiddleView() moves it into
     * its own container on each refresh.
     */
    private View mCustomMiddleView;
    /**
     * Elevation in pixels, from tb_elevation or the default dimension. refresh() applies it every
     * time it runs.
     */
    private float mElevation;

    /**
     * One holder per mode container. View and Edit look up the same view ids inside different
     * containers. Search has its own holder with the input field.
     */
    private ViewHolder mViewModeViewHolder;
    private ViewHolder mEditModeViewHolder;
    private SearchModeViewHolder mSearchModeViewHolder;

    private LeftButtonInfo mLeftButtonInfo;
    private TitleBar.SearchTextListener mSearchTextListener;

    /**
     * While true, refresh() installs a window-insets listener that pads the root by the system-bar
     * insets. Setting it to false only affects later refresh() calls.
     */
    private boolean mAutoApplyWindowInsets = true;
    /**
     * Last insets applied as root padding. It stays null until refreshInsetsPadding() receives
     * non-null insets, and refresh() reapplies it on every call.
     */
    private Insets mInsets;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Reads the styleable attributes, each with a fallback color or dimension resource, and only
     * then recycles the TypedArray, since no attribute can be read after recycle(). The View-mode
     * background fallback first resolves a theme attribute to a color resource, with
     * th_title_bar_title_bg as its default.
     */
    private void init(final Context context, AttributeSet attrs, int defStyle) {
        mConfigure = new Configure();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyle, defStyle);
        mTitleBackgroundColor = typedArray.getColor(R.styleable.TitleBar_tb_titleBgColor, ContextCompat.getColor(getContext(),
                UiResourceUtils.getColorResIdOfAttr(context, R.attr.colorThTitleBarBgPrimary, R.color.th_title_bar_title_bg)));
        mTitleButtonColor = typedArray.getColor(R.styleable.TitleBar_tb_titleButtonColor, ContextCompat.getColor(context, R.color.th_title_bar_title_button));
        mTitleButtonAlpha = typedArray.getInt(R.styleable.TitleBar_tb_titleButtonAlpha, 255);
        mTitleButtonBackgroundDrawableResId = typedArray.getResourceId(R.styleable.TitleBar_tb_titleButtonBackgroundDrawable, 0);
        mTitleTextColor = typedArray.getColor(R.styleable.TitleBar_tb_titleTextColor, ContextCompat.getColor(context, R.color.th_title_bar_title_text));
        mSubTitleTextColor = typedArray.getColor(R.styleable.TitleBar_tb_subTitleTextColor, ContextCompat.getColor(context, R.color.th_title_bar_subtitle_text));
        mEditTitleButtonColor = typedArray.getColor(R.styleable.TitleBar_tb_editTitleButtonColor, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));
        mEditTitleBackgroundColor = typedArray.getColor(R.styleable.TitleBar_tb_editTitleBgColor, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_bg));
        // The Edit title text falls back to the same color resource as the Edit buttons, so both
        // match unless the attribute is set.
        mEditTitleTextColor = typedArray.getColor(R.styleable.TitleBar_tb_editTitleTextColor, ContextCompat.getColor(context, R.color.th_title_bar_edit_title_button));

        mPopupMenuItemSplitterColor = typedArray.getColor(R.styleable.TitleBar_tb_popupMenuItemSplitterColor, ContextCompat.getColor(context, R.color.th_title_bar_popup_menu_item_splitter));
        mPopupMenuItemSplitterHeight = typedArray.getDimensionPixelSize(R.styleable.TitleBar_tb_popupMenuItemSplitterHeight, context.getResources().getDimensionPixelSize(R.dimen.th_popup_menu_item_splitter_height));

        // getDimension keeps the fractional pixel value, because elevation is a float.
        mElevation = typedArray.getDimension(R.styleable.TitleBar_tb_elevation, getResources().getDimension(R.dimen.th_title_elevation));
        typedArray.recycle();

        initView(context);
    }

    /**
     * Inflates the layout into this view and binds each mode container to its holder. No
     * mode-specific state is drawn until refresh() runs.
     */
    private void initView(Context context) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.th_title_bar, this);

        mViewModeViewHolder = new ViewHolder();
        View viewModeContainerView = mRootView.findViewById(R.id.mode_view);
        bindViewHolder(mViewModeViewHolder, viewModeContainerView);

        mEditModeViewHolder = new ViewHolder();
        View editModeContainerView = mRootView.findViewById(R.id.mode_edit);
        bindViewHolder(mEditModeViewHolder, editModeContainerView);

        mSearchModeViewHolder = new SearchModeViewHolder();
        View searchModeContainerView = mRootView.findViewById(R.id.mode_search);
        // The Search holder also gets its click, text-change and editor-action listeners here,
        // once. refresh() only restyles those views.
        initSearchModeViewHolder(mSearchModeViewHolder, searchModeContainerView);
    }

    /**
     * 获取 TitleBar 当前生效模式下的背景色
     */
    @ColorInt
    private int getBgColor() {
        // Search mode uses the View-mode color, because only Edit has a background color of its
        // own.
        return mTitleMode == TitleBar.TitleMode.Edit ? mEditTitleBackgroundColor : mTitleBackgroundColor;
    }

    /**
     * 为了绘制 TitleBar，你需要调用的公有方法，将 TitleBar 的所有设置一次性绘制
     */
    public void refresh() {
        // Shows the active mode's container and hides the other two. Search reuses the View title
        // color for its input text, and its hint gets that color with a 0.5 alpha factor from
        // adjustAlpha.
        if (mTitleMode == TitleBar.TitleMode.View) {
            mViewModeViewHolder.containerView.setVisibility(View.VISIBLE);
            mEditModeViewHolder.containerView.setVisibility(View.GONE);
            mSearchModeViewHolder.containerView.setVisibility(View.GONE);

            mViewModeViewHolder.titleTextView.setTextColor(mTitleTextColor);
        } else if (mTitleMode == TitleBar.TitleMode.Edit) {
            mViewModeViewHolder.containerView.setVisibility(View.GONE);
            mEditModeViewHolder.containerView.setVisibility(View.VISIBLE);
            mSearchModeViewHolder.containerView.setVisibility(View.GONE);

            mEditModeViewHolder.titleTextView.setTextColor(mEditTitleTextColor);
        } else {
            mViewModeViewHolder.containerView.setVisibility(View.GONE);
            mEditModeViewHolder.containerView.setVisibility(View.GONE);
            mSearchModeViewHolder.containerView.setVisibility(View.VISIBLE);

            mSearchModeViewHolder.editText.setTextColor(mTitleTextColor);
            mSearchModeViewHolder.editText.setHintTextColor(CommonUtils.adjustAlpha(mTitleTextColor, 0.5f));
        }

        // The background goes on the root rather than on the container, so one surface is
        // repainted from getBgColor() whenever the mode changes.
        mRootView.setBackgroundColor(getBgColor());
        refreshMiddleView();
        refreshButtons();

        // BOUNDS takes the shadow outline from the view's rectangle rather than from its
        // background drawable.
        setOutlineProvider(ViewOutlineProvider.BOUNDS);
        ViewCompat.setElevation(this, mElevation);
        refreshStatusBarTextColor();
        // Reapplies the last known insets, so padding set by an earlier dispatch is kept across
        // refreshes before the next insets arrive.
        refreshInsetsPadding(mInsets);

        if (mAutoApplyWindowInsets) {
            // setOnApplyWindowInsetsListener holds one listener per view, so each refresh replaces
            // the previous one. The lambda pads the root through refreshInsetsPadding(), which
            // also stores the insets in mInsets; that is why mInsets is non-null when the return
            // value is built below.
            ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                gDebug.d("title_bar_setOnApplyWindowInsetsListener, left: " + systemBars.left + ", top: " + systemBars.top + ", right: " + systemBars.right + ", bottom: " + systemBars.bottom + ", context: " + v.getContext() + ", view: " + v);
                refreshInsetsPadding(systemBars);
                // On API 30 and above, the returned insets are reduced by the left, top and right
                // amounts just applied, so descendants do not pad for them again. For example, a
                // 72 px top inset becomes 72 px of root padding and a top inset of 0 for the
                // children. Earlier versions pass the insets on unchanged.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? insets.inset(mInsets.left, mInsets.top, mInsets.right, 0)
                    : insets.inset(0, 0, 0, 0);
            });
        }
    }

    /**
     * Pads the root with the left, top and right insets. Bottom padding is fixed at 0, so no space
     * is reserved for a bottom system bar. A null argument or a missing root leaves both the
     * padding and mInsets untouched, which lets refresh() pass mInsets before any insets have
     * arrived.
     */
    public void refreshInsetsPadding(Insets insets) {
        if (mRootView != null && insets != null) {

            int leftPadding = insets.left;
            int rightPadding = insets.right;
            int topPadding = insets.top;
            int bottomPadding = 0;

            mRootView.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
            mInsets = insets;
            gDebug.d("refreshInsetsPadding, left: " + insets.left + ", top: " + insets.top + ", right: " + insets.right + ", bottom: " + insets.bottom);

        }
    }

    /**
     * Walks the ContextWrapper chain from the view's context until it finds an Activity. It
     * returns null when the chain reaches a context that is not a wrapper first, for example a
     * base context under an Application with no Activity in between.
     */
    private static Activity findActivity(View view) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置沉浸式状态栏文字颜色，黑/白字
     */
    private void refreshStatusBarTextColor() {
        // Chooses the status-bar text color from the active background. Luminance above 0.5 counts
        // as light: white (1.0) passes true and black (0.0) passes false. It is skipped when there
        // is no Activity, when the bar is not VISIBLE, and when the color equals
        // Color.TRANSPARENT, since a transparent bar says nothing about what is drawn behind it.
        Activity activity = findActivity(this);
        if (activity == null) {
            gDebug.d("activity is null, skip setStatusBarTextColor");
            return;
        }
        if (getVisibility() != View.VISIBLE) {
            // titleBar 隐藏时，不应该设置沉浸式状态栏文字黑/白字颜色
            gDebug.d("titleBar is invisible, skip setStatusBarTextColor");
            return;
        }

        int bgColor = getBgColor();
        if (bgColor == Color.TRANSPARENT) {
            gDebug.d("color is transparent, skip setStatusBarTextColor");
            return;
        }
        boolean isLightBg = ColorUtils.calculateLuminance(bgColor) > 0.5;
        AndroidUtils.setStatusBarTextColor(activity.getWindow(), isLightBg);
    }

    /**
     * 根据 id 获取 titleButton
     *
     * @return null 表示未查询到 titleButton，否则返回对应的 titleButton
     */
    public TitleBar.TitleButtonInfo getTitleButtonById(int id) {
        // Reads only the map built by refreshRightButtons(), so a button added after the last
        // refresh is not found, and neither is an edit button that went into the overflow menu.
        // findTitleButtonById() scans the lists instead.
        return mTitleButtonInfoMap.get(id);
    }

    private void refreshMiddleView() {
        // In View mode a custom middle view, if set, goes into its own container and the standard
        // title is hidden; otherwise refreshTitle() draws the title and subtitle. Search mode has
        // no middle area, so it changes nothing here.
        if (mTitleMode == TitleMode.View) {
            FrameLayout flMiddleViewContainer = mViewModeViewHolder.containerView.findViewById(R.id.fl_middle_view_container);
            FrameLayout flCustomMiddleViewContainer = mViewModeViewHolder.containerView.findViewById(R.id.fl_custom_middle_view_container);

            if (mCustomMiddleView != null) {
                flCustomMiddleViewContainer.setVisibility(View.VISIBLE);
                // removeAllViewsInLayout() first detaches the previous content, including this
                // same view from an earlier refresh, so addView() does not find it still attached
                // to this container.
                flCustomMiddleViewContainer.removeAllViewsInLayout();
                flCustomMiddleViewContainer.addView(mCustomMiddleView);
                flMiddleViewContainer.setVisibility(View.GONE);
                return;
            }

            flCustomMiddleViewContainer.setVisibility(View.GONE);
            flMiddleViewContainer.setVisibility(View.VISIBLE);
            refreshTitle();
        } else if (mTitleMode == TitleMode.Edit) {
            // In Edit mode the text size is set only while the title view is still GONE, which is
            // the first time it is revealed. Later refreshes keep whatever size it has. The
            // subtitle is shown only when its text is non-empty.
            mEditModeViewHolder.titleTextView.setText(mEditModeViewHolder.titleText);
            if (mEditModeViewHolder.titleTextTypeface != null) {
                mEditModeViewHolder.titleTextView.setTypeface(mEditModeViewHolder.titleTextTypeface);
            }
            mEditModeViewHolder.titleTextView.setEllipsize(mEditModeViewHolder.titleTruncateAt);
            if (mEditModeViewHolder.titleTextView.getVisibility() == View.GONE) {
                mEditModeViewHolder.titleTextView.setVisibility(View.VISIBLE);
                mEditModeViewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
            }

            if (TextUtils.isEmpty(mEditModeViewHolder.subtitleText)) {
                mEditModeViewHolder.subtitleTextView.setVisibility(View.GONE);
            } else {
                mEditModeViewHolder.subtitleTextView.setVisibility(View.VISIBLE);
                mEditModeViewHolder.subtitleTextView.setText(mEditModeViewHolder.subtitleText);
            }
        }
    }

    private void refreshTitle() {
        // An empty or null title hides both the title and the subtitle, even when subtitle text is
        // set.
        if (TextUtils.isEmpty(mViewModeViewHolder.titleText)) {
            mViewModeViewHolder.titleTextView.setVisibility(View.GONE);
            mViewModeViewHolder.subtitleTextView.setVisibility(View.GONE);
        } else {
            mViewModeViewHolder.titleTextView.setVisibility(View.VISIBLE);
            mViewModeViewHolder.titleTextView.setText(mViewModeViewHolder.titleText);
            if (mViewModeViewHolder.titleTextTypeface != null) {
                mViewModeViewHolder.titleTextView.setTypeface(mViewModeViewHolder.titleTextTypeface);
            }

            // Only values above 1 are applied, so 0 and 1 both leave the layout's own line
            // setting.
            if (mViewModeViewHolder.titleTextMaxLines > 1) {
                // 设置标题最大行数
                mViewModeViewHolder.titleTextView.setMaxLines(mViewModeViewHolder.titleTextMaxLines);
            }
            mViewModeViewHolder.titleTextView.setEllipsize(mViewModeViewHolder.titleTruncateAt);

            mViewModeViewHolder.titleTextView.setTextColor(mTitleTextColor);
            mViewModeViewHolder.titleEndIconImageView.setColorFilter(mTitleTextColor);

            // A positive titleTextSize goes through TextView.setTextSize(float), which reads the
            // value as sp. Otherwise a pixel dimension is used: title_bar_title_text_size alone,
            // or title_bar_title_text_size_with_subtitle when a subtitle shares the space.
            if (TextUtils.isEmpty(mViewModeViewHolder.subtitleText)) {
                mViewModeViewHolder.subtitleTextView.setVisibility(View.GONE);

                if (mViewModeViewHolder.titleTextSize > 0) {
                    mViewModeViewHolder.titleTextView.setTextSize(mViewModeViewHolder.titleTextSize);
                } else {
                    mViewModeViewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size));
                }
            } else {
                mViewModeViewHolder.subtitleTextView.setVisibility(View.VISIBLE);
                mViewModeViewHolder.subtitleTextView.setText(mViewModeViewHolder.subtitleText);
                mViewModeViewHolder.subtitleTextView.setTextColor(mSubTitleTextColor);

                if (mViewModeViewHolder.titleTextSize > 0) {
                    mViewModeViewHolder.titleTextView.setTextSize(mViewModeViewHolder.titleTextSize);
                } else {
                    mViewModeViewHolder.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.title_bar_title_text_size_with_subtitle));
                }
            }

            // Without a left button the title would touch the edge, so 15 dp of padding goes on
            // the start side: left in LTR, right in RTL. With a left button the padding is reset
            // to 0.
            if (mLeftButtonInfo == null) {
                if (AndroidUtils.isRTL(getContext())) {
                    mViewModeViewHolder.titleTextView.setPadding(0, 0, DensityUtils.dpToPx(15), 0);
                    mViewModeViewHolder.subtitleTextView.setPadding(0, 0, DensityUtils.dpToPx(15), 0);
                } else {
                    mViewModeViewHolder.titleTextView.setPadding(DensityUtils.dpToPx(15), 0, 0, 0);
                    mViewModeViewHolder.subtitleTextView.setPadding(DensityUtils.dpToPx(15), 0, 0, 0);
                }
            } else {
                mViewModeViewHolder.titleTextView.setPadding(0, 0, 0, 0);
                mViewModeViewHolder.subtitleTextView.setPadding(0, 0, 0, 0);
            }

            // When no end icon is set, the drawable is cleared as well as hidden, so the ImageView
            // drops the old icon.
            if (mViewModeViewHolder.titleEndIcon == null) {
                mViewModeViewHolder.titleEndIconImageView.setImageDrawable(null);
                mViewModeViewHolder.titleEndIconImageView.setVisibility(View.GONE);
            } else {
                mViewModeViewHolder.titleEndIconImageView.setImageDrawable(mViewModeViewHolder.titleEndIcon);
                mViewModeViewHolder.titleEndIconImageView.setVisibility(View.VISIBLE);
            }

            // The title area gets a pressed-state selector and clicks only while a title listener
            // is set. Without one, its background, clickability and listener are all cleared, so
            // an earlier listener cannot fire after it is removed.
            if (mViewModeTitleOnClick == null) {
                mViewModeViewHolder.titleArea.setBackground(null);
                mViewModeViewHolder.titleArea.setClickable(false);
                mViewModeViewHolder.titleArea.setOnClickListener(null);
            } else {
                mViewModeViewHolder.titleArea.setBackgroundResource(R.drawable.th_title_button_bg_selector);
                mViewModeViewHolder.titleArea.setClickable(true);
                mViewModeViewHolder.titleArea.setOnClickListener(mViewModeTitleOnClick);
            }
        }
    }

    /**
     * 刷新左边、右边及搜索模式的按钮
     */
    public void refreshButtons() {
        // Each helper branches on the active mode itself. Right buttons in Edit mode need a
        // positive Edit limit, or an exception is thrown.
        refreshLeftButtons();
        refreshRightButtons();
        refreshSearchButton();
    }

    /**
     * Flips the visible flag of a button in the id map and rebuilds the buttons; unknown ids are
     * ignored. The map keeps hidden View buttons with positive ids, so such a button can be shown
     * again by its id.
     */
    public void updateTitleButtonVisibility(int id, boolean visibility) {
        TitleButtonInfo button = getTitleButtonById(id);
        if (button != null) {
            button.setVisible(visibility);
            refreshButtons();
        }
    }

    /**
     * 设置标题栏 view 模式背景色
     *
     * @param titleBackgroundColor 背景色
     */
    public void setTitleBackgroundColor(@ColorInt int titleBackgroundColor) {
        // Repaints the active container at once in View or Search mode. The root background that
        // refresh() sets picks up the new value on the next refresh. In Edit mode the value is
        // only stored.
        mTitleBackgroundColor = titleBackgroundColor;
        if (mTitleMode == TitleMode.View) {
            mViewModeViewHolder.containerView.setBackgroundColor(mTitleBackgroundColor);
        } else if (mTitleMode == TitleMode.Search) {
            mSearchModeViewHolder.containerView.setBackgroundColor(mTitleBackgroundColor);
        }
    }

    /**
     * 设置标题栏 Edit 模式背景色
     *
     * @param editTitleBgColor 背景色
     */
    public void setEditTitleBackgroundColor(@ColorInt int editTitleBgColor) {
        // The container is repainted at once only in Edit mode. In the other modes the value waits
        // for refresh().
        mEditTitleBackgroundColor = editTitleBgColor;
        if (mTitleMode == TitleMode.Edit) {
            mEditModeViewHolder.containerView.setBackgroundColor(mEditTitleBackgroundColor);
        }
    }

    private void refreshSearchButton() {
        mSearchModeViewHolder.exitButton.setColorFilter(mTitleButtonColor);//设置点击控件按钮颜色（如搜索、点击、叉号等按钮）
        mSearchModeViewHolder.clearButton.setColorFilter(mTitleButtonColor);
        mSearchModeViewHolder.exitButton.setImageAlpha(mTitleButtonAlpha);
        mSearchModeViewHolder.clearButton.setImageAlpha(mTitleButtonAlpha);

        // With no custom background resource (0), the exit and clear buttons keep the layout's own
        // backgrounds.
        if (mTitleButtonBackgroundDrawableResId != 0) {
            mSearchModeViewHolder.exitButton.setBackgroundResource(mTitleButtonBackgroundDrawableResId);
            mSearchModeViewHolder.clearButton.setBackgroundResource(mTitleButtonBackgroundDrawableResId);
        }
    }

    private void refreshRightButtons() {
        // Reset first, so a refresh that creates no overflow button leaves no stale anchor for
        // showPopupMenu().
        mActionMoreButton = null;
        if (mTitleMode == TitleMode.View) {
            // Only ids above 0 are indexed, so buttons left at the default id of 0 cannot be
            // looked up. Hidden buttons are indexed too, because the loop reads the whole list
            // rather than getButtonItems().
            mTitleButtonInfoMap.clear();
            if (mTitleViewButtonsInfo != null) {
                for (TitleButtonInfo titleButton : mTitleViewButtonsInfo) {
                    if (titleButton.id > 0) {
                        mTitleButtonInfoMap.put(titleButton.id, titleButton);
                    }
                }
            }
            // All button views are discarded and inflated again on every refresh. A limit of 0 or
            // less gives View mode no right buttons at all.
            mViewModeViewHolder.rightButtonsContainer.removeAllViews();
            if (mViewModeViewHolder.rightButtonsCount > 0) {
                final List<TitleButtonInfo> buttons = getButtonItems();
                if (!buttons.isEmpty()) {
                    // The first alwaysVisibleCount visible buttons are placed inline. A button
                    // with a custom view goes through setCustomButton(); the others go through
                    // setButton() with the View color, the View button width and the shared alpha.
                    final int alwaysVisibleCount = getAlwaysShowButtonCount(mViewModeViewHolder, buttons.size());
                    LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                    View buttonView;
                    TitleButtonInfo titleButtonInfo;
                    for (int i = 0; i < alwaysVisibleCount; i++) {
                        titleButtonInfo = buttons.get(i);
                        buttonView = layoutInflater.inflate(R.layout.th_title_button, mViewModeViewHolder.rightButtonsContainer, false);
                        if (titleButtonInfo.getView() != null) {
                            setCustomButton(buttonView, titleButtonInfo.getView(), titleButtonInfo, i);
                        } else {
                            setButton(buttonView, titleButtonInfo, i, mTitleButtonColor, mViewModeViewHolder.rightButtonWidth, mTitleButtonAlpha);
                        }
                        mViewModeViewHolder.rightButtonsContainer.addView(buttonView);
                        // The animation starts after addView(), so it plays each time a refresh
                        // rebuilds this button.
                        if (titleButtonInfo.getAnim() != null) {
                            playAnimation(buttonView, titleButtonInfo.getAnim());
                        }
                    }

                    // Visible buttons left over go into the overflow popup.
                    // getAlwaysShowButtonCount() already kept one slot free for the overflow
                    // button.
                    if (buttons.size() > alwaysVisibleCount) {//当更多按钮弹出时
                        buttonView = layoutInflater.inflate(R.layout.th_title_button, mViewModeViewHolder.rightButtonsContainer, false);
                        setOverflowButton(buttonView, buttons, alwaysVisibleCount, mViewModeViewHolder.rightButtonWidth);
                        mViewModeViewHolder.rightButtonsContainer.addView(buttonView);
                    }
                }
            }
        } else if (mTitleMode == TitleBar.TitleMode.Edit) {
            // Edit mode requires a positive right-button limit and throws IllegalArgumentException
            // otherwise, while View mode just shows no buttons.
            if (mEditModeViewHolder.rightButtonsCount <= 0) {
                throw new IllegalArgumentException("");
            }

            mEditModeViewHolder.rightButtonsContainer.removeAllViews();
            // Edit buttons go only through setButton(), so a custom view on an edit button is not
            // placed. They use the Edit button color.
            final List<TitleButtonInfo> buttons = getButtonItems();

            if (!buttons.isEmpty()) {
                final int alwaysVisibleCount = getAlwaysShowButtonCount(mEditModeViewHolder, buttons.size());
                TitleBar.TitleButtonInfo titleButtonInfo;
                View btnItemView;
                for (int i = 0; i < alwaysVisibleCount; i++) {
                    btnItemView = View.inflate(getContext(), R.layout.th_title_button, null);
                    titleButtonInfo = buttons.get(i);
                    setButton(btnItemView, titleButtonInfo, i, mEditTitleButtonColor, mEditModeViewHolder.rightButtonWidth, mTitleButtonAlpha);
                    mEditModeViewHolder.rightButtonsContainer.addView(btnItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    // Only inline edit buttons with positive ids are added to the map, on top of
                    // whatever the last View-mode refresh put there. Edit buttons in the overflow
                    // menu are not indexed.
                    if (titleButtonInfo.id > 0) {
                        mTitleButtonInfoMap.append(titleButtonInfo.id, titleButtonInfo);
                    }
                }

                if (buttons.size() > alwaysVisibleCount) {//当更多按钮弹出时
                    btnItemView = View.inflate(getContext(), R.layout.th_title_button, null);
                    setOverflowButton(btnItemView, buttons, alwaysVisibleCount, mEditModeViewHolder.rightButtonWidth);
                    mEditModeViewHolder.rightButtonsContainer.addView(btnItemView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
            }
        }
    }

    /**
     * Returns how many visible buttons go inline, keeping one slot for the overflow button when
     * the buttons exceed the limit or overflow is forced. With a limit of 2: 5 buttons give min 2,
     * minus 1, so 1 inline and 4 in the menu. 2 buttons give 2 inline and no menu. 2 buttons with
     * overflow forced give 1 inline and 1 in the menu. 1 button with overflow forced gives 0
     * inline and everything in the menu.
     */
    private static int getAlwaysShowButtonCount(ViewHolder rightButtonViewHolder, int buttonCount) {
        int alwaysVisibleCount = Math.min(buttonCount, rightButtonViewHolder.rightButtonsCount);
        if (rightButtonViewHolder.forceOverflowButton || alwaysVisibleCount < buttonCount) {
            alwaysVisibleCount -= 1;// 为更多按钮预留一个位置
        }
        return alwaysVisibleCount;
    }

    /**
     * 当更多按钮弹出时
     */
    private void setOverflowButton(View overflowButton, List<TitleButtonInfo> buttons, int alwaysVisibleButtonCount, int width) {
        if (alwaysVisibleButtonCount > buttons.size()) {
            throw new IllegalArgumentException("alwaysVisibleButtonCount should not be great than titleButtonInfo count");
        }
        // Builds a TitleButtonInfo on the spot for the overflow button. Its click opens the popup
        // with the same list and split point, so the menu lists the entries from
        // alwaysVisibleButtonCount onward. It is drawn with the View button color in both modes
        // and gets index alwaysVisibleButtonCount - 1.
        final TitleButtonInfo rightButton
            = new TitleButtonBuilder().icon(mOverFlowButtonImgRes != 0 ? mOverFlowButtonImgRes : R.drawable.th_ic_vector_more).name(getContext().getString(R.string.more))
            .onClick((v, info, position) -> showPopupMenu(v,
                buttons, alwaysVisibleButtonCount)).create();
        setButton(overflowButton, rightButton, alwaysVisibleButtonCount - 1, mTitleButtonColor, width, mTitleButtonAlpha);
        // Kept so the public showPopupMenu() can anchor on the same button later.
        mActionMoreButton = overflowButton;
    }

    /**
     * Fills one inflated button template from its info. A width above 0 overrides the container's
     * layout width; 0 keeps the layout default.
     */
    private void setButton(View buttonView, TitleButtonInfo titleButtonInfo, final int index, int fallbackColor, int width, int fallbackAlpha) {
        RelativeLayout rlRightButtonContainer = (RelativeLayout) buttonView.findViewById(R.id.rl_right_button_container);
        ImageView ibRightButton = (ImageView) buttonView.findViewById(R.id.ib_right_button);
        TextView tvRightButton = (TextView) buttonView.findViewById(R.id.tv_right_button);

        if (width > 0) {
            ViewGroup.LayoutParams params = rlRightButtonContainer.getLayoutParams();
            params.width = width;
            rlRightButtonContainer.setLayoutParams(params);
        }

        // A disabled button is dimmed to 30% and its container is disabled, so the click listener
        // set below does not fire.
        if (titleButtonInfo.disabled) {
            rlRightButtonContainer.setAlpha(0.3f);
            rlRightButtonContainer.setEnabled(false);
        }

        ImageView ivHighlightDot = (ImageView) buttonView.findViewById(R.id.iv_highlight_dot);
        TextView tvHighlight = (TextView) buttonView.findViewById(R.id.tv_highlight_text);

        IconResHolder iconResHolder = titleButtonInfo.getIconResHolder();
        NameResHolder nameResHolder = titleButtonInfo.getNameResHolder();
        // An icon takes priority over the name: the name then only feeds the long-press toast. An
        // AnimationDrawable icon is started so its frames play. Without an icon the name shows as
        // text, and an empty name leaves the label at its layout visibility.
        if (iconResHolder != null) {
            ibRightButton.setVisibility(VISIBLE);
            tvRightButton.setVisibility(GONE);

            Drawable iconDrawable = iconResHolder.getIcon(getContext());
            if (iconDrawable != null) {
                ibRightButton.setImageDrawable(iconDrawable);
                if (iconDrawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) iconDrawable).start();
                }
            }
            if (nameResHolder != null) {
                String name = titleButtonInfo.getNameResHolder().getName(getContext());
                setLongClick(rlRightButtonContainer, name);
            }
        } else {
            ibRightButton.setVisibility(GONE);
            if (nameResHolder != null) {
                String name = nameResHolder.getName(getContext());
                if (!TextUtils.isEmpty(name)) {
                    tvRightButton.setText(name);
                    tvRightButton.setVisibility(VISIBLE);
                }
            }
        }
        // The tint goes on both the image and the text. With useColorFilter false, both keep their
        // own colors.
        if (titleButtonInfo.useColorFilter) {
            ibRightButton.setColorFilter(fallbackColor);
            tvRightButton.setTextColor(fallbackColor);
        }

        // Alpha is applied whether or not the color filter is used.
        ibRightButton.setImageAlpha(fallbackAlpha);
        // View.setAlpha 取值范围为 0~1，需要从 0~255 换算
        tvRightButton.setAlpha(fallbackAlpha / 255f);

        // The same background resource goes on both the container and the icon.
        if (mTitleButtonBackgroundDrawableResId != 0) {
            rlRightButtonContainer.setBackgroundResource(mTitleButtonBackgroundDrawableResId);
            ibRightButton.setBackgroundResource(mTitleButtonBackgroundDrawableResId);
        }

        // The lambda passes the index captured here: the button's position among the inline
        // buttons, or the slot given to the overflow button.
        TitleButtonClickListener mOnClickListener = titleButtonInfo.getOnClickListener();
        if (mOnClickListener != null) {
            rlRightButtonContainer.setOnClickListener(v -> mOnClickListener
                .onTitleButtonClick(v, titleButtonInfo, index));
        }


        // Highlight text takes precedence over the dot. With neither set, both are hidden.
        if (!TextUtils.isEmpty(titleButtonInfo.getHighlightText())) {
            tvHighlight.setText(titleButtonInfo.getHighlightText());
            tvHighlight.setVisibility(VISIBLE);
            ivHighlightDot.setVisibility(GONE);
        } else {
            ivHighlightDot.setVisibility(titleButtonInfo.isHighlight() ? VISIBLE : GONE);
            tvHighlight.setVisibility(GONE);
        }
    }

    /**
     * Replaces the template's content with the caller's view. A View can have only one parent, so
     * the view is first detached from any earlier one, such as the container from the last
     * refresh; otherwise addView() would throw. The long-press name and click index work as in
     * setButton(), and the default selector is used when no background resource is set.
     */
    private void setCustomButton(View buttonView, View customView, TitleButtonInfo titleButtonInfo, final int index) {
        RelativeLayout rlRightButtonContainer = (RelativeLayout) buttonView.findViewById(R.id.rl_right_button_container);
        rlRightButtonContainer.removeAllViews();

        ViewGroup parent = (ViewGroup) customView.getParent();
        if (parent != null) {
            parent.removeView(customView);
        }

        rlRightButtonContainer.addView(customView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (titleButtonInfo.getNameResHolder() != null) {
            String name = titleButtonInfo.getNameResHolder().getName(getContext());
            setLongClick(rlRightButtonContainer, name);
        }

        TitleButtonClickListener mOnClickListener = titleButtonInfo.getOnClickListener();
        if (mOnClickListener != null) {
            rlRightButtonContainer.setOnClickListener(v -> mOnClickListener
                .onTitleButtonClick(v, titleButtonInfo, index));
        }
        Drawable background;
        if (mTitleButtonBackgroundDrawableResId != 0) {
            background = ContextCompat.getDrawable(getContext(), mTitleButtonBackgroundDrawableResId);
        } else {
            background = ContextCompat.getDrawable(getContext(), R.drawable.th_title_button_bg_selector);
        }
        rlRightButtonContainer.setBackground(background);
    }

    private void refreshLeftButtons() {
        // In View mode the configured left button is drawn, or hidden when none is set. An
        // explicit icon color is used only when hasSetIconColor is true; otherwise the shared
        // button color applies.
        if (mTitleMode == TitleMode.View) {
            if (mLeftButtonInfo == null) {
                mViewModeViewHolder.leftButton.setVisibility(GONE);
            } else {
                mViewModeViewHolder.leftButton.setImageDrawable(mLeftButtonInfo.iconResHolder.getIcon(getContext()));
                mViewModeViewHolder.leftButton.setColorFilter(mLeftButtonInfo.hasSetIconColor ? mLeftButtonInfo.iconColor : mTitleButtonColor);
                mViewModeViewHolder.leftButton.setImageAlpha(mTitleButtonAlpha);

                if (mTitleButtonBackgroundDrawableResId != 0) {
                    mViewModeViewHolder.leftButton.setBackgroundResource(mTitleButtonBackgroundDrawableResId);
                }
                mViewModeViewHolder.leftButton.setOnClickListener(mLeftButtonInfo.onClickListener);
                mViewModeViewHolder.leftButton.setVisibility(VISIBLE);

                mViewModeViewHolder.leftButtonHighlightDot.setVisibility(mLeftButtonInfo.highlight ? VISIBLE : GONE);

                // Only a positive width overrides the layout width. The dp value goes through
                // dpToPx and is written into the existing layout params.
                if (mLeftButtonInfo.widthInDp > 0) {
                    mViewModeViewHolder.leftButton.getLayoutParams().width = DensityUtils.dpToPx(mLeftButtonInfo.widthInDp);
                }
            }
        } else if (mTitleMode == TitleMode.Edit) {
            // Edit mode shows a fixed close icon. Its click switches back to the previous mode, or
            // to View when there is none, and then runs the user hook, so the hook sees the bar
            // already switched.
            mEditModeViewHolder.leftButton.setImageResource(R.drawable.th_ic_vector_title_close);
            mEditModeViewHolder.leftButton.setColorFilter(mEditTitleButtonColor);
            mEditModeViewHolder.leftButton.setImageAlpha(mTitleButtonAlpha);
            mEditModeViewHolder.leftButton.setOnClickListener(v -> {
                if (mPreTitleMode != null) {
                    switchMode(mPreTitleMode);
                } else {
                    switchMode(TitleMode.View);
                }
                if (mExitEditModeButtonOnClick != null) {
                    mExitEditModeButtonOnClick.onClick(v);
                }
            });
            if (mEditModeViewHolder.leftButton.getVisibility() == View.GONE) {
                mEditModeViewHolder.leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setLongClick(View view, CharSequence title) {
        // The toast with the button name is placed under the pressed button by showToast().
        view.setOnLongClickListener(v -> {
            showToast(v, title);
            AndroidUtils.vibratePhone(getContext(), 50);//长按震动操作
            return true;//同一个事件到此结束，并不会传递到手机按键上
        });
    }

    private List<TitleButtonInfo> getButtonItems() {
        // Returns a new list of the visible entries of the active mode's list, in order. Search
        // mode reads the View list. A null list gives an empty result. Indexes passed to click
        // listeners count positions in this filtered list.
        final List<TitleButtonInfo> actionBarItems = mTitleMode == TitleMode.Edit ? mTitleEditButtonsInfo : mTitleViewButtonsInfo;
        final List<TitleButtonInfo> menuItems = new ArrayList<>();
        if (actionBarItems != null) {
            for (TitleButtonInfo info : actionBarItems) {
                if (info.isVisible()) {
                    menuItems.add(info);
                }
            }
        }
        return menuItems;
    }

    /**
     * Looks up the shared view ids inside the given container, so the same ids resolve to separate
     * views for View and Edit. A container without the progress bar leaves that field null. When
     * it is present, its spinner is tinted with a fixed semi-transparent white using SRC_IN.
     */
    private static void bindViewHolder(ViewHolder holder, View containerView) {
        holder.containerView = containerView;

        holder.leftButton = containerView.findViewById(R.id.th_btn_title_left_button);
        holder.leftButtonHighlightDot = containerView.findViewById(R.id.th_iv_left_button_highlight_dot);

        holder.progressBar = containerView.findViewById(R.id.th_progress_bar);
        if (holder.progressBar != null) {
            holder.progressBar.getIndeterminateDrawable().setColorFilter(
                Color.parseColor("#AAffffff"), PorterDuff.Mode.SRC_IN);
        }

        holder.titleArea = containerView.findViewById(R.id.th_v_title);
        holder.titleTextView = containerView.findViewById(R.id.th_tv_title);
        holder.subtitleTextView = containerView.findViewById(R.id.th_tv_subtitle);
        holder.titleEndIconImageView = containerView.findViewById(R.id.th_iv_title_end_icon);

        holder.rightButtonsContainer = containerView.findViewById(R.id.ll_right_button_container);
    }

    private void initSearchModeViewHolder(SearchModeViewHolder holder, View containerView) {
        holder.containerView = containerView;

        holder.exitButton = containerView.findViewById(R.id.th_btn_exit);
        holder.editText = containerView.findViewById(R.id.th_et_search);
        holder.clearButton = containerView.findViewById(R.id.th_btn_clear_search);

        // A user exit hook replaces the default switch back to View, so that hook must change the
        // mode itself if it wants the bar to leave Search.
        holder.exitButton.setOnClickListener(v -> {
            if (mSearchExitButtonOnClick != null) {
                mSearchExitButtonOnClick.onClick(v);
            } else {
                switchMode(TitleMode.View);
            }
        });

        holder.clearButton.setOnClickListener(v -> {
            // Setting null text fires the TextWatcher with an empty string before the user hook
            // runs.
            holder.editText.setText(null);
            if (mCleanSearchButtonOnClick != null) {
                mCleanSearchButtonOnClick.onClick(v);
            }
        });

        holder.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change is reported as the whole current text, not as the changed range.
                if (mSearchTextListener != null) {
                    mSearchTextListener.onSearchTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        holder.editText.setOnEditorActionListener((v, actionId, event) -> {
            // The search action key or Enter clears focus, reports the whole query through
            // onStartSearch and hides the keyboard. The event counts as handled only when an
            // InputMethodManager is available; otherwise false is returned after the query has
            // already been reported.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                holder.editText.clearFocus();//点击或按回车键表示搜索成功，清除当前输入框焦点
                if (mSearchTextListener != null) {
                    mSearchTextListener.onStartSearch(holder.editText.getText().toString());
                }
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Returns the same Configure instance on every call. Its setters write straight into this
     * bar's fields.
     */
    public TitleBar.Configure getConfigure() {
        return mConfigure;
    }

    /**
     * 获取 TitleBar 的模式
     *
     * @return TitleBar.TitleMode
     */
    public TitleBar.TitleMode getTitleMode() {
        return mTitleMode;
    }

    /**
     * 判断TitleBar是否为编辑模式
     *
     * @return true/is <br >
     * false/not
     */
    @Override
    public boolean isInEditMode() {
        return mTitleMode == TitleMode.Edit;
    }

    /**
     * 判断 TitleBar 是否为搜索模式
     *
     * @return true/is <br >
     * false/not
     */
    public boolean isInSearchMode() {
        return mTitleMode == TitleMode.Search;
    }

    /**
     * 显示 TitleBar 进度条<br>
     * 进度条位置描述：TitleBar 右边，最先位置
     */
    public void showProgress() {
        // The progress bar belongs to the View container, so it appears only while that container
        // is visible.
        mViewModeViewHolder.progressBar.setVisibility(VISIBLE);
    }

    /**
     * 隐藏 TitleBar 进度条<br>
     * 进度条位置是：TitleBar 右边，最先位置
     */
    public void hideProgress() {
        mViewModeViewHolder.progressBar.setVisibility(GONE);
    }

    /**
     * 动态设置 TitleBar 的 margin 值--》已像素点为单位，详情查看 {@link ViewGroup.MarginLayoutParams} 的 setMargins
     *
     * @param left   左边间距
     * @param top    顶部间距
     * @param right  右边间距
     * @param bottom 底部间距
     */
    public void setTitleMargin(int left, int top, int right, int bottom) {
        // Margins are applied only when the layout params are MarginLayoutParams, which depends on
        // the parent layout; otherwise the call does nothing. Because the root is this view, these
        // are the bar's own margins within its parent.
        if (mRootView.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) mRootView.getLayoutParams()).setMargins(left, top, right, bottom);
            mRootView.requestLayout();
        }
    }

    /**
     * 判断 TitleBar 的进度条是否正在显示
     *
     * @return true/显示 <br >
     * false/不显示
     */
    public boolean isProgressShowing() {
        return mViewModeViewHolder.progressBar.getVisibility() == VISIBLE;
    }

    /**
     * 设置 TitleBar 的右按钮为右边的更多按钮
     *
     * @param titleMode           TitleBar.TitleMode
     * @param forceOverflowButton true/全部设置为右边的更多按钮<br>
     *                            false/右边若有空间可以显示其他的按钮
     */
    public void setForceOverflow(TitleBar.TitleMode titleMode, boolean forceOverflowButton) {
        // Any mode other than View, Search included, sets the Edit holder's flag. The new flag
        // takes effect on the next button refresh.
        if (titleMode == TitleMode.View) {
            mViewModeViewHolder.forceOverflowButton = forceOverflowButton;
        } else {
            mEditModeViewHolder.forceOverflowButton = forceOverflowButton;
        }
    }

    /**
     * 更新指定模式下的标题文字
     *
     * @param titleMode titleMode
     * @param title     标题
     */
    public void updateTitleText(@NonNull TitleMode titleMode, String title) {
        // Search, like Edit, writes the Edit title here. Only the middle area is redrawn, and the
        // new text appears at once only when its mode is the active one.
        if (titleMode == TitleMode.View) {
            mViewModeViewHolder.titleText = title;
        } else {
            mEditModeViewHolder.titleText = title;
        }
        refreshMiddleView();
    }

    /**
     * 判断 TitleBar 显示状态
     *
     * @return true/显示 <br >
     * false/不显示
     */
    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 显示 TitleBar
     */
    public void show() {
        show(null, null);
    }

    public void show(Animation animation) {
        show(animation, null);
    }

    /**
     * 动画显示 TitleBar 并且支持设置结束动画监听
     *
     * @param animation    android.view.animation.Animation 动画
     * @param onAnimEndRun 动画结束的 Runnable
     */
    public void show(Animation animation, Runnable onAnimEndRun) {
        // Any running animation is stopped before the bar is made visible. The Runnable runs only
        // at the end of a supplied animation, so show(null, runnable) never runs it.
        clearAnimation();//清除已加载动画
        setVisibility(VISIBLE);//显示动画

        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (onAnimEndRun != null) {
                        onAnimEndRun.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationStart(Animation animation) {

                }
            });
            startAnimation(animation);
        }
    }

    /**
     * 隐藏 titleBar,默认没有动画
     */
    public void hide() {
        hide(null, null);
    }

    /**
     * 隐藏有动画效果 titleBar
     *
     * @param animation 动画
     */
    public void hide(Animation animation) {
        hide(animation, null);
    }

    /**
     * 隐藏有动画效果并且动画结束带 Runnable 对象 titleBar
     *
     * @param animation    android.view.animation.Animation 动画
     * @param onAnimEndRun 动画结束的 Runnable
     */
    public void hide(Animation animation, Runnable onAnimEndRun) {
        // Does nothing unless the bar is VISIBLE, so INVISIBLE also counts as hidden here. Without
        // an animation the bar becomes GONE at once and the Runnable is not run. With one, the bar
        // stays visible until the animation ends, then turns GONE and runs the Runnable.
        if (!isVisible()) {
            return;
        }

        clearAnimation();
        if (animation == null) {
            setVisibility(GONE);
        }
        if (animation != null) {
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                    if (onAnimEndRun != null) {
                        onAnimEndRun.run();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationStart(Animation animation) {
                }
            });
            startAnimation(animation);
        }

    }

    /**
     * 修改TitleBar的全部按钮
     *
     * @param titleMode   TitleBar.TitleMode
     * @param buttonInfos 许多按钮配置信息
     */
    public void updateButtons(TitleMode titleMode, List<TitleButtonInfo> buttonInfos) {
        // Stores the list object itself; Search mode counts as the View list. A null list draws no
        // buttons.
        if (titleMode == TitleMode.Edit) {
            mTitleEditButtonsInfo = buttonInfos;
        } else {
            mTitleViewButtonsInfo = buttonInfos;
        }
        refreshButtons();
    }

    /**
     * 插入list按钮，进行 UI 刷新
     *
     * @param titleMode         TitleBar.TitleMode
     * @param addedTitleButtons 添加按钮list
     */
    public void insertButtonList(TitleBar.TitleMode titleMode, List<TitleBar.TitleButtonInfo> addedTitleButtons) {
        // New entries are appended at the end of the list. An empty argument returns early without
        // a refresh.
        if (addedTitleButtons.isEmpty()) {//如果添加list集合为空，直接退出方法
            return;
        }

        for (TitleBar.TitleButtonInfo info : addedTitleButtons) {
            if (titleMode == TitleMode.Edit) {
                mTitleEditButtonsInfo.add(info);
            } else {
                mTitleViewButtonsInfo.add(info);
            }
        }
        refreshButtons();
    }

    /**
     * 插入单个按钮，进行UI刷新
     *
     * @param titleMode       TitleBar.TitleMode
     * @param buttonInfo      添加按钮
     * @param buttonLocations 添加位置
     */
    public void insertButton(TitleBar.TitleMode titleMode, TitleBar.TitleButtonInfo buttonInfo, int buttonLocations) {
        // The location must be between 0 and the list size inclusive, as List.add requires;
        // otherwise IndexOutOfBoundsException is thrown.
        if (titleMode == TitleMode.Edit) {
            mTitleEditButtonsInfo.add(buttonLocations, buttonInfo);
        } else {
            mTitleViewButtonsInfo.add(buttonLocations, buttonInfo);
        }
        refreshButtons();
    }

    /**
     * 移除指定按钮，进行 UI 刷新
     *
     * @param mode   TitleBar.TitleMode
     * @param object 移除对象
     */
    public void removeButton(TitleBar.TitleMode mode, TitleBar.TitleButtonInfo object) {
        // TitleButtonInfo does not override equals(), so only the same instance is removed. The
        // buttons are rebuilt even when nothing was removed.
        if (mode == TitleMode.Edit) {
            mTitleEditButtonsInfo.remove(object);
        } else {
            mTitleViewButtonsInfo.remove(object);
        }
        refreshButtons();
    }

    /**
     * 设置TitleBar右边按钮最大显示个数
     *
     * @param rightButtonCount 个数
     */
    public void setRightButtonCount(int rightButtonCount) {
        // Sets only the View-mode limit, and nothing is redrawn until the buttons are refreshed.
        mViewModeViewHolder.rightButtonsCount = rightButtonCount;
    }

    public LeftButtonInfo getLeftButtonInfo() {
        return mLeftButtonInfo;
    }

    /**
     * 创建标题按钮修改对象
     *
     * @param buttonId 按钮 id
     * @return 标题按钮修改对象
     */
    public TitleBar.TitleButtonModifier createTitleButtonModifier(int buttonId) {
        // The modifier wraps the object found in the id map, so its setters change that button in
        // place and apply() redraws. An id that is not in the map gives a modifier over null.
        TitleButtonInfo buttonInfo = getTitleButtonById(buttonId);
        return new TitleBar.TitleButtonModifier(this, buttonInfo);
    }

    private void playAnimation(View v, TitleButtonAnimation animation) {
        if (animation == null) {
            return;
        }

        // The animation is loaded before any delay, and a positive delay posts its start to the
        // main looper.
        Animation anim = AnimationUtils.loadAnimation(getContext(), animation.getAnimResId());//解析获取动画文件
        if (animation.getDelayInMs() > 0) {
            Handler handler = new Handler(Looper.getMainLooper());//主线程 Handler 对象
            handler.postDelayed(() -> v.startAnimation(anim), animation.getDelayInMs());//延时执行动画
        } else {
            v.startAnimation(anim);
        }
    }

    /**
     * 开启 TitleBar 的某种模式
     *
     * @param mode TitleBar.TitleMode
     */
    public void switchMode(final TitleBar.TitleMode mode) {
        // Changing to the current mode does nothing. The mode fields are set before refresh()
        // because refresh() reads them, and the old mode is kept so the Edit close button can
        // return to it. The listener is told last, after the redraw and the keyboard change.
        final TitleBar.TitleMode preMode = mTitleMode;
        if (preMode != mode) {

            mTitleMode = mode;
            mPreTitleMode = preMode;

            refresh();
            refreshStatusBarTextColor();

            getViewOfTitleMode(preMode);
            getViewOfTitleMode(mTitleMode);

            if (mTitleMode == TitleMode.Search) {
                // The input field is focused first, since the input method shows for the focused
                // view. SHOW_IMPLICIT asks for the keyboard only as a soft request.
                mSearchModeViewHolder.editText.requestFocus();//搜索模式下，输入文字编辑器为焦点状态
                //弹出软键盘
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mSearchModeViewHolder.editText, InputMethodManager.SHOW_IMPLICIT);
                }
            } else {
                // Leaving Search, or switching between other modes, drops the field's focus and
                // hides the keyboard for this window.
                mSearchModeViewHolder.editText.clearFocus();//非搜索模式下，输入文字编辑器清除焦点
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getApplicationWindowToken(), 0);
                }
            }

            if (mModeChangedListener != null) {
                mModeChangedListener.onModeChanged(preMode, mTitleMode);
            }
        }
    }

    /**
     * 设置 TitleBar 搜索模式下 editText 的默认值
     *
     * @param text 搜索模式 editText 的默认值
     */
    public void setSearchText(String text) {
        // Also fires the TextWatcher, so the search listener sees the new text. The cursor moves
        // to the end only while in Search mode and the text is non-null.
        mSearchModeViewHolder.editText.setText(text);

        if (mTitleMode == TitleMode.Search && text != null) {
            mSearchModeViewHolder.editText.setSelection(text.length());
        }
    }

    private View getViewOfTitleMode(TitleMode titleMode) {
        // Maps a mode to its container. The default branch returns null for any value outside the
        // three modes.
        switch (titleMode) {
            case View:
                return mViewModeViewHolder.containerView;
            case Edit:
                return mEditModeViewHolder.containerView;
            case Search:
                return mSearchModeViewHolder.containerView;
            default:
                return null;
        }
    }

    /**
     * 获取右边按钮最大个数
     *
     * @param titleMode TitleBar.TitleMode
     * @return 最大个数
     */
    public int getRightButtonCount(TitleMode titleMode) {
        // Search mode has no right buttons, so it reports 0.
        if(titleMode == TitleMode.View) {
            return mViewModeViewHolder.rightButtonsCount;
        } else if(titleMode == TitleMode.Edit) {
            return mEditModeViewHolder.rightButtonsCount;
        }
        return 0;
    }

    /**
     * 显示 TitleBar 的弹出框
     */
    public void showPopupMenu() {
        // Opens the popup only when the last refresh made an overflow button, at least one visible
        // button exists and no popup is open. The split point is recomputed from the View holder's
        // limit.
        if (mActionMoreButton != null) {
            List<TitleButtonInfo> buttons = getButtonItems();
            if (buttons.isEmpty() || mPopupWindow != null) {
                return;
            }
            final int alwaysShowButtonCount = getAlwaysShowButtonCount(mViewModeViewHolder, buttons.size());
            showPopupMenu(mActionMoreButton, buttons, alwaysShowButtonCount);
        }
    }

    private void showPopupMenu(View overflowButton, final List<TitleButtonInfo> actionBarItems, final int alwaysShowButtonCount) {
        // The popup content is inflated again every time the popup is shown, so each popup
        // reflects the current list and settings.
        FrameLayout tempPopupView = (FrameLayout) View.inflate(getContext(), R.layout.th_popup_actionbar, null);
        LinearLayout popupViewContainer = (LinearLayout) tempPopupView.findViewById(R.id.popup_view_container);
        // With a custom background the padding fields are used as set. Otherwise any padding of 0
        // or less is captured from the layout on the first show and kept from then on. The
        // children of the template are then removed and the padding is applied explicitly.
        if (mPopupMenuBackground != null) {
            popupViewContainer.setBackground(mPopupMenuBackground);
        } else {
            if (mPopupMenuPaddingStart <= 0) {
                mPopupMenuPaddingStart = popupViewContainer.getPaddingStart();
            }
            if (mPopupMenuPaddingTop <= 0) {
                mPopupMenuPaddingTop = popupViewContainer.getPaddingTop();
            }
            if (mPopupMenuPaddingEnd <= 0) {
                mPopupMenuPaddingEnd = popupViewContainer.getPaddingEnd();
            }
            if (mPopupMenuPaddingBottom <= 0) {
                mPopupMenuPaddingBottom = popupViewContainer.getPaddingBottom();
            }
        }

        popupViewContainer.removeAllViewsInLayout();
        popupViewContainer.setPadding(mPopupMenuPaddingStart, mPopupMenuPaddingTop, mPopupMenuPaddingEnd, mPopupMenuPaddingBottom);
        if (mPopupMenuHeaderView != null) {
            View header = mPopupMenuHeaderView;
            ViewParent parent = header.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mPopupMenuHeaderView);
            }

            popupViewContainer.addView(header);
        }

        // A positive elevation replaces the layout params with wrap-content ones and adds margins
        // so the shadow fits. For an elevation of 4 dp, the margin is dpToPx(8) on every side and
        // the elevation is dpToPx(4).
        if (mPopupMenuElevationInDp > 0) {
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = DensityUtils.dpToPx(mPopupMenuElevationInDp * 2);
            lp.setMargins(margin, margin, margin, margin);
            popupViewContainer.setLayoutParams(lp);
            popupViewContainer.setElevation(DensityUtils.dpToPx(mPopupMenuElevationInDp));
        }

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Entries run from the split point to the end. With 5 visible buttons and 1 inline, the
        // menu shows positions 1 through 4, and each click passes that position.
        for (int position = alwaysShowButtonCount; position < actionBarItems.size(); position++) {
            final TitleBar.TitleButtonInfo info = actionBarItems.get(position);
            final int index = position;
            final LinearLayout menuItem
                = (LinearLayout) inflater.inflate(R.layout.th_popup_action_menu_item, popupViewContainer, false);
            // 弹出框 item 最小宽度设置
            if (mPopupMenuItemMinWidth >= 0) {
                menuItem.setMinimumWidth(mPopupMenuItemMinWidth);
            }

            // The splitter is a full-width view inserted before the item, using the configured
            // color and height.
            if (info.showAboveSplitter) {
                View view = new View(getContext());
                view.setBackgroundColor(mPopupMenuItemSplitterColor);
                ViewGroup.LayoutParams splitterParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mPopupMenuItemSplitterHeight);
                view.setLayoutParams(splitterParams);
                popupViewContainer.addView(view);
            }

            ImageView ivMenuItemIcon = menuItem.findViewById(R.id.iv_menu_item_icon);//先找到设置对应的图标
            IconResHolder iconResHolder = info.getIconResHolder();//获取图标 id 并进行回调
            // The icon is hidden when there is no icon holder or when it resolves to a null
            // drawable.
            if (iconResHolder != null) {
                Drawable drawable = iconResHolder.getIcon(getContext());
                if (drawable != null) {
                    ivMenuItemIcon.setImageDrawable(drawable);
                } else {
                    ivMenuItemIcon.setVisibility(View.GONE);// 隐藏弹出菜单项的图标
                }
            } else {
                ivMenuItemIcon.setVisibility(View.GONE);// 隐藏弹出菜单项的图标
            }

            // A colorFilterRes of 0 selects the popup's default icon tint. The same rule picks the
            // text color below.
            if (info.useColorFilter) {
                if (info.colorFilterRes != 0) {
                    int color = getResources().getColor(info.colorFilterRes);
                    ivMenuItemIcon.setColorFilter(color);
                } else {
                    int color = getResources().getColor(R.color.th_popup_menu_icon_tint);
                    ivMenuItemIcon.setColorFilter(color);//给图标设置颜色
                }
            }

            // A positive widthInDp sets the icon width in the popup item.
            if (info.widthInDp > 0) {
                ivMenuItemIcon.getLayoutParams().width = DensityUtils.dpToPx(info.widthInDp);
            }

            TextView tvMenuItemName = menuItem.findViewById(R.id.tv_menu_item_name);
            // Every overflow entry needs a name holder, because its text is read here without a
            // check.
            tvMenuItemName.setText(info.getNameResHolder().getName(getContext()));

            if (info.useColorFilter) {
                if (info.colorFilterRes != 0) {
                    int color = getResources().getColor(info.colorFilterRes);
                    tvMenuItemName.setTextColor(color);
                } else {
                    int color = getResources().getColor(R.color.th_popup_menu_text_color);
                    tvMenuItemName.setTextColor(color);
                }//字体的颜色
            }

            // A disabled entry is dimmed to 30% and disabled. The click handler also checks the
            // flag.
            if (info.disabled) {
                tvMenuItemName.setAlpha(0.3f);
                ivMenuItemIcon.setAlpha(0.3f);
                menuItem.setEnabled(false);
            }

            menuItem.setOnClickListener(v -> {
                if (!info.disabled) {
                    // The popup is dismissed before the callback runs, so a callback that opens
                    // another popup or switches mode starts with mPopupWindow cleared.
                    dismissPopupMenu();
                    if (info.getOnClickListener() != null) {
                        info.getOnClickListener().onTitleButtonClick(v, info, index);
                    }
                }
            });

            if (!TextUtils.isEmpty(info.getHighlightText())) {
                TextView tvHighlight = menuItem.findViewById(R.id.tv_highlight_text);
                tvHighlight.setVisibility(VISIBLE);
                tvHighlight.setText(info.getHighlightText());
            } else if (info.isHighlight()) {
                View ivHighlightDot = menuItem.findViewById(R.id.iv_highlight_dot);
                ivHighlightDot.setVisibility(VISIBLE);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are added only when positive, on all four sides.
            if (mPopupMenuItemMargin > 0) {
                layoutParams.setMargins(mPopupMenuItemMargin, mPopupMenuItemMargin, mPopupMenuItemMargin, mPopupMenuItemMargin);
            }
            popupViewContainer.addView(menuItem, layoutParams);
        }

        // Measuring with UNSPECIFIED gives the content's natural width, which becomes the popup
        // width; the height wraps the content.
        tempPopupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int measuredWidth = tempPopupView.getMeasuredWidth();
        mPopupWindow = new PopupWindow(tempPopupView, measuredWidth, LayoutParams.WRAP_CONTENT);

        // Gives the window a non-null, empty background drawable.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        boolean isRtl = AndroidUtils.isRTL(getContext());
        // When the menu holds a single entry, the single-item animation style is used. Each style
        // has an RTL variant.
        if (actionBarItems.size() - alwaysShowButtonCount <= 1) {
            mPopupWindow.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_single_rtl
                : R.style.th_title_bar_menu_popup_animation_single);
        } else {
            mPopupWindow.setAnimationStyle(isRtl ? R.style.th_title_bar_menu_popup_animation_rtl
                : R.style.th_title_bar_menu_popup_animation);
        }
        int x = isRtl ? 0 : 0;
        // A y offset of minus the anchor height moves the drop-down up so its top lines up with
        // the overflow button's top, covering the button.
        int y = -overflowButton.getHeight();

        if (mPopupMenuElevationInDp > 0) {
            // With elevation e and margin m = dpToPx(2e), x moves by 2m, positive in LTR and
            // negative in RTL, and y moves up by another 2m. For e = 4 that is twice dpToPx(8) on
            // each axis.
            x = isRtl ? x - DensityUtils.dpToPx(mPopupMenuElevationInDp * 2) * 2 : x + DensityUtils.dpToPx(mPopupMenuElevationInDp * 2) * 2;
            y = y - DensityUtils.dpToPx(mPopupMenuElevationInDp * 2) * 2;
        }

        // END gravity aligns the popup with the anchor's end edge.
        mPopupWindow.showAsDropDown(overflowButton, x, y, Gravity.BOTTOM | Gravity.END);
        // These flags are set after the popup is shown, so update() is called to apply them to the
        // open window.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        // On any dismissal the header is detached so the next popup can add it again, and the
        // callback is told.
        mPopupWindow.setOnDismissListener(() -> {
            if (mPopupMenuHeaderView != null) {
                ViewGroup parent = (ViewGroup) mPopupMenuHeaderView.getParent();
                if (parent != null) {
                    parent.removeView(mPopupMenuHeaderView);
                }
            }
            if (mCallback != null) {
                mCallback.onPopupMenuDismiss();
            }

        });
        if (mCallback != null) {
            mCallback.onPopupMenuShow();
        }
    }

    /**
     * 关闭 TitleBar 的弹出框
     */
    public void dismissPopupMenu() {
        if (mPopupWindow != null) {
            // Clearing the field lets the public showPopupMenu() open a new popup. Nothing happens
            // when no popup is open.
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 根据id查询标题按钮
     *
     * @param id 按钮id
     */
    public TitleBar.TitleButtonInfo findTitleButtonById(int id) {
        // Scans both lists directly, hidden buttons included, View first, so an id present in both
        // lists returns the View entry. Ids of 0 or below return null because 0 is the default
        // unset id.
        if (id <= 0) {
            return null;
        }

        if (mTitleViewButtonsInfo != null && !mTitleViewButtonsInfo.isEmpty()) {
            for (TitleBar.TitleButtonInfo titleButtonInfo : mTitleViewButtonsInfo) {
                if (titleButtonInfo.getId() == id) {
                    return titleButtonInfo;
                }
            }
        }

        if (mTitleEditButtonsInfo != null && !mTitleEditButtonsInfo.isEmpty()) {
            for (TitleBar.TitleButtonInfo titleButtonInfo : mTitleEditButtonsInfo) {
                if (titleButtonInfo.getId() == id) {
                    return titleButtonInfo;
                }
            }
        }
        return null;
    }

    /**
     * 在按钮下方显示 Toast
     */
    private void showToast(View view, CharSequence title) {
        // Places the toast below the button in screen coordinates. For a button at (300, 50), 40
        // px high, with offsets of 20 and 10, the toast goes to (280, 100). A negative x is
        // clamped to 0. LEFT|TOP gravity makes the coordinates offsets from the top-left corner.
        int[] loc = new int[2];
        view.getLocationOnScreen(loc);
        int x = loc[0];
        int y = loc[1];
        int offsetX = getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_x);
        int offsetY = getResources().getDimensionPixelOffset(R.dimen.th_menu_toast_offset_y);
        x -= offsetX;
        if (x < 0) {
            x = 0;
        }
        y += view.getHeight() + offsetY;
        Toast toast = Toast.makeText(getContext(), title, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.LEFT | Gravity.TOP, x, y);
        toast.show();
    }

    /**
     * onPopupMenuShow runs after the popup is displayed. onPopupMenuDismiss runs from the popup's
     * dismiss listener, whatever closed the popup.
     */
    public interface TitleBarCallback {

        void onPopupMenuShow();

        void onPopupMenuDismiss();
    }

    /**
     * Called by switchMode() only when the mode actually changes, after the redraw and the
     * keyboard change.
     */
    public interface ModeChangedListener {

        void onModeChanged(TitleMode oldMode, TitleMode newMode);
    }

    /**
     * Left button for View mode only. hasSetIconColor separates a chosen iconColor from an unset
     * one, because 0 is itself a valid color. A positive widthInDp overrides the button's layout
     * width.
     */
    public static class LeftButtonInfo {
        public IconResHolder iconResHolder;
        private final View.OnClickListener onClickListener;
        public boolean highlight;
        public int widthInDp;

        public int iconColor;
        public boolean hasSetIconColor = false;

        public LeftButtonInfo(IconResHolder iconResHolder, View.OnClickListener onClickListener) {
            this(iconResHolder, onClickListener, false);
        }

        public LeftButtonInfo(IconResHolder iconResHolder, View.OnClickListener onClickListener, boolean highlight) {
            this.iconResHolder = iconResHolder;
            this.onClickListener = onClickListener;
            this.highlight = highlight;
        }

        /**
         * Only this constructor sets hasSetIconColor, so only it overrides the shared button
         * color.
         */
        public LeftButtonInfo(IconResHolder iconResHolder, View.OnClickListener onClickListener, boolean highlight, int color) {
            this.iconResHolder = iconResHolder;
            this.onClickListener = onClickListener;
            this.highlight = highlight;
            iconColor = color;
            hasSetIconColor = true;
        }
    }

    /**
     * 标题按钮的位置
     */
    public enum  TitleButtonPosition {
        /**
         * 右边按钮
         */
        Auto,
        /**
         * 右边直接目录按钮
         */
        Visible,
        /**
         * 更多菜单的按钮
         */
        InMenu
    }

    /**
     * 标题模式视图
     *
     * <p> 含有搜索状态{@link TitleMode#Search}
     */
    public enum TitleMode {
        View, Edit, Search
    }

    // 名字资源，可以是 int 也可以是 string
    public static class NameResHolder {
        private int resId;
        private String name;

        public NameResHolder(int resId) {
            this.resId = resId;
        }

        public NameResHolder(String name) {
            this.name = name;
        }

        public String getName(Context context) {
            // A non-null string takes priority; otherwise the resource id is resolved with
            // getString.
            if (name != null) {
                return name;
            }

            return context.getString(resId);
        }
    }

    // 图标资源，可以是 int 也可以是 drawable
    public static class IconResHolder {
        private int resId;
        private Drawable drawable;

        public IconResHolder(Drawable drawable) {
            resId = 0;
            this.drawable = drawable;
        }

        public IconResHolder(int resId) {
            this.resId = resId;
        }

        /**
         * Returns the stored drawable first, or else loads the non-zero resource through
         * AppCompatResources, which also handles vector resources; with neither it returns null.
         * The stored Drawable instance is handed out on every call.
         */
        Drawable getIcon(Context context) {
            if (drawable != null) {
                return drawable;
            }

            if (resId != 0) {
                return AppCompatResources.getDrawable(context, resId);
            }
            return null;
        }
    }

    /**
     * Writes directly into an existing TitleButtonInfo, so the change already shows in the button
     * lists; apply() redraws the buttons so it becomes visible.
     */
    public static class TitleButtonModifier {
        private final TitleBar mTitleBar;
        private final TitleBar.TitleButtonInfo mTitleButtonInfo;

        public TitleButtonModifier(TitleBar titleBar, TitleBar.TitleButtonInfo titleButtonInfo) {
            mTitleBar = titleBar;
            mTitleButtonInfo = titleButtonInfo;
        }

        public void apply() {
            mTitleBar.refreshButtons();
        }

        /**
         * 图片类型：单张静态图片
         */
        public TitleButtonModifier icon(int drawableId) {
            mTitleButtonInfo.iconResHolder = new IconResHolder(drawableId);
            return this;
        }

        /**
         * 图片类型：可以是单张静态图片，也可以是动态图,也可以是图片序列
         */
        public TitleButtonModifier icon(Drawable drawable) {
            mTitleButtonInfo.iconResHolder = new IconResHolder(drawable);
            return this;
        }

        public TitleButtonModifier name(int nameResId) {
            mTitleButtonInfo.nameResHolder = new NameResHolder(nameResId);
            return this;
        }

        public TitleButtonModifier name(String name) {
            mTitleButtonInfo.nameResHolder = new NameResHolder(name);
            return this;
        }

        public TitleButtonModifier view(View view) {
            mTitleButtonInfo.view = view;
            return this;
        }

        public TitleButtonModifier position(TitleButtonPosition position) {
            mTitleButtonInfo.position = position;
            return this;
        }

        public TitleButtonModifier id(int id) {
            mTitleButtonInfo.id = id;
            return this;
        }

        public TitleButtonModifier highlight(boolean highlight) {
            mTitleButtonInfo.highlight = highlight;
            return this;
        }

        public TitleButtonModifier highlightText(String highlightText) {
            mTitleButtonInfo.highlightText = highlightText;
            return this;
        }

        public TitleButtonModifier anim(TitleButtonAnimation anim) {
            mTitleButtonInfo.anim = anim;
            return this;
        }

        public TitleButtonModifier visible(boolean visible) {
            mTitleButtonInfo.visible = visible;
            return this;
        }

        public TitleButtonModifier disabled(boolean disabled) {
            mTitleButtonInfo.disabled = disabled;
            return this;
        }

        public TitleButtonModifier useColorFilter(boolean useColorFilter) {
            mTitleButtonInfo.useColorFilter = useColorFilter;
            return this;
        }

        public TitleButtonModifier showPopupMenuItemAboveSplitter(boolean showAboveSplitter) {
            mTitleButtonInfo.showAboveSplitter = showAboveSplitter;
            return this;
        }

        public TitleButtonModifier setColorFilterRes(int res) {
            mTitleButtonInfo.colorFilterRes = res;
            return this;
        }

        public TitleButtonModifier onClick(TitleBar.TitleButtonClickListener listener) {
            mTitleButtonInfo.onClickListener = listener;
            return this;
        }

        public TitleButtonModifier widthInDp(int widthInDp) {
            mTitleButtonInfo.widthInDp = widthInDp;
            return this;
        }
    }

    /**
     * create() returns the same instance the builder has been editing, not a copy. A builder from
     * createBuilder() wraps an existing button, so its setters change that button directly.
     */
    public static class TitleButtonBuilder {
        private final TitleButtonInfo mTitleButtonInfo;
        public TitleButtonBuilder(TitleButtonInfo info) {
            mTitleButtonInfo = info;
        }
        public TitleButtonBuilder() {
            mTitleButtonInfo = new TitleButtonInfo();
        }

        /**
         * 图片类型：单张静态图片
         */
        public TitleButtonBuilder icon(int drawableId) {
            mTitleButtonInfo.iconResHolder = new IconResHolder(drawableId);
            return this;
        }

        /**
         * 图片类型：可以是单张静态图片，也可以是动态图,也可以是图片序列
         */
        public TitleButtonBuilder icon(Drawable drawable) {
            mTitleButtonInfo.iconResHolder = new IconResHolder(drawable);
            return this;
        }

        public TitleButtonBuilder name(int nameResId) {
            mTitleButtonInfo.nameResHolder = new NameResHolder(nameResId);
            return this;
        }

        public TitleButtonBuilder name(String name) {
            mTitleButtonInfo.nameResHolder = new NameResHolder(name);
            return this;
        }

        public TitleButtonBuilder view(View view) {
            mTitleButtonInfo.view = view;
            return this;
        }

        public TitleButtonBuilder position(TitleButtonPosition position) {
            mTitleButtonInfo.position = position;
            return this;
        }

        public TitleButtonBuilder id(int id) {
            mTitleButtonInfo.id = id;
            return this;
        }

        public TitleButtonBuilder highlight(boolean highlight) {
            mTitleButtonInfo.highlight = highlight;
            return this;
        }

        public TitleButtonBuilder highlightText(String highlightText) {
            mTitleButtonInfo.highlightText = highlightText;
            return this;
        }

        public TitleButtonBuilder anim(TitleButtonAnimation anim) {
            mTitleButtonInfo.anim = anim;
            return this;
        }

        public TitleButtonBuilder visible(boolean visible) {
            mTitleButtonInfo.visible = visible;
            return this;
        }

        public TitleButtonBuilder disabled(boolean disabled) {
            mTitleButtonInfo.disabled = disabled;
            return this;
        }

        public TitleButtonBuilder useColorFilter(boolean useColorFilter) {
            mTitleButtonInfo.useColorFilter = useColorFilter;
            return this;
        }

        public TitleButtonBuilder showPopupMenuItemAboveSplitter(boolean showAboveSplitter) {
            mTitleButtonInfo.showAboveSplitter = showAboveSplitter;
            return this;
        }

        public TitleButtonBuilder setColorFilterRes(int res) {
            mTitleButtonInfo.colorFilterRes = res;
            return this;
        }

        public TitleButtonBuilder onClick(TitleBar.TitleButtonClickListener listener) {
            mTitleButtonInfo.onClickListener = listener;
            return this;
        }

        public TitleButtonBuilder widthInDp(int widthInDp) {
            mTitleButtonInfo.widthInDp = widthInDp;
            return this;
        }

        public TitleButtonInfo create() {
            return mTitleButtonInfo;
        }
    }

    /**
     * A delay of 0, the default, starts the animation at once; a positive delay posts it to the
     * main looper.
     */
    public static class TitleButtonAnimation {
        private int mAnimResId;
        private long mDelayInMs;

        public TitleButtonAnimation(int animResId) {
            mAnimResId = animResId;
        }

        public TitleButtonAnimation(int animResId, long delayInMs) {
            mAnimResId = animResId;
            mDelayInMs = delayInMs;
        }

        public int getAnimResId() {
            return mAnimResId;
        }

        public void setAnimResId(int animResId) {
            mAnimResId = animResId;
        }

        public void setDelayInMs(long delayInMs) {
            mDelayInMs = delayInMs;
        }

        public long getDelayInMs() {
            return mDelayInMs;
        }
    }

    /**
     * position is the index in the visible button list of the active mode, or the overflow slot
     * index for the overflow button.
     */
    public static interface TitleButtonClickListener {
        void onTitleButtonClick(View v, TitleButtonInfo titleButton,int position);
    }

    /**
     * Defaults: visible, color-filtered, not disabled, id 0. An id of 0 is never put into the id
     * map.
     */
    public static class TitleButtonInfo {
        public int id;

        public View view;
        public IconResHolder iconResHolder;
        public NameResHolder nameResHolder;
        public TitleButtonPosition position = TitleButtonPosition.Auto;
        public boolean highlight;
        public String highlightText;
        public boolean visible = true;
        public TitleButtonAnimation anim;
        public boolean useColorFilter = true;
        public boolean showAboveSplitter = false;

        /**
         * Read only by popup menu items: a non-zero color resource tints the item's icon and text,
         * and 0 uses the popup defaults.
         */
        public int colorFilterRes = 0;

        public boolean disabled = false;

        /**
         * Width of the item's icon in the popup menu, applied only when positive.
         */
        public int widthInDp;

        private TitleButtonClickListener onClickListener;

        public static TitleButtonBuilder getBuilder() {
            return new TitleButtonBuilder();
        }

        public TitleButtonBuilder createBuilder() {
            return new TitleButtonBuilder(this);
        }

        public TitleButtonInfo() {
        }

        /**
         * Most other constructors end up here. The exception is the custom-view constructor, which
         * sets its fields directly.
         */
        public TitleButtonInfo(
            int id,
            IconResHolder iconResHolder,
            NameResHolder nameResHolder,
            TitleButtonPosition position,
            boolean highlight,
            TitleButtonAnimation anim,
            TitleButtonClickListener onClickListener
        ) {
            this.id = id;
            setNameResHolder(nameResHolder);
            setIconResHolder(iconResHolder);
            setOnClickListener(onClickListener);
            setPosition(position);
            setHighlight(highlight);
            setAnim(anim);
        }

        /**
         * Button drawn by a caller-supplied view. It has id 0 and no icon, and the name serves
         * only as the long-press toast text.
         */
        public TitleButtonInfo(
            NameResHolder nameResHolder,
            View view,
            TitleButtonClickListener onClickListener
        ) {
            this.id = 0;
            setView(view);
            setNameResHolder(nameResHolder);
            setOnClickListener(onClickListener);
            setPosition(TitleButtonPosition.Auto);
        }

        public TitleButtonInfo(
            int titleIconResId,
            int titleNameResId,
            TitleButtonClickListener onClickListener
        ) {
            this(
                new IconResHolder(titleIconResId),
                new NameResHolder(titleNameResId),
                onClickListener
            );
        }

        public TitleButtonInfo(
            int idRes, int titleIconResId,
            int titleNameResId,
            TitleButtonClickListener onClickListener
        ) {
            this(
                new IconResHolder(titleIconResId),
                new NameResHolder(titleNameResId),
                onClickListener
            );
            this.id = idRes;
        }

        public TitleButtonInfo(
            int idRes,
            int titleIconResId,
            int titleNameResId,
            boolean highlight,
            TitleButtonClickListener onClickListener
        ) {
            this(
                new IconResHolder(titleIconResId),
                new NameResHolder(titleNameResId),
                onClickListener
            );
            this.id = idRes;
        }

        public TitleButtonInfo(
            int idRes,
            int titleIconResId,
            int titleNameResId,
            TitleButtonPosition position,
            boolean highlight,
            TitleButtonAnimation anim,
            TitleButtonClickListener onClickListener
        ) {
            this(
                new IconResHolder(titleIconResId),
                new NameResHolder(titleNameResId),
                position,
                highlight,
                anim,
                onClickListener
            );
            this.id = idRes;
        }

        public TitleButtonInfo(
            int titleNameResId,
            TitleButtonClickListener onClickListener
        ) {
            // With a null icon holder, setButton() shows the name as a text label instead of an
            // image.
            this(
                null,
                new NameResHolder(titleNameResId),
                onClickListener
            );
        }

        public TitleButtonInfo(
            IconResHolder iconResHolder,
            NameResHolder nameResHolder,
            TitleButtonClickListener onClickListener
        ) {
            this(
                iconResHolder,
                nameResHolder,
                TitleButtonPosition.Auto,
                false,
                onClickListener
            );
        }

        public TitleButtonInfo(
            IconResHolder iconResHolder,
            NameResHolder nameResHolder,
            TitleButtonPosition position,
            TitleButtonClickListener onClickListener
        ) {
            this(
                iconResHolder,
                nameResHolder,
                position,
                false,
                null,
                onClickListener
            );
        }

        public TitleButtonInfo(
            IconResHolder iconResHolder,
            NameResHolder nameResHolder,
            TitleButtonPosition position,
            boolean highlight,
            TitleButtonClickListener onClickListener
        ) {
            this(iconResHolder, nameResHolder, position, highlight, null, onClickListener);
        }

        public TitleButtonInfo(
            IconResHolder iconResHolder,
            NameResHolder nameResHolder,
            TitleButtonPosition position,
            boolean highlight,
            TitleButtonAnimation anim,
            TitleButtonClickListener onClickListener
        ) {
            this(0, iconResHolder, nameResHolder, position, highlight, anim, onClickListener);
        }

        public void setAnimation(TitleButtonAnimation animation) {
            setAnim(animation);
        }

        public NameResHolder getNameResHolder() {
            return nameResHolder;
        }

        public void setNameResHolder(NameResHolder nameResHolder) {
            this.nameResHolder = nameResHolder;
        }

        public IconResHolder getIconResHolder() {
            return iconResHolder;
        }

        public void setIconResHolder(IconResHolder iconResHolder) {
            this.iconResHolder = iconResHolder;
        }

        public TitleButtonPosition getPosition() {
            return position;
        }

        public void setPosition(TitleButtonPosition position) {
            this.position = position;
        }

        public String getHighlightText() {
            return highlightText;
        }

        public void setHighlightText(String highlightText) {
            this.highlightText = highlightText;
        }

        public void setHighlight(boolean highlight) {
            this.highlight = highlight;
        }

        public boolean isHighlight() {
            return highlight;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setVisible(boolean visible) {
            this.visible = visible;
        }

        public TitleButtonAnimation getAnim() {
            return anim;
        }

        public void setAnim(TitleButtonAnimation anim) {
            this.anim = anim;
        }

        public TitleButtonClickListener getOnClickListener() {
            return onClickListener;
        }

        public void setOnClickListener(TitleButtonClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        public void setUseColorFilter(boolean useColorFilter) {
            this.useColorFilter = useColorFilter;
        }

        public int getId() {
            return id;
        }

        public View getView() {
            return view;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setDisabled(boolean disabled) {
            this.disabled = disabled;
        }

        public void setColorFilterRes(int res) {
            this.colorFilterRes = res;
        }

        public void setShowAboveSplitter(boolean showAboveSplitter) {
            this.showAboveSplitter = showAboveSplitter;
        }

        @NonNull
        @Override
        public String toString() {
            return "TitleButtonInfo{"
                + "id=" + id
                + ", view=" + view
                + ", nameResHolder=" + nameResHolder
                + ", iconResHolder=" + iconResHolder
                + ", position=" + position
                + ", highlight=" + highlight
                + ", highlightText='" + highlightText + '\''
                + ", visible=" + visible
                + ", anim=" + anim
                + ", useColorFilter=" + useColorFilter
                + ", showAboveSplitter=" + showAboveSplitter
                + ", colorFilterRes=" + colorFilterRes
                + ", disabled=" + disabled
                + ", widthInDp=" + widthInDp
                + ", onClickListener=" + onClickListener
                + '}';
        }
    }

    /**
     * Inner class, so its setters write straight into the enclosing bar's fields and return this
     * for chaining. Nothing is redrawn until apply() calls refresh().
     */
    public class Configure {

        /**
         * Clears the button lists in place, which also empties any list handed in earlier. It also
         * drops the left button, the titles, the subtitles, the View end icon and the title click
         * hook. Colors, limits and other listeners stay as they are.
         */
        public Configure reset() {
            mTitleViewButtonsInfo.clear();
            mTitleEditButtonsInfo.clear();
            mLeftButtonInfo = null;
            mViewModeViewHolder.titleText = null;
            mViewModeViewHolder.subtitleText = null;
            mViewModeViewHolder.titleEndIcon = null;
            mEditModeViewHolder.titleText = null;
            mEditModeViewHolder.subtitleText = null;
            mViewModeTitleOnClick = null;
            return this;
        }

        /**
         * 添加右边按钮
         *
         * @param buttonInfo 按钮资源信息
         * @return 当前 configure 对象
         */
        public Configure addRightViewButton(TitleBar.TitleButtonInfo buttonInfo) {
            mTitleViewButtonsInfo.add(buttonInfo);
            return this;
        }

        /**
         * TitleBar 编辑模式状态下添加右边按钮
         *
         * @param buttonInfo 按钮资源信息
         * @return 当前 configure 对象
         */
        public Configure addRightEditButton(TitleBar.TitleButtonInfo buttonInfo) {
            mTitleEditButtonsInfo.add(buttonInfo);
            return this;
        }

        public Configure setViewButtons(List<TitleBar.TitleButtonInfo> titleButtons) {
            mTitleViewButtonsInfo = titleButtons;
            return this;
        }

        /**
         * TitleBar 编辑模式设置按钮资源信息集合
         *
         * @param titleButtons 按钮资源信息集合
         * @return 当前 configure 对象
         */
        public Configure setEditButtons(List<TitleBar.TitleButtonInfo> titleButtons) {
            mTitleEditButtonsInfo = titleButtons;
            return this;
        }

        public Configure showBackButton(View.OnClickListener onClick) {
            // Uses the built-in back-arrow vector as the left button icon.
            return showBackButton(R.drawable.th_ic_vector_arrow_back, onClick);
        }

        /**
         * TitleBar 中显示返回按钮
         *
         * @param iconResId TitleBar 中显示返回按钮的资源配置
         * @param onClick   TitleBar 中显示返回按钮的点击事件监听器
         * @return 当前 configure 对象
         */
        public Configure showBackButton(@DrawableRes int iconResId, View.OnClickListener onClick) {
            setLeftButton(new LeftButtonInfo(new IconResHolder(iconResId), onClick));
            return this;
        }

        /**
         * TitleBar 中添加左边按钮
         *
         * @param buttonInfo 按钮资源信息
         * @return -当前 configure 对象
         */
        public Configure setLeftButton(TitleBar.LeftButtonInfo buttonInfo) {
            mLeftButtonInfo = buttonInfo;
            return this;
        }

        /**
         * 设置 TitleBar 编辑模式左边关闭按钮的点击事件监听器
         * <p> 默认会先将 TitleBar 切换回之前的模式，然后调用你设置的 listener 进行业务操作
         *
         * @param listener 编辑模式左边关闭按钮的点击事件监听器
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setExitEditModeButtonOnClick(View.OnClickListener listener) {
            mExitEditModeButtonOnClick = listener;
            return this;
        }

        /**
         * 设置 TitleBar 清除搜索按钮时的点击监听器
         * <p> 清空搜索文本之后，会再调用你设置的监听器
         *
         * @param listener 清除搜索按钮点击的监听器
         * @return -当前 configure 对象
         */
        public Configure setClearSearchButtonOnClick(View.OnClickListener listener) {
            mCleanSearchButtonOnClick = listener;
            return this;
        }

        /**
         * -view 模式下背景颜色
         *
         * @param colorResId Color Resource Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setBackgroundColorResId(int colorResId) {
            // The color is resolved once, at call time, with the bar's context.
            return setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
        }

        /**
         * 编辑模式下背景颜色
         * <p> 表示正在处于编辑模式
         *
         * @param colorResId Color Resource Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setEditModeBackgroundColorResId(@ColorRes int colorResId) {
            return setEditModeBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
        }

        /**
         * -view 模式下背景颜色
         *
         * @param color Color Value
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setBackgroundColor(@ColorInt int color) {
            mTitleBackgroundColor = color;
            return this;
        }

        /**
         * 编辑模式下背景颜色
         * <p> 表示正在处于编辑模式
         *
         * @param color Color Value
         * @return -当前 configure 对象
         */
        public Configure setEditModeBackgroundColor(@ColorInt int color) {
            mEditTitleBackgroundColor = color;
            return this;
        }

        /**
         * TitleBar 点击状态背景图片
         *
         * @param drawableResId Drawable Resource Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleButtonBackgroundDrawableResId(@DrawableRes int drawableResId) {
            mTitleButtonBackgroundDrawableResId = drawableResId;
            return this;
        }

        /**
         * TitleBar 点击按钮颜色
         *
         * @param colorResId Color Resource Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleButtonColorResId(@ColorRes int colorResId) {
            return setTitleButtonColor(ContextCompat.getColor(getContext(), colorResId));
        }

        /**
         * TitleBar 点击按钮颜色
         *
         * @param color Color Value
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleButtonColor(@ColorInt int color) {
            mTitleButtonColor = color;
            return this;
        }

        /**
         * TitleBar 点击按钮透明度
         *
         * @param alpha >=0 && <=255
         * @return -当前 configure 对象
         */
        public Configure setTitleButtonAlpha(int alpha) {
            // Uses the 0..255 scale of ImageView.setImageAlpha; labels get alpha / 255, so 255 is
            // fully opaque and 128 is about 0.5.
            mTitleButtonAlpha = alpha;
            return this;
        }

        /**
         * TitleBar 右边超出数量弹出框中点即按钮图标
         *
         * @param imgRes 超出弹出框中点即按钮的图标
         * @return -当前 configure 对象
         */
        public Configure setOverFlowButtonImgResId(@DrawableRes int imgRes) {
            mOverFlowButtonImgRes = imgRes;
            return this;
        }

        /**
         * TitleBar 右边超出数量弹出框的背景布局
         *
         * @param drawable 超出数量弹出框的背景布局
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuBackgroundDrawable(Drawable drawable) {
            mPopupMenuBackground = drawable;
            return this;
        }

        /**
         * 更多菜单弹出框阴影
         *
         * @param elevationInDp 深度
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setPopupMenuElevationInDp(int elevationInDp) {
            mPopupMenuElevationInDp = elevationInDp;
            return this;
        }

        /**
         * 设置更多菜单列表项之间的间距
         *
         * @param marginInDp 边距 dp
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuItemMarginInDp(int marginInDp) {
            // Converted to pixels at call time and applied as equal margins around each popup item
            // when positive.
            mPopupMenuItemMargin = DensityUtils.dpToPx(marginInDp);
            return this;
        }

        /**
         * 更多菜单列表左边间距值
         *
         * @param paddingInDp 左边距
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuPaddingStartInDp(int paddingInDp) {
            mPopupMenuPaddingStart = DensityUtils.dpToPx(paddingInDp);
            return this;
        }

        /**
         * 更多菜单列表顶部间距值
         *
         * @param paddingInDp 顶部边距
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuPaddingTopInDp(int paddingInDp) {
            mPopupMenuPaddingTop = DensityUtils.dpToPx(paddingInDp);
            return this;
        }

        /**
         * 更多菜单列表右边间距值
         *
         * @param paddingInDp 右边距
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuPaddingEndInDp(int paddingInDp) {
            mPopupMenuPaddingEnd = DensityUtils.dpToPx(paddingInDp);
            return this;
        }

        /**
         * 更多菜单列表底部间距值
         *
         * @param paddingInDp 底边距
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuPaddingBottomInDp(int paddingInDp) {
            mPopupMenuPaddingBottom = DensityUtils.dpToPx(paddingInDp);
            return this;
        }

        /**
         * 弹出框中 item 的最小宽度
         *
         * @param widthInDp 最小宽度
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuMinWidthInDp(int widthInDp) {
            // Any value, 0 included, replaces the unset -1, so the item minimum width is then
            // applied.
            mPopupMenuItemMinWidth = DensityUtils.dpToPx(widthInDp);
            return this;
        }

        /**
         * 更多转态下弹出窗中 item 中间分割颜色
         *
         * @param color color
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuItemSplitterColor(@ColorInt int color) {
            mPopupMenuItemSplitterColor = color;
            return this;
        }

        /**
         * 更多菜单列表中间分割条高度
         *
         * @param heightInDp 高度
         * @return -当前 configure 对象
         */
        public Configure setPopupMenuItemSplitterHeightInDp(int heightInDp) {
            mPopupMenuItemSplitterHeight = DensityUtils.dpToPx(heightInDp);
            return this;
        }

        /**
         * TitleBar 标题字体颜色
         *
         * @param colorResId Color Resource Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleTextColorResId(@ColorRes int colorResId) {
            return setTitleTextColor(ContextCompat.getColor(getContext(), colorResId));
        }

        /**
         * TitleBar 标题字体颜色
         *
         * @param color Color Value
         * @return -当前 configure 对象
         */
        public Configure setTitleTextColor(@ColorInt int color) {
            mTitleTextColor = color;
            return this;
        }

        /**
         * TitleBar 副标题字体颜色
         *
         * @param colorResId Color Resource Id
         * @return -当前 configure 对象
         */
        public Configure setSubTitleTextColorResId(@ColorRes int colorResId) {
            return setSubTitleTextColor(ContextCompat.getColor(getContext(), colorResId));
        }

        /**
         * TitleBar 副标题字体颜色
         *
         * @param color Color Value
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setSubTitleTextColor(@ColorInt int color) {
            mSubTitleTextColor = color;
            return this;
        }

        /**
         * TitleBar 菜单回调
         *
         * @param mCallback 菜单回调
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setCallback(TitleBarCallback mCallback) {
            TitleBar.this.mCallback = mCallback;
            return this;
        }

        /**
         * type:view 修改 title 内容
         *
         * @param titleMode titleMode
         * @param titleText 标题内容
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleText(TitleBar.TitleMode titleMode, String titleText) {
            // Search mode is ignored here, while updateTitleText() sends it to the Edit title.
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.titleText = titleText;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.titleText = titleText;
            }
            return this;
        }

        /**
         * type:view 修改 title 内容
         *
         * @param titleMode titleMode
         * @param titleResId 标题内容 Res Id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setTitleText(TitleBar.TitleMode titleMode, int titleResId) {
            return setTitleText(titleMode, getContext().getString(titleResId));
        }

        public TitleBar.Configure setTitleTypeface(TitleBar.TitleMode titleMode, Typeface typeface) {
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.titleTextTypeface = typeface;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.titleTextTypeface = typeface;
            }
            return this;
        }

        /**
         * A positive value is read as sp when applied; 0 or less uses the default pixel dimension.
         */
        public TitleBar.Configure setViewModeTitleTextSize(int titleTextSize) {
            mViewModeViewHolder.titleTextSize = titleTextSize;
            return this;
        }

        /**
         * Only values above 1 take effect when the title is drawn.
         */
        public TitleBar.Configure setViewModeTitleMaxLines(int maxLines) {
            mViewModeViewHolder.titleTextMaxLines = maxLines;
            return this;
        }

        public TitleBar.Configure setTitleTextTruncateAt(TitleBar.TitleMode titleMode, TextUtils.TruncateAt type) {
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.titleTruncateAt = type;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.titleTruncateAt = type;
            }
            return this;
        }

        /**
         * @param titleMode       titleMode
         * @param subtitleResText 副标题内容
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setSubtitleText(TitleBar.TitleMode titleMode, int subtitleResText) {
            return setSubtitleText(titleMode, getContext().getString(subtitleResText));
        }

        /**
         * @param titleMode    titleMode
         * @param subtitleText 副标题内容
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setSubtitleText(TitleBar.TitleMode titleMode, String subtitleText) {
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.subtitleText = subtitleText;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.subtitleText = subtitleText;
            }
            return this;
        }

        /**
         * 仅支持 View 模式
         *
         * @param titleEndIcon 标题右侧图标资源 id
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setViewModeTitleEndIcon(@DrawableRes int titleEndIcon) {
            // Resolved at once through AppCompatResources, so vector resources work.
            mViewModeViewHolder.titleEndIcon = AppCompatResources.getDrawable(
                getContext(),
                titleEndIcon
            );
            return this;
        }

        /**
         * 仅支持 View 模式
         *
         * @return -当前 configure 对象
         */
        public TitleBar.Configure removeViewModeTitleEndIcon() {
            mViewModeViewHolder.titleEndIcon = null;
            return this;
        }

        /**
         * 仅支持 View 模式
         *
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setViewModeTitleClickListener(View.OnClickListener onClick) {
            mViewModeTitleOnClick = onClick;
            return this;
        }

        /**
         * 设置 TitleBar 标题右侧最多可以显示的按钮数量
         *
         * @param titleMode        title bar 的模式
         * @param rightButtonCount 可以显示的最多按钮数量
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setRightButtonCount(TitleBar.TitleMode titleMode, int rightButtonCount) {
            // Search mode is ignored. A View limit of 0 or less shows no right buttons, while an
            // Edit limit of 0 or less makes the Edit refresh throw.
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.rightButtonsCount = rightButtonCount;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.rightButtonsCount = rightButtonCount;
            }
            return this;
        }

        /**
         * 设置 TitleBar 右侧按钮的宽度
         * 注意宽度可能有最小值限制，本方法只决定 button 的宽度，图标宽度不受影响
         * 目前没有限制上限值，可能超出 titleBar 宽度，请自行调整
         *
         * @param titleMode       title bar 的模式
         * @param rightButtonWidth 按钮的宽度，像素
         * @return configure 本身
         */
        public Configure setRightButtonWidth(TitleBar.TitleMode titleMode, int rightButtonWidth) {
            // Width in pixels. 0 keeps the template's layout width.
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.rightButtonWidth = rightButtonWidth;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.rightButtonWidth = rightButtonWidth;
            }
            return this;
        }

        /**
         * 设置 TitleBar 所有按钮都放入右侧更多菜单之内
         *
         * @param titleMode           titleBar 的模式
         * @param forceOverflowButton true 所有按钮都放入右侧更多菜单之内
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setForceOverflow(TitleBar.TitleMode titleMode, boolean forceOverflowButton) {
            if (titleMode == TitleMode.View) {
                mViewModeViewHolder.forceOverflowButton = forceOverflowButton;
            } else if (titleMode == TitleMode.Edit) {
                mEditModeViewHolder.forceOverflowButton = forceOverflowButton;
            }
            return this;
        }

        /**
         * 设置 TitleBar 搜索模式下输入搜索监听
         *
         * @param searchTextListener 搜索模式下输入搜索监听器
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setSearchTextChangedListener(TitleBar.SearchTextListener searchTextListener) {
            mSearchTextListener = searchTextListener;
            return this;
        }

        /**
         * 设置 TitleBar 搜索模式下退出按钮点击监听器
         * <p> 设置后将替代默认的退出搜索模式操作
         *
         * @param searchExitButtonOnClick TitleBar 搜索模式下退出按钮点击监听
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setSearchExitButtonOnClickListener(View.OnClickListener searchExitButtonOnClick) {
            mSearchExitButtonOnClick = searchExitButtonOnClick;
            return this;
        }

        /**
         * 设置 TitleBar 模式变换的监听器
         *
         * @param modeChangedListener TitleBar 模式变换的监听器
         * @return -当前 configure 对象
         */
        public TitleBar.Configure setModeChangedListener(TitleBar.ModeChangedListener modeChangedListener) {
            mModeChangedListener = modeChangedListener;
            return this;
        }

        public TitleBar.Configure setElevation(float elevation) {
            mElevation = elevation;
            return this;
        }

        /**
         * 设置弹出菜单窗的头图
         *
         * @param headerView 弹出菜单窗的头图
         * @return 当前 configure 对象
         */
        public TitleBar.Configure setPopupMenuHeaderView(View headerView) {
            mPopupMenuHeaderView = headerView;
            return this;
        }

        /**
         * 自定义中间区域，
         * 中间区域占据 TitleBar 中心部分（即扣除左右按钮之后的区域）
         * 仅支持 View 模式
         *
         * @param titleMode 模式
         * @param view      自定义中间区域
         * @return 当前 configure 对象
         */
        public TitleBar.Configure setCustomMiddleView(TitleBar.TitleMode titleMode, View view) {
            // Only View mode is accepted; other modes throw IllegalArgumentException. Passing null
            // restores the standard title.
            if (titleMode != TitleMode.View) {
                throw new IllegalArgumentException("Incorrect titleMode, only support TitleMode.View currently.");
            }
            mCustomMiddleView = view;
            return this;
        }

        /**
         * 是否启用自动处理 {@link WindowInsetsCompat} 中的  {@link WindowInsetsCompat.Type#systemBars()} 类型的 inset
         *
         * @param autoApplyWindowInsets 默认为 true
         * @return 当前 configure 对象
         */
        public Configure setAutoApplyWindowInsets(boolean autoApplyWindowInsets) {
            // Read by refresh(), so it affects only refreshes that run afterwards.
            mAutoApplyWindowInsets = autoApplyWindowInsets;
            return this;
        }


        /**
         *  刷新 title bar
         */
        public TitleBar apply() {
            // Redraws the whole bar from the stored state and returns the bar itself.
            refresh();
            return TitleBar.this;
        }
    }

    /**
     * View references for one mode container, plus that mode's title text, button limit, width and
     * overflow settings, which the refresh helpers read.
     */
    private static class ViewHolder {
        ImageView leftButton;//点击左上角按钮
        ImageView leftButtonHighlightDot;
        View containerView;

        /**
         * Present only in the View container in practice; bindViewHolder() leaves it null when a
         * container lacks it.
         */
        ProgressBar progressBar;

        // 标题右边按钮可以显示个数
        int rightButtonsCount = 2;

        // 如果按钮较少时，可以设置按钮的宽度超过默认值（title_bar_button_width）来填平空间
        int rightButtonWidth = 0;

        //点击标题
        View titleArea;
        //标题
        TextView titleTextView;
        /**
         * An empty or null value hides both the title and the subtitle in View mode.
         */
        String titleText;

        //副标题
        TextView subtitleTextView;
        String subtitleText;

        ImageView titleEndIconImageView;
        Drawable titleEndIcon;

        //标题右边按钮
        LinearLayout rightButtonsContainer;

        // 是否强制显示右边更多按钮
        boolean forceOverflowButton;

        /**
         * The title ellipsizes at the end unless Configure sets another truncation.
         */
        TextUtils.TruncateAt titleTruncateAt = TextUtils.TruncateAt.END;

        Typeface titleTextTypeface;
        /**
         * 0 selects the default pixel dimension. A positive value is applied as sp.
         */
        float titleTextSize;
        int titleTextMaxLines;
    }

    // TitleBar 默认的搜索模式专用的 ViewHolder
    private static class SearchModeViewHolder {
        ImageView clearButton;
        ImageView exitButton;
        View containerView;
        EditText editText;
    }

    /**
     * onSearchTextChanged fires on every edit, including programmatic ones such as the clear
     * button and setSearchText(). onStartSearch fires on the search action key or on Enter.
     */
    public interface SearchTextListener {

        void onSearchTextChanged(String text);

        void onStartSearch(String text);
    }
}
