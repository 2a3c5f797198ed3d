/*
 * Drives the text-sticker editing toolbar: it inflates one sub-panel for each text feature (input,
 * color, watermark, font, background, align/spacing, curve) and swaps the chosen one into the
 * bottom container when a tab is tapped. The fields hold the style of the sticker being edited.
 * createContentDirectly resets them, and the show and update methods copy them in from a
 * TextSticker or PosterItemTextView. The sync methods then push those values into the panels'
 * adapters and seek bars. User gestures in a panel update the fields and forward each change to
 * the OnTextItemListener host, with seek-bar drags bracketed by start and completed calls. Font
 * and watermark lists arrive through background tasks, and the view listens on EventBus from init
 * until it is detached, to refresh font download states.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.text;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.track.EasyTracker;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.adjust.view.SeekBarView;
import com.welvelix.photoeditor.components.sticker.TextSticker;
import com.welvelix.photoeditor.main.business.LeftAndRightItemDecoration;
import com.welvelix.photoeditor.main.business.asynctask.LoadFontDataTask;
import com.welvelix.photoeditor.main.business.event.RefreshResourceEvent;
import com.welvelix.photoeditor.main.business.event.SaveProFlagShowEvent;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.model.DownloadState;
import com.welvelix.photoeditor.main.model.StoreCenterType;
import com.welvelix.photoeditor.main.model.tag.TagDataController;
import com.welvelix.photoeditor.main.ui.view.RecyclerTabLayout;
import com.welvelix.photoeditor.main.ui.view.colorpicker.ColorPickerView;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarItem;
import com.welvelix.photoeditor.main.ui.view.edittoolbar.EditToolBarType;
import com.welvelix.photoeditor.main.utils.AnimationUtils;
import com.welvelix.photoeditor.main.utils.ColorUtils;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.main.utils.ToastUtils;
import com.welvelix.photoeditor.main.utils.Utils;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.poster.PosterItemTextView;
import com.welvelix.photoeditor.template.model.details.TextArrangeType;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for the fixed buttons wired in setListener; every other control is
 * wired through lambdas and adapter callbacks during construction. A style property only shows up
 * correctly in its panel if it is reset in createContentDirectly, copied in the show methods and
 * read back in the matching sync method.
 */
