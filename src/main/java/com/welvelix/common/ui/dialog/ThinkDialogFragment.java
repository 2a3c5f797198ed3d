/*
 * Wraps a DialogFragment and supplies a Builder that turns recorded options into an AlertDialog
 * whose whole body is the inflated th_alert_dialog layout. The Builder setters only store values
 * in fields. create() adds the buttons and hands the view from createView to the dialog.
 * createView fills the title area, then exactly one content kind, then the comment and checkbox.
 * Button styling waits for the show listener. List content is drawn by
 * ThAlertDialogListViewAdapter, which writes the selected flag straight into the caller's
 * ListItemData objects. The InFragment and InActivity subclasses add typed access to the host, and
 * every show and dismiss call goes through a DialogShowDismissDelegate.
 */
package com.welvelix.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welvelix.common.ui.R;
import com.welvelix.common.ui.UiResourceUtils;
import com.welvelix.common.util.AndroidUtils;
import com.welvelix.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置 Dialog Show 和 Dismiss 的容错。
 */
public class ThinkDialogFragment extends BaseThinkDialogFragment {

    /**
     * Each showSafely and dismissSafely overload in this class forwards to this one delegate,
     * which is built around this fragment, so the fault tolerance named in the class comment is
     * implemented by the delegate and not here.
     */
    private final DialogShowDismissDelegate mDialogShowDismissDelegate = new DialogShowDismissDelegate(this);

    /**
     * 安全的显示 DialogFragment.
     * @param activity 当前的 Activity 对象
     * @param tag Tag of the dialog
     */
    public void showSafely(@NonNull FragmentActivity activity, String tag) {
        mDialogShowDismissDelegate.showSafely(activity, tag);
    }

    /**
     * 安全的 dismiss DialogFragment.
     * @param activity 当前的 Activity 对象
     */
    public void dismissSafely(@NonNull FragmentActivity activity) {
        mDialogShowDismissDelegate.dismissSafely(activity);
    }

    /**
     * 安全的显示 DialogFragment.
     * @param fragment 当前的 Fragment 对象
     * @param tag Tag of the dialog
     */
    public void showSafely(Fragment fragment, String tag) {
        mDialogShowDismissDelegate.showSafely(fragment, tag);
    }

    /**
     * 安全的 dismiss DialogFragment.
     * @param fragment 当前的 Fragment 对象
     */
    public void dismissSafely(Fragment fragment) {
        mDialogShowDismissDelegate.dismissSafely(fragment);
    }

    /**
     * Only consulted in createView when an image title is set: BIG gives the title area the
     * th_image_title_area_big_height dimension, NORMAL gives th_image_title_area_normal_height.
     */
    public enum ImageTitleSize {
        NORMAL,         // 正常
        BIG;            // 大
    }

    /**
     * The interface which loads icon and show them in ListView in AlertDialog.
     */
    public interface ItemIconLoader {

        /**
         * Called from the adapter's getView only for rows whose ListItemData.icon is null, with
         * index being the adapter position; the image view is made visible right after the call,
         * and because rows are recycled it may still hold the drawable of an earlier row when this
         * runs.
         */
        void loadItemIcon(ImageView imageView, ListItemData itemData, int index);

    }

    /**
     * Setters only record values; nothing is inflated until create(), and every create() inflates
     * a fresh view from the same field values, replacing mListAdapter each time.
     */
    public static class Builder {

        /**
         * Resolved once in the constructor and applied to the negative button whenever no explicit
         * colour was set with setNegativeButtonTextColor.
         */
        private final int mDefaultNegativeButtonTextColor;
        private final Context mContext;

        /**
         * Zero or negative means no override; only a positive value wraps the context in a
         * ContextThemeWrapper in create().
         */
        private int mTheme;

        private Drawable mIconDrawable;
        /**
         * A non-null image title switches createView to the v2 title and message views and makes
         * the title-area size, background and padding options take effect.
         */
        private Drawable mImageTitle;
        private ImageTitleSize mImageTitleSize;
        private int mImageTitleBgDrawableResId;
        private int mImageTitleBgColor;
        private int[] mImageTitleContainerPadding;
        /**
         * Both fade durations start at -1 and are applied to an AnimationDrawable only when
         * greater than zero, so the drawable's own durations are kept otherwise.
         */
        private int mImageTitleAnimatedDrawableEnterFadeDuration;
        private int mImageTitleAnimatedDrawableExitFadeDuration;

        /**
         * Zero means no custom title layout is inflated.
         */
        private int mTitleViewResId;
        private ViewInflateCallback mTitleViewInflateCallback;

        private CharSequence mTitle = null;
        private boolean mTitleTextSelectable;
        private boolean mMessageTextSelectable;
        private boolean mTitleSingleLine;
        /**
         * When true the title text view is hidden even if mTitle holds text.
         */
        private boolean mNoTextTitle = false;

