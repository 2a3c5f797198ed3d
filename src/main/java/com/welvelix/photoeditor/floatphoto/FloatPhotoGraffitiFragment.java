/*
 * A fragment that lets the user erase or restore parts of a floating photo laid over a background,
 * then hands the edited bitmap back to a listener. A caller builds it with newInstance and the
 * view sizes, then calls setImageBitmap and setOnEditFloatPhotoListener. onCreateView runs
 * initView, which reads the sizes, shows the background in an EditView, wires the buttons and seek
 * bar, and registers a one-shot layout listener. Once layout has happened, that listener builds
 * the GraffitiFloatImageItemView that the tools, undo/redo, compare and brush width act on. The
 * next button takes the item view's final bitmap, passes it to the listener and dismisses.
 */
package com.welvelix.photoeditor.floatphoto;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.lib_gestureview.views.GestureFrameLayout;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.edit.EditView;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Collections;
import java.util.Locale;

public class FloatPhotoGraffitiFragment extends EditEffectBaseFragment implements View.OnClickListener {
    private static final ThLog gDebug = ThLog.fromClass(FloatPhotoGraffitiFragment.class);

    /**
     * Bundle keys shared by newInstance, which writes them, and initView, which reads them back.
     */
    private static final String CONTAINER_VIEW_WIDTH = "container_view_width";
    private static final String CONTAINER_VIEW_HEIGHT = "container_view_height";
    private static final String EDIT_VIEW_WIDTH = "edit_view_width";
    private static final String EDIT_VIEW_HEIGHT = "edit_view_height";

