package com.welvelix.common.ui.dialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * The base of the app's bottom sheet dialog fragments.
 */
public class BaseThinkBottomSheetDialogFragment extends BottomSheetDialogFragment {
}
