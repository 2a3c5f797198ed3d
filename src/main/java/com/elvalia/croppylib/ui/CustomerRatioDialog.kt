/*
 * A dialog that lets the user type a custom crop width and height, optionally held to a locked
 * width-to-height ratio, and passes accepted values to a callback. newInstance stores the starting
 * sizes, the upper bounds, the lock flag and the ratio in the arguments Bundle, and onCreate
 * copies them into fields. onCreateView then wires the two text fields, the lock toggle and the OK
 * and Cancel buttons. While locked, editing one field rewrites the other from mLockedRatio. OK
 * checks both numbers against a minimum and the original size before calling onValidInputListener
 * and dismissing.
 */
package com.elvalia.croppylib.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.elvalia.croppylib.R
import com.elvalia.croppylib.databinding.DialogFragmentCustomerRatioBinding
import com.elvalia.croppylib.util.delegate.inflate

class CustomerRatioDialog : DialogFragment() {

    private val binding by inflate<DialogFragmentCustomerRatioBinding>(R.layout.dialog_fragment_customer_ratio)

    /**
     * These starting values of 21 are overwritten in onCreate, except the minimums, which change
     * only when OK is pressed.
     */
    private var mCurrentWidth: Int = 21
    private var mCurrentHeight: Int = 21

    private var mOriginalWidth: Int = 21
    private var mOriginalHeight: Int = 21

    private var mMinWidth: Int = 21
    private var mMinHeight: Int = 21

    private var mIsLock: Boolean = false

    /**
     * 锁定的宽长比
     */
    private var mLockedRatio: Float = 1.0f

    /**
     * Receives width, height and the current lock state, only after both values pass the range
     * checks on OK; if it is null, accepted values are dropped.
     */
    var onValidInputListener: ((Float, Float, Boolean) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When arguments exist but a key is missing, Bundle getters return 0, 0.0f or false, so
        // the 20 and 1.0f fallbacks apply only when arguments is null.
        mCurrentWidth = arguments?.getInt(KEY_BUNDLE_CROP_CURRENT_WIDTH) ?: 20
        mCurrentHeight = arguments?.getInt(KEY_BUNDLE_CROP_CURRENT_HEIGHT) ?: 20
        mOriginalWidth = arguments?.getInt(KEY_BUNDLE_CROP_ORIGINAL_WIDTH) ?: 20
        mOriginalHeight = arguments?.getInt(KEY_BUNDLE_CROP_ORIGINAL_HEIGHT) ?: 20
        mIsLock = arguments?.getBoolean(KEY_BUNDLE_CROP_RATIO_IS_LOCK) ?: false
        mLockedRatio = arguments?.getFloat(KEY_BUNDLE_CROP_LOCKED_RATIO) ?: 1.0f

        Log.d(TAG, "maxWidth = $mCurrentWidth；maxHeight = $mCurrentHeight")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView must run before the root is returned so the fields are filled and all listeners
        // are attached when the dialog appears.
        initView()
        //初始加载
        return binding.root
    }