    /**
     * A value of zero, which is also the default when no arguments exist, means "keep the inflated
     * layout size".
     */
    private int mContainerViewWidth;
    private int mContainerViewHeight;
    private int mEditViewWidth;
    private int mEditViewHeight;
    private EditView mEditView;
    private RelativeLayout mContainerRootView;
    private OnEditFloatPhotoListener mOnEditFloatPhotoListener;
    /**
     * These are set only by setImageBitmap. The background bitmap must be set before onCreateView,
     * and the float bitmap before the first layout, or they are missed.
     */
    private Bitmap mEditBgBitmap;
    private Bitmap mFloatPhotoBitmap;
    private Drawable mEditBgDrawable;
    private Matrix mSrcMatrix;
    private AppCompatImageView mEraserImage;
    private AppCompatImageView mRestoreImage;
    private AppCompatTextView mEraserText;
    private AppCompatTextView mRestoreText;
    /**
     * The current tool. It defaults to Eraser and is kept in step with both the item view and the
     * menu highlight.
     */
    private FloatPhotoGraffitiType mGraffitiType = FloatPhotoGraffitiType.Eraser;
    /**
     * This stays null until the first global layout, so every handler checks it before use.
     */
    private GraffitiFloatImageItemView mGraffitiFloatImageItemView;
    private AppCompatImageView mUndoImage;
    private AppCompatImageView mRedoImage;
    /**
     * These mirror the last flags from the item view's step listener and are written only there.
     */
    private boolean mUndoListEmpty;
    private boolean mRedoListEmpty;
    private AppCompatTextView mSeekNumberText;
    /**
     * It runs after the gesture layout is laid out, so the edit view has real sizes to centre
     * against and to place the float photo by.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            gDebug.d("==> start add edit item view");
            // Builds the editable item from mFloatPhotoBitmap, which must already have been
            // supplied through setImageBitmap.
            mGraffitiFloatImageItemView = new GraffitiFloatImageItemView(getContext(), mFloatPhotoBitmap, 1.0f);
            // Each step reports whether the undo and redo lists are empty. For example, after the
            // first stroke undoListEmpty is false, so undo becomes enabled while redo stays
            // disabled.
            mGraffitiFloatImageItemView.setOnStepChangeListener((undoListEmpty, redoListEmpty) -> {
                mUndoListEmpty = undoListEmpty;
                mRedoListEmpty = redoListEmpty;
                mUndoImage.setEnabled(!mUndoListEmpty);
                mRedoImage.setEnabled(!mRedoListEmpty);
            });
            if (mEditBgDrawable != null) {
                mEditView.setBackground(mEditBgDrawable);
            }
            mContainerRootView.addView(mGraffitiFloatImageItemView);

            // These sizes are only valid now that layout has finished. Read in initView, they
            // would still be zero.
            int width = mEditView.getWidth();
            int height = mEditView.getHeight();
            gDebug.d("==> container view size, w:" + width + ",h:" + height);

            int[] containerViewSize = {
                    width, height
            };
            mEditView.moveToCenter(containerViewSize);

            // Copies the nine affine values of the caller's matrix so the float photo starts where
            // it sat before. When no matrix was given, this step is skipped.
            if (mSrcMatrix != null) {
                float[] matrixValues = new float[9];
                mSrcMatrix.getValues(matrixValues);
                mGraffitiFloatImageItemView.setMatrixValues(matrixValues);
            }
            // Removing the listener after its first run stops another item view from being added
            // on later layouts. Views in one attached window share a single ViewTreeObserver, so
            // this is the observer the listener was added to.
            mEditView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    };

    /**
     * Non-positive width or height pairs leave the matching view at its layout size; see the
     * checks at the end of initView.
     */
    public static FloatPhotoGraffitiFragment newInstance(int containerViewWidth, int containerViewHeight,
                                                         int editViewWidth, int editViewHeight) {
        FloatPhotoGraffitiFragment fragment = new FloatPhotoGraffitiFragment();
        Bundle args = new Bundle();
        args.putInt(CONTAINER_VIEW_WIDTH, containerViewWidth);
        args.putInt(CONTAINER_VIEW_HEIGHT, containerViewHeight);
        args.putInt(EDIT_VIEW_WIDTH, editViewWidth);
        args.putInt(EDIT_VIEW_HEIGHT, editViewHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_float_photo_graffiti, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * The order matters. updateMenuSelectState needs the eraser and restore views found first, and
     * the layout params are changed last, so the pending layout that triggers the global listener
     * uses the new sizes.
     */
    private void initView(View rootView) {
        Bundle args = getArguments();
        if (args != null) {
            mContainerViewWidth = args.getInt(CONTAINER_VIEW_WIDTH, 0);
            mContainerViewHeight = args.getInt(CONTAINER_VIEW_HEIGHT, 0);
            mEditViewWidth = args.getInt(EDIT_VIEW_WIDTH, 0);
            mEditViewHeight = args.getInt(EDIT_VIEW_HEIGHT, 0);
        }

        mEditView = rootView.findViewById(R.id.editView);
        // The edit view acts as a static backdrop: it shows only the background photo, with touch
        // and guide lines off.
        mEditView.setBorderWrapPhoto(false);
        if (mEditBgBitmap != null) {
            mEditView.addPhotos(Collections.singletonList(mEditBgBitmap));
        }
        mEditView.setData();
        mEditView.setEnableTouch(false);
        mEditView.supportDrawGuideLine(false);

        GestureFrameLayout gestureLayout = rootView.findViewById(R.id.gesture_view);
        // This is registered before the view is attached, so it fires on the first layout pass.
        gestureLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        mContainerRootView = rootView.findViewById(R.id.rl_container_root_view);
        mEraserImage = rootView.findViewById(R.id.iv_eraser);
        mRestoreImage = rootView.findViewById(R.id.iv_restore);
        mEraserText = rootView.findViewById(R.id.tv_eraser);
        mRestoreText = rootView.findViewById(R.id.tv_restore);
        mSeekNumberText = rootView.findViewById(R.id.tv_number);
        if (mSeekNumberText != null) {
            mSeekNumberText.setText(String.format(Locale.getDefault(), "%d", 0));
        }
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);
        rootView.findViewById(R.id.iv_next).setOnClickListener(this);
        // Holding the compare button shows the original state, and releasing or cancelling shows
        // the edits again. Returning true consumes the down event so the up event still arrives.
        rootView.findViewById(R.id.iv_compared).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setShowOriginState(true);
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setShowOriginState(false);
                }
            }
            return true;
        });
        // Undo and redo start disabled until the step listener reports history.
        mUndoImage = rootView.findViewById(R.id.iv_undo);
        mUndoImage.setEnabled(false);
        mUndoImage.setOnClickListener(this);
        mRedoImage = rootView.findViewById(R.id.iv_redo);
        mRedoImage.setEnabled(false);
        mRedoImage.setOnClickListener(this);

        rootView.findViewById(R.id.ll_eraser).setOnClickListener(this);
        rootView.findViewById(R.id.ll_restore).setOnClickListener(this);
        rootView.findViewById(R.id.ll_reset).setOnClickListener(this);

        TickSeekBar tickSeekBar = rootView.findViewById(R.id.seek_progress);
        tickSeekBar.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // While dragging, each progress value goes to the item view with true and is shown
                // in the number text. The final value on release is sent again with false.
                int progress = seekParams.progress;
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setPaintWidth(progress, true);
                }
                if (mSeekNumberText != null) {
                    mSeekNumberText.setText(String.format(Locale.getDefault(), "%d", progress));
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar tickSeekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar tickSeekBar) {
                int progress = tickSeekBar.getProgress();
                if (mGraffitiFloatImageItemView != null) {
                    mGraffitiFloatImageItemView.setPaintWidth(progress, false);
                }
            }
        });
        updateMenuSelectState();
        // The edit view is resized only when both dimensions are positive. For example, 0×800
        // leaves the inflated size in place.
        if (mEditViewWidth > 0 && mEditViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = mEditView.getLayoutParams();
            layoutParams.width = mEditViewWidth;
            layoutParams.height = mEditViewHeight;
            gDebug.d("==> edit view size,w:" + mEditViewWidth + ",h:" + mEditViewHeight);
            mEditView.setLayoutParams(layoutParams);
        }
        if (mContainerViewWidth > 0 && mContainerViewHeight > 0) {
            ViewGroup.LayoutParams layoutParams = gestureLayout.getLayoutParams();
            layoutParams.width = mContainerViewWidth;
            layoutParams.height = mContainerViewHeight;
            gDebug.d("==> contain view size,w:" + mContainerViewWidth + ",h:" + mContainerViewHeight);
            gestureLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * When the fragment is no longer attached to an activity, nothing happens.
     */
    private void dismissFragment() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            dismissSafely(activity);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            dismissFragment();
        } else if (viewId == R.id.iv_next) {
            // Before the item view exists, next does nothing: no result is sent and the fragment
            // stays open.
            if (mGraffitiFloatImageItemView != null) {
                Bitmap finalEditedBitmap = mGraffitiFloatImageItemView.getFinalEditedBitmap();
                gDebug.d("==> bitmap size,w:" + finalEditedBitmap.getWidth() + ", h:" + finalEditedBitmap.getHeight());
                // The listener is optional. The fragment dismisses after building the bitmap
                // either way.
                if (mOnEditFloatPhotoListener != null) {
                    mOnEditFloatPhotoListener.onApplyResult(finalEditedBitmap);
                }
                dismissFragment();
            }
        } else if (viewId == R.id.ll_eraser) {
            mGraffitiType = FloatPhotoGraffitiType.Eraser;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(mGraffitiType);
            }
            updateMenuSelectState();
        } else if (viewId == R.id.ll_restore) {
            mGraffitiType = FloatPhotoGraffitiType.Restore;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(mGraffitiType);
            }
            updateMenuSelectState();
        } else if (viewId == R.id.ll_reset) {
            // Reset clears the item view's edits and then returns the tool to Eraser, so the menu
            // matches the default state.
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.reset();
            }
            mGraffitiType = FloatPhotoGraffitiType.Eraser;
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.setGraffitiType(mGraffitiType);
            }
            updateMenuSelectState();
        } else if (viewId == R.id.iv_undo) {
            // Undo and redo are forwarded to the item view. Their button enabled states change
            // only through the step listener.
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.undo();
            }
        } else if (viewId == R.id.iv_redo) {
            if (mGraffitiFloatImageItemView != null) {
                mGraffitiFloatImageItemView.redo();
            }
        }
    }

    /**
     * Highlights the icon and label of the selected tool and dims the other one. Any other type
     * value leaves both as they are.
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
     * Sizes are applied only inside initView, and initView replaces these fields with argument
     * values whenever arguments exist. So this affects layout only for an instance without
     * arguments that is called before onCreateView.
     */
    public void setContainerViewSize(int containerViewWidth, int containerViewHeight) {
        mContainerViewWidth = containerViewWidth;
        mContainerViewHeight = containerViewHeight;
    }

    /**
     * Both bitmaps are required, otherwise the call is ignored and earlier values stay. The matrix
     * and drawable may be null, and their steps are then skipped.
     */
    public void setImageBitmap(Bitmap editBgBitmap, Bitmap floatPhotoBitmap, Matrix srcMatrix, Drawable editBgDrawable) {
        if (editBgBitmap != null && floatPhotoBitmap != null) {
            mEditBgBitmap = editBgBitmap;
            mSrcMatrix = srcMatrix;
            mFloatPhotoBitmap = floatPhotoBitmap;
            mEditBgDrawable = editBgDrawable;
        }
    }

    public void setOnEditFloatPhotoListener(OnEditFloatPhotoListener onEditFloatPhotoListener) {
        this.mOnEditFloatPhotoListener = onEditFloatPhotoListener;
    }

    /**
     * The next button calls this with the edited float photo bitmap, just before dismissing.
     */
    public interface OnEditFloatPhotoListener {
        void onApplyResult(Bitmap bitmap);
    }
}