        private CharSequence mPositiveButtonStr = null;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        /**
         * The overloads without this argument pass true; when false, the show listener replaces
         * the button's click handler so the dialog stays open.
         */
        private boolean mPositiveButtonDismissWhenClick;
        /**
         * A separate flag is needed because any int, including 0, is a valid colour value.
         */
        private boolean mSetPositiveButtonTextColor;
        private int mPositiveButtonTextColor;

        private CharSequence mNeutralButtonStr = null;
        private DialogInterface.OnClickListener mNeutralButtonListener;
        private boolean mSetNeutralButtonTextColor;
        private int mNeutralButtonTextColor;

        private CharSequence mNegativeButtonStr = null;
        private DialogInterface.OnClickListener mNegativeButtonListener;
        private boolean mSetNegativeButtonTextColor;
        private int mNegativeButtonTextColor;

        private CharSequence mMessageCharSequence = null;
        /**
         * A value of zero or less leaves the message without a line limit or ellipsis.
         */
        private int mMessageMaxLine = 0;

        /**
         * Any value other than View.VISIBLE makes create() pass hasTitle false, which hides the
         * entire title area.
         */
        private int mTitleVisibility = View.VISIBLE;

        private boolean mShowCheckbox = false;
        private CharSequence mCheckboxTitle = null;
        /**
         * Read only when mShowCheckbox is true.
         */
        private boolean mCheckboxChecked = true;

        /**
         * The content fields below are mutually exclusive at render time; createView picks the
         * first that is set after the message.
         */
        private View mContentView;
        private List<ListItemData> mListItems;
        private DialogInterface.OnClickListener mOnListItemClick;

        private List<ListItemData> mMultipleChoiceItems;
        private DialogInterface.OnMultiChoiceClickListener mOnMultipleChoiceItemClick;

        private List<ListItemData> mSingleChoiceItems;
        private DialogInterface.OnClickListener mOnSingleChoiceItemClick;

        private CharSequence mComment = null;

        /**
         * Assigned in createView and read by the item click listeners at tap time, so they act on
         * the adapter of the most recent create().
         */
        private ThAlertDialogListViewAdapter mListAdapter;
        private ItemIconLoader mItemIconLoadListener;

        /**
         * The image title background colour is read from the theme attribute
         * colorThDialogTitleBgPrimary, falling back to th_primary when the theme does not define
         * it.
         */
        public Builder(Context context) {
            mContext = context;

            mImageTitleAnimatedDrawableEnterFadeDuration = -1;
            mImageTitleAnimatedDrawableExitFadeDuration = -1;

            mImageTitleSize = ImageTitleSize.NORMAL;

            mImageTitleBgColor = ContextCompat.getColor(context,
                    UiResourceUtils.getColorResIdOfAttr(context, R.attr.colorThDialogTitleBgPrimary, R.color.th_primary));

            mDefaultNegativeButtonTextColor = ContextCompat.getColor(mContext, R.color.th_dialog_negative_button_text);
        }

        public Builder setIcon(@DrawableRes int iconIdRes) {
            // AppCompatResources is used so vector drawable resources also load on older platform
            // versions.
            return setIcon(AppCompatResources.getDrawable(mContext, iconIdRes));
        }

        public Builder setIcon(Drawable drawableIcon) {
            mIconDrawable = drawableIcon;
            return this;
        }

        public Builder setTitle(@StringRes int resId) {
            // The string is resolved right away with the builder's context and stored as plain
            // text.
            String title = mContext.getString(resId);
            return setTitle(title);
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitleTextSelectable(boolean selectable) {
            mTitleTextSelectable = selectable;
            return this;
        }

        public Builder setMessageTextSelectable(boolean selectable) {
            mMessageTextSelectable = selectable;
            return this;
        }

        public Builder setNoTextTitle(boolean noTextTitle) {
            mNoTextTitle = noTextTitle;
            return this;
        }

        public Builder setComment(@StringRes int resId) {
            String comment = mContext.getString(resId);
            return setComment(comment);
        }

        public Builder setComment(CharSequence comment) {
            mComment = comment;
            return this;
        }

        public Builder setTitleSingleLine(boolean isSingleLine) {
            mTitleSingleLine = isSingleLine;
            return this;
        }

        /**
         * Expects one of the View visibility constants; see mTitleVisibility for how it is used.
         */
        public Builder setTitleVisibility(int visibility) {
            mTitleVisibility = visibility;
            return this;
        }

        /**
         * The layout is inflated into the title area with that area as root, so LayoutInflater
         * returns the root and the callback receives the title-area FrameLayout, not the inflated
         * child.
         */
        public Builder setTitleView(@LayoutRes int viewResId, ViewInflateCallback callback) {
            mTitleViewResId = viewResId;
            mTitleViewInflateCallback = callback;
            return this;
        }

        public Builder setImageTitle(int resId) {
            return setImageTitle(AppCompatResources.getDrawable(mContext, resId));
        }

        public Builder setImageTitle(Drawable drawableImage) {
            mImageTitle = drawableImage;
            return this;
        }

        public Builder setImageTitleSize(ImageTitleSize size) {
            mImageTitleSize = size;
            return this;
        }

        /**
         * A non-zero resource takes precedence over the background colour in createView.
         */
        public Builder setImageTitleBgResId(@DrawableRes int bgDrawableResId) {
            mImageTitleBgDrawableResId = bgDrawableResId;
            return this;
        }

        public Builder setImageTitleBgColor(@ColorInt int bgColor) {
            mImageTitleBgColor = bgColor;
            return this;
        }

        /**
         * Stored in left, top, right, bottom order and read back as indices 0 to 3; it replaces
         * the title area's padding only when an image title is used.
         */
        public Builder setImageTitleContainerPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            mImageTitleContainerPadding = new int[] {paddingLeft, paddingTop, paddingRight, paddingBottom};
            return this;
        }