public class TextModelItem extends EditToolBarItem.ItemView implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.createCommonLogger("TextModelItemEdit");
    /**
     * Index into gColors used by the rl_white quick button in onClick; the other quick buttons use
     * fixed literal indices into the same array.
     */
    public static final int INDEX_DEFAULT_WHITE = 0;

    /**
     * Tab positions in TextType declaration order, chosen when a sticker is loaded: 0 for new or
     * empty text, 1 for existing sticker text, 2 for poster text. They rely on
     * setDefaultFeatureAdapter filling the tab adapter with TextType.values() in that order.
     */
    private static final int CREATE_TEXT_SELECT_DEFAULT_INDEX = 0;
    private static final int FINISH_TEXT_SELECT_DEFAULT_INDEX = 1;
    private static final int POSTER_TEXT_SELECT_DEFAULT_INDEX = 2;

    private FrameLayout mFlNextFrameLayout;
    private LinearLayout mQuickColor;
    private RelativeLayout mEditToolsContainer;
    private EditText mEditText;
    private View mExtraContainer;
    private RecyclerView mTextEditRecyclerView;
    private RelativeLayout mBottomContainer;
    private OnTextItemListener mOnTextItemListener;

    /**
     * Sub-panels inflated once without a parent in initCommonView; setClickItem clears
     * mBottomContainer before adding one, so at most one is attached at a time, and their scroll
     * and selection state survives tab switches because they are never re-inflated.
     */
    private View mInputContainerView;
    private View mColorContainerView;
    private View mFontContainerView;
    private View mWaterMarkContainerView;
    private View mBackgroundContainerView;
    private View mAlignContainerView;
    private View mRadianContainerView;
    /**
     * Cover layers inside the color panel; their empty click listeners swallow touches, so making
     * them visible blocks border color and size edits while the text is curved.
     */
    private View mViewColorCoverLayer;

    /**
     * Snapshot of the last watermark item the user clicked, kept in mCurrentWatermarkInfo.
     * loadWatermarkData uses its type to decide whether to restore the highlight, and the download
     * callback uses its type to find the list to apply from once unzipping finishes.
     */
    private static class WatermarkInfo {
        public WatermarkInfo(TextWatermarkData textWatermarkData, int position,
                             WatermarkType watermarkType) {
            this.mTextWatermarkData = textWatermarkData;
            this.mPosition = position;
            this.mWatermarkType = watermarkType;
        }

        /**
         * 当前选中的title
         */
        WatermarkType mWatermarkType;

        /**
         * 当前选中的文字水印data
         */
        TextWatermarkData mTextWatermarkData;
        /**
         * 当前选中的文字水印data的position
         */
        int mPosition;
    }

    /**
     * Shared layout params for every sub-panel added to mBottomContainer: full width, height
     * wrapping content.
     */
    private FrameLayout.LayoutParams mLayoutParams;
    private TextItemAdapter mAdapter;

    private RelativeLayout mTopContainer;
    /**
     * Palette overlay of the color panel, assigned in initColorView. initBackgroundView declares a
     * local of the same name for the background panel's own palette, so this field never refers to
     * that one; onClick's edit-finish branch hides this color palette.
     */
    private View textBgPalette;

    private LinearLayout mEditContainer;

    private RecyclerView mColorRecyclerView;
    private TextColorAdapter mColorAdapter;

    private TickSeekBar textAlphaSeekBar;
    private TextView mOpacityText;

    private RecyclerView mWatermarkContentRecyclerView;
    private TextWatermarkTitleAdapter mTextWatermarkTitleAdapter;
    private TextWatermarkContentAdapter textWatermarkContentAdapter;

    private RecyclerTabLayout mFontTitleRecycleView;
    private TextFontTagAdapter mFontTitleAdapter;
    private ViewPager mFontViewPage;
    private FontItemFragmentAdapter mFontFragmentAdapter;
    private final FragmentManager supportFragmentManager;

    private RecyclerView mBGRecyclerView;
    private TextBgSolidAdapter textBgSolidAdapter;
    private TextBgTitleAdapter textBgTitleAdapter;
    private TextBgGradientAdapter textBgGradientAdapter;

    private TextAlignAdapter textAlignAdapter;
    private SeekBarView mRadianSeekBar;

    private TickSeekBar charsPacingSeekBar;
    private TickSeekBar linePacingSeekBar;

    /**
     * Quick color buttons in onClick read fixed positions up to index 36, so the list returned by
     * ColorUtils must hold at least 37 parseable color strings or those taps throw.
     */
    private static final String[] gColors = ColorUtils.getColorList();

    /**
     * Background selection state set by background item clicks and cleared by resetDefaultTextBg.
     * The palette close button re-sends it to the host, and the alpha-seek mask is shown whenever
     * the drawable is null or the shared transparent instance.
     */
    private Drawable mSelectedTextBgDrawable = null;

    /**
     * False for a brand-new sticker until the first input confirm; decides whether that confirm
     * calls onTextStickerCreate or onTextInputChange, so a sticker is created only once per
     * createContentDirectly.
     */
    private boolean mShowCurrentText;
    private boolean mIsTranslateTextBg = false;

    private int mSelectedTextBgIndex = -1;
    private TextBgType mSelectedTextBgType = TextBgType.SOLID;

    public void setOnTextItemListener(OnTextItemListener listener) {
        mOnTextItemListener = listener;
    }


    /**
     * 字体guid
     */
    private String mSelectedFontGuid = "";
    /**
     * Font item resolved from mSelectedFontGuid. syncFontData overwrites it only on a guid match,
     * so after a miss it keeps the previous item. An empty guid or the literal "default" clears
     * the page highlight instead.
     */
    private FontDataItem mSelectedFontDataItem = null;
    private TextBgType mTextBgType = TextBgType.SOLID;
    /**
     * All known fonts, searched by guid. It is filled from the local task and then cleared and
     * replaced by the online task's result, so guid lookups made before the online load finishes
     * only see local fonts.
     */
    private final List<FontDataItem> mFontDataItemList = new ArrayList<>();
    private List<FontDataItem> mDefaultFontDataItemList;
    /**
     * Current text, rewritten by the EditText watcher on every edit and by the show and create
     * methods; it is the value sent to the host on input confirm.
     */
    private String mTextStickerContent = "";

    /**
     * Watermark tab currently displayed. A title click on the same type returns early, so
     * reloading only happens on a real tab change.
     */
    private WatermarkType mCurrentWatermarkType = WatermarkType.BASIC;


    // 是否要响应单击事件
    private boolean mIsNeedRespondSingleTap = false;


    /**
     * Font tag groups for the font pager. loadFontData clears it and adds the Default group with
     * priority 0; chooseFontData appends online groups and re-sorts by priority, so Default stays
     * first.
     */
    private final List<FontTagItem> mTextFontTagList = new ArrayList<>();

    // 切换文字贴字大小变化数据来源是否是通过seekbar
    private boolean mIsExternalInputChangeTextStickerScale = false;

    private TextView mTvBorderSize;
    private TextView mTvShadowDiffusion;

    private View mViewSeekbarCoverLayer;

    /**
     * Where the edited text came from. The FONT tab resyncs fonts with a revoke node only for
     * Normal; poster text keeps the font selection set by the poster methods.
     */
    private TextModelItemSource mTextModelItemSource = TextModelItemSource.Normal;

    private enum TextModelItemSource {
        Normal,
        Poster,
    }

    /**
     * Host callbacks for every edit made in the panels. Each call site in this class checks the
     * listener for null first, so with no listener the panels still update their own state but the
     * sticker is not changed.
     */
    public interface OnTextItemListener {
        /**
         * 文字内容变化
         *
         * @param content
         */
        void onTextInputChange(String content);

        /**
         * 设置阴影透明度
         *
         */
        void setShadowAlpha(int shadowAlpha);

        void startSetShadowAlpha();

        void setShadowAlphaCompleted();

        /**
         * 设置阴影扩散
         *
         */
        void setShadowDiffusion(int shadowDiffusion);

        void startSetShadowDiffusion();

        void setShadowDiffusionCompleted();


        /**
         * 设置描边大小
         *
         */
        void setBorderSize(float borderSize);

        void startSetBorderSize();

        void setBorderSizeCompleted();


        /**
         * 创建文字贴纸
         *
         * @param userInputText
         */
        void onTextStickerCreate(String userInputText);

        /**
         * 键盘关闭
         */
        void onEditKeyboardClosed();

        /**
         * 点击了watermark中的数据
         *
         * @param titleSelectIndex
         * @param contentSelectIndex
         */
        void onWatermarkItemClicked(int titleSelectIndex, int contentSelectIndex,
                                    TextWatermarkData currentTextWatermarkData);

        /**
         * 点击了watermark的下载按钮
         *
         * @param currentTextWatermarkData
         * @param contentSelectIndex
         */
        void onWatermarkDownloadClicked(TextWatermarkData currentTextWatermarkData,
                                        int contentSelectIndex, OnResourceDownloadListener resourceDownloadListener);

        /**
         * 设置文字radian
         *
         */
        void onTextRadian(int radian);

        /**
         * 设置文字字体大小
         *
         * @param scale
         */
        void onTextSize(float scale);

        void startSetTextSize();

        void setTextSizeCompleted();

        /**
         * 开始修改文字背景叠加透明度
         */
        void startSetTextBgAlpha();

        /**
         * 设置文字背景叠加透明度
         */
        void setTextBgAlpha(int textAlpha);

        /**
         * 文字背景叠加透明度修改结束
         */
        void setTextBgAlphaCompleted();

        /**
         * 开始修改文字间距
         */
        void startSetTextCharPacingChange();

        /**
         * 设置文字间距
         */
        void setTextCharPacingChange(float charSpacing);

        /**
         * 文字间距修改结束
         */
        void setTextCharPacingChangeCompleted();

        /**
         * 开始修改文字行距
         */
        void startSetTextLinePacingChange();

        /**
         * 设置文字行距
         */
        void setTextLinePacingChange(float lineSpacing);

        /**
         * 文字行距修改结束
         */
        void setTextLinePacingChangeCompleted();

        /**
         * 开始修改文字弧度
         */
        void startSetTextRadian();

        /**
         * 修改文字弧度结束
         */
        void setTextRadianCompleted();

        /**
         * 设置文字背景
         *
         * @param textBgDrawable    文字背景drawable
         * @param isTransparent     是否是透明背景
         * @param textBgAlpha       文字背景alpha
         * @param selectedTextBgPos 选中的item pos
         */
        void setTextBg(Drawable textBgDrawable, boolean isTransparent, int textBgAlpha,
                       int selectedTextBgPos, TextBgType textBgType, boolean isSolidBg);

        /**
         * 设置文字颜色
         *
         */
        void setTextColor(int textColor, int textColorIndex, boolean needAddRevokeNode);

        void setBorderColor(int borderColor, int borderColorIndex, boolean needAddRevokeNode);

        void setShadowColor(int shadowColor, int shadowColorIndex, boolean needAddRevokeNode);

        /**
         * 设置透明度
         *
         * @param textAlpha 0-255
         */
        void setTextAlpha(int textAlpha);

        /**
         * 开始修改透明度
         */
        void startSetTextAlpha();

        /**
         * 修改透明度结束
         */
        void setTextAlphaCompleted(boolean needAddRevokeNode);

        /**
         * 设置水平
         */
        void setHorizontal();

        /**
         * 设置垂直
         */
        void setVertical();

        /**
         * 设置左右居中
         */
        void setAlign(Layout.Alignment alignType);

        /**
         * 设置文字样式
         */
        void setTextCaps(TextCapitalizeType textCapitalizeType);

        /**
         * 文字加粗
         */
        void onTextBold(boolean isNeedBold);

        /**
         * 文字斜体
         */
        void onTextItalic(boolean isNeedItalic);

        /**
         * 文字下划线
         */
        void onTextUnderLine(boolean underline);

        /**
         * 编辑者取消
         */
        void onTextItemCancel();

        /**
         * 编辑者点击完成
         */
        void onTextItemFinish();

        /**
         * 设置字体
         */
        void setTextTypeFace(FontDataItem fontDataItem, boolean needAddRevokeNode);

        /**
         * 设置默认字体
         */
        void setTextDefaultTypeFace(boolean needAddRevokeNode);


        /**
         * 在商店中打开字体商店列表
         */
        void setTextFontMore();

        /**
         * 外部导入字体
         */
        void addLocalFontFile();

        void onStartEditing();

        void onStopEditing();

        void switchShadow(boolean isCheck, boolean needAddRevokeNode);
        void switchContour(boolean isCheck, boolean needAddRevokeNode);
    }

    /**
     * Deferred action run by applyTextFeatureWithoutRadian 100 ms after the curve has been reset
     * to zero; used to apply a watermark only once the text is straight again.
     */
    interface CheckTextRadianStateListener {
        void applyTextContourOrWaterMark();
    }

    /**
     * mSwitchShadow and mSwitchContour are copied from the edited sticker and replayed by
     * clearWaterMarkData. mSwitchContour is also recomputed from border color and size, and while
     * it is true the curve tab is refused.
     */
    private boolean mSwitchShadow;
    private boolean mSwitchContour;
    /**
     * Spacing is stored in seek-bar units. Char spacing is hundredths (progress 25 is sent as
     * 0.25); line spacing and curve are passed through as they are.
     */
    private int mTextCharSpacing;
    private int mTextLineSpacing;
    private int mTextRadian;
    /**
     * Alpha values use 0–255 while the opacity bars show 0–100 percent, converted with the factor
     * 2.55. For example, progress 100 becomes (int)(100 * 2.55f) = 255, and 255 / 2.55 maps back
     * to about 100. The sync methods treat -1 as full opacity.
     */
    private int mTextAlpha = 255;
    private int mShadowAlpha = 255;
    private int mTextBgAlpha = 255;
    /**
     * Position of the selected background item within its own list; -1 means none, and onClick
     * reports the background analytics flag from this value.
     */
    private int mTextBgPosition = -1;
    /**
     * Field initializers run after super(context) returns, so getContext() is usable here;
     * initColorView later overwrites the selected color with Color.WHITE.
     */
    private int mSelectedTextColor = ContextCompat.getColor(getContext(), R.color.text_sticker_white);
        private int mLastSelectedTextColor = ContextCompat.getColor(getContext(), R.color.text_sticker_white);
        private View mViewSeekBarMask;


    /**
     * One shared transparent drawable. Mask visibility compares mSelectedTextBgDrawable against it
     * by identity, so every reset must assign this same instance rather than a new transparent
     * drawable.
     */
    private final ColorDrawable mTransprentColorDrawable = new ColorDrawable(Color.TRANSPARENT);

    private TickSeekBar mTextSizeSeekBar;
    private TickSeekBar bgAlphaSeekBar;
    private TickSeekBar mShadowDiffusionSeekbar;
    private TickSeekBar mBorderSizeSeekBar;

    private boolean mIsBold = false;
    private boolean mIsItalic = false;
    private boolean mIsUnderline = false;
    /**
     * Border and shadow colors use 0 for none. Each Last* field holds the value from before the
     * most recent set call, which the palette close button restores.
     */
    private int mSelectedBorderColor = 0;


    private int mLastSelectedBorderColor = 0;
    private int mSelectedShadowColor = 0;
    private int mLastSelectedShadowColor = 0;
    private int mLastSelectedTextColorIndex = 0;
    private int mSelectedTextColorIndex = 0;

    /**
     * Color indices of -1 mean no list entry is chosen, either because nothing is set or because
     * the color came from the free palette.
     */
    private int mSelectedBorderColorIndex = -1;
    private int mLastSelectedBorderColorIndex = -1;

    private int mSelectedShadowColorIndex = -1;
    private int mLastSelectedShadowColorIndex = -1;

    /**
     * Mirrors color != 0 for border and shadow. When false in the matching mode, the size or
     * diffusion and opacity containers are dimmed and disabled, and the first pick sets a default
     * size.
     */
    private boolean mHasSelectedBorderColor = false;
    private boolean mHasSelectedShadowColor = false;

    /**
     * Border size is the border seek progress divided by 10; for example, progress 15 gives 1.5,
     * and syncColorData multiplies by 10 to restore the bar.
     */
    private float mBorderSize = 0.0F;
    private int mShadowDiffusion = 0;
    /**
     * Set when the transparent text color is chosen or a watermark is applied. While a watermark
     * is applied, it makes syncColorData highlight no color.
     */
    private boolean mHasClearColor;

    /**
     * Watermark tab indices. TempIndex is the tab being browsed and TitleIndex the tab the applied
     * watermark came from; ContentIndex of 0 or more means a watermark is applied, which blocks
     * backgrounds and the curve tab.
     */
    private int mSelectedWatermarkTitleTempIndex = -1;
    private int mSelectedWatermarkTitleIndex = 0;
    private int mSelectedWatermarkContentIndex = -1;

    /**
     * Per-operation flags kept for the host; a key never set reads as true in
     * getNeedAddRevokeDataState.
     */
    private final Map<String, Boolean> mNeedAddRevokeDataMap = new ArrayMap<>();

    private TextCapitalizeType mTextCapitalizeType = TextCapitalizeType.CAPS_DEFAULT;
    private LinearLayout llTextOpacityContainer;
    private LinearLayout llBorderSizeContainer;
    private LinearLayout llShadowContainer;

    /**
     * Which property the color panel currently edits: text, border or shadow. The color list,
     * palette, picker and opacity bar all branch on it.
     */
    private TextAdjustFunctionType mTextAdjustType = TextAdjustFunctionType.TEXT;

    /**
     * Last keyboard height passed to setKeyBorderHeight; it is the start value of the next height
     * animation.
     */
    private int mKeyBorderHeight;


    /**
     * supportFragmentManager must be assigned before init(), because initFontView, reached from
     * init, builds the FontItemFragmentAdapter with it.
     */
    public TextModelItem(Context context, FragmentManager supportFragmentManager) {
        super(context);
        this.supportFragmentManager = supportFragmentManager;
        init();
    }

    @Override
    public EditToolBarType getToolBarType() {
        return EditToolBarType.TEXT;
    }

    @Override
    public View getExtraLayoutView() {
        // Returns the view_extra container found in init.
        return mExtraContainer;
    }

    /**
     * Builds the whole toolbar synchronously: root layout, fixed button listeners, tab adapter and
     * then every sub-panel, so all adapters and seek bars exist before any public method can be
     * called.
     */
    private void init() {
        // Paired with the unregister in onDetachedFromWindow; while registered, font refresh
        // events reach refreshDownloadResourceState on the main thread.
        EventBus.getDefault().register(this);
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text, this, true);
        mTopContainer = view.findViewById(R.id.text_show_container);
        mExtraContainer = view.findViewById(R.id.view_extra);
        mFlNextFrameLayout = view.findViewById(R.id.view_text_input_finish);
        mTextEditRecyclerView = view.findViewById(R.id.recyclerview_text);
        mEditToolsContainer = view.findViewById(R.id.tl_fun_container);
        // The feature tools stay hidden until hideKeyboard or a confirm action shows them.
        mEditToolsContainer.setVisibility(GONE);
        mEditContainer = view.findViewById(R.id.view_edit_text_container);
        mQuickColor = view.findViewById(R.id.ll_color);
        mEditText = view.findViewById(R.id.et_text_input);
        mEditText.setBackground(null);
        // Each id must exist in view_tool_bar_text, because findViewById would return null and
        // setOnClickListener would throw during construction.
        setListener(R.id.rl_white, R.id.rl_black,
                R.id.rl_red, R.id.rl_orange,
                R.id.rl_green, R.id.rl_cyan, R.id.rl_blue,
                R.id.view_text_input_finish, R.id.view_text_close,
                R.id.text_show_container, R.id.view_text_edit_finish);

        mBottomContainer = view.findViewById(R.id.text_container);

        mTextEditRecyclerView
                .setLayoutManager(new GridLayoutManager(getContext(), TextType.values().length));
        setDefaultFeatureAdapter();

        initCommonView();
    }

    /**
     * The tab callback toggles the keyboard for every tab before checking for a listener, so the
     * keyboard follows the input tab even when no host is attached; switching panels happens only
     * with a host.
     */
    private void initFeatureAdapter() {
        //文字编辑功能条目
        mAdapter = new TextItemAdapter();
        mAdapter.setHasStableIds(true);
        mAdapter.setOnTextItemClickListener((type, position) -> {
            if (type == TextType.INPUT) {
                showKeyboard();
            } else {
                hideKeyboard();
            }
            if (null == mOnTextItemListener) {
                return;
            }
            setClickItem(type);
        });
        mTextEditRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Creates a new tab adapter each time it is called, from init and from createContentDirectly,
     * which drops any previous tab selection. Adapter positions equal TextType ordinals, which
     * onClick relies on when it maps the selected index back to a type.
     */
    private void setDefaultFeatureAdapter() {
        //文字编辑功能条目
        initFeatureAdapter();
        mAdapter.setData(Arrays.asList(TextType.values()));
    }

    /**
     * Opens the keyboard and, when a host is attached, also shows the input panel, which reloads
     * the current text into the EditText.
     */
    public void showKeyboardForEdit() {
        showKeyboard();
        if (null == mOnTextItemListener) {
            return;
        }
        setClickItem(TextType.INPUT);
    }

    /**
     * For FONT refresh events that carry a guid, marks the first font with that guid (compared
     * case-insensitively) as not downloaded and resyncs fonts with a revoke node, which can
     * re-send the typeface to the host. Events for other store types or with an empty guid are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDownloadResourceState(RefreshResourceEvent
                                                         refreshResourceEvent) {
        StoreCenterType storeCenterType = refreshResourceEvent.getStoreCenterType();
        if (storeCenterType == StoreCenterType.FONT) {
            gDebug.d("==> start refresh font resource");
            String guid = refreshResourceEvent.getGuid();
            if (!TextUtils.isEmpty(guid)) {
                gDebug.d("==> refresh font resource use loop list");
                for (FontDataItem fontDataItem : mFontDataItemList) {
                    if (fontDataItem != null && (guid.equalsIgnoreCase(fontDataItem.getGuid()))) {
                        fontDataItem.setDownloadState(DownloadState.UN_DOWNLOAD);
                        syncFontData(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Inflates each sub-panel with a null parent so it can be attached later. initRadianView runs
     * last, so earlier init steps must not reach checkRadianState; the TEXT default of
     * mTextAdjustType keeps updateSeekbarView, called from initColorView, off that path.
     */
    private void initCommonView() {
        mLayoutParams = new FrameLayout.LayoutParams(-1, -2);

        mInputContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_input, null);
        initEditView();

        mColorContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_color_new, null);
        initColorView(mColorContainerView);

        mWaterMarkContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_watermark, null);
        initWaterMarkView(mWaterMarkContainerView);

        mFontContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_font, null);
        initFontView(mFontContainerView);

        mBackgroundContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_background, null);
        initBackgroundView(mBackgroundContainerView);

        mAlignContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_align, null);
        initAlignView(mAlignContainerView);

        mRadianContainerView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tool_bar_text_radian, null);
        initRadianView(mRadianContainerView);
    }

    /**
     * Each accepted case clears the bottom container, refreshes the panel from the fields and then
     * attaches it, so the panel never shows stale values.
     */
    private void setClickItem(TextType type) {
        switch (type) {
            case INPUT:
                mBottomContainer.removeAllViews();
                syncEditData();
                mBottomContainer.addView(mInputContainerView, mLayoutParams);
                break;
            case COLOR:
                mBottomContainer.removeAllViews();
                syncColorData();
                mBottomContainer.addView(mColorContainerView, mLayoutParams);
                // When the curve is non-zero and the color panel is in border mode, the cover
                // layers are shown so border color and size cannot be edited; otherwise they are
                // hidden.
                if (checkRadianState() && mTextAdjustType == TextAdjustFunctionType.BORDER) {
                    if (mViewColorCoverLayer != null) {
                        mViewColorCoverLayer.setVisibility(VISIBLE);
                    }
                    if (mViewSeekbarCoverLayer != null) {
                        mViewSeekbarCoverLayer.setVisibility(VISIBLE);
                    }
                } else {
                    if (mViewColorCoverLayer != null) {
                        mViewColorCoverLayer.setVisibility(GONE);
                    }
                    if (mViewSeekbarCoverLayer != null) {
                        mViewSeekbarCoverLayer.setVisibility(GONE);
                    }
                }
                EasyTracker.getInstance().sendEvent("CLK_TextColor", null);
                break;
            case WATERMARK:
                mBottomContainer.removeAllViews();
                syncWaterMarkData();
                mBottomContainer.addView(mWaterMarkContainerView, mLayoutParams);
                EasyTracker.getInstance().sendEvent("CLK_OrnamentalText", null);
                break;
            case FONT:
                mBottomContainer.removeAllViews();
                // Poster text keeps the font highlight set by the poster show and update methods,
                // which sync without a revoke node; only Normal text resyncs here and re-sends the
                // typeface.
                if (mTextModelItemSource == TextModelItemSource.Normal) {
                    syncFontData(true);
                }
                mBottomContainer.addView(mFontContainerView, mLayoutParams);
                break;
            case BACKGROUND:
                mBottomContainer.removeAllViews();
                syncBackgroundData();
                mBottomContainer.addView(mBackgroundContainerView, mLayoutParams);
                EasyTracker.getInstance().sendEvent("CLK_TextBackground", null);
                break;
            case ALIGN:
                mBottomContainer.removeAllViews();
                syncAlignData();
                mBottomContainer.addView(mAlignContainerView, mLayoutParams);
                EasyTracker.getInstance().sendEvent("CLK_TextSpacing", null);
                break;
            case RADIAN:
                // A contour, an applied watermark or underline refuses the curve tab. A toast is
                // shown, the tab highlight moves back to the previous tab and the current panel
                // stays attached, because the return skips removeAllViews. Note that this case
                // does not call syncRadianData.
                if (mSwitchContour || mSelectedWatermarkContentIndex >= 0 || mIsUnderline) {
                    Context context = getContext();
                    if (context != null) {
                        ToastUtils.showToast(context, context.getString(R.string.text_function_limit_tip));
                    }
                    int lastSelectedIndex = mAdapter.getLastSelectedIndex();
                    if (lastSelectedIndex >= 0) {
                        mAdapter.setSelectedIndex(lastSelectedIndex);
                    }
                    return;
                }
                mBottomContainer.removeAllViews();
                mBottomContainer.addView(mRadianContainerView, mLayoutParams);
                EasyTracker.getInstance().sendEvent("CLK_TextCurve", null);
                break;
        }
    }

    /**
     * Puts the current text back into the EditText with the cursor at the end, then focuses it;
     * the focus listener in initEditView opens the keyboard.
     */
    private void syncEditData() {
        mEditText.setText(mTextStickerContent);
        mEditText.setSelection(mTextStickerContent.length());
        mEditText.requestFocus();
    }

    /**
     * Restores the color panel for the active mode. With a watermark applied and the color
     * cleared, nothing is highlighted. Otherwise the stored index is highlighted and the mode's
     * bars are restored, for example a border size of 1.5 gives progress 15 and a text alpha of
     * 255 gives 100.
     */
    private void syncColorData() {
        if (mSelectedWatermarkContentIndex >= 0 && mHasClearColor) {
            mColorAdapter.setSelectedIndex(-1);
            mColorRecyclerView.scrollToPosition(0);
        } else {
            if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedTextColorIndex);
                mColorAdapter.setSelectedIndex(adapterPosition);
                mColorRecyclerView.scrollToPosition(adapterPosition);
                textAlphaSeekBar.setProgress(mTextAlpha == -1 ? textAlphaSeekBar.getMax() : mTextAlpha / 2.55F);
            } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                if (mHasSelectedBorderColor) {
                    int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedBorderColorIndex);
                    mColorAdapter.setSelectedIndex(adapterPosition);
                    mColorRecyclerView.scrollToPosition(adapterPosition);
                } else {
                    mColorAdapter.setSelectedIndex(-1);
                    mColorRecyclerView.scrollToPosition(0);
                }
                gDebug.d("==> border size from sync color data," + mBorderSize);
                mBorderSizeSeekBar.setProgress(mBorderSize != -1 ? mBorderSize * 10 : 0);
            } else {
                if (mHasSelectedShadowColor) {
                    int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedShadowColorIndex);
                    mColorAdapter.setSelectedIndex(adapterPosition);
                    mColorRecyclerView.scrollToPosition(adapterPosition);
                } else {
                    mColorAdapter.setSelectedIndex(-1);
                    mColorRecyclerView.scrollToPosition(0);
                }
                textAlphaSeekBar.setProgress(mShadowAlpha == -1 ? textAlphaSeekBar.getMax() : mShadowAlpha / 2.55F);
                mShadowDiffusionSeekbar.setProgress(mShadowDiffusion != -1 ? mShadowDiffusion : 0);
            }
        }
        updateBorderSizeContainerState();
        updateShadowContainersState();
    }

    /**
     * Highlights the applied watermark only while the browsed tab is the one it came from and an
     * item is applied; any other tab shows no selection and scrolls to the top.
     */
    private void syncWaterMarkData() {
        if (mSelectedWatermarkTitleIndex == mSelectedWatermarkTitleTempIndex && mSelectedWatermarkContentIndex >= 0) {
            textWatermarkContentAdapter.setSelectedIndex(mSelectedWatermarkContentIndex);
            mWatermarkContentRecyclerView.smoothScrollToPosition(mSelectedWatermarkContentIndex);
        } else {
            textWatermarkContentAdapter.setSelectedIndex(-1);
            mWatermarkContentRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Finds the item for mSelectedFontGuid, optionally reloads its typeface file and sends it to
     * the host, then refreshes the font pages. With no listener or needAddRevokeNode false, only
     * the highlight changes.
     */
    private void syncFontData(boolean needAddRevokeNode) {
        gDebug.d("syncFontData mSelectedFontGuid guid = " + mSelectedFontGuid);

        if (!TextUtils.isEmpty(mSelectedFontGuid)) {
            // 如果是默认字体不需要处理
            if (!mSelectedFontGuid.equals("default")) {
                // 在集合里面找当前的guid的对象
                for (int i = 0; i < mFontDataItemList.size(); i++) {
                    FontDataItem fontDataItem = mFontDataItemList.get(i);
                    if (mSelectedFontGuid.equalsIgnoreCase(fontDataItem.getGuid())) {
                        mSelectedFontDataItem = fontDataItem;
                        if (mFontFragmentAdapter != null) {
                            mFontFragmentAdapter.setSelectedFontItem(fontDataItem);
                            mFontFragmentAdapter.notifyDataSetChanged();
                        }
                        gDebug.d("syncFontData item guid = " + fontDataItem.getGuid());
                        break;
                    }
                }
            } else {
                clearFontSelectedState();
            }
        } else {
            clearFontSelectedState();
        }

        if (mSelectedFontDataItem == null) {
            clearFontSelectedState();
            return;
        }

        if (mOnTextItemListener != null &&
                needAddRevokeNode) {
            if (mSelectedFontDataItem.getPath() != null) {
                // Only the last path segment is used, resolved inside the app's FONT source
                // directory. For example, a stored path of dir/name.ttf loads FONT-dir/name.ttf.
                String[] split = mSelectedFontDataItem.getPath().split("/");
                String fontMd5FileName = split[split.length - 1];
                File fontFile = new File(PathHelper.getSourceDir(AssetsDirDataType.FONT), fontMd5FileName);
                Typeface typeface;
                // A missing or unreadable file falls back to the normal default typeface, and
                // parse errors are also reported to the crash reporter, so the host always
                // receives some typeface here.
                if (fontFile.exists()) {
                    try {
                        typeface = Typeface.createFromFile(fontFile);
                    } catch (Exception e) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        // 解析错误使用系统默认字体
                        typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                    }

                } else {
                    // 字体本地文件找不到，使用系统默认字体
                    typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                }

                if (typeface != null) {
                    mSelectedFontDataItem.setTypeface(typeface);
                    mOnTextItemListener.setTextTypeFace(mSelectedFontDataItem, true);
                }
            }
        }

        if (mFontFragmentAdapter != null) {
            mFontFragmentAdapter.setSelectedFontItem(mSelectedFontDataItem);
            mFontFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the highlight from every font page; harmless before the font adapter exists thanks
     * to the null check.
     */
    private void clearFontSelectedState() {
        if (mFontFragmentAdapter != null) {
            mFontFragmentAdapter.setSelectedIndex(-1);
            mFontFragmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears both background lists, then highlights the stored position in the list matching
     * mTextBgType. Solid positions go through getActualAdapterPosition, while gradient positions
     * are used directly. It also selects the matching title tab (0 solid, 1 otherwise), swaps in
     * that list and restores the alpha bar.
     */
    private void syncBackgroundData() {
        resetBgSelectedColor();

        if (mTextBgType != null) {
            switch (mTextBgType) {
                case SOLID:
                    int adapterPosition = textBgSolidAdapter.getActualAdapterPosition(mTextBgPosition);
                    textBgSolidAdapter.setSelectedIndex(adapterPosition);
                    break;
                case GRADIENT:
                    textBgGradientAdapter.setSelectedIndex(mTextBgPosition);
                    break;
            }
        }

        if (textBgTitleAdapter != null) {
            textBgTitleAdapter.setSelectedIndex(mTextBgType == TextBgType.SOLID ? 0 : 1);
        }

        // Looks up the same RecyclerView id that initBackgroundView stored in mBGRecyclerView.
        RecyclerView textBgContentRecyclerView = mBackgroundContainerView.findViewById(R.id.recycler_view_text_bg_content);
        textBgContentRecyclerView.setAdapter(mTextBgType == TextBgType.SOLID ? textBgSolidAdapter : textBgGradientAdapter);

        bgAlphaSeekBar.setProgress(mTextBgAlpha == -1 ? bgAlphaSeekBar.getMax() : mTextBgAlpha / 2.55F);

    }

    /**
     * Restores spacing bars, tells the align adapter whether the curve is in use, and restores the
     * caps choice and the bold, underline and italic toggles; a null caps type shows the default.
     */
    private void syncAlignData() {
        charsPacingSeekBar.setProgress(mTextCharSpacing);
        linePacingSeekBar.setProgress(mTextLineSpacing);
        textAlignAdapter.setUsedRatio(checkRadianState());
        if (mTextCapitalizeType != null) {
            switch (mTextCapitalizeType) {
                case CAPS_CAP_FIRST_LETTER:
                    textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_CAP_FIRST_LETTER);
                    break;
                case CAPS_DEFAULT:
                    textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_DEFAULT);
                    break;
                case CAPS_CAPITAL:
                    textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_CAPITAL);
                    break;
                case CAPS_LOWER_CASE:
                    textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_LOWER_CASE);
                    break;
            }
        } else {
            textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_DEFAULT);
        }
        textAlignAdapter.setBold(mIsBold);
        textAlignAdapter.setUnderLine(mIsUnderline);
        textAlignAdapter.setItalic(mIsItalic);
    }

    /**
     * Sets the curve bar to half the stored curve, for example a curve of 40 gives progress 20,
     * and also re-sends the full value to the host. It is therefore called only from the create
     * and text-sticker show methods.
     */
    private void syncRadianData() {
        if (mRadianSeekBar != null) {
            mRadianSeekBar.setCenterModeEnable(true);
            mRadianSeekBar.setProgress(mTextRadian / 2, true);

            if (mOnTextItemListener != null) {
                mOnTextItemListener.onTextRadian(mTextRadian);
            }
        }
    }

    /**
     * Registers this view as the click listener for each id; each must exist in the inflated
     * layout.
     */
    private void setListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Input confirm: the first confirm of a new sticker creates it, and later ones update its
        // text; the current color and font are then re-sent to the host. The code hides the
        // keyboard and opens the tab after input: a selected index of 0 becomes 1, while -1 (no
        // selection) opens nothing.
        if (R.id.view_text_input_finish == id) {
            mIsNeedRespondSingleTap = true;
            if (mOnTextItemListener != null) {
                if (!mShowCurrentText) {
                    mOnTextItemListener.onTextStickerCreate(mTextStickerContent);
                    mShowCurrentText = true;
                } else {
                    mOnTextItemListener.onTextInputChange(mTextStickerContent);
                }
                mOnTextItemListener.setTextColor(mSelectedTextColor, mSelectedTextColorIndex, true);
                if (mSelectedFontDataItem != null) {
                    mOnTextItemListener.setTextTypeFace(mSelectedFontDataItem,true);
                }
                mOnTextItemListener.onEditKeyboardClosed();
            }
            hideKeyboard();
            int position = mAdapter.getSelectedIndex();
            if (position == 0) {
                position = 1;
            }
            if (position >= 0) {
                // The index is used as a TextType ordinal, so it must be below the number of
                // TextType values.
                TextType textType = Arrays.asList(TextType.values()).get(position);
                setClickItem(textType);
                mAdapter.setSelectedIndex(position);
            }
            EasyTracker.getInstance().sendEvent("CLK_ConfirmEnterText", null);
        } else if (R.id.rl_white == id) {
            // Quick color buttons take fixed entries of gColors and go through setTextColor(int),
            // which keeps the current color index.
            setTextColor(Color.parseColor(gColors[INDEX_DEFAULT_WHITE]));
        } else if (R.id.rl_black == id) {
            setTextColor(Color.parseColor(gColors[1]));
        } else if (R.id.rl_red == id) {
            setTextColor(Color.parseColor(gColors[5]));
        } else if (R.id.rl_orange == id) {
            setTextColor(Color.parseColor(gColors[17]));
        } else if (R.id.rl_green == id) {
            setTextColor(Color.parseColor(gColors[24]));
        } else if (R.id.rl_cyan == id) {
            setTextColor(Color.parseColor(gColors[33]));
        } else if (R.id.rl_blue == id) {
            setTextColor(Color.parseColor(gColors[36]));
        } else if (R.id.rl_text_top_container == id || R.id.text_show_container == id) {
            gDebug.d("text_show_container");
            syncEditData();
        } else if (R.id.view_text_edit_finish == id) {
            mIsNeedRespondSingleTap = true;
            if (mOnTextItemListener != null) {
                mOnTextItemListener.onTextItemFinish();
            }
            Map<String, Object> params = new EasyTracker.EventParamBuilder()
                    .add("font", TextUtils.isEmpty(mSelectedFontGuid) ? "false" : "true")
                    .add("background", mTextBgPosition >= 0 ? "true" : "false")
                    .add("curve", mRadianSeekBar.getProgress() == 0 ? "false" : "true")
                    .build();
            EasyTracker.getInstance().sendEvent("CLK_ApplyText", params);
            textBgPalette.setVisibility(GONE);
            mEditToolsContainer.setVisibility(VISIBLE);
        } else if (R.id.view_text_close == id) {
            if (mOnTextItemListener != null) {
                mOnTextItemListener.onTextItemCancel();
            }
        }
    }

    public int getSelectedWatermarkTitleIndex() {
        return mSelectedWatermarkTitleIndex;
    }

    public int getSelectedWatermarkContentIndex() {
        return mSelectedWatermarkContentIndex;
    }

    /**
     * Used by the quick color buttons. It records the previous color for the palette close button
     * but leaves the color index unchanged, so the host receives the old index with the new color.
     */
    public void setTextColor(int color) {
        mLastSelectedTextColor = mSelectedTextColor;
        mSelectedTextColor = color;
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setTextColor(color, mSelectedTextColorIndex, true);
        }
        setEditTextColor(color);
    }

    /**
     * Shifts the current color and index into the Last* fields before overwriting them, which lets
     * the palette close button restore them. For example, opening the palette from index 3 calls
     * this with -1, so Last becomes 3, and closing restores color and index 3.
     */
    public void setTextColor(int color, int colorIndex, boolean needAddRevokeNode) {
        mLastSelectedTextColorIndex = mSelectedTextColorIndex;
        mSelectedTextColorIndex = colorIndex;
        gDebug.d("mSelectedTextColorIndex = " + mSelectedTextColorIndex +
                " mLastSelectedTextColorIndex = " + mLastSelectedTextColorIndex);

        mLastSelectedTextColor = mSelectedTextColor;
        gDebug.d("mSelectedTextColor = " + mSelectedTextColor +
                " mLastSelectedTextColor = " + mLastSelectedTextColor);

        int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedTextColorIndex);
        mColorAdapter.setSelectedIndex(adapterPosition);

        mSelectedTextColor = color;
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setTextColor(color, mSelectedTextColorIndex, needAddRevokeNode);
        }
        setEditTextColor(color);
    }

    /**
     * A color of 0 means no border. The contour counts as on only when a color is set and the size
     * bar is not at 0, so choosing a color with size 0 still leaves the curve tab usable.
     */
    private void setBorderColor(int color, int colorIndex, boolean needAddRevokeNode) {
        mLastSelectedBorderColor = mSelectedBorderColor;
        mSelectedBorderColor = color;
        gDebug.d("mLastSelectedBorderColor = " + mLastSelectedBorderColor +
                " mSelectedBorderColor = " + mSelectedBorderColor);

        mLastSelectedBorderColorIndex = mSelectedBorderColorIndex;
        mSelectedBorderColorIndex = colorIndex;
        mHasSelectedBorderColor = color != 0;
        gDebug.d("mLastSelectedBorderColorIndex = " + mLastSelectedBorderColorIndex +
                " mSelectedBorderColorIndex = " + mSelectedBorderColorIndex);

        mSwitchContour = (color != 0) && mBorderSizeSeekBar.getProgress() != 0;
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setBorderColor(mSelectedBorderColor, mSelectedBorderColorIndex, needAddRevokeNode);
        }
        if (mHasSelectedBorderColor) {
            int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedBorderColorIndex);
            mColorAdapter.setSelectedIndex(adapterPosition);
        } else {
            mColorAdapter.setSelectedIndex(-1);
        }
        updateBorderSizeContainerState();
        updateShadowContainersState();
    }

    /**
     * Same bookkeeping as setBorderColor, but it does not touch mSwitchShadow and only refreshes
     * the shadow containers.
     */
    private void setShadowColor(int color, int colorIndex, boolean needAddRevokeNode) {
        mLastSelectedShadowColor = mSelectedShadowColor;
        mSelectedShadowColor = color;
        mHasSelectedShadowColor = color != 0;
        gDebug.d("mLastSelectedShadowColor = " + mLastSelectedShadowColor +
                " mSelectedShadowColor = " + mSelectedShadowColor);

        mLastSelectedShadowColorIndex = mSelectedShadowColorIndex;
        mSelectedShadowColorIndex = colorIndex;
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setShadowColor(mSelectedShadowColor, colorIndex, needAddRevokeNode);
        }
        if (mHasSelectedShadowColor) {
            int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedShadowColorIndex);
            mColorAdapter.setSelectedIndex(adapterPosition);
        } else {
            mColorAdapter.setSelectedIndex(-1);
        }
        updateShadowContainersState();
    }

    /**
     * Dims to 60% alpha and disables the whole border-size subtree while border mode has no color,
     * so the size bar cannot be dragged without a visible border; all other modes enable it.
     */
    private void updateBorderSizeContainerState() {
        if (llBorderSizeContainer == null) {
            return;
        }
        boolean enable = true;
        if (mTextAdjustType == TextAdjustFunctionType.BORDER && !mHasSelectedBorderColor) {
            enable = false;
        }
        llBorderSizeContainer.setAlpha(enable ? 1.0f : 0.6f);
        setViewAndChildrenEnabled(llBorderSizeContainer, enable);
    }

    /**
     * In shadow mode without a shadow color, both the diffusion and opacity containers are dimmed
     * and disabled, because the opacity bar edits shadow alpha in that mode; text and border modes
     * enable both.
     */
    private void updateShadowContainersState() {
        boolean enable = true;
        if (mTextAdjustType == TextAdjustFunctionType.SHADOW && !mHasSelectedShadowColor) {
            enable = false;
        }
        if (llShadowContainer != null) {
            llShadowContainer.setAlpha(enable ? 1.0f : 0.6f);
            setViewAndChildrenEnabled(llShadowContainer, enable);
        }
        if (llTextOpacityContainer != null) {
            llTextOpacityContainer.setAlpha(enable ? 1.0f : 0.6f);
            setViewAndChildrenEnabled(llTextOpacityContainer, enable);
        }
    }

    /**
     * Recurses through every descendant so that nested seek bars and labels also stop taking
     * input, not only the container.
     */
    private void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        view.setClickable(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setViewAndChildrenEnabled(vg.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Changes only the preview color of the EditText, not the sticker.
     */
    public void setEditTextColor(int color) {
        mEditText.setTextColor(color);
    }

    /**
     * The watcher copies every edit into mTextStickerContent and hides the confirm button while
     * the text is empty, so empty text cannot be confirmed from that button.
     */
    private void initEditView() {
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (text.isEmpty()) {
                    mEditText.setHint(R.string.please_input_text);
                    mFlNextFrameLayout.setVisibility(GONE);
                } else {
                    mEditText.setHint("");
                    mFlNextFrameLayout.setVisibility(VISIBLE);
                }
                mTextStickerContent = text;
            }
        });
        // Gaining focus opens the keyboard, which is how syncEditData's requestFocus leads to the
        // keyboard appearing.
        mEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard();
                EasyTracker.getInstance()
                        .sendEvent("CLK_TapToEnterText", null);

            }
        });
    }

    /**
     * Wires the color panel: preset list, free palette with apply and close buttons, live picker,
     * opacity bar, border size bar, shadow diffusion bar, and the mode list that switches between
     * text, border and shadow.
     */
    private void initColorView(View colorContainerView) {
        // Overrides the field initializer, so a fresh toolbar starts with plain white text.
        mSelectedTextColor = Color.WHITE;
        textBgPalette = colorContainerView.findViewById(R.id.view_text_color_palette);
        ImageView ivPaletteApply = colorContainerView.findViewById(R.id.ivPaletteApply);
        ImageView ivPaletteClose = colorContainerView.findViewById(R.id.ivPaletteClose);
        llTextOpacityContainer = colorContainerView.findViewById(R.id.ll_text_opacity_container);

        llBorderSizeContainer = colorContainerView.findViewById(R.id.ll_border_size_container);
        llShadowContainer = colorContainerView.findViewById(R.id.ll_shadow_diffusion_container);

        mViewColorCoverLayer = colorContainerView.findViewById(R.id.view_color_cover_layer);
        mViewSeekbarCoverLayer = colorContainerView.findViewById(R.id.view_seekbar_cover_layer);
        // The empty click listeners make the cover layers consume touches instead of letting them
        // reach the controls beneath.
        if (mViewColorCoverLayer != null) {
            mViewColorCoverLayer.setVisibility(GONE);
            mViewColorCoverLayer.setOnClickListener(v -> {
            });
        }
        if (mViewSeekbarCoverLayer != null) {
            mViewSeekbarCoverLayer.setVisibility(GONE);
            mViewSeekbarCoverLayer.setOnClickListener(v -> {
            });
        }
        // Closing the palette restores the color and index recorded in the Last* fields when it
        // opened, discarding whatever the picker previewed.
        ivPaletteClose.setOnClickListener(v -> {
            textBgPalette.setVisibility(GONE);
            mEditToolsContainer.setVisibility(VISIBLE);

            if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                setTextColor(mLastSelectedTextColor, mLastSelectedTextColorIndex, false);
            } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                setBorderColor(mLastSelectedBorderColor, mLastSelectedBorderColorIndex, true);
            } else { // 阴影
                setShadowColor(mLastSelectedShadowColor, mLastSelectedShadowColorIndex, false);
            }
        });
        // Applying commits the picked color for the active mode with a revoke node; for text it
        // also resets the opacity bar to 100 percent.
        ivPaletteApply.setOnClickListener(v -> {
            textAlphaSeekBar.setProgress(100);
            textBgPalette.setVisibility(GONE);
            mEditToolsContainer.setVisibility(VISIBLE);
            if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                setTextColor(mSelectedTextColor, mSelectedTextColorIndex, true);
            } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                setBorderColor(mSelectedBorderColor, mSelectedBorderColorIndex, true);
            } else { // 阴影
                setShadowColor(mSelectedShadowColor, mSelectedShadowColorIndex, true);
            }
        });
        ColorPickerView colorPickerView = colorContainerView.findViewById(R.id.color_picker_view);
        // Live preview while dragging the picker. Text sends index -1 without a revoke node. The
        // first border or shadow pick sets a default border size progress of 15 (size 1.5) or a
        // diffusion of 20, so the effect is visible at once.
        colorPickerView.setOnColorChangeListener(color -> {
            if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                textAlphaSeekBar.setProgress(100);
                mSelectedTextColor = color;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextColor(color, -1, false);
                }
            } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                if (!mHasSelectedBorderColor) {
                    mBorderSizeSeekBar.setProgress(15);
                }
                mSelectedBorderColor = color;
                mHasSelectedBorderColor = true;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setBorderColor(color, mSelectedBorderColorIndex, false);
                }
            } else { // 阴影
                if (!mHasSelectedShadowColor) {
                    mShadowDiffusionSeekbar.setProgress(20);
                }
                mSelectedShadowColor = color;
                mHasSelectedShadowColor = true;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setShadowColor(color, mSelectedShadowColorIndex, false);
                }
            }
            updateBorderSizeContainerState();
            updateShadowContainersState();
        });

        mOpacityText = colorContainerView.findViewById(R.id.tv_opacity);
        mTvBorderSize = colorContainerView.findViewById(R.id.tv_border_size);
        mTvShadowDiffusion = colorContainerView.findViewById(R.id.tv_shadow_diffusion);

        mTvShadowDiffusion.setText(String.valueOf(0));
        mTvBorderSize.setText(String.valueOf(0));

        mColorRecyclerView = colorContainerView.findViewById(R.id.recyclerview_text_color);
        mColorRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        AnimationUtils.closeDefaultAnimator(mColorRecyclerView);
        //文字颜色条目
        mColorAdapter = new TextColorAdapter();
        mColorAdapter.setOnColorItemSolidClickListener(new TextColorAdapter.OnColorItemSolidClickListener() {
            @Override
            public void onItemTransparentClicked() {
                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    textAlphaSeekBar.setProgress(100);
                    mHasClearColor = true;
                    setTextColor(Color.WHITE, 0, true);
                    EasyTracker.getInstance()
                            .sendEvent("CLK_UseTextColor", null);
                } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                    setBorderColor(0, -1, true);
                } else {// 阴影
                    setShadowColor(0, -1, true);
                }

            }

            @Override
            public void onItemPaletteClicked() {
                textBgPalette.setVisibility(VISIBLE);
                mEditToolsContainer.setVisibility(GONE);

                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    setTextColor(mSelectedTextColor, -1, false);
                } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                    setBorderColor(mSelectedBorderColor, -1, false);
                } else { // 阴影
                    setShadowColor(mSelectedShadowColor, -1, false);
                }
            }

            @Override

            public void onItemContentClicked(Drawable itemContent, int colorIndex) {
                ColorDrawable colorDrawable = (ColorDrawable) itemContent;
                int selectedColor = colorDrawable.getColor();
                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    textAlphaSeekBar.setProgress(100);
                    mHasClearColor = false;
                    setTextColor(selectedColor, colorIndex, true);
                    EasyTracker.getInstance()
                            .sendEvent("CLK_UseTextColor", null);
                } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
                    if (!mHasSelectedBorderColor) {
                        mBorderSizeSeekBar.setProgress(15);
                    }
                    setBorderColor(selectedColor, colorIndex, true);
                } else { // 阴影
                    if (!mHasSelectedShadowColor) {
                        mShadowDiffusionSeekbar.setProgress(20);
                    }
                    setShadowColor(selectedColor, colorIndex, true);
                }
            }
        });
        mColorRecyclerView.setAdapter(mColorAdapter);
        mColorRecyclerView.scrollToPosition(0);

        textAlphaSeekBar = colorContainerView.findViewById(R.id.seek_transparency);
        textAlphaSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    mTextAlpha = (int) (seekParams.progress * 2.55f);
                    gDebug.d("mTextAlpha = " + mTextAlpha);
                    //设置文字透明度
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.setTextAlpha(mTextAlpha);
                    }
                } else if (mTextAdjustType == TextAdjustFunctionType.SHADOW) {
                    mShadowAlpha = (int) (seekParams.progress * 2.55f);
                    gDebug.d("mShadowAlpha = " + mShadowAlpha);
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.setShadowAlpha(mShadowAlpha);
                    }
                }
                mOpacityText.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.startSetTextAlpha();
                    }
                } else if (mTextAdjustType == TextAdjustFunctionType.SHADOW) {
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.startSetShadowAlpha();
                    }
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.setTextAlphaCompleted(true);
                    }
                } else if (mTextAdjustType == TextAdjustFunctionType.SHADOW) {
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.setShadowAlphaCompleted();
                    }
                }
            }
        });

        mBorderSizeSeekBar = colorContainerView.findViewById(R.id.border_size_seekbar);
        mBorderSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Converts tenths to a border size, for example progress 15 gives 1.5, and
                // recomputes the contour flag from the stored border color.
                float progress = (float) seekParams.progress / 10;
                mBorderSize = progress;
                mSwitchContour = (mSelectedBorderColor != 0) && progress != 0;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setBorderSize(progress);
                }
                gDebug.d("==> border size from seek bar," + progress);
                mTvBorderSize.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetBorderSize();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setBorderSizeCompleted();
                }
            }
        });


        mShadowDiffusionSeekbar = colorContainerView.findViewById(R.id.shadow_diffusion_seekbar);
        mShadowDiffusionSeekbar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setShadowDiffusion(seekParams.progress);
                }
                mTvShadowDiffusion.setText(String.valueOf(seekParams.progress));
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetShadowDiffusion();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setShadowDiffusionCompleted();
                }
            }
        });

        // Choosing text, border or shadow switches the color panel's mode and re-lays out its bars
        // and highlight.
        TextFunctionAdjustAdapter textFunctionAdjustAdapter = new TextFunctionAdjustAdapter((adjustType) -> {
            mTextAdjustType = adjustType;
            updateSeekbarView();
        });
        RecyclerView textColorContentRecyclerView = colorContainerView.findViewById(R.id.rv_text_function);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        textColorContentRecyclerView.setLayoutManager(linearLayoutManager);
        textColorContentRecyclerView.setAdapter(textFunctionAdjustAdapter);
        // Runs with the initial TEXT mode, which keeps this call away from checkRadianState before
        // the curve bar exists.
        updateSeekbarView();

    }

    /**
     * Shows the bars that belong to the current mode and highlights that mode's stored color. In
     * border mode with a curve in use, it shows a toast and raises the cover layers instead of
     * highlighting.
     */
    private void updateSeekbarView() {
        if (mTextAdjustType == TextAdjustFunctionType.TEXT) {
            setViewVisibility(llTextOpacityContainer, View.VISIBLE);
            setViewVisibility(llShadowContainer, View.GONE);
            setViewVisibility(llBorderSizeContainer, View.GONE);
            textAlphaSeekBar.setProgress(mTextAlpha / 2.55F);

            if (mViewColorCoverLayer != null) {
                mViewColorCoverLayer.setVisibility(GONE);
            }
            if (mViewSeekbarCoverLayer != null) {
                mViewSeekbarCoverLayer.setVisibility(GONE);
            }

            int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedTextColorIndex);
            mColorAdapter.setSelectedIndex(adapterPosition);
            mColorRecyclerView.scrollToPosition(adapterPosition);
        } else if (mTextAdjustType == TextAdjustFunctionType.BORDER) {
            setViewVisibility(llTextOpacityContainer, View.GONE);
            setViewVisibility(llShadowContainer, View.GONE);
            setViewVisibility(llBorderSizeContainer, View.VISIBLE);
            if (!checkRadianState()) {
                // 已选中，则高亮
                if (mHasSelectedBorderColor) {
                    int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedBorderColorIndex);
                    mColorAdapter.setSelectedIndex(adapterPosition);
                    mColorRecyclerView.scrollToPosition(adapterPosition);
                } else {
                    mColorAdapter.setSelectedIndex(-1);
                    mColorRecyclerView.scrollToPosition(0);
                }
                if (mViewColorCoverLayer != null) {
                    mViewColorCoverLayer.setVisibility(GONE);
                }
                if (mViewSeekbarCoverLayer != null) {
                    mViewSeekbarCoverLayer.setVisibility(GONE);
                }
            } else {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.text_function_used_border_limit_tip));
                if (mViewColorCoverLayer != null) {
                    mViewColorCoverLayer.setVisibility(VISIBLE);
                }
                if (mViewSeekbarCoverLayer != null) {
                    mViewSeekbarCoverLayer.setVisibility(VISIBLE);
                }
            }
        } else {
            textAlphaSeekBar.setProgress(mShadowAlpha / 2.55F);
            setViewVisibility(llTextOpacityContainer, View.VISIBLE);
            setViewVisibility(llShadowContainer, View.VISIBLE);
            setViewVisibility(llBorderSizeContainer, View.GONE);
            if (mViewColorCoverLayer != null) {
                mViewColorCoverLayer.setVisibility(GONE);
            }
            if (mViewSeekbarCoverLayer != null) {
                mViewSeekbarCoverLayer.setVisibility(GONE);
            }
            // 已选中，则高亮
            if (mHasSelectedShadowColor) {
                int adapterPosition = mColorAdapter.getActualAdapterPosition(mSelectedShadowColorIndex);
                mColorAdapter.setSelectedIndex(adapterPosition);
                mColorRecyclerView.scrollToPosition(adapterPosition);
            } else {
                mColorAdapter.setSelectedIndex(-1);
                mColorRecyclerView.scrollToPosition(0);
            }

        }

        updateBorderSizeContainerState();
        updateShadowContainersState();
    }

    private void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 检查弧度是否选取
     *
     * @return true，已经选取弧度，不能使用描边或者水印，false 没有选取弧度，可以使用描边和水印
     */
    private boolean checkRadianState() {
        // Depends on mRadianSeekBar, which initRadianView creates last during construction.
        return mRadianSeekBar.getProgress() != 0;
    }


    /**
     * Only acts when the curve is non-zero: it resets the bar and the host's curve to 0, then runs
     * the listener 100 ms later on the calling thread's looper. With a zero curve the listener
     * never runs, so callers use it only after checkRadianState returns true.
     */
    private void applyTextFeatureWithoutRadian(CheckTextRadianStateListener listener) {
        if (mRadianSeekBar.getProgress() != 0) {
            mRadianSeekBar.setProgress(0, true);
            if (mOnTextItemListener != null) {
                mOnTextItemListener.onTextRadian(0);
            }
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (listener != null) {
                    listener.applyTextContourOrWaterMark();
                }
            }, 100);
        }
    }

    /**
     * Besides notifying the host, marks the color as cleared and resets the background to
     * transparent, because a watermark and a background cannot be used together; the two click
     * handlers refuse each other.
     */
    private void applyWaterMarkData(TextWatermarkData currentTextWatermarkData) {
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onWatermarkItemClicked(mSelectedWatermarkTitleIndex,
                    mSelectedWatermarkContentIndex, currentTextWatermarkData);
        }
        //如果应用了文字水印，那么自动重置颜色
        mHasClearColor = true;
        resetDefaultTextBg();
    }

    /**
     * Removes the applied watermark and replays the sticker's own style to the host, all without
     * revoke nodes: transparent background, default and then own font, color, alpha, shadow and
     * contour switches. Both watermark indices become -1, so no watermark stays highlighted.
     */
    public void clearWaterMarkData() {
        mSelectedWatermarkTitleIndex = -1;
        mSelectedWatermarkContentIndex = -1;
        textWatermarkContentAdapter.setSelectedIndex(-1);
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setTextBg(mTransprentColorDrawable, mIsTranslateTextBg, mTextBgAlpha,
                    mSelectedTextBgIndex, null, false);
            mOnTextItemListener.setTextDefaultTypeFace(false);

            // 重置颜色
            mOnTextItemListener.setTextColor(mSelectedTextColor, mSelectedTextColorIndex, false);
        }

        syncColorData();

        // 重置字体
        if (mOnTextItemListener != null && mSelectedFontDataItem != null) {
            mOnTextItemListener.setTextTypeFace(mSelectedFontDataItem,false);
        }

        // 重置透明度
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setTextAlpha(mTextAlpha);
        }

        // 重置阴影
        if (mOnTextItemListener != null) {
            mOnTextItemListener.switchShadow(mSwitchShadow, false);
        }

        // 重置描边
        if (mOnTextItemListener != null) {
            mOnTextItemListener.switchContour(mSwitchContour, false);
        }
    }

    public void setNeedAddRevokeDataState(String opKey, boolean state) {
        mNeedAddRevokeDataMap.put(opKey, state);
    }

    /**
     * Keys never set with setNeedAddRevokeDataState read as true.
     */
    public boolean getNeedAddRevokeDataState(String opKey) {
        Boolean state = mNeedAddRevokeDataMap.get(opKey);
        if (state == null) {
            return true;
        }
        return state;
    }

    /**
     * Content grid with three columns; item animations are turned off so selection and progress
     * updates redraw in place.
     */
    private void initWaterMarkView(View waterMarkContainerView) {
        //二级列表
        mWatermarkContentRecyclerView = waterMarkContainerView.findViewById(R.id.recycler_view_watermark_content);
        mWatermarkContentRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        ImageView ivOriginal = waterMarkContainerView.findViewById(R.id.iv_original);
        ivOriginal.setOnClickListener(v -> {
            clearWaterMarkData();
        });
        AnimationUtils.closeDefaultAnimator(mWatermarkContentRecyclerView);
        mWatermarkContentRecyclerView.setItemAnimator(null);
        textWatermarkContentAdapter = new TextWatermarkContentAdapter();
        textWatermarkContentAdapter.setHasStableIds(true);
        textWatermarkContentAdapter.setOnTextWatermarkContentClickListener((currentTextWatermarkData, contentSelectIndex) -> {
            // A selected solid or gradient background blocks watermarks: the click only shows a
            // toast and records nothing.
            boolean textBgSolidItemSelected = textBgSolidAdapter != null
                    && textBgSolidAdapter.getSelectedIndex() >= 0;
            boolean textBgGradientItemSelected = textBgGradientAdapter != null
                    && textBgGradientAdapter.getSelectedIndex() >= 0;
            if (textBgSolidItemSelected || textBgGradientItemSelected) {
                Context context = getContext();
                if (context != null) {
                    ToastUtils.showToast(context, context.getString(R.string.text_change_normal_bg_tips_info));
                }
                return;
            }

            // 无论下载或已下载，直接设置水印数据
            mSelectedWatermarkContentIndex = contentSelectIndex;
            mSelectedWatermarkTitleIndex = mSelectedWatermarkTitleTempIndex;

            mCurrentWatermarkInfo = new WatermarkInfo(currentTextWatermarkData, contentSelectIndex, mCurrentWatermarkType);
            // An UN_DOWNLOAD item asks the host to download it with mOnResourceDownloadListener. A
            // DOWNLOADED item is highlighted and applied, straightening any curve first. Other
            // states only record the click.
            switch (currentTextWatermarkData.getDownloadState()) {
                case UN_DOWNLOAD:
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.onWatermarkDownloadClicked(currentTextWatermarkData,
                                contentSelectIndex, mOnResourceDownloadListener);
                    }
                    break;
                case DOWNLOADED:
                    textWatermarkContentAdapter.setSelectedIndex(contentSelectIndex);
                    if (!checkRadianState()) {
                        applyWaterMarkData(currentTextWatermarkData);
                    } else {
                        applyTextFeatureWithoutRadian(() -> applyWaterMarkData(currentTextWatermarkData));
                    }
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                    break;
            }
            EasyTracker.getInstance()
                    .sendEvent("CLK_UseOrnamentalText", null);

        });
        mWatermarkContentRecyclerView.setAdapter(textWatermarkContentAdapter);


        RecyclerView textWatermarkTitleRecyclerView = waterMarkContainerView.findViewById(R.id.recycler_view_watermark_title);
        textWatermarkTitleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        AnimationUtils.closeDefaultAnimator(textWatermarkTitleRecyclerView);
        //一级列表
        mTextWatermarkTitleAdapter = new TextWatermarkTitleAdapter();
        mTextWatermarkTitleAdapter.setHasStableIds(true);
        mTextWatermarkTitleAdapter.setOnTextWatermarkTitleClickListener((currentWatermarkType, titleSelectIndex) -> {
            // Tapping the tab already shown does nothing; otherwise the browsed tab changes, while
            // the applied watermark's tab stays in mSelectedWatermarkTitleIndex.
            if (currentWatermarkType == mCurrentWatermarkType) {
                return;
            }
            //获取点击的tab索引
            mSelectedWatermarkTitleTempIndex = titleSelectIndex;
            mCurrentWatermarkType = currentWatermarkType;
            loadWatermarkData(currentWatermarkType);
            EasyTracker.getInstance()
                    .sendEvent("CLK_OrnamentalText", null);

        });
        LeftAndRightItemDecoration decoration = new LeftAndRightItemDecoration(Utils.dpToPx(9.0F));
        textWatermarkTitleRecyclerView.addItemDecoration(decoration);
        textWatermarkTitleRecyclerView.setAdapter(mTextWatermarkTitleAdapter);
        // Starts the first watermark load for the BASIC tab during construction.
        loadWatermarkData(WatermarkType.BASIC);
    }

    /**
     * Content lists for every watermark tab from the last completed load; null until the first
     * task finishes, so early tab switches only start a load.
     */
    private Map<WatermarkType, List<TextWatermarkData>> mWatermarkContentData;

    /**
     * Shows cached content for the tab at once and restores the highlight only if the last clicked
     * item belongs to this tab. It then always starts a fresh load whose completion replaces the
     * cache and resyncs.
     */
    public void loadWatermarkData(WatermarkType watermarkType) {
        if (mWatermarkContentData != null) {
            List<TextWatermarkData> textWatermarkData = mWatermarkContentData.get(watermarkType);
            textWatermarkContentAdapter.setData(textWatermarkData);
            if (mCurrentWatermarkInfo == null || mCurrentWatermarkInfo.mWatermarkType != watermarkType) {
                textWatermarkContentAdapter.setSelectedIndex(-1);
                mWatermarkContentRecyclerView.smoothScrollToPosition(0);
            } else {
                syncWaterMarkData();
            }
        }
        CustomAsyncTask.executeParallel(getLoadWatermarkDataTask(watermarkType), new Void[0]);
    }

    private LoadWatermarkDataTask getLoadWatermarkDataTask(WatermarkType watermarkType) {
        LoadWatermarkDataTask loadWatermarkDataTask = new LoadWatermarkDataTask(getContext());
        loadWatermarkDataTask.setListener(new LoadWatermarkDataTask.OnTaskListener() {
            @Override
            public void onComplete(Map<WatermarkType, List<TextWatermarkData>> watermarkContentData) {
                // The completion replaces the whole cache and shows the list for the tab captured
                // when the task was created.
                List<TextWatermarkData> textWatermarkData = watermarkContentData.get(watermarkType);
                mWatermarkContentData = watermarkContentData;
                textWatermarkContentAdapter.setData(textWatermarkData);
                syncWaterMarkData();
            }

            @Override
            public void onStart() {

            }
        });
        return loadWatermarkDataTask;
    }

    private WatermarkInfo mCurrentWatermarkInfo;

    /**
     * Download callbacks from the host. Progress is tracked per guid in the content adapter. Once
     * unzipping succeeds, the watermark kept in mSelectedWatermarkContentIndex is applied from the
     * tab it was clicked on, as if it had been clicked when already downloaded.
     */
    private final OnResourceDownloadListener mOnResourceDownloadListener = new OnResourceDownloadListener() {
        @Override

        public void onResourceDownloadStart(String guid) {
            textWatermarkContentAdapter.updateProgress(guid, 0);
        }

        @Override

        public void onResourceDownloadFailed() {

        }

        @Override
        public void onDownloadProgress(String guid, int progress) {
            textWatermarkContentAdapter.updateProgress(guid, progress);
        }

        @Override
        public void onResourceUnzipComplete(boolean isSuccess) {
            // Repaints the grid to drop the progress display; a failed unzip, a missing host or an
            // empty cache ends here without applying anything.
            TextModelItem.this.textWatermarkContentAdapter.notifyDataSetChanged();
            if (!isSuccess || mOnTextItemListener == null || mWatermarkContentData == null
                    || mCurrentWatermarkInfo == null) {
                return;
            } else {
                List<TextWatermarkData> textWatermarkData = mWatermarkContentData.get(mCurrentWatermarkInfo.mWatermarkType);
                if (textWatermarkData != null && !textWatermarkData.isEmpty()) {
                    // Clamps the stored index into the list, for example -1 picks item 0 and 7 in
                    // a five-item list picks item 4, so a changed list cannot raise an index
                    // error.
                    TextWatermarkData currentTextWatermarkData = textWatermarkData.get(mSelectedWatermarkContentIndex < 0 ? 0 : Math.min(mSelectedWatermarkContentIndex, textWatermarkData.size() - 1));
                    if (!checkRadianState()) {
                        applyWaterMarkData(currentTextWatermarkData);
                    } else {
                        applyTextFeatureWithoutRadian(() -> applyWaterMarkData(currentTextWatermarkData));
                    }
                    EventBus.getDefault().post(new SaveProFlagShowEvent());
                }
            }

        }
    };


    /**
     * Sets up the tag strip and font pager. Changing pages only refreshes the highlight, while a
     * font tap applies it to the host and records its guid.
     */
    private void initFontView(View fontContainerView) {
        mFontTitleRecycleView = fontContainerView.findViewById(R.id.rl_text_tag);
        // 设置间距
        LeftAndRightItemDecoration decoration = new LeftAndRightItemDecoration(Utils.dpToPx(6.0F));
        mFontTitleRecycleView.addItemDecoration(decoration);

        mFontViewPage = fontContainerView.findViewById(R.id.recyclerview_text_font);
        mFontTitleAdapter = new TextFontTagAdapter(mFontViewPage);
        mFontViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                gDebug.d("onPageSelected = position = " + position);
                mFontTitleAdapter.setSelectedPosition(position);
                // Page changes resync without a revoke node, so browsing tags never re-sends the
                // typeface.
                syncFontData(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mFontFragmentAdapter = new FontItemFragmentAdapter(supportFragmentManager, getContext());
        mFontFragmentAdapter.setOnChangeBackgroundFragmentListener(new FontItemFragmentAdapter.OnFontFragmentListener() {
            @Override
            public void onFontItemContentClicked(FontDataItem fontDataItem, int position) {
                // The guid is recorded only when a host is attached, so without one the selection
                // is not kept once a later resync runs.
                mSelectedFontDataItem = fontDataItem;
                if (mOnTextItemListener != null) {

                    EasyTracker.getInstance()
                            .sendEvent("click_tool_text_font",
                                    EasyTracker.EventParamBuilder.common(fontDataItem.getGuid()));

                    mOnTextItemListener.setTextTypeFace(fontDataItem,true);
                    mSelectedFontGuid = fontDataItem.getGuid();
                }
                syncFontData(false);
                EasyTracker.getInstance()
                        .sendEvent("CLK_UseTextFont", null);
            }

            @Override
            public void onFontDefault() {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextDefaultTypeFace(true);
                }
            }
        });

        RelativeLayout rlMoreContainer = fontContainerView.findViewById(R.id.rl_more_container);
        rlMoreContainer.setOnClickListener(v -> {
            if (mOnTextItemListener != null) {
                mOnTextItemListener.setTextFontMore();
            }
        });

        fontContainerView.findViewById(R.id.iv_add_font)
                .setOnClickListener(v -> {
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.addLocalFontFile();
                    }
                });


        loadFontData();

    }

    /**
     * Does nothing until local fonts have loaded. A font whose guid matches a local one (compared
     * case-insensitively) is refused with a toast. Otherwise it is applied to the host and added
     * to the default page once tag groups exist.
     */
    public void applyTypefaceFromImportFile(FontDataItem fontDataItem) {
        if (CollectionUtils.isEmpty(mDefaultFontDataItemList)) {
            return;
        }
        FontDataItem filterItem = mDefaultFontDataItemList
                .stream()
                .filter(item -> (item.getGuid().equalsIgnoreCase(fontDataItem.getGuid())))
                .findAny().orElse(null);
        if (filterItem != null) {
            ToastUtils.showToast(getContext(),
                    getContext().getString(R.string.text_import_font_has_exist));
            return;
        }
        if (mOnTextItemListener != null) {
            mOnTextItemListener.setTextTypeFace(fontDataItem, true);
            if (!CollectionUtils.isEmpty(mTextFontTagList)) {
                TextFontFragment textFontFragment = mFontFragmentAdapter.getDefaultFragment();
                if (textFontFragment != null) {
                    textFontFragment.importLocalFontAndApply(fontDataItem);
                }
            }
        }
    }

    /**
     * Clears both background highlights and all selection fields, sets alpha to 0 and shows the
     * mask over the alpha bar, so transparency cannot be adjusted for an empty background.
     */
    private void resetDefaultTextBg() {
        textBgSolidAdapter.setSelectedIndex(-1);
        textBgGradientAdapter.setSelectedIndex(-1);
        mTextBgAlpha = 0;
        bgAlphaSeekBar.setProgress(0);
        mIsTranslateTextBg = true;
        mSelectedTextBgIndex = -1;
        mSelectedTextBgType = null;
        mSelectedTextBgDrawable = mTransprentColorDrawable;
        if (mViewSeekBarMask != null) {
            mViewSeekBarMask.setVisibility(VISIBLE);
        }
    }

    private void initBackgroundView(View backgroundContainerView) {
        // Local palette overlay of the background panel; it is separate from the textBgPalette
        // field, which belongs to the color panel.
        View textBgPalette = backgroundContainerView.findViewById(R.id.view_text_bg_palette);
        ImageView ivPaletteApply = backgroundContainerView.findViewById(R.id.ivPaletteApply);
        ImageView ivPaletteClose = backgroundContainerView.findViewById(R.id.ivPaletteClose);

        mViewSeekBarMask = backgroundContainerView.findViewById(R.id.view_bg_seek_mask);
        mViewSeekBarMask.setOnClickListener(v -> {

        });
        if (mViewSeekBarMask != null) {
            if (mSelectedTextBgDrawable != mTransprentColorDrawable && mSelectedTextBgDrawable != null) {
                mViewSeekBarMask.setVisibility(GONE);
            } else {
                mViewSeekBarMask.setVisibility(VISIBLE);
            }
        }
        ColorPickerView colorPickerView = backgroundContainerView.findViewById(R.id.color_picker_view);
        // Live picker preview is sent at full alpha with no item index or type; only the apply
        // button passes true as the final isSolidBg argument.
        colorPickerView.setOnColorChangeListener(color -> {
            mIsTranslateTextBg = false;
            if (mOnTextItemListener != null) {
                ColorDrawable textBgDrawable = new ColorDrawable(color);
                mOnTextItemListener.setTextBg(textBgDrawable, false, 255, -1, null, false);
            }
        });
        ivPaletteApply.setOnClickListener(v -> {
            textBgPalette.setVisibility(GONE);
            mTextBgAlpha = 255;
            bgAlphaSeekBar.setProgress(100);
            if (mOnTextItemListener != null) {
                ColorDrawable textBgDrawable = new ColorDrawable(colorPickerView.getColor());
                mOnTextItemListener.setTextBg(textBgDrawable, false, 255, -1, null, true);
            }
            mEditToolsContainer.setVisibility(VISIBLE);
        });

        // Closing the palette re-sends the stored background selection, as long as one was ever
        // set, discarding the picker preview.
        ivPaletteClose.setOnClickListener(v -> {
            textBgPalette.setVisibility(GONE);
            mEditToolsContainer.setVisibility(VISIBLE);
            if (mOnTextItemListener != null && mSelectedTextBgDrawable != null) {
                mOnTextItemListener.setTextBg(mSelectedTextBgDrawable, mIsTranslateTextBg,
                        mTextBgAlpha, mSelectedTextBgIndex, TextBgType.SOLID, false);
            }
        });

        mBGRecyclerView = backgroundContainerView.findViewById(R.id.recycler_view_text_bg_content);
        mBGRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        AnimationUtils.closeDefaultAnimator(mBGRecyclerView);
        textBgSolidAdapter = new TextBgSolidAdapter();
        textBgSolidAdapter.setOnTextBgItemSolidClickListener(new TextBgSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public void onItemTransparentClicked() {
                if (mOnTextItemListener != null) {
                    mTextBgPosition = -1;
                    resetDefaultTextBg();
                    mOnTextItemListener
                            .setTextBg(mTransprentColorDrawable, mIsTranslateTextBg, mTextBgAlpha, mSelectedTextBgIndex, null, true);
                    EasyTracker.getInstance().sendEvent("click_tool_text_bg_solid_tran", EasyTracker.EventParamBuilder.common("position"));
                }
            }

            @Override
            public void onItemPaletteClicked() {
                textBgSolidAdapter.setSelectedIndex(-1);
                textBgPalette.setVisibility(VISIBLE);
                mEditToolsContainer.setVisibility(GONE);
            }

            @Override
            public void onItemContentClicked(Drawable textBgDrawable, int textBgPosition) {
                // 如果已经使用了水印文字贴纸，那么不允许使用背景
                if (mSelectedWatermarkContentIndex >= 0) {
                    Context context = getContext();
                    if (context != null) {
                        ToastUtils.showToast(context, context.getString(R.string.text_change_template_bg_tips_info));
                    }
                    textBgSolidAdapter.setSelectedIndex(-1);
                    return;
                }
                // Selecting a solid item records it, forces full alpha, clears the gradient list's
                // highlight and hides the alpha mask, because the drawable is now not the
                // transparent one.
                if (mOnTextItemListener != null) {
                    mTextBgPosition = textBgPosition;
                    mTextBgAlpha = 255;
                    bgAlphaSeekBar.setProgress(100);
                    textBgGradientAdapter.setSelectedIndex(-1);
                    mIsTranslateTextBg = false;
                    mSelectedTextBgIndex = textBgPosition;
                    mSelectedTextBgType = TextBgType.SOLID;
                    mTextBgType = TextBgType.SOLID;
                    mSelectedTextBgDrawable = textBgDrawable;
                    mOnTextItemListener.setTextBg(textBgDrawable, mIsTranslateTextBg, mTextBgAlpha, mSelectedTextBgIndex, mSelectedTextBgType, true);
                    if (mViewSeekBarMask != null) {
                        if (mSelectedTextBgDrawable != mTransprentColorDrawable && mSelectedTextBgDrawable != null) {
                            mViewSeekBarMask.setVisibility(GONE);
                        } else {
                            mViewSeekBarMask.setVisibility(VISIBLE);
                        }
                    }
                    EasyTracker.getInstance().sendEvent("click_tool_text_bg_solid", EasyTracker.EventParamBuilder.common("position"));
                }
                EasyTracker.getInstance()
                        .sendEvent("CLK_UseTextBackground", null);
            }
        });
        mBGRecyclerView.setAdapter(textBgSolidAdapter);

        textBgGradientAdapter = new TextBgGradientAdapter(getContext());
        textBgGradientAdapter.setOnTextBgItemGradientClickListener(new TextBgGradientAdapter.OnTextBgItemGradientClickListener() {
            @Override
            public void onItemTransparentClicked() {
                if (mOnTextItemListener != null) {
                    mTextBgPosition = -1;
                    resetDefaultTextBg();
                    mOnTextItemListener.setTextBg(mTransprentColorDrawable, mIsTranslateTextBg, mTextBgAlpha, mSelectedTextBgIndex, null, true);
                    EasyTracker.getInstance().sendEvent("click_tool_text_bg_gradient_tran", EasyTracker.EventParamBuilder.common("position"));
                }
            }

            @Override
            public void onItemClicked(Drawable textBgDrawable, int textBgPosition) {
                // 如果已经使用了水印文字贴纸，那么不允许使用背景
                if (mSelectedWatermarkContentIndex >= 0) {
                    Context context = getContext();
                    if (context != null) {
                        ToastUtils.showToast(context, context.getString(R.string.text_change_template_bg_tips_info));
                    }
                    textBgGradientAdapter.setSelectedIndex(-1);
                    return;
                }

                if (mOnTextItemListener != null) {
                    mTextBgPosition = textBgPosition;
                    mTextBgAlpha = 255;
                    bgAlphaSeekBar.setProgress(100);
                    textBgSolidAdapter.setSelectedIndex(-1);
                    mIsTranslateTextBg = false;
                    mSelectedTextBgIndex = textBgPosition;
                    mSelectedTextBgType = TextBgType.GRADIENT;
                    mTextBgType = TextBgType.GRADIENT;
                    mSelectedTextBgDrawable = textBgDrawable;
                    mOnTextItemListener.setTextBg(mSelectedTextBgDrawable, mIsTranslateTextBg, mTextBgAlpha, mSelectedTextBgIndex, mSelectedTextBgType, true);
                    if (mViewSeekBarMask != null) {
                        if (mSelectedTextBgDrawable != mTransprentColorDrawable && mSelectedTextBgDrawable != null) {
                            mViewSeekBarMask.setVisibility(GONE);
                        } else {
                            mViewSeekBarMask.setVisibility(VISIBLE);
                        }
                    }
                    EasyTracker.getInstance().sendEvent("click_tool_text_bg_gradient", EasyTracker.EventParamBuilder.common("position"));

                    EasyTracker.getInstance()
                            .sendEvent("CLK_UseTextBackground", null);
                }
            }

        });

        RecyclerView textBgTitleRecyclerView = backgroundContainerView.findViewById(R.id.recycler_view_text_bg_title);
        textBgTitleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        LeftAndRightItemDecoration decoration = new LeftAndRightItemDecoration(Utils.dpToPx(8.0F));
        textBgTitleRecyclerView.addItemDecoration(decoration);

        textBgTitleAdapter = new TextBgTitleAdapter(getContext());
        // A title tap only swaps the visible list; mTextBgType changes only once an item is
        // picked.
        textBgTitleAdapter.setOnTextBgTitleTitleClickListener((textBgType, titleIndex) -> {
            switch (textBgType) {
                case SOLID:
                    mBGRecyclerView.setAdapter(textBgSolidAdapter);
                    break;
                case GRADIENT:
                    mBGRecyclerView.setAdapter(textBgGradientAdapter);
                    break;
            }
        });
        textBgTitleRecyclerView.setAdapter(textBgTitleAdapter);

        bgAlphaSeekBar = backgroundContainerView.findViewById(R.id.seek_bg_transparency);
        bgAlphaSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Progress at or below 1 is never sent, so the smallest alpha that reaches the
                // host is (int)(2 * 2.55f) = 5. For example, progress 40 sends 102.
                int progress = seekParams.progress <= 0 ? 1 : seekParams.progress;
                if (progress > 1) {
                    mTextBgAlpha = (int) (progress * 2.55F);
                    gDebug.d("onSeeking, mTextBgAlpha:" + mTextBgAlpha);
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.setTextBgAlpha(mTextBgAlpha);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetTextBgAlpha();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextBgAlphaCompleted();
                }
            }
        });
    }

    /**
     * Stores the guid (resyncing with the current list), then reloads all fonts; chooseFontData
     * resyncs again once the online list arrives.
     */
    public void loadFontData(String fontGuid) {
        setSelectedFontGuid(fontGuid);
        loadFontData();
    }

    /**
     * Two-step load. The local task seeds the Default tag with its items and starts the online
     * task, then appends the local items to mFontDataItemList. The online completion clears that
     * list, refills it and builds the tag pages.
     */
    public void loadFontData() {
        LoadFontDataTask loadFontDataTask = new LoadFontDataTask(true);
        loadFontDataTask.setListener(new LoadFontDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<FontDataItem> fontDataItems) {
                gDebug.d("local list = " + fontDataItems);
                mDefaultFontDataItemList = fontDataItems;
                mTextFontTagList.clear();
                mTextFontTagList.add(new FontTagItem("Default", getContext().getString(R.string.default_typeface), fontDataItems, 0));
                CustomAsyncTask.executeParallel(getOnlineFontData(), new Void[0]);
                mFontDataItemList.addAll(fontDataItems);
            }

            @Override
            public void onStart() {

            }
        });
        CustomAsyncTask.executeParallel(loadFontDataTask, new Void[0]);
    }


    private LoadFontDataTask getOnlineFontData() {
        LoadFontDataTask loadFontDataTask = new LoadFontDataTask(false);
        loadFontDataTask.setListener(new LoadFontDataTask.OnTaskListener() {
            @Override
            public void onComplete(List<FontDataItem> fontDataItems) {
                mFontDataItemList.clear();
                mFontDataItemList.addAll(fontDataItems);
                TextModelItem.this.chooseFontData(mFontDataItemList);
            }

            @Override
            public void onStart() {

            }
        });
        return loadFontDataTask;
    }


    /**
     * Builds the font pages from online data. It creates one group for each tag known to
     * TagDataController, places each distinct font in every group named by its tag or language
     * ids, and drops empty groups. Groups are sorted by priority behind Default and bound to the
     * pager and tag strip. An empty list only sends an analytics event.
     */
    private void chooseFontData(List<FontDataItem> fontDataList) {
        if (CollectionUtils.isEmpty(fontDataList)) {
            EasyTracker.getInstance().sendEvent("ERR_StoreListEmpty", null);
            return;
        }
        if (getContext() == null) {
            return;
        }

        // Priority starts at 1 and grows before each "font" tag is mapped, while other tags take
        // the current value. Tags [font A, lang B, font C] get 2, 2 and 3, and the stable sort
        // keeps equal priorities in list order.
        AtomicInteger priority = new AtomicInteger(1);
        Map<String, FontTagItem> tagGroupMap = Optional
                .ofNullable(TagDataController.getInstance().getTagDataList())
                .orElse(Collections.emptyList())
                .stream()
                .map(item -> {
                    if (item.getTagType().equals("font")) {
                        priority.getAndIncrement();
                    }
                    return new FontTagItem(item.getTagId(), item.getTagDisplayValue(),
                            new ArrayList<>(), priority.get());
                })
                .collect(HashMap::new,
                        (map, tag) -> map.put(tag.getTagId(), tag),
                        (left, right) -> left.putAll(right));
        //去重后的字体列表
        List<FontDataItem> distinctList = fontDataList
                .stream()
                .distinct()
                .collect(Collectors.toList());

        // A font that names the same group in both its tag and language lists is added to that
        // group twice.
        for (FontDataItem fontDataItem : distinctList) {
            //归入tag组
            Optional.ofNullable(fontDataItem.getTagIdList())
                    .ifPresent(strings -> strings.stream()
                            .map(tagGroupMap::get)
                            .filter(Objects::nonNull)
                            .forEach(fontTagItem -> fontTagItem.getDataItemList().add(fontDataItem)));
            //归入lang组
            Optional.ofNullable(fontDataItem.getLangList())
                    .ifPresent(strings -> strings.stream()
                            .map(tagGroupMap::get)
                            .filter(Objects::nonNull)
                            .forEach(fontTagItem -> fontTagItem.getDataItemList().add(fontDataItem)));
        }

        mTextFontTagList
                .addAll(tagGroupMap.values()
                        .stream()
                        .filter(fontTagItem -> CollectionUtils.isNotEmpty(fontTagItem.getDataItemList()))
                        .collect(Collectors.toList()));
        mTextFontTagList.sort(Comparator.comparingInt(FontTagItem::getPriority));

        //fragment数据初始化
        mFontFragmentAdapter.setFontTagList(mTextFontTagList);

        //addTag--titleAdapter
        mFontTitleAdapter.setDate(mTextFontTagList);

        // The adapter is attached only after the tag list is set, so the pager builds its pages
        // from the full list; one page on each side is kept alive.
        mFontViewPage.setAdapter(mFontFragmentAdapter);

        // 设置预加载页数
        mFontViewPage.setOffscreenPageLimit(1);

        // recycle bindView
        mFontTitleRecycleView.setUpWithAdapter(mFontTitleAdapter);
        mFontTitleRecycleView.setIndicatorHeight(0);
        // Re-sends the selected font with a revoke node now that the full list can resolve its
        // guid.
        syncFontData(true);
    }

    /**
     * Applies the list's own item for the given guid, with an exact and case-sensitive match
     * unlike syncFontData; unknown guids and an empty list do nothing.
     */
    public void updateTextFont(FontDataItem fontDataItem) {
        if (CollectionUtils.isEmpty(mFontDataItemList)) {
            return;
        }
        for (FontDataItem dataItem : mFontDataItemList) {
            if ((dataItem.getGuid() != null)
                    && (dataItem.getGuid().equals(fontDataItem.getGuid()))) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextTypeFace(dataItem, true);
                }
                return;
            }
        }
    }

    /**
     * The order of this list sets the adapter positions for the style toggles, caps choices and
     * alignments; VOID appears twice in it.
     */
    private void initAlignView(View alignContainerView) {
        List<TextAlignType> textAlignTypeList = new ArrayList<>();
        textAlignTypeList.add(TextAlignType.UNDER_LINE);
        textAlignTypeList.add(TextAlignType.BOLD);
        textAlignTypeList.add(TextAlignType.ITALIC);
        textAlignTypeList.add(TextAlignType.VOID);
        textAlignTypeList.add(TextAlignType.CAPS_DEFAULT);
        textAlignTypeList.add(TextAlignType.CAPS_CAPITAL);
        textAlignTypeList.add(TextAlignType.CAPS_CAP_FIRST_LETTER);
        textAlignTypeList.add(TextAlignType.CAPS_LOWER_CASE);
        textAlignTypeList.add(TextAlignType.VOID);


        textAlignTypeList.add(TextAlignType.LEFT);
        textAlignTypeList.add(TextAlignType.RIGHT);
        textAlignTypeList.add(TextAlignType.CENTER);

        RecyclerView recyclerView = alignContainerView.findViewById(R.id.recyclerview_text_align);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        textAlignAdapter = getTextAlignAdapter();
        LeftAndRightItemDecoration decoration = new LeftAndRightItemDecoration(Utils.dpToPx(4.0F));
        recyclerView.addItemDecoration(decoration);
        recyclerView.setAdapter(textAlignAdapter);
        textAlignAdapter.setData(textAlignTypeList);
        textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_DEFAULT);

        charsPacingSeekBar = alignContainerView.findViewById(R.id.seek_chars_pacing);
        charsPacingSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Char spacing is sent in hundredths, so progress 25 becomes 0.25; the line
                // spacing bar below sends its raw progress.
                mTextCharSpacing = seekParams.progress;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextCharPacingChange(mTextCharSpacing / 100F);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetTextCharPacingChange();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextCharPacingChangeCompleted();
                }
            }
        });

        linePacingSeekBar = alignContainerView.findViewById(R.id.seek_line_pacing);
        linePacingSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                mTextLineSpacing = seekParams.progress;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextLinePacingChange(mTextLineSpacing);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetTextLinePacingChange();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextLinePacingChangeCompleted();
                }
            }
        });

        BitmapUtils.setImageViewVectorRes(alignContainerView.findViewById(R.id.iv_align_char_pacing), R.drawable.ic_vector_align_charspacing);
        BitmapUtils.setImageViewVectorRes(alignContainerView.findViewById(R.id.iv_align_line_pacing), R.drawable.ic_vector_align_linespacing);
        initTextSizeScaleSeekbar(alignContainerView);
    }

    /**
     * The size bar runs from 75 to 500 and maps to scale progress / 100, that is 0.75 to 5.0; the
     * starting 212 stands for 2.12. Values set through setTextStickerScale are not echoed back to
     * the host.
     */
    private void initTextSizeScaleSeekbar(View alignContainerView) {
        mTextSizeSeekBar = alignContainerView.findViewById(R.id.seek_line_text_size);
        mTextSizeSeekBar.setProgress(212);
        mTextSizeSeekBar.setMin(75);
        mTextSizeSeekBar.setMax(500);
        mTextSizeSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                float progress = (float) seekParams.progress / 100F;
                gDebug.d("onSeekBarProgressListener progress = " + progress);
                if (mOnTextItemListener != null && !mIsExternalInputChangeTextStickerScale) {
                    mOnTextItemListener.onTextSize(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {
                mIsExternalInputChangeTextStickerScale = false;
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetTextSize();
                }
            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.setTextSizeCompleted();
                }
            }
        });
    }


    /**
     * Assigns the field as well as returning it. Taps map to host calls (LEFT to ALIGN_NORMAL,
     * RIGHT to ALIGN_OPPOSITE, CENTER to ALIGN_CENTER), and bold, italic, underline and caps are
     * also stored for syncAlignData.
     */
    private TextAlignAdapter getTextAlignAdapter() {
        //文字对齐条目
        textAlignAdapter = new TextAlignAdapter();
        textAlignAdapter.setHasStableIds(true);
        textAlignAdapter.setOnTextAlignClickListener((textAlignType, position, isBold, isItalic, isUnderline) -> {
            if (mOnTextItemListener == null) {
                return;
            }
            switch (textAlignType) {
                case HORIZONTAL:
                    mOnTextItemListener.setHorizontal();
                    break;
                case VERTICAL:
                    mOnTextItemListener.setVertical();
                    break;
                case LEFT:
                    mOnTextItemListener.setAlign(Layout.Alignment.ALIGN_NORMAL);
                    break;
                case CENTER:
                    mOnTextItemListener.setAlign(Layout.Alignment.ALIGN_CENTER);
                    break;
                case RIGHT:
                    mOnTextItemListener.setAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    break;
                case UNDER_LINE:
                    mIsUnderline = isUnderline;
                    mOnTextItemListener.onTextUnderLine(isUnderline);
                    break;
                case ITALIC:
                    mIsItalic = isItalic;
                    mOnTextItemListener.onTextItalic(isItalic);
                    break;
                case BOLD:
                    mIsBold = isBold;
                    mOnTextItemListener.onTextBold(isBold);
                    break;
                case CAPS_LOWER_CASE:
                    mTextCapitalizeType = TextCapitalizeType.CAPS_LOWER_CASE;
                    mOnTextItemListener.setTextCaps(mTextCapitalizeType);
                    break;
                case CAPS_CAP_FIRST_LETTER:
                    mTextCapitalizeType = TextCapitalizeType.CAPS_CAP_FIRST_LETTER;
                    mOnTextItemListener.setTextCaps(TextCapitalizeType.CAPS_CAP_FIRST_LETTER);
                    break;
                case CAPS_CAPITAL:
                    mTextCapitalizeType = TextCapitalizeType.CAPS_CAPITAL;
                    mOnTextItemListener.setTextCaps(TextCapitalizeType.CAPS_CAPITAL);
                    break;
                case CAPS_DEFAULT:
                    mTextCapitalizeType = TextCapitalizeType.CAPS_DEFAULT;
                    mOnTextItemListener.setTextCaps(TextCapitalizeType.CAPS_DEFAULT);
                    break;
            }
            EasyTracker.getInstance()
                    .sendEvent("CLK_AdjustTextSpacing", null);

        });
        return textAlignAdapter;
    }

    /**
     * Centered curve bar starting at 0; only user drags reach the host, and only while no contour
     * is on. The reset icon and label are highlighted whenever the curve is non-zero.
     */
    private void initRadianView(View radianContainerView) {
        ImageView resetImage = radianContainerView.findViewById(R.id.iv_reset);
        TextView resetText = radianContainerView.findViewById(R.id.tv_reset);
        mRadianSeekBar = radianContainerView.findViewById(R.id.radian_seekbar);
        mRadianSeekBar.setCenterModeEnable(true);
        mRadianSeekBar.setProgress(0, false);
        mRadianSeekBar.setOnSeekBarProgressListener(new SeekBarView.OnSeekBarProgressListener() {
            @Override
            public void startProgress() {
                if (mOnTextItemListener != null) {
                    mOnTextItemListener.startSetTextRadian();
                }
            }

            @Override
            public void onProgress(int progress, boolean isTracking) {
                if (!mSwitchContour && isTracking) {
                    gDebug.d("Current progress: " + progress);
                    if (mOnTextItemListener != null) {
                        mOnTextItemListener.onTextRadian(progress);
                    }
                    if (progress != 0) {
                        resetImage.setImageResource(R.drawable.ic_ad_reset);
                        resetText.setTextColor(getResources().getColor(R.color.text_selected_color, null));
                    } else {
                        resetImage.setImageResource(R.drawable.ic_ad_reset_normal);
                        resetText.setTextColor(getResources().getColor(R.color.text_unselect_color, null));
                    }
                    EasyTracker.getInstance().sendEvent("CLK_AdjustTextCurve", null);
                }
            }
        });

        mRadianSeekBar.setOnSeekBarFinishedListener(v -> {
            if (mOnTextItemListener != null) {
                mOnTextItemListener.setTextRadianCompleted();
            }
        });

        View resetContainer = radianContainerView.findViewById(R.id.ll_reset);
        // Reset straightens the text both in the bar and at the host, and greys the reset control.
        resetContainer.setOnClickListener(v -> {
            mRadianSeekBar.setProgress(0, true);
            if (mOnTextItemListener != null) {
                mOnTextItemListener.onTextRadian(0);
            }
            resetImage.setImageResource(R.drawable.ic_ad_reset_normal);
            resetText.setTextColor(getResources().getColor(R.color.text_unselect_color, null));
            EasyTracker.getInstance()
                    .sendEvent("CLK_ClearTextCurve", null);
        });
    }

    /**
     * Reflects a scale changed elsewhere, for example 1.5 moves the bar to 150. The flag stays set
     * until the user next touches the bar, which keeps the host from being told again.
     */
    public void setTextStickerScale(final float scale) {
        mIsExternalInputChangeTextStickerScale = true;
        if (mTextSizeSeekBar != null) {
            mTextSizeSeekBar.setProgress(scale * 100);
        }
    }

    /**
     * Reverse of the align callback mapping: it only moves the highlight and never calls the host.
     */
    public void setTextAlignType(Layout.Alignment align) {
        if (textAlignAdapter == null) {
            return;
        }
        switch (align) {
            case ALIGN_NORMAL:
                textAlignAdapter.setSelectedTextAlignment(TextAlignType.LEFT);
                break;
            case ALIGN_OPPOSITE:
                textAlignAdapter.setSelectedTextAlignment(TextAlignType.RIGHT);
                break;
            case ALIGN_CENTER:
                textAlignAdapter.setSelectedTextAlignment(TextAlignType.CENTER);
                break;
        }
    }

    /**
     * Any arrangement other than HORIZONTAL is shown as vertical.
     */
    public void setTextDirectionType(TextArrangeType direct) {
        if (textAlignAdapter == null) {
            return;
        }
        if (direct == TextArrangeType.HORIZONTAL) {
            textAlignAdapter.setSelectedTextDirection(TextAlignType.HORIZONTAL);
        } else {
            textAlignAdapter.setSelectedTextDirection(TextAlignType.VERTICAL);
        }
    }

    public void setTextCapitalizeType(TextCapitalizeType textCapitalizeType) {
        if (textAlignAdapter == null) {
            return;
        }
        switch (textCapitalizeType) {
            case CAPS_DEFAULT:
                textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_DEFAULT);
                break;
            case CAPS_CAP_FIRST_LETTER:
                textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_CAP_FIRST_LETTER);
                break;
            case CAPS_CAPITAL:
                textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_CAPITAL);
                break;
            case CAPS_LOWER_CASE:
                textAlignAdapter.setSelectedTextCaps(TextAlignType.CAPS_LOWER_CASE);
                break;
        }
    }

    /**
     * Moves the bar back to 0 without telling the host, unlike the reset button.
     */
    public void resetRadianSeekBar() {
        mRadianSeekBar.setProgress(0, true);
    }

    /**
     * Prepares for a new sticker: resets the style fields, rebuilds the tab adapter, jumps to the
     * first watermark tab, and resyncs every panel. It also re-sends the curve, now 0, to the host
     * through syncRadianData.
     */
    public void createContentDirectly() {
        mTextModelItemSource = TextModelItemSource.Normal;
        //新建
        mShowCurrentText = false;
        mTextStickerContent = "";
        mEditText.setText("");
        mQuickColor.setVisibility(VISIBLE);
        mSelectedBorderColor = 0;
        mLastSelectedBorderColor = 0;
        mSelectedShadowColor = 0;
        mLastSelectedShadowColor = 0;
        mLastSelectedTextColorIndex = 0;
        mSelectedTextColorIndex = 0;
        mSelectedBorderColorIndex = -1;
        mLastSelectedBorderColorIndex = -1;
        mSelectedShadowColorIndex = -1;
        mLastSelectedShadowColorIndex = -1;
        mHasSelectedBorderColor = false;
        mHasSelectedShadowColor = false;
        mShadowAlpha = 255;
        mShadowDiffusion = 0;
        mBorderSize = 0;
        mTextBgType = TextBgType.SOLID;
        mTextBgPosition = -1;
        mSelectedWatermarkTitleIndex = CREATE_TEXT_SELECT_DEFAULT_INDEX;
        mSelectedWatermarkTitleTempIndex = CREATE_TEXT_SELECT_DEFAULT_INDEX;
        mSelectedWatermarkContentIndex = -1;
        mSwitchShadow = false;
        mSwitchContour = false;
        mTextAlpha = 255;
        mTextCharSpacing = 0;
        mTextLineSpacing = 0;
        mTextRadian = 0;
        mSelectedFontGuid = "";
        mSelectedFontDataItem = null;
        mTextCapitalizeType = TextCapitalizeType.CAPS_DEFAULT;

        setDefaultFeatureAdapter();

        if (mTextWatermarkTitleAdapter != null) {
            // Uses the default tab index as an ordinal of WatermarkType.
            mCurrentWatermarkType = Arrays.asList(WatermarkType.values()).get(mSelectedWatermarkTitleIndex);
            loadWatermarkData(mCurrentWatermarkType);
            mTextWatermarkTitleAdapter.setSelectedIndex(mSelectedWatermarkTitleIndex);
        }
        Handler handler = new Handler();
        // Selecting the input tab is delayed by 300 ms.
        handler.postDelayed(() -> mAdapter.setSelectedIndex(0), 300);
        syncColorData();
        syncFontData(true);
        syncWaterMarkData();
        syncBackgroundData();
        syncAlignData();
        syncRadianData();
    }

    /**
     * Posts the input-tab selection to run on the next pass of the looper instead of immediately.
     */
    public void setTypeIsEdit() {
        Handler handler = new Handler();
        handler.postDelayed(() -> mAdapter.setSelectedIndex(0), 0);
    }

    /**
     * Copies the whole style of an existing text sticker into the fields, clears the font for
     * watermark stickers, chooses the input or next tab depending on whether there is text, and
     * resyncs every panel, including the curve, which is re-sent to the host.
     */
    public void showContentDirectlyForTextSticker(TextSticker textSticker) {
        if (textSticker == null) {
            return;
        }
        mTextModelItemSource = TextModelItemSource.Normal;
        mShowCurrentText = true;
        mQuickColor.setVisibility(GONE);
        mTextStickerContent = textSticker.getTextContent();
        mTextAlpha = textSticker.getTextAlpha();
        mSwitchShadow = textSticker.isSwitchShadow();
        mSwitchContour = textSticker.isSwitchContour();
        mSelectedFontGuid = textSticker.getTextSourceGuid();
        // Char spacing is stored on the sticker as a fraction, so 0.25 becomes progress 25 here.
        mTextCharSpacing = (int) (textSticker.getTextCharSpacing() * 100);
        mTextLineSpacing = (int) textSticker.getTextLineSpacing();
        mTextBgAlpha = textSticker.getTextBgAlpha();
        mSelectedTextColor = textSticker.getTextColor();
        mSelectedTextColorIndex = textSticker.getTextColorPosition();
        mSelectedBorderColor = textSticker.getBorderColor();
        mSelectedBorderColorIndex = textSticker.getBorderColorIndex();
        mHasSelectedBorderColor = mSelectedBorderColor != 0;
        mSelectedShadowColor = textSticker.getShadowColor();
        mSelectedShadowColorIndex = textSticker.getShadowColorIndex();
        mHasSelectedShadowColor = mSelectedShadowColor != 0;
        mIsBold = textSticker.isIsBold();
        mIsUnderline = textSticker.isIsUnderline();
        mIsItalic = textSticker.isIsItalic();
        mShadowAlpha = textSticker.getShadowAlpha();
        mShadowDiffusion = textSticker.getShadowRadius();
        mBorderSize = textSticker.getBorderSize();
        gDebug.d("==> border size from show content directly," + mBorderSize);
        mTextBgPosition = textSticker.getTextBgPosition();
        mTextBgType = textSticker.getTextBgType();
        mTextRadian = textSticker.getTextRadian();
        mTextCapitalizeType = textSticker.getTextCapitalizeType();

        if (textSticker.getTextWatermarkData() != null) {
            mSelectedFontDataItem = null;
            mSelectedFontGuid = "";
        } else {
            mSelectedFontDataItem = textSticker.getFontDataItem();
            if (mSelectedFontDataItem != null) {
                mSelectedFontGuid = mSelectedFontDataItem.getGuid();
                syncFontData(true);
            }
        }

        // 无内容时选中输入，否则选中下一项
        if (TextUtils.isEmpty(mTextStickerContent)) {
            mAdapter.setSelectedIndex(CREATE_TEXT_SELECT_DEFAULT_INDEX);
        } else {
            mAdapter.setSelectedIndex(FINISH_TEXT_SELECT_DEFAULT_INDEX);
        }
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onTextInputChange(mTextStickerContent);
        }

        mSelectedWatermarkTitleTempIndex = textSticker.getTextWatermarkTitleSelectedIndex();
        mSelectedWatermarkTitleIndex = textSticker.getTextWatermarkTitleSelectedIndex();
        if (mTextWatermarkTitleAdapter != null) {
            List<WatermarkType> watermarkTypeList = Arrays.asList(WatermarkType.values());
            // Out-of-range tab indices skip the watermark tab restore, but the stored indices are
            // still kept.
            if (mSelectedWatermarkTitleTempIndex >= 0 && mSelectedWatermarkTitleTempIndex < watermarkTypeList.size()) {
                mCurrentWatermarkType = watermarkTypeList.get(mSelectedWatermarkTitleIndex);
                loadWatermarkData(mCurrentWatermarkType);
                mTextWatermarkTitleAdapter.setSelectedIndex(mSelectedWatermarkTitleIndex);
            }
        }

        mSelectedWatermarkContentIndex = textSticker.getTextWatermarkContentSelectedIndex();
        syncColorData();
        syncWaterMarkData();
        syncBackgroundData();
        syncAlignData();
        syncRadianData();
    }

    /**
     * Poster variant of the text-sticker loader: it selects tab 2 and skips the curve, and its
     * font sync sends nothing to the host. The stored watermark title index is used directly as a
     * WatermarkType ordinal, so it must be within range.
     */
    public void showContentDirectlyForPosterText(PosterItemTextView posterItemTextView) {
        if (posterItemTextView == null) {
            return;
        }
        mTextModelItemSource = TextModelItemSource.Poster;
        mShowCurrentText = true;
        mQuickColor.setVisibility(GONE);
        mTextStickerContent = posterItemTextView.getTextContent();
        mTextAlpha = posterItemTextView.getTextAlpha();
        mSwitchShadow = posterItemTextView.isSwitchShadow();
        mSwitchContour = posterItemTextView.isSwitchContour();
        mTextCharSpacing = (int) (posterItemTextView.getTextCharSpacing() * 100);
        mTextLineSpacing = (int) posterItemTextView.getTextLineSpacing();
        mTextBgAlpha = posterItemTextView.getTextBgAlpha();
        mTextBgPosition = posterItemTextView.getTextBgPosition();
        mSelectedTextColorIndex = posterItemTextView.getTextColorPosition();
        mTextBgType = posterItemTextView.getTextBgType();
        mSelectedBorderColor = posterItemTextView.getBorderColor();
        mSelectedBorderColorIndex = posterItemTextView.getBorderColorIndex();
        mHasSelectedBorderColor = mSelectedBorderColor != 0;
        mSelectedShadowColor = posterItemTextView.getShadowColor();
        mSelectedShadowColorIndex = posterItemTextView.getShadowColorIndex();
        mHasSelectedShadowColor = mSelectedShadowColor != 0;
        mShadowAlpha = posterItemTextView.getShadowAlpha();
        mShadowDiffusion = posterItemTextView.getShadowRadius();
        mBorderSize = posterItemTextView.getBorderSize();
        mIsBold = posterItemTextView.isIsBold();
        mIsUnderline = posterItemTextView.isIsUnderline();
        mIsItalic = posterItemTextView.isIsItalic();
        mTextCapitalizeType = posterItemTextView.getTextCapitalizeType();
        mSelectedFontGuid = posterItemTextView.getTextFontGuid();

        if (posterItemTextView.getTextWatermarkData() != null) {
            mSelectedFontDataItem = null;
            mSelectedFontGuid = "";
        } else {
            mSelectedFontDataItem = posterItemTextView.getFontDataItem();
            if (mSelectedFontDataItem != null) {
                mSelectedFontGuid = mSelectedFontDataItem.getGuid();
                // 需要将当前的字体条目拿出来
                syncFontData(false);
            } else {
                mFontFragmentAdapter.setSelectedIndex(-1);
            }
        }
        mAdapter.setSelectedIndex(POSTER_TEXT_SELECT_DEFAULT_INDEX);
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onTextInputChange(mTextStickerContent);
        }

        mSelectedWatermarkTitleTempIndex = posterItemTextView.getTextWatermarkTitleSelectedIndex();
        mSelectedWatermarkTitleIndex = posterItemTextView.getTextWatermarkTitleSelectedIndex();
        if (mTextWatermarkTitleAdapter != null) {
            List<WatermarkType> watermarkTypeList = Arrays.asList(WatermarkType.values());
            mCurrentWatermarkType = watermarkTypeList.get(mSelectedWatermarkTitleIndex);
            loadWatermarkData(mCurrentWatermarkType);
            mTextWatermarkTitleAdapter.setSelectedIndex(mSelectedWatermarkTitleIndex);
        }

        mSelectedWatermarkContentIndex = posterItemTextView.getTextWatermarkContentSelectedIndex();
        syncColorData();
        syncWaterMarkData();
        syncBackgroundData();
        syncAlignData();
    }

    /**
     * Refreshes from a poster text without moving the tab selection. It leaves shadow alpha,
     * shadow diffusion and border size as they are, and tells the host the text before resolving
     * the font.
     */
    public void updateContentDirectlyForPosterText(PosterItemTextView posterItemTextView) {
        if (posterItemTextView == null) {
            return;
        }
        mTextModelItemSource = TextModelItemSource.Poster;
        mShowCurrentText = true;
        mQuickColor.setVisibility(GONE);
        mTextStickerContent = posterItemTextView.getTextContent();
        mTextAlpha = posterItemTextView.getTextAlpha();
        mSwitchShadow = posterItemTextView.isSwitchShadow();
        mSwitchContour = posterItemTextView.isSwitchContour();
        mTextCharSpacing = (int) (posterItemTextView.getTextCharSpacing() * 100);
        mTextLineSpacing = (int) posterItemTextView.getTextLineSpacing();
        mTextBgAlpha = posterItemTextView.getTextBgAlpha();
        mTextBgPosition = posterItemTextView.getTextBgPosition();
        mSelectedTextColorIndex = posterItemTextView.getTextColorPosition();
        mTextBgType = posterItemTextView.getTextBgType();
        mSelectedBorderColor = posterItemTextView.getBorderColor();
        mSelectedBorderColorIndex = posterItemTextView.getBorderColorIndex();
        mHasSelectedBorderColor = mSelectedBorderColor != 0;
        mSelectedShadowColor = posterItemTextView.getShadowColor();
        mSelectedShadowColorIndex = posterItemTextView.getShadowColorIndex();
        mHasSelectedShadowColor = mSelectedShadowColor != 0;
        mIsBold = posterItemTextView.isIsBold();
        mIsUnderline = posterItemTextView.isIsUnderline();
        mIsItalic = posterItemTextView.isIsItalic();
        mTextCapitalizeType = posterItemTextView.getTextCapitalizeType();
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onTextInputChange(mTextStickerContent);
        }

        mSelectedFontGuid = posterItemTextView.getTextFontGuid();
        if (posterItemTextView.getTextWatermarkData() != null) {
            mSelectedFontDataItem = null;
            mSelectedFontGuid = "";
        } else {
            mSelectedFontDataItem = posterItemTextView.getFontDataItem();
            if (mSelectedFontDataItem != null) {
                mSelectedFontGuid = mSelectedFontDataItem.getGuid();
                // 需要将当前的字体条目拿出来
                syncFontData(false);
            } else {
                mFontFragmentAdapter.setSelectedIndex(-1);
            }
        }

        mSelectedWatermarkTitleTempIndex = posterItemTextView.getTextWatermarkTitleSelectedIndex();
        mSelectedWatermarkTitleIndex = posterItemTextView.getTextWatermarkTitleSelectedIndex();
        if (mTextWatermarkTitleAdapter != null) {
            List<WatermarkType> watermarkTypeList = Arrays.asList(WatermarkType.values());
            mCurrentWatermarkType = watermarkTypeList.get(mSelectedWatermarkTitleIndex);
            loadWatermarkData(mCurrentWatermarkType);
            mTextWatermarkTitleAdapter.setSelectedIndex(mSelectedWatermarkTitleIndex);
        }

        mSelectedWatermarkContentIndex = posterItemTextView.getTextWatermarkContentSelectedIndex();
        syncColorData();
        syncWaterMarkData();
        syncBackgroundData();
        syncAlignData();
    }

    /**
     * Resyncs with a revoke node, so a matching font is sent to the host at once.
     */
    public void setSelectedFontGuid(String guid) {
        mSelectedFontGuid = guid;
        syncFontData(true);
    }

    /**
     * Only stores the item; the highlight and host update wait for the next syncFontData.
     */
    public void setSelectedFontDataItem(FontDataItem fontDataItem) {
        mSelectedFontDataItem = fontDataItem;
    }

    /**
     * Animates the input panel's height from the previous keyboard height to the new one over 200
     * ms. It does nothing visible while the panel has no layout params, that is before it is first
     * attached. The stored height changes at once, so getKeyBorderHeight returns the target during
     * the animation.
     */
    public void setKeyBorderHeight(int keyBorderHeight) {
        Optional.ofNullable(mInputContainerView).ifPresent((view) -> {
            Optional.ofNullable(view.getLayoutParams()).ifPresent(layoutParams -> {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(mKeyBorderHeight, keyBorderHeight);
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new DecelerateInterpolator());
                valueAnimator.addUpdateListener(animation -> {
                    layoutParams.height = (int) valueAnimator.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                });
                valueAnimator.start();

            });
        });
        mKeyBorderHeight = keyBorderHeight;
    }

    public int getKeyBorderHeight() {
        return mKeyBorderHeight;
    }

    /**
     * Enters text editing: it tells the host, shows the overlay, EditText and quick colors with
     * the current text, and hides the feature tools; hideKeyboard is the exact reverse.
     */
    private void showKeyboard() {
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onStartEditing();
        }
        mTopContainer.setBackgroundColor(Color.parseColor("#99000000"));
        mTopContainer.setVisibility(VISIBLE);
        mEditText.setText(mTextStickerContent);
        mEditText.setSelection(mTextStickerContent.length());
        mEditText.setVisibility(View.VISIBLE);
        KeyboardUtils.showSoftInput(mEditText);
        mEditContainer.setVisibility(VISIBLE);

        mEditToolsContainer.setVisibility(GONE);
        mQuickColor.setVisibility(VISIBLE);
    }

    public void hideKeyboard() {
        if (mOnTextItemListener != null) {
            mOnTextItemListener.onStopEditing();
        }
        mTopContainer.setBackgroundColor(Color.TRANSPARENT);
        mTopContainer.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(mEditText);
        // INVISIBLE rather than GONE keeps the edit area's space in the layout while hidden.
        mEditText.setVisibility(View.INVISIBLE);
        mEditContainer.setVisibility(INVISIBLE);

        mEditToolsContainer.setVisibility(VISIBLE);
        mQuickColor.setVisibility(GONE);
    }

    /**
     * Reopens the keyboard when the window regains focus while the EditText still has focus.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus && mEditText.hasFocus()) {
            showKeyboard();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * The guard prevents use before initBackgroundView has run, since both background adapters are
     * created there.
     */
    private void resetBgSelectedColor() {
        if (mBackgroundContainerView == null) {
            return;
        }
        textBgSolidAdapter.setSelectedIndex(-1);
        textBgGradientAdapter.setSelectedIndex(-1);
    }

    public String getCurrentTextContent() {
        return mTextStickerContent;
    }

    public boolean isIsNeedRespondClicks() {
        return mIsNeedRespondSingleTap;
    }

    /**
     * Always false for this toolbar item.
     */
    @Override
    public boolean getIfCanEnterEdit() {
        return false;
    }

    public void setIsNeedRespondClicks(boolean isNeedRespondClicks) {
        this.mIsNeedRespondSingleTap = isNeedRespondClicks;
    }
}
