/*
 * Lets the user erase or restore parts of a floating photo that sits over a background image, with
 * undo, redo, reset, brush width and a hold-to-compare button. The host passes in the bitmaps and
 * matrix through setImageBitmap, and can pass a container size, before the view is first laid out.
 * A one-shot global-layout listener then builds a GraffitiFloatImageItemView from them and adds it
 * over the background. Until that view exists, the touch, seek bar and menu handlers do nothing,
 * because each one checks it for null. Applying hands the edited bitmap to
 * OnEditFloatPhotoListener and dismisses the fragment, and destroying the view recycles the
 * background bitmap.
 */
package com.welvelix.photoeditor.floatphoto;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Locale;

/**
 * The mode field and the lazily created item view are the state shared by every handler; the menu
 * highlight is always redrawn from mGraffitiType.
 */
public class FloatPhotoEraserFragment extends EditEffectBaseFragment implements View.OnClickListener {

    private static final ThLog gDebug = ThLog.fromClass(FloatPhotoEraserFragment.class);

    private ImageView mBgImage;
    private FrameLayout mContainerRootView;

    /**
     * Shown behind the item view and recycled by this fragment in onDestroyView, so the caller
     * hands over ownership.
     */
    private Bitmap mEditBgBitmap;
    private Bitmap mFloatPhotoBitmap;
    /**
     * Only its nine values are read, once, when the item view is created; later changes to this
     * matrix have no effect.
     */
    private Matrix mSrcMatrix;
    /**
     * Starts as Eraser and reset forces it back to Eraser; updateMenuSelectState draws the
     * highlight from it.
     */
    private FloatPhotoGraffitiType mGraffitiType = FloatPhotoGraffitiType.Eraser;
    private AppCompatImageView mEraserImage;
    private AppCompatImageView mRestoreImage;
    private AppCompatTextView mEraserText;
    private AppCompatTextView mRestoreText;
    private AppCompatTextView mSeekNumberText;
    /**
     * Null until the first global layout finds a usable float bitmap, and it stays null for good
     * if none was set.
     */
    private GraffitiFloatImageItemView mGraffitiFloatImageItemView;

    private AppCompatImageView mUndoImage;
    private AppCompatImageView mRedoImage;

    /**
     * These mirror the last step-change callback and drive only the enabled state of the undo and
     * redo buttons.
     */
    private boolean mUndoListEmpty;
    private boolean mRedoListEmpty;
    /**
     * Taken from the arguments or from setContainerViewSize; zero or less means the gesture layout
     * keeps its XML size.
     */
    private int mContainerViewWidth;
    private int mContainerViewHeight;

    private static final String CONTAINER_VIEW_WIDTH = "container_view_width";
    private static final String CONTAINER_VIEW_HEIGHT = "container_view_height";
    private static final String EDIT_VIEW_WIDTH = "edit_view_width";
    private static final String EDIT_VIEW_HEIGHT = "edit_view_height";

    private OnEditFloatPhotoListener mOnEditFloatPhotoListener;