        public Builder setImageTitleAnimatedDrawableEnterFadeDuration(int duration) {
            mImageTitleAnimatedDrawableEnterFadeDuration = duration;
            return this;
        }

        public Builder setImageTitleAnimatedDrawableExitFadeDuration(int duration) {
            mImageTitleAnimatedDrawableExitFadeDuration = duration;
            return this;
        }

        public Builder setTheme(int theme) {
            mTheme = theme;
            return this;
        }

        public Builder setMessage(@StringRes int messageId) {
            String content = mContext.getString(messageId);
            return setMessage(content);
        }

        public Builder setMessage(CharSequence message) {
            mMessageCharSequence = message;
            return this;
        }

        /**
         * For example, 3 limits the message to three lines and ends it with an ellipsis.
         */
        public Builder setMessageMaxLine(int maxLine) {
            mMessageMaxLine = maxLine;
            return this;
        }

        public Builder setPositiveButton(@StringRes int textResId, DialogInterface.OnClickListener listener) {
            // Delegates with dismissWhenClick true, so the button closes the dialog as a standard
            // AlertDialog button does.
            return setPositiveButton(textResId, listener, true);
        }

        public Builder setPositiveButton(@StringRes int textResId, DialogInterface.OnClickListener listener, boolean dismissWhenClick) {
            String text = mContext.getString(textResId);
            return setPositiveButton(text, listener, dismissWhenClick);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setPositiveButton(text, listener, true);
        }

        /**
         * 设置 Positive Button
         * @param text the text of positive button
         * @param listener the OnClickListener
         * @param dismissWhenClick whether the dialog is dismissed when the button is clicked
         * @return the builder
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener, boolean dismissWhenClick) {
            // A null text means no positive button is added in create(); an empty string still
            // adds one.
            mPositiveButtonStr = text;
            mPositiveButtonListener = listener;
            mPositiveButtonDismissWhenClick = dismissWhenClick;
            return this;
        }

        /**
         * See mSetPositiveButtonTextColor for why a flag accompanies the colour.
         */
        public Builder setPositiveButtonTextColor(int textColor) {
            mSetPositiveButtonTextColor = true;
            mPositiveButtonTextColor = textColor;
            return this;
        }

        public Builder setNegativeButton(@StringRes int textResId, DialogInterface.OnClickListener listener) {
            return setNegativeButton(mContext.getString(textResId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNegativeButtonStr = text;
            mNegativeButtonListener = listener;
            return this;
        }

        public Builder setNegativeButtonTextColor(int textColor) {
            mSetNegativeButtonTextColor = true;
            mNegativeButtonTextColor = textColor;
            return this;
        }

        public Builder setNeutralButton(@StringRes int textResId, DialogInterface.OnClickListener listener) {
            return setNeutralButton(mContext.getString(textResId), listener);
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            mNeutralButtonStr = text;
            mNeutralButtonListener = listener;
            return this;
        }

        public Builder setNeutralButtonTextColor(int textColor) {
            mSetNeutralButtonTextColor = true;
            mNeutralButtonTextColor = textColor;
            return this;
        }

        /**
         * Used only when no message is set; createView clears ll_content and adds this view to it,
         * so a view already attached to another parent cannot be added there.
         */
        public Builder setView(View contentView) {
            mContentView = contentView;
            return this;
        }

        /**
         * A null array is ignored and any earlier items and listener stay in place; each text
         * becomes a ListItemData with id 0 and no description or icon.
         */
        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            if (items != null) {
                List<ListItemData> listItemData = new ArrayList<>();

                for (CharSequence item : items) {
                    ListItemData itemData = new ListItemData();
                    itemData.name = item;
                    listItemData.add(itemData);
                }

                mListItems = listItemData;
                mOnListItemClick = listener;
            }
            return this;
        }

        public Builder setItems(List<ListItemData> data, DialogInterface.OnClickListener onClickListener) {
            setItems(data, onClickListener, null);
            return this;
        }

        /**
         * The list is kept by reference, and the click listener receives the position in this
         * list.
         */
        public Builder setItems(List<ListItemData> data, DialogInterface.OnClickListener onClickListener, ItemIconLoader iconLoadListener) {
            mListItems = data;
            mOnListItemClick = onClickListener;
            mItemIconLoadListener = iconLoadListener;
            return this;
        }

        public Builder setMultipleChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            setMultipleChoiceItems(items, null, checkedItems, listener);
            return this;
        }

