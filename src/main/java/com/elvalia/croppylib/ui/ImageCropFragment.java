/*
 * Builds the crop screen from a CropRequest kept in the fragment arguments. onViewCreated loads
 * the source bitmap and passes it to the crop view, fills the ratio row minus the request's
 * excluded ratios, and wires apply, cancel, restore and the custom-size dialog. Every crop size
 * report from the crop view becomes a new CropFragmentViewState on the binding, which feeds the
 * size labels. Apply and cancel reach the host only through the listeners set with
 * setOnApplyClicked and setOnCancelClicked. mIsRatioLocked carries the lock choice from one
 * opening of the custom-size dialog to the next and is cleared when a preset ratio is picked or
 * the crop is restored.
 */
package com.elvalia.croppylib.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elvalia.croppylib.R;
import com.elvalia.croppylib.databinding.FragmentImageCropBinding;
import com.elvalia.croppylib.main.CropRequest;
import com.elvalia.croppylib.state.CropFragmentViewState;
import com.lib.cachebitmaps.manager.BitmapCacheManager;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;

/**
 * The crop screen: the image under a crop frame, the ratio row below, and apply / cancel above.
 * The image comes from the request's source Uri, or from BitmapCacheManager when that is
 * Uri.EMPTY.
 */
public class ImageCropFragment extends Fragment {

    /**
     * Gets the cropped region when apply is tapped and the crop view returns data.
     */
    public interface OnApplyClickedListener {
        void onApplyClicked(CroppedBitmapData croppedBitmapData);
    }

    public interface OnCancelClickedListener {
        void onCancelClicked();
    }

    /**
     * Argument key under which newInstance stores the CropRequest and onViewCreated reads it back.
     */
    private static final String KEY_CROP_REQUEST = "KEY_CROP_REQUEST";

    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run after the view is gone
     * has to check it for null.
     */
    private FragmentImageCropBinding mBinding;
    private OnApplyClickedListener mOnApplyClickedListener;
    private OnCancelClickedListener mOnCancelClickedListener;
    /**
     * Whether the user last chose to lock the ratio in the custom-size dialog; passed back into
     * the dialog when it opens again.
     */
    private boolean mIsRatioLocked;

    /**
     * The request goes into the arguments, which the framework restores with the fragment; the
     * listeners are plain fields and must be set again on a recreated fragment.
     */
    public static ImageCropFragment newInstance(CropRequest cropRequest) {
        ImageCropFragment fragment = new ImageCropFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_CROP_REQUEST, cropRequest);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnApplyClicked(OnApplyClickedListener listener) {
        mOnApplyClickedListener = listener;
    }

    public void setOnCancelClicked(OnCancelClickedListener listener) {
        mOnCancelClickedListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentImageCropBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments or a missing request fall back to CropRequest.empty(), so the code
        // below always has a request.
        CropRequest cropRequest = getArguments() == null ? null : getArguments().getParcelable(KEY_CROP_REQUEST);
        if (cropRequest == null) {
            cropRequest = CropRequest.empty();
        }
        // The loading overlay starts hidden and is shown only after apply hands data to the
        // listener.
        mBinding.flLoadingContainer.setVisibility(View.GONE);

        // Each size report replaces the whole view state, so the width and height shown refresh
        // together.
        mBinding.cropView.setOnCropSizeChangedListener((width, height) ->
                mBinding.setViewState(new CropFragmentViewState(width, height)));
        Bitmap bitmap = loadBitmap(cropRequest.getSourceUri());
        // A failed load only shows a toast; the null bitmap is still passed to the crop view
        // below.
        if (bitmap == null) {
            Toast.makeText(requireContext(), R.string.toast_failed_open_file, Toast.LENGTH_SHORT).show();
        }
        mBinding.cropView.setBitmap(bitmap);

        mBinding.recyclerViewAspectRatios.setAspectRatios(cropRequest.getExcludedAspectRatios());
        // Picking a preset ratio ends any lock chosen in the custom-size dialog.
        mBinding.recyclerViewAspectRatios.setItemSelectedListener(aspectRatio -> {
            mIsRatioLocked = false;
            mBinding.cropView.setAspectRatio(aspectRatio);
        });

        mBinding.imageViewApply.setOnClickListener(v -> {
            // With no crop data or no listener the tap does nothing and the overlay stays hidden.
            CroppedBitmapData data = mBinding.cropView.getCroppedData();
            if (data != null && mOnApplyClickedListener != null) {
                // The overlay is shown before the listener runs, so it is already up while the
                // host handles the result.
                mBinding.flLoadingContainer.setVisibility(View.VISIBLE);
                mOnApplyClickedListener.onApplyClicked(data);
            }
        });
        mBinding.imageViewCancel.setOnClickListener(v -> {
            if (mOnCancelClickedListener != null) {
                mOnCancelClickedListener.onCancelClicked();
            }
        });
        // Restore clears the lock and resets both the ratio row and the crop frame.
        mBinding.ivCropRestore.setOnClickListener(v -> {
            mIsRatioLocked = false;
            mBinding.recyclerViewAspectRatios.reset();
            mBinding.cropView.reset();
        });
        mBinding.llCustomerRatioContainer.setOnClickListener(v -> showCustomerRatioDialog());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding so the destroyed view tree is not kept alive while the fragment object
        // remains.
        mBinding = null;
    }

    /**
     * Lets the user type the crop size in source pixels, within the size of the image.
     */
    private void showCustomerRatioDialog() {
        // Without a bitmap there is no image size to bound the input, so no dialog opens.
        Bitmap bitmap = mBinding.cropView.getBitmap();
        if (bitmap == null) {
            return;
        }
        int width = mBinding.cropView.getCropWidth();
        int height = mBinding.cropView.getCropHeight();
        // Current crop ratio offered to the dialog for locking, 1 when the height is 0; e.g. a 300
        // by 200 crop gives 1.5.
        float lockedRatio = height == 0 ? 1f : (float) width / height;
        CustomerRatioDialog dialog = CustomerRatioDialog.Companion.newInstance(width, height,
                bitmap.getWidth(), bitmap.getHeight(), mIsRatioLocked, lockedRatio);
        dialog.setOnValidInputListener((inputWidth, inputHeight, isLock) -> {
            mIsRatioLocked = isLock;
            // The dialog may answer after the view is destroyed, when mBinding is null; the lock
            // choice is stored either way.
            if (mBinding != null) {
                mBinding.cropView.setCropSize(inputWidth, inputHeight);
            }
            // The callback is a Kotlin function type, so a Java lambda has to return
            // Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        // Shown with the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "CustomerRatioDialog");
    }

    private Bitmap loadBitmap(Uri sourceUri) {
        // A null or Uri.EMPTY source means the image was handed over through BitmapCacheManager
        // rather than by Uri.
        if (sourceUri == null || Uri.EMPTY.equals(sourceUri)) {
            return BitmapCacheManager.getInstance().getLoadBitmap();
        }
        // try-with-resources closes the stream; decodeStream returns null for data it cannot
        // decode, and a Uri that cannot be opened ends in the catch below.
        try (InputStream in = requireContext().getContentResolver().openInputStream(sourceUri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