    /**
     * Stores all four sizes in the argument bundle; initView reads back only the two container
     * values.
     */
    public static FloatPhotoEraserFragment newInstance(int containerViewWidth, int containerViewHeight,
                                                       int editBgBitmapWidth, int editBgBitmapHeight) {
        FloatPhotoEraserFragment floatPhotoEraserFragment = new FloatPhotoEraserFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(CONTAINER_VIEW_WIDTH, containerViewWidth);
        bundle.putInt(CONTAINER_VIEW_HEIGHT, containerViewHeight);
        bundle.putInt(EDIT_VIEW_WIDTH, editBgBitmapWidth);
        bundle.putInt(EDIT_VIEW_HEIGHT, editBgBitmapHeight);
        floatPhotoEraserFragment.setArguments(bundle);
        return floatPhotoEraserFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_float_photo_graffiti, container, false);
        initView(mView);
        return mView;
    }

    private void initView(View view) {
        // The bundle is read only if present, so sizes set earlier through setContainerViewSize on
        // a fragment without arguments are kept.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mContainerViewWidth = bundle.getInt(CONTAINER_VIEW_WIDTH, 0);
            mContainerViewHeight = bundle.getInt(CONTAINER_VIEW_HEIGHT, 0);
        }
        mBgImage = view.findViewById(R.id.iv_bg);
        GestureFrameLayout gestureFrameLayout = view.findViewById(R.id.gesture_view);
        // Returning false leaves the event to the gesture layout. The zoom pushed here is read
        // before this event is handled, so it is the zoom from earlier gestures.
        gestureFrameLayout.setOnTouchListener((v, motionEvent) -> {
            gDebug.d("==> onTouch ");
            float zoom = gestureFrameLayout.getController().getState().getZoom();
            gDebug.d("==> zoom -" + zoom);
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setZoomScale(zoom);
            }
            return false;
        });

        mContainerRootView = view.findViewById(R.id.fl_container_root_view);
        // The item view is built after layout, when the container has a real size, instead of
        // here.
        mContainerRootView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mEraserImage = view.findViewById(R.id.iv_eraser);
        mRestoreImage = view.findViewById(R.id.iv_restore);
        mEraserText = view.findViewById(R.id.tv_eraser);
        mRestoreText = view.findViewById(R.id.tv_restore);

        mSeekNumberText = view.findViewById(R.id.tv_number);
        if (mSeekNumberText != null) {
            mSeekNumberText.setText(String.format(Locale.getDefault(), "%d", 0));
        }

        View mCloseTextView = view.findViewById(R.id.iv_close);
        mCloseTextView.setOnClickListener(this);

        View mNextStepTextView = view.findViewById(R.id.iv_next);
        mNextStepTextView.setOnClickListener(this);

        View mComparedImageView = view.findViewById(R.id.iv_compared);
        // Consuming every event keeps the original image shown while the button is held, until up
        // or cancel.
        mComparedImageView.setOnTouchListener((v, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setShowOriginState(true);
                }
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setShowOriginState(false);
                }
            }
            return true;
        });

        mUndoImage = view.findViewById(R.id.iv_undo);
        mUndoImage.setEnabled(false);
        mUndoImage.setOnClickListener(this);

        mRedoImage = view.findViewById(R.id.iv_redo);
        mRedoImage.setEnabled(false);
        mRedoImage.setOnClickListener(this);

        View eraserLinear = view.findViewById(R.id.ll_eraser);
        eraserLinear.setOnClickListener(this);
        View resetLinear = view.findViewById(R.id.ll_restore);
        resetLinear.setOnClickListener(this);

        View resetImage = view.findViewById(R.id.ll_reset);
        resetImage.setOnClickListener(this);

        TickSeekBar seekBar = view.findViewById(R.id.seek_progress);
        seekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // The width flag is true while dragging and false once on release, with the bar's
                // final progress.
                int progress = seekParams.progress;
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setPaintWidth(progress, true);
                }
                if (mSeekNumberText != null) {
                    mSeekNumberText.setText(String.format(Locale.getDefault(), "%d", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
                int progress = seekBar.getProgress();
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setPaintWidth(progress, false);
                }
            }
        });
        // Highlights the default Eraser mode before any click.
        updateMenuSelectState();
        // Applied only when both sizes are positive, so a missing argument, read as 0, leaves the
        // layout alone.
        if (mContainerViewWidth > 0 && mContainerViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = gestureFrameLayout.getLayoutParams();
            layoutParams.width = mContainerViewWidth;
            layoutParams.height = mContainerViewHeight;
            gDebug.d("==> contain view size," + "w:" + mContainerViewWidth + ",h:" + mContainerViewHeight);
            gestureFrameLayout.setLayoutParams(layoutParams);
        }
    }

    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            gDebug.d("==> start add edit item view");
            // Removed first so this runs once; later layout passes never add a second item view.
            mContainerRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Without a float bitmap from setImageBitmap, no item view is made and the edit
            // controls stay inert.
            if (mFloatPhotoBitmap == null || mFloatPhotoBitmap.isRecycled()) {
                return;
            }

            mGraffitiFloatImageItemView = new GraffitiFloatImageItemView(getContext(), mFloatPhotoBitmap, 1.0f);
            // Keeps the undo and redo buttons enabled only while the item view reports a non-empty
            // stack.
            mGraffitiFloatImageItemView.setOnStepChangeListener((undoListEmpty, redoListEmpty) -> {
                mUndoListEmpty = undoListEmpty;
                mRedoListEmpty = redoListEmpty;
                mUndoImage.setEnabled(!mUndoListEmpty);
                mRedoImage.setEnabled(!mRedoListEmpty);
            });

            mBgImage.setImageBitmap(mEditBgBitmap);
            mContainerRootView.addView(mGraffitiFloatImageItemView);
            // A null matrix leaves the item view with its own starting placement.
            if (mSrcMatrix != null) {
                float[] matrixValues = new float[9];
                mSrcMatrix.getValues(matrixValues);
                mGraffitiFloatImageItemView.setMatrixValues(matrixValues);
            }
        }
    };

    private void dismissFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismissSafely(activity);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the background bitmap is recycled here; the float photo bitmap is left to its
        // owner.
        if (mEditBgBitmap != null && !mEditBgBitmap.isRecycled()) {
            gDebug.d("==> recycler bitmap:" + mEditBgBitmap);
            mEditBgBitmap.recycle();
            mEditBgBitmap = null;
        }
        // Recycling comes before super so the bitmap is freed while this fragment still holds it.
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissFragment();
        } else if (id == R.id.iv_next) {
            // Without an item view, the next button neither delivers a result nor dismisses.
            if (mGraffitiFloatImageItemView != null) {
                Bitmap bitmap = mGraffitiFloatImageItemView.getFinalEditedBitmap();
                gDebug.d("==> bitmap size,w:" + bitmap.getWidth() + ", h:" + bitmap.getHeight());
                if (mOnEditFloatPhotoListener != null) {
                    mOnEditFloatPhotoListener.onApplyResult(bitmap);
                }
                // The listener gets the bitmap before dismissal, so it can use it before
                // onDestroyView recycles the background.
                dismissFragment();
            }
        } else if (id == R.id.ll_eraser) {
            mGraffitiType = FloatPhotoGraffitiType.Eraser;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(FloatPhotoGraffitiType.Eraser);
            }
            updateMenuSelectState();
        } else if (id == R.id.ll_restore) {
            mGraffitiType = FloatPhotoGraffitiType.Restore;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(FloatPhotoGraffitiType.Restore);
            }
            updateMenuSelectState();
        } else if (id == R.id.ll_reset) {
            // Reset clears the edits in the item view and then returns both the field and the item
            // view to Eraser mode.
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.reset();
            }
            mGraffitiType = FloatPhotoGraffitiType.Eraser;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(FloatPhotoGraffitiType.Eraser);
            }
            updateMenuSelectState();
        } else if (id == R.id.iv_undo) {
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.undo();
            }
        } else if (id == R.id.iv_redo) {
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.redo();
            }
        }
    }

    /**
     * Any mode other than Eraser or Restore leaves both icons and labels unchanged.
     */
    private void updateMenuSelectState() {
        if (mGraffitiType == FloatPhotoGraffitiType.Eraser) {
            mEraserImage.setImageResource(R.drawable.ic_vector_float_photo_eraser_enable);
            mEraserText.setTextColor(getResources().getColor(R.color.text_float_photo_graffiti_enable_color));

            mRestoreImage.setImageResource(R.drawable.ic_vector_float_photo_restore_disable);
            mRestoreText.setTextColor(getResources().getColor(R.color.text_float_photo_graffiti_disable_color));

        } else if (mGraffitiType == FloatPhotoGraffitiType.Restore) {
            mRestoreImage.setImageResource(R.drawable.ic_vector_float_photo_restore_enable);
            mRestoreText.setTextColor(getResources().getColor(R.color.text_float_photo_graffiti_enable_color));

            mEraserImage.setImageResource(R.drawable.ic_vector_float_photo_eraser_disable);
            mEraserText.setTextColor(getResources().getColor(R.color.text_float_photo_graffiti_disable_color));
        }
    }

    /**
     * Both bitmaps must be non-null, or nothing is stored and earlier values remain; srcMatrix may
     * be null. It takes effect only if called before the first layout pass.
     */
    public void setImageBitmap(Bitmap bgBitmap, Bitmap samImageItemBitmap, Matrix srcMatrix) {
        if (bgBitmap != null && samImageItemBitmap != null) {
            mEditBgBitmap = bgBitmap;
            mSrcMatrix = srcMatrix;
            mFloatPhotoBitmap = samImageItemBitmap;

        }
    }

    /**
     * Writes the size to the argument bundle as well, since initView reads it from there; it
     * changes the layout only if called before onCreateView.
     */
    public void setContainerViewSize(int containerViewWidth, int containerViewHeight) {
        mContainerViewWidth = containerViewWidth;
        mContainerViewHeight = containerViewHeight;
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putInt(CONTAINER_VIEW_WIDTH, containerViewWidth);
            bundle.putInt(CONTAINER_VIEW_HEIGHT, containerViewHeight);
        }
    }

    public void setOnEditFloatPhotoListener(OnEditFloatPhotoListener listener) {
        mOnEditFloatPhotoListener = listener;
    }


    /**
     * Receives the bitmap taken from getFinalEditedBitmap just before the fragment dismisses
     * itself.
     */
    public interface OnEditFloatPhotoListener {
        public void onApplyResult(Bitmap resultBitmap);
    }

}