        /**
         * descriptions, when non-null, and checkedItems are indexed with each item's position, so
         * both must have at least items.length entries; a null items array leaves earlier
         * multiple-choice settings untouched.
         */
        public Builder setMultipleChoiceItems(CharSequence[] items, CharSequence[] descriptions, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
            if (items != null) {
                List<ListItemData> listItemData = new ArrayList<>();

                for (int i = 0; i < items.length; i++) {
                    ListItemData itemData = new ListItemData();
                    itemData.name = items[i];
                    if (descriptions != null) {
                        itemData.desc = descriptions[i];
                    }
                    if (checkedItems[i]) {
                        itemData.selected = true;
                    }
                    listItemData.add(itemData);
                }

                mMultipleChoiceItems = listItemData;
                mOnMultipleChoiceItemClick = listener;
            }
            return this;
        }

        public Builder setMultipleChoiceItems(List<ListItemData> data, DialogInterface.OnMultiChoiceClickListener onClickListener) {
            mMultipleChoiceItems = data;
            mOnMultipleChoiceItemClick = onClickListener;
            return this;
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            setSingleChoiceItems(items, null, checkedItem, listener);
            return this;
        }

        /**
         * Only the item whose index equals checkedItem starts selected; for items A, B, C with
         * checkedItem 1 only B is selected, and a value such as -1 selects none.
         */
        public Builder setSingleChoiceItems(CharSequence[] items, CharSequence[] descriptions, int checkedItem, DialogInterface.OnClickListener listener) {
            if (items != null) {
                List<ListItemData> listItemData = new ArrayList<>();

                for (int i = 0; i < items.length; i++) {
                    ListItemData itemData = new ListItemData();
                    itemData.name = items[i];
                    if (descriptions != null) {
                        itemData.desc = descriptions[i];
                    }
                    if (i == checkedItem) {
                        itemData.selected = true;
                    }
                    listItemData.add(itemData);
                }

                mSingleChoiceItems = listItemData;
                mOnSingleChoiceItemClick = listener;
            }
            return this;
        }

        /**
         * The list is kept by reference; after a tap the adapter has cleared every selected flag
         * and set the tapped one, so the caller's objects reflect the current choice.
         */
        public Builder setSingleChoiceItems(List<ListItemData> data, DialogInterface.OnClickListener onClickListener) {
            mSingleChoiceItems = data;
            mOnSingleChoiceItemClick = onClickListener;
            return this;
        }

        public Builder showCheckbox(@StringRes int titleResId, boolean checked) {
            String title = mContext.getString(titleResId);
            return showCheckbox(title, checked);
        }

        /**
         * Sets mShowCheckbox, which createView checks before touching the checkbox view; the
         * checkbox gets no listener here.
         */
        public Builder showCheckbox(CharSequence title, boolean checked) {
            mShowCheckbox = true;
            mCheckboxTitle = title;
            mCheckboxChecked = checked;
            return this;
        }

        /**
         * Creates an {@link AlertDialog} with the arguments supplied to this
         * builder.
         * <p>
         * Calling this method does not display the dialog.
         */
        public AlertDialog create() {
            AlertDialog.Builder builder;
            // A themed wrapper context makes the AlertDialog and its buttons use mTheme instead of
            // the context's own theme.
            if (mTheme > 0) {
                builder = new AlertDialog.Builder(new ContextThemeWrapper(mContext, mTheme));
            } else {
                builder = new AlertDialog.Builder(mContext);
            }

            // Each button is registered only when its text is non-null, which also decides whether
            // AlertDialog shows it.
            if (mPositiveButtonStr != null) {
                builder.setPositiveButton(mPositiveButtonStr, mPositiveButtonListener);
            }

            if (mNeutralButtonStr != null) {
                builder.setNeutralButton(mNeutralButtonStr, mNeutralButtonListener);
            }

            if (mNegativeButtonStr != null) {
                builder.setNegativeButton(mNegativeButtonStr, mNegativeButtonListener);
            }

            boolean hasTitle = false;
            if (mTitleVisibility == View.VISIBLE) {
                hasTitle = true;
            }

            // setView with zero spacing on every side lets the inflated layout reach the dialog's
            // edges.
            final AlertDialog dialog = builder.create();
            dialog.setView(createView(dialog, hasTitle), 0, 0, 0, 0);
            // Button styling is done here because AlertDialog sets up its button views while it is
            // being shown; the listener runs on every show of this dialog.
            dialog.setOnShowListener(dialogInterface -> {
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                // Disabling all caps keeps the button text in the case it was given.
                positiveButton.setAllCaps(false);
                if (mSetPositiveButtonTextColor) {
                    positiveButton.setTextColor(mPositiveButtonTextColor);
                }

                // 点击时不关闭对话框，只回调 listener
                if (!mPositiveButtonDismissWhenClick) {
                    // Replacing the click listener bypasses AlertDialog's internal handler, which
                    // is what normally dismisses the dialog; the listener still receives the
                    // dialog and BUTTON_POSITIVE, the same arguments AlertDialog would pass.
                    positiveButton.setOnClickListener(view -> {
                        if (mPositiveButtonListener != null) {
                            mPositiveButtonListener.onClick(dialogInterface, AlertDialog.BUTTON_POSITIVE);
                        }
                    });
                }

                Button neutralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL);
                neutralButton.setAllCaps(false);
                if (mSetNeutralButtonTextColor) {
                    neutralButton.setTextColor(mNeutralButtonTextColor);
                }

                Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                negativeButton.setAllCaps(false);
                if (mSetNegativeButtonTextColor) {
                    negativeButton.setTextColor(mNegativeButtonTextColor);
                } else {
                    // Without an explicit colour the negative button always gets the library's
                    // default negative colour, not the theme's button colour.
                    negativeButton.setTextColor(mDefaultNegativeButtonTextColor);
                }
            });