    private fun initView() {

        // Text is set before the watchers are added, so these initial values never trigger the
        // lock recalculation.
        binding.etWidth.setText(mCurrentWidth.toString())
        binding.etHeight.setText(mCurrentHeight.toString())

        // Both watchers share these flags. The watcher that is writing into the other field sets
        // its own flag first, so the other watcher skips its update and the two fields do not keep
        // rewriting each other.
        var isEditingWidth = false
        var isEditingHeight = false

        binding.etWidth.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mIsLock && !isEditingHeight) {
                    s.toString().toIntOrNull()?.let { newWidth ->
                        isEditingWidth = true
                        // Height is width divided by the ratio, truncated. For example, with ratio
                        // 1.5 a width of 300 gives 200, and 301 also gives 200.
                        val newHeight = (newWidth / mLockedRatio).toInt()
                        binding.etHeight.setText(newHeight.toString())
                        // Moves the cursor to the end of the replaced text in the other field.
                        binding.etHeight.setSelection(binding.etHeight.text.length)
                        isEditingWidth = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        binding.etHeight.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (mIsLock && !isEditingWidth) {
                    s.toString().toIntOrNull()?.let { newHeight ->
                        isEditingHeight = true
                        // The inverse of the width watcher: with ratio 1.5 a height of 200 gives
                        // width 300.
                        val newWidth = (newHeight * mLockedRatio).toInt()
                        binding.etWidth.setText(newWidth.toString())
                        binding.etWidth.setSelection(binding.etWidth.text.length)
                        isEditingHeight = false
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // 设置锁定按钮的初始状态
        if (mIsLock) {
            binding.ivLockCustomerRatio.setImageResource(R.drawable.ic_vector_resource_lock)
        } else {
            binding.ivLockCustomerRatio.setImageResource(R.drawable.ic_vector_resource_unlock)
        }

        // 设置锁定按钮的点击监听器
        binding.rlLockCustomerRatio.setOnClickListener {
            mIsLock = !mIsLock
            if (mIsLock) {
                // 锁定：记录当前比例，更新高度
                val currentWidth = binding.etWidth.text.toString().toIntOrNull() ?: mCurrentWidth
                val currentHeight = binding.etHeight.text.toString().toIntOrNull() ?: mCurrentHeight
                // The ratio comes from the current field text, falling back to the argument sizes
                // when a field is not a number; a height of 0 gives a ratio of 1.0.
                mLockedRatio = if (currentHeight != 0) currentWidth.toFloat() / currentHeight else 1.0f
                // 立即根据锁定比例更新高度
                val newHeight = (currentWidth / mLockedRatio).toInt()
                // mIsLock is already true here, so this setText runs the height watcher, which may
                // rewrite the width from the new height and ratio.
                binding.etHeight.setText(newHeight.toString())
                binding.ivLockCustomerRatio.setImageResource(R.drawable.ic_vector_resource_lock)
            } else {
                // 解锁：不改变任何值，只更新UI
                binding.ivLockCustomerRatio.setImageResource(R.drawable.ic_vector_resource_unlock)
            }
        }

        binding.tvOk.setOnClickListener {
            val widthInputValue = binding.etWidth.text.toString()
            val heightInputValue = binding.etHeight.text.toString()

            // Rejects empty input and any character that is not a digit, including minus signs and
            // spaces.
            if (!isNumberValid(widthInputValue) || !isNumberValid(heightInputValue)) {
                Toast.makeText(context, getString(R.string.invalid_number_input), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Digit-only text too long for an Int gives null here, and MAX_VALUE then fails the
            // range check below.
            val inputWidth = widthInputValue.toIntOrNull() ?: Int.MAX_VALUE
            val inputHeight = heightInputValue.toIntOrNull() ?: Int.MAX_VALUE

            //这里不同朝向，使用不同的逻辑，同时修改mMinWidth/mMinHeight的逻辑
            if (inputHeight >= inputWidth) {
                // Portrait or square input lowers only the width minimum, to 10% of the original
                // width, for example 1000 gives 100. Wider input lowers only the height minimum,
                // to 16.7% of the original height. The other minimum keeps its previous value.
                mMinWidth = (mOriginalWidth * 0.1).toInt()
            } else {
                mMinHeight = (mOriginalHeight * 0.167).toInt()
            }

            // Both ranges include their ends, and the original size is the largest value allowed.
            val isWidthValid = inputWidth in mMinWidth..(mOriginalWidth)
            val isHeightValid = inputHeight in mMinHeight..(mOriginalHeight)

            if (isWidthValid && isHeightValid) {
                // Values are passed as floats, and the dialog closes only on this path.
                onValidInputListener?.invoke(inputWidth * 1.0f, inputHeight * 1.0f, mIsLock)
                dismissAllowingStateLoss()
                return@setOnClickListener
            }

            when {
                // If both values are out of range, only the width message is shown, because the
                // first matching branch wins.
                !isWidthValid -> {
                    Toast.makeText(
                        context,
                        getString(R.string.width_out_of_range, mMinWidth, mOriginalWidth),
                        Toast.LENGTH_SHORT
                    ).show()
                }

                !isHeightValid -> {
                    Toast.makeText(
                        context,
                        getString(R.string.height_out_of_range, mMinHeight, mOriginalHeight),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Accepts only non-empty strings in which every character passes Character.isDigit.
     */
    private fun isNumberValid(input: String): Boolean {
        if (input.isEmpty()) {
            return false
        }

        for (char in input.indices) {
            if (!Character.isDigit(input[char])) {
                return false
            }
        }

        return true
    }

    /**
     * Window settings are applied in onStart because the dialog window exists by then. The dialog
     * is centered, full width and as tall as its content, and it resizes when the keyboard opens.
     */
    override fun onStart() {
        super.onStart()

        dialog?.also { dialog ->
            dialog.window?.also { window ->
                window.setGravity(Gravity.CENTER)
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    companion object {

        private const val TAG: String = "CustomerRatioDialog"

        private const val KEY_BUNDLE_CROP_CURRENT_WIDTH: String = "KEY_BUNDLE_CROP_CURRENT_WIDTH"
        private const val KEY_BUNDLE_CROP_CURRENT_HEIGHT: String = "KEY_BUNDLE_CROP_CURRENT_HEIGHT"
        private const val KEY_BUNDLE_CROP_ORIGINAL_WIDTH: String = "KEY_BUNDLE_CROP_ORIGINAL_WIDTH"
        private const val KEY_BUNDLE_CROP_ORIGINAL_HEIGHT: String = "KEY_BUNDLE_CROP_ORIGINAL_HEIGHT"
        private const val KEY_BUNDLE_CROP_RATIO_IS_LOCK: String = "KEY_BUNDLE_CROP_RATIO_IS_LOCK"
        private const val KEY_BUNDLE_CROP_LOCKED_RATIO: String = "KEY_BUNDLE_CROP_LOCKED_RATIO"

        /**
         * Stores every value in arguments so that onCreate can read it back and the values survive
         * recreation of the fragment.
         */
        fun newInstance(
            currentWidth: Int,
            currentHeight: Int,
            originalWidth: Int,
            originalHeight: Int,
            isLockRatio: Boolean,
            lockedRatio: Float
        ) = CustomerRatioDialog().apply {
            arguments = Bundle().apply {
                putInt(KEY_BUNDLE_CROP_CURRENT_WIDTH, currentWidth)
                putInt(KEY_BUNDLE_CROP_CURRENT_HEIGHT, currentHeight)
                putInt(KEY_BUNDLE_CROP_ORIGINAL_WIDTH, originalWidth)
                putInt(KEY_BUNDLE_CROP_ORIGINAL_HEIGHT, originalHeight)
                putBoolean(KEY_BUNDLE_CROP_RATIO_IS_LOCK, isLockRatio)
                putFloat(KEY_BUNDLE_CROP_LOCKED_RATIO, lockedRatio)
            }
        }
    }
}
