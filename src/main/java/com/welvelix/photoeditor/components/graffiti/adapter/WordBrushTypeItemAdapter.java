/*
 * Shows one settings panel for the text graffiti brush: a horizontal color list, a four-column
 * grid of text styles and a tappable text label. onBindViewHolder wires the nested color and style
 * adapters and forwards their clicks to the single OnItemClickListener. Tapping the label opens
 * showWordInputDialog, which writes the trimmed text back to mWordText, the label and the
 * listener. mWordText is the shared state: binding and getWordText read it, and the dialog and
 * setWordText replace it. The listener may be null, and every forward checks it first.
 */
package com.welvelix.photoeditor.components.graffiti.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.common.AppContext;
import com.welvelix.photoeditor.components.graffiti.data.WordBrushStyleOption;
import com.welvelix.photoeditor.main.ui.view.CenterLayoutManager;

import java.util.List;

/**
 * 文字涂鸦效果
 */

public class WordBrushTypeItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // 默认的文本内容，使用应用名称
    public static final String DEFAULT_WORD_TEXT = AppContext.get().getString(R.string.app_name);

    private final Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Created once per adapter, so the style list and its selection survive rebinds, and
     * clearWordStyleSelectedIndex works even before the first bind.
     */
    private final WordBrushStyleAdapter mWordBrushStyleAdapter = new WordBrushStyleAdapter();

    /**
     * Starts as DEFAULT_WORD_TEXT; the dialog never stores an empty string, because it falls back
     * to the default.
     */
    private String mWordText = DEFAULT_WORD_TEXT;

    public WordBrushTypeItemAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new WordBrushViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_graffiti_word_brush, parent, false));
    }

    /**
     * Holds the color adapter made by the latest bind; it is null until the first bind, which is
     * why clearColorAdapterSelectedIndex checks it.
     */
    private GraffitiItemSolidAdapter colorAdapter;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WordBrushViewHolder wordItemHolder = (WordBrushViewHolder) holder;
        //初始化颜色item
        colorAdapter = new GraffitiItemSolidAdapter(mContext);
        CenterLayoutManager layoutManager = new CenterLayoutManager(mContext, RecyclerView.HORIZONTAL, false);
        wordItemHolder.rvWordChangeColor.setLayoutManager(layoutManager);

        colorAdapter.setOnBackgroundItemSolidClickListener(new GraffitiItemSolidAdapter.OnBackgroundItemSolidClickListener() {
            @Override
            public void onItemHeaderClicked(int index, @NonNull String groupName) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onWordPaletteClicked(groupName);
                }
            }

            @Override
            public void onItemContentClicked(@NonNull Drawable drawable, int index, @NonNull String groupName) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onWordBrushColorClicked(drawable, index, groupName);
                }
            }

            @Override
            public void onItemFooterClicked(int index) {

            }

            @Override
            public LiveData<ColorDrawable> onItemPickClicked(@NonNull String groupName) {
                // With no listener this returns a fresh MutableLiveData holding no value, so the
                // color adapter still gets a non-null LiveData.
                if (mOnItemClickListener == null) {
                    return new MutableLiveData<ColorDrawable>();
                }
                return mOnItemClickListener.onWordColorPickerClicked(groupName);
            }
        });

        wordItemHolder.rvWordChangeColor.setAdapter(colorAdapter);

        // The null check makes the style grid set up only on this holder's first bind; later
        // rebinds, such as the one from setWordText, reuse the grid and keep its selection.
        if (wordItemHolder.rvWordType.getLayoutManager() == null) {
            wordItemHolder.rvWordType.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            final List<WordBrushStyleOption> styleOptionList = WordBrushStyleOption.defaultOptions();
            mWordBrushStyleAdapter.setData(styleOptionList);
            // The clicked index is ignored; only the chosen option is forwarded.
            mWordBrushStyleAdapter.setOnStyleClickListener((styleOption, i) -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onWordStyleChanged(styleOption);
                }
            });
            wordItemHolder.rvWordType.setAdapter(mWordBrushStyleAdapter);
        }
        wordItemHolder.tvWordContent.setText(mWordText);
        // The listener is reset on each bind and passes this holder's TextView, so the dialog
        // updates that label directly.
        wordItemHolder.llWordContentContainer.setOnClickListener(v -> showWordInputDialog(wordItemHolder.tvWordContent));
    }

    /**
     * 展示文字输入弹窗对话框
     */
    private void showWordInputDialog(@NonNull TextView wordContentTextView) {
        final EditText editText = new EditText(mContext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Limits the text to 30 characters; trimming can only shorten it, so the stored text is at
        // most 30 characters long.
        editText.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(30)
        });
        editText.setText(mWordText);
        // Places the caret after the current text so typing appends to it.
        editText.setSelection(editText.getText().length());
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.graffiti_text_paint_name)
                .setView(editText)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Surrounding spaces are removed, for example "  hi " becomes "hi"; input made
                    // only of spaces becomes empty and is replaced by the default.
                    String wordText = editText.getText() == null ? "" : editText.getText().toString().trim();
                    if (wordText.isEmpty()) {
                        wordText = DEFAULT_WORD_TEXT;
                    }
                    mWordText = wordText;
                    // The label is set directly rather than through notifyDataSetChanged, so the
                    // color list is not rebuilt.
                    wordContentTextView.setText(mWordText);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onWordTextChanged(mWordText);
                    }
                })
                .create().show();
    }

    @NonNull
    public String getWordText() {
        return mWordText;
    }

    public void setWordText(@NonNull String wordText) {
        mWordText = wordText;
        // Does not call onWordTextChanged; the rebind refreshes the label and also recreates the
        // color adapter.
        notifyDataSetChanged();
    }

    public void clearColorAdapterSelectedIndex() {
        if (colorAdapter != null) {
            // Does nothing before the first bind, because colorAdapter is only created in
            // onBindViewHolder.
            colorAdapter.setSelectedIndex(-1);
        }
    }

    public void clearWordStyleSelectedIndex() {
        mWordBrushStyleAdapter.setSelectedIndex(-1);
    }

    @Override
    public int getItemCount() {
        // Always exactly one item, so position is always 0 and every bind fills the same panel.
        return 1;
    }

    /**
     * Looks up the four child views of view_graffiti_word_brush once per holder.
     */
    private static class WordBrushViewHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rvWordChangeColor;
        private final LinearLayout llWordContentContainer;
        private final TextView tvWordContent;
        private final RecyclerView rvWordType;

        public WordBrushViewHolder(@NonNull View itemView) {
            super(itemView);

            rvWordChangeColor = itemView.findViewById(R.id.rv_word_change_color);
            llWordContentContainer = itemView.findViewById(R.id.ll_word_content_container);
            tvWordContent = itemView.findViewById(R.id.tv_word_content);
            rvWordType = itemView.findViewById(R.id.rv_word_type);
        }

    }

    // 条目点击监听器
    public interface OnItemClickListener {

        /**
         * Called when a color group header is tapped, with that group's name.
         */
        void onWordPaletteClicked(@NonNull String groupName);

        /**
         * Called when a color swatch is tapped, with its drawable, its index and its group name.
         */
        void onWordBrushColorClicked(@NonNull Drawable drawable, int index, @NonNull String groupName);

        /**
         * The returned LiveData goes back to the color adapter as the result of its pick request.
         */
        LiveData<ColorDrawable> onWordColorPickerClicked(@NonNull String groupName);

        /**
         * Called when a style cell in the grid is tapped.
         */
        void onWordStyleChanged(@NonNull WordBrushStyleOption styleOption);

        /**
         * Called only after the dialog is confirmed, with the trimmed or default text.
         */
        void onWordTextChanged(@NonNull String wordText);

    }

}