            return dialog;
        }

        private View createView(Dialog dialog, boolean hasTitle) {
            // Inflated with no parent, so each call yields an independent view tree for one
            // dialog.
            View view = View.inflate(mContext, R.layout.th_alert_dialog, null);
            boolean useImageTitle = false;
            ListView listView = null;

            FrameLayout layoutTitleArea = view.findViewById(R.id.v_title_area);
            if (hasTitle) {
                // ############ 标题 ###########
                if (mTitleViewResId != 0) {
                    // Inflation happens before the image title is applied, so a custom title
                    // layout and an image title can both occupy the title area.
                    View titleView = LayoutInflater.from(mContext)
                            .inflate(mTitleViewResId, layoutTitleArea);

                    if (mTitleViewInflateCallback != null) {
                        mTitleViewInflateCallback.onViewInflated(titleView);
                    }
                }

                if (mImageTitle != null) {
                    ImageView ivImageTitle = view.findViewById(R.id.iv_image_title);
                    ivImageTitle.setVisibility(View.VISIBLE);
                    ivImageTitle.setImageDrawable(mImageTitle);
                    useImageTitle = true;

                    // An AnimationDrawable title is started here, while the view is built, not
                    // when the dialog is shown.
                    if (mImageTitle instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) mImageTitle;
                        if (mImageTitleAnimatedDrawableEnterFadeDuration > 0) {
                            animationDrawable.setEnterFadeDuration(mImageTitleAnimatedDrawableEnterFadeDuration);
                        }

                        if (mImageTitleAnimatedDrawableExitFadeDuration > 0) {
                            animationDrawable.setExitFadeDuration(mImageTitleAnimatedDrawableExitFadeDuration);
                        }
                        animationDrawable.start();
                    }
                }

                // Size, background and padding of the title area are set only for an image title;
                // plain text titles keep the layout's defaults.
                if (useImageTitle) {
                    // 图片标题
                    if (mImageTitleSize == ImageTitleSize.BIG) {
                        ViewGroup.LayoutParams layoutParams = layoutTitleArea.getLayoutParams();
                        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_big_height);
                        layoutTitleArea.setLayoutParams(layoutParams);
                    } else if (mImageTitleSize == ImageTitleSize.NORMAL) {
                        ViewGroup.LayoutParams layoutParams = layoutTitleArea.getLayoutParams();
                        layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.th_image_title_area_normal_height);
                        layoutTitleArea.setLayoutParams(layoutParams);
                    }

                    // The background resource wins when set; otherwise the colour, which defaults
                    // to the themed primary colour, is used.
                    if (mImageTitleBgDrawableResId != 0) {
                        layoutTitleArea.setBackgroundResource(mImageTitleBgDrawableResId);
                    } else {
                        layoutTitleArea.setBackgroundColor(mImageTitleBgColor);
                    }

