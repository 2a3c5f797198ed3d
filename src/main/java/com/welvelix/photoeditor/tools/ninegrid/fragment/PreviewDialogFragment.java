/*
 * Full-screen preview of a cut image grid. Column and row counts come from the arguments, the
 * pieces come from the shared PassOnBitmapUtil holder, and addImageView lays them out as rows of
 * square image views spanning the screen width. onCreateView loads counts and bitmaps before
 * inflating, so addImageView in onViewCreated can use them. A 2x1 grid is padded with a filler
 * drawable to three columns, and closing posts an Event on the EventBus.
 */
package com.welvelix.photoeditor.tools.ninegrid.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.tools.ninegrid.info.Event;
import com.welvelix.photoeditor.tools.ninegrid.utils.PassOnBitmapUtil;

import org.greenrobot.eventbus.EventBus;

public class PreviewDialogFragment extends DialogFragment {

    /**
     * Pieces in row-major order; addImageView indexes up to rows * columns - 1, so the array must
     * hold at least that many entries.
     */
    private Bitmap[] mBitmaps;
    private LinearLayout mLayoutBitmap;
    /**
     * Rows and columns; both stay 0 without arguments, which yields no rows.
     */
    private int mHeightCopies;
    private int mWidthCopies;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        getData();
        getBitmaps();

        View view = inflater.inflate(R.layout.dialog_fragment_img_preview, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        addImageView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置Dialog的全屏样式
        setStyle(STYLE_NO_TITLE, R.style.PreViewDialogFragment);

        if (getActivity() != null) {
            // Styles the host activity's window, not the dialog's.
            Window window = getActivity().getWindow();
            //设置状态栏颜色为白色
            window.setStatusBarColor(getResources().getColor(R.color.white));
            //设置状态栏字体颜色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        // Height comes from getScreenSize, which reads the display metrics again; e.g. a 2400 px
        // tall display gives a 2400 px tall window.
        if (getActivity() != null && getDialog() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 设置dialog的宽高充满屏幕
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getScreenSize());
        }
    }

    private int getScreenSize(){
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    //获取传递过来的数据
    private void getData(){
        Bundle bundle = getArguments();
        if (bundle != null){
            mWidthCopies = bundle.getInt("mWidthCopies");
            mHeightCopies = bundle.getInt("mHeightCopies");
        }
    }

    /**
     * Starts with an empty array sized rows * columns, and uses the holder's array instead
     * whenever it has one.
     */
    private void getBitmaps(){
        PassOnBitmapUtil passOnBitmapUtil = PassOnBitmapUtil.getInstance();
        mBitmaps = new Bitmap[mWidthCopies * mHeightCopies];
        if ( passOnBitmapUtil.getBitmaps() != null ){
             mBitmaps = passOnBitmapUtil.getBitmaps();
        }
    }

    private void initView(View view){
        AppCompatImageView appCompatImageView = view.findViewById(R.id.iv_dialog_fragment_preview_return_editor);
        mLayoutBitmap = view.findViewById(R.id.layout_image_preview_1);
        appCompatImageView.setOnClickListener(view1 -> dismiss());

    }

    /**
     * Posts the Event on every close, whether through the return icon or another dismissal.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new Event(false, false, true));
    }

    /**
     * Each row is a horizontal LinearLayout as wide as the screen and width / columns tall. Each
     * cell is a square of that height with 5 px left and top margins. Example: 1080 px wide with 3
     * columns gives 360 px rows and 360 x 360 cells. seq counts across rows, so the cell at row i,
     * column j shows index i * columns + j.
     */
    private void addImageView(){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        }
        int displayMetricsWidth = displayMetrics.widthPixels;
        mLayoutBitmap.removeAllViews();
        Bitmap[] bitmaps = new Bitmap[3];
        // 原始列数，2x1 时用填充图补成三列
        int originalWidthCopies = mWidthCopies;

        // After padding, mWidthCopies becomes 3 and the single row is split into thirds, e.g. 360
        // px cells on a 1080 px screen instead of 540 px.
        if (mWidthCopies == 2 && mHeightCopies == 1) {
            Context context = getContext();
            System.arraycopy(mBitmaps, 0, bitmaps, 0, 2);
            mWidthCopies = 3;
           bitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_nine_grid_dialog_fragment_2x1_filling);
        }

        int seq = 0;
        for (int i = 0; i < mHeightCopies; i++) {
            // A new array is made per row; only slot i is filled, and it is used only within this
            // iteration.
            LinearLayout[] verticalBitmaps = new LinearLayout[mHeightCopies];
            verticalBitmaps[i] = new LinearLayout(getContext());
            LinearLayout.LayoutParams layoutParamsAllLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            verticalBitmaps[i].setLayoutParams(layoutParamsAllLine);
            verticalBitmaps[i].setGravity(Gravity.CENTER);
            verticalBitmaps[i].setOrientation(LinearLayout.HORIZONTAL);

            layoutParamsAllLine.width = displayMetricsWidth;
            layoutParamsAllLine.height = layoutParamsAllLine.width / mWidthCopies;
            mLayoutBitmap.addView(verticalBitmaps[i]);

            for (int j = 0; j < mWidthCopies; j++) {
                AppCompatImageView image = null;
                Context context = getContext();
                if (context != null) {
                    image = new AppCompatImageView(context);
                }
                LinearLayout.LayoutParams layoutParamsView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParamsView.width = layoutParamsAllLine.height;
                layoutParamsView.height = layoutParamsAllLine.height;
                layoutParamsView.setMargins(5,5,0,0);
                image.setLayoutParams(layoutParamsView);
                image.setId(seq);
                // The padded three-entry array is read only for the 2x1 grid it was filled for.
                if (originalWidthCopies == 2 && mHeightCopies == 1) {
                    image.setImageBitmap(bitmaps[seq]);
                }else {
                    image.setImageBitmap(mBitmaps[seq]);
                }
                verticalBitmaps[i].addView(image);
                seq ++;

            }
        }
    }


}