                    if (mImageTitleContainerPadding != null) {
                        layoutTitleArea.setPadding(mImageTitleContainerPadding[0], mImageTitleContainerPadding[1], mImageTitleContainerPadding[2], mImageTitleContainerPadding[3]);
                    }
                }

                ImageView ivIcon = null;
                TextView tvTitle = null;

                // The image title uses the second title-and-icon row; the message view chosen
                // later follows the same switch so text lines up with the title layout in use.
                if (useImageTitle) {
                    // 存在图片标题时，要用 v2 布局
                    ivIcon = view.findViewById(R.id.iv_title_icon_2);
                    tvTitle = view.findViewById(R.id.tv_title_2);
                    // v1 隐藏，v2 显示
                    view.findViewById(R.id.v_title_and_icon_1).setVisibility(View.GONE);
                    view.findViewById(R.id.v_title_and_icon_2).setVisibility(View.VISIBLE);
                } else {
                    ivIcon = view.findViewById(R.id.iv_title_icon);
                    tvTitle = view.findViewById(R.id.tv_title);
                    // v1 显示，v2 隐藏
                    view.findViewById(R.id.v_title_and_icon_1).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
                }

                // Text precedence: mNoTextTitle hides it, else a non-empty mTitle is shown, else
                // it is hidden; an empty string counts as no title.
                if (mNoTextTitle) {
                    // ############ 标题文字 ############
                    tvTitle.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(mTitle)) {
                    tvTitle.setText(mTitle);
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                if (mTitleTextSelectable) {
                    tvTitle.setTextIsSelectable(true);
                }

                // ############ 左侧图标 ############
                if (mIconDrawable != null) {
                    ivIcon.setImageDrawable(mIconDrawable);
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }

                // Single-line titles are cut in the middle, so both the start and the end of a
                // long title stay visible.
                if (mTitleSingleLine) {
                    tvTitle.setSingleLine(true);
                    tvTitle.setEllipsize(TruncateAt.MIDDLE);
                }

                // 如果标题文字、图标都不存在，则隐藏标题区域（图片标题除外）。
                if (tvTitle.getVisibility() == View.GONE && ivIcon.getVisibility() == View.GONE) {
                    // With an image title the title area stays visible so the image remains; only
                    // the empty v2 text-and-icon row is hidden by the next step.
                    if (!useImageTitle) {
                        layoutTitleArea.setVisibility(View.GONE);
                    } else {
                        layoutTitleArea.setVisibility(View.VISIBLE);
                    }
                    view.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
                }
                // ########### 标题--结束 ############
            } else {
                // With no title, both the title area and the v2 row are hidden, so the message
                // check below adds the top margin.
                layoutTitleArea.setVisibility(View.GONE);
                view.findViewById(R.id.v_title_and_icon_2).setVisibility(View.GONE);
            }

            // ########## 消息 ##############
            TextView tvMessage = null;
            // The message view must match the title layout chosen above; the unused one is hidden
            // so only one message slot takes space.
            if (useImageTitle) {
                tvMessage = view.findViewById(R.id.tv_message_2);
                view.findViewById(R.id.tv_message).setVisibility(View.GONE);
            } else {
                tvMessage = view.findViewById(R.id.tv_message);
                view.findViewById(R.id.tv_message_2).setVisibility(View.GONE);
            }
            // Made visible first; each content branch below except the message branch hides it
            // again.
            tvMessage.setVisibility(View.VISIBLE);

            if (mMessageTextSelectable) {
                tvMessage.setTextIsSelectable(true);
            }

            // When neither the title area nor the v2 row is shown, the message gets a 20 dp top
            // margin so it does not touch the dialog's top edge.
            if (layoutTitleArea.getVisibility() == View.GONE
                    && view.findViewById(R.id.v_title_and_icon_2).getVisibility() == View.GONE) {
                AndroidUtils.setMargins(tvMessage, 0, DensityUtils.dpToPx(20.0F), 0, 0);
            }

            if (mMessageMaxLine > 0) {
                tvMessage.setMaxLines(mMessageMaxLine);
                tvMessage.setEllipsize(TruncateAt.END);
            }

            // ########### 消息 --结束- #########
            if (mMessageCharSequence != null) {
                // Content kinds are checked in the order message, custom view, single choice,
                // plain list, multiple choice, and only the first one set is shown; a builder
                // given both a message and items shows only the message.
                tvMessage.setText(mMessageCharSequence);
            } else if (mContentView != null) {
                tvMessage.setVisibility(View.GONE);

                LinearLayout layoutContent = view.findViewById(R.id.ll_content);
                layoutContent.removeAllViews();
                layoutContent.addView(mContentView);
            } else if (mSingleChoiceItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = view.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                // The single-choice adapter starts from the selected flags set by the setter, so
                // the initial radio matches checkedItem.
                mListAdapter = new ThAlertDialogListViewAdapter(mSingleChoiceItems, ThinkAlertDialogListItemType.SingleChoice);

                listView.setAdapter(mListAdapter);

                // Set an OnItemClickListener on the ListView
                listView.setOnItemClickListener((parent, listItemView, position, id) -> {
                    // select clears every flag and sets the tapped one, and notifyDataSetChanged
                    // redraws the radio buttons; the dialog stays open and the listener gets the
                    // dialog and the position.
                    mListAdapter.select(position);
                    mListAdapter.notifyDataSetChanged();

                    if (mOnSingleChoiceItemClick != null) {
                        mOnSingleChoiceItemClick.onClick(dialog, position);
                    }
                });
            } else if (mListItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = view.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                // Only the plain list passes the icon loader, so the choice lists show an icon
                // only when ListItemData.icon is set.
                mListAdapter = new ThAlertDialogListViewAdapter(mListItems, ThinkAlertDialogListItemType.OnlyList, mItemIconLoadListener);

                listView.setAdapter(mListAdapter);

                // Set an OnItemClickListener on the ListView
                listView.setOnItemClickListener((parent, listItemView, position, id) -> {
                    // The callback runs before dismiss, and the dialog is dismissed only when a
                    // listener was given; with no listener a tap leaves the dialog open.
                    if (mOnListItemClick != null) {
                        mOnListItemClick.onClick(dialog, position);
                        dialog.dismiss();
                    }
                });
            } else if (mMultipleChoiceItems != null) {
                tvMessage.setVisibility(View.GONE);
                listView = view.findViewById(R.id.lv_list);
                listView.setVisibility(View.VISIBLE);
                mListAdapter = new ThAlertDialogListViewAdapter(mMultipleChoiceItems, ThinkAlertDialogListItemType.MultipleChoice);

                listView.setAdapter(mListAdapter);

                // Set an OnItemClickListener on the ListView
                listView.setOnItemClickListener((parent, listItemView, position, id) -> {
                    // select toggles the flag in this mode, and the listener receives the item's
                    // flag as it stands after that call.
                    mListAdapter.select(position);
                    // Redraws the rows so the checkbox shows the toggled state before the listener
                    // is called.
                    mListAdapter.notifyDataSetChanged();

                    if (mOnMultipleChoiceItemClick != null) {
                        // getItem returns null only when the adapter has no data list, which the
                        // check below covers.
                        ListItemData listItemData = (ListItemData) mListAdapter.getItem(position);
                        if (listItemData != null) {
                            mOnMultipleChoiceItemClick.onClick(dialog, position, listItemData.selected);
                        }
                    }
                });
            } else {
                // 隐藏 TextView
                tvMessage.setVisibility(View.GONE);
            }

            // The comment view is looked up and filled only when a comment was set, and nothing
            // happens if the layout has no tv_comment.
            if (mComment != null) {
                TextView tvComment = view.findViewById(R.id.tv_comment);
                if (tvComment != null) {
                    tvComment.setVisibility(View.VISIBLE);
                    tvComment.setText(mComment);
                }
            }

            if (listView != null) {
                // Removes the ListView's row dividers for every list kind.
                listView.setDividerHeight(0);
            }

            // The checkbox keeps its layout visibility unless showCheckbox was called; its title
            // and initial state come from the builder.
            if (mShowCheckbox) {
                CheckBox checkBox = view.findViewById(R.id.checkbox);
                checkBox.setText(mCheckboxTitle);
                checkBox.setChecked(mCheckboxChecked);

                checkBox.setVisibility(View.VISIBLE);
            }

            return view;
        }

        public interface ViewInflateCallback {

            /**
             * Receives the view returned by the inflation described at setTitleView, before the
             * dialog is shown.
             */
            void onViewInflated(View view);

        }
    }

    /**
     * Holds the caller's list, not a copy, so select writes the selected flags into the same
     * ListItemData objects the builder was given.
     */
    private static class ThAlertDialogListViewAdapter extends BaseAdapter {

        private final ThinkAlertDialogListItemType mItemType;
        private final List<ListItemData> mData;
        /**
         * Null for the choice lists, since only the plain-list branch of createView passes a
         * loader.
         */
        private ItemIconLoader mItemIconLoader;

        public ThAlertDialogListViewAdapter(List<ListItemData> data, ThinkAlertDialogListItemType type) {
            mData = data;
            mItemType = type;
        }

        public ThAlertDialogListViewAdapter(List<ListItemData> data, ThinkAlertDialogListItemType type, ItemIconLoader iconLoader) {
            mData = data;
            mItemType = type;
            mItemIconLoader = iconLoader;
        }

        // 选择
        public void select(int index) {
            if (mData == null) {
                return;
            }

            if (mItemType == ThinkAlertDialogListItemType.SingleChoice) {

                for (int i = 0; i < getCount(); i++) {
                    mData.get(i).selected = false;
                }
            }

            // The expression is true for every type except MultipleChoice, where it negates the
            // current flag.
            mData.get(index).selected = mItemType != ThinkAlertDialogListItemType.MultipleChoice || !mData.get(index).selected;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the ListView shows no rows instead of failing.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData == null ? null : mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // All rows report id 0; the click listeners in the builder use the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;

            // A recycled row already carries the ViewHolder set as its tag when it was first
            // inflated, so the lookups below are done once per row view.
            if (convertView != null) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else{
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                viewHolder = new ViewHolder();

                convertView = layoutInflater.inflate(R.layout.th_alert_dialog_list_item, parent, false);
                viewHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
                viewHolder.rbSelect = (RadioButton) convertView.findViewById(R.id.rb_select);
                viewHolder.cbSelect = (CheckBox) convertView.findViewById(R.id.cb_select);
                viewHolder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);

                convertView.setTag(viewHolder);
            }

            ListItemData listItemData = mData.get(position);

            // Icon precedence: a drawable in the item, else the loader, else the icon view is
            // hidden; each branch sets visibility, since recycled rows keep the previous row's
            // state.
            if (listItemData.icon != null) {
                viewHolder.ivIcon.setImageDrawable(listItemData.icon);
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
            } else if (mItemIconLoader != null) {
                mItemIconLoader.loadItemIcon(viewHolder.ivIcon, listItemData, position);
                viewHolder.ivIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivIcon.setVisibility(View.GONE);
            }

            viewHolder.tvName.setText(listItemData.name);

            // An empty or null description hides the second line, so rows without one stay
            // single-line.
            if (!TextUtils.isEmpty(listItemData.desc)) {
                viewHolder.tvDesc.setText(listItemData.desc);
                viewHolder.tvDesc.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvDesc.setVisibility(View.GONE);
            }

            // The item type decides which selection widget the row shows: none for a plain list, a
            // radio for single choice, a checkbox for multiple choice, each set from the item's
            // selected flag.
            if (mItemType == ThinkAlertDialogListItemType.OnlyList) {
                viewHolder.rbSelect.setVisibility(View.GONE);
                viewHolder.cbSelect.setVisibility(View.GONE);
            } else if (mItemType == ThinkAlertDialogListItemType.SingleChoice){
                viewHolder.rbSelect.setVisibility(View.VISIBLE);
                viewHolder.cbSelect.setVisibility(View.GONE);
                viewHolder.rbSelect.setChecked(listItemData.selected);
            } else if (mItemType == ThinkAlertDialogListItemType.MultipleChoice){
                viewHolder.rbSelect.setVisibility(View.GONE);
                viewHolder.cbSelect.setVisibility(View.VISIBLE);
                viewHolder.cbSelect.setChecked(listItemData.selected);
            }

            return convertView;
        }

        /**
         * Caches the row's child views so getView does not call findViewById on every bind.
         */
        private static class ViewHolder {
            TextView tvName;
            TextView tvDesc;
            RadioButton rbSelect;
            CheckBox cbSelect;
            ImageView ivIcon;
        }
    }

    /**
     * Public mutable fields: the adapter reads name, desc and icon, and writes selected on taps in
     * the choice lists; id is carried for the caller and never read in this class.
     */
    public static class ListItemData {
        public CharSequence name;
        public CharSequence desc;
        public Drawable icon;
        public int id;
        public boolean selected;

        /**
         * The two-argument constructor leaves desc, icon and selected at their defaults.
         */
        public ListItemData(int id, CharSequence name) {
            this.id = id;
            this.name = name;
        }

        public ListItemData() {
            // do nothing
        }
    }

    /**
     * Chosen by createView according to which builder content was set, and consulted by the
     * adapter both for row widgets and for how select changes the flags.
     */
    private enum ThinkAlertDialogListItemType {
        OnlyList,
        SingleChoice,
        MultipleChoice,
    }

    /**
     * Used when the dialog is hosted by a fragment; this subclass overrides the Fragment-based
     * show and dismiss methods to use its own delegate.
     */
    public static class InFragment<HOST_FRAGMENT extends Fragment> extends ThinkDialogFragment {

        /**
         * A second delegate built around the same instance; the overrides below use it, while the
         * inherited FragmentActivity overloads still use the one declared in ThinkDialogFragment.
         */
        private final DialogShowDismissDelegate mDialogShowDismissDelegate = new DialogShowDismissDelegate(this);

        /**
         * 获取 Parent Fragment
         *
         * @return Host Fragment
         */
        public HOST_FRAGMENT getHostFragment() {
            // The cast is unchecked, so it returns null when the dialog has no parent fragment,
            // and a wrong host type only fails with ClassCastException where the caller uses the
            // result as HOST_FRAGMENT.
            return (HOST_FRAGMENT) super.getParentFragment();
        }

        /**
         * 安全的显示 DialogFragment.
         * @param fragment 当前的 Fragment 对象
         * @param tag Tag of the dialog
         */
        public void showSafely(Fragment fragment, String tag) {
            mDialogShowDismissDelegate.showSafely(fragment, tag);
        }

        /**
         * 安全的 dismiss DialogFragment.
         * @param fragment 当前的 Fragment 对象
         */
        public void dismissSafely(Fragment fragment) {
            mDialogShowDismissDelegate.dismissSafely(fragment);
        }

    }

    /**
     * Used when the dialog is hosted by an activity; this subclass overrides the activity-based
     * show and dismiss methods to use its own delegate.
     */
    public static class InActivity<HOST_ACTIVITY extends FragmentActivity> extends ThinkDialogFragment {

        /**
         * A second delegate around the same instance, used only by the two overrides below.
         */
        private final DialogShowDismissDelegate mDialogShowDismissDelegate = new DialogShowDismissDelegate(this);

        /**
         * 获取 Parent Activity
         *
         * @return Host Activity
         */
        public HOST_ACTIVITY getHostActivity() {
            // getActivity returns null while the fragment is not attached; the unchecked cast
            // fails only where the caller uses the result as HOST_ACTIVITY.
            return (HOST_ACTIVITY) super.getActivity();
        }

        /**
         * 安全的显示 DialogFragment.
         * @param activity 当前的 Activity 对象
         * @param tag Tag of the dialog
         */
        public void showSafely(FragmentActivity activity, String tag) {
            mDialogShowDismissDelegate.showSafely(activity, tag);
        }

        /**
         * 安全的 dismiss DialogFragment.
         * @param activity 当前的 Activity 对象
         */
        public void dismissSafely(@NonNull FragmentActivity activity) {
            mDialogShowDismissDelegate.dismissSafely(activity);
        }
    }

}
