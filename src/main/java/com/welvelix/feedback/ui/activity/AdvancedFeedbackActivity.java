/*
 * Shows a feedback form where the user writes a description, picks one or more topics, attaches
 * images, optionally gives a contact account and chooses whether logs are uploaded, then hands the
 * result to the presenter as FeedbackData. Launch options arrive as a Parcelable FeedbackParam in
 * the intent, and every read of it is null-guarded because the plain launcher sends none. Typed
 * text is cached through the presenter in onStop and restored in onStart. Two RecyclerView
 * adapters hold the form's state, selected topics keyed by id and attached image URIs, and submit
 * reads both directly.
 */
package com.welvelix.feedback.ui.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.AccountPicker;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.contract.BaseFeedbackContract;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FlowLayoutManager;
import com.welvelix.feedback.utils.TextAdapterWatcher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

@RequiresPresenter(FeedbackPresenter.class)
public class AdvancedFeedbackActivity extends BaseFeedbackActivity {

    private static final String INTENT_KEY_PARAM = "param";
    /**
     * Request code for the Google account picker, kept apart from the base class's image request
     * code so each onActivityResult handles only its own result.
     */
    private static final int REQUEST_ACCOUNT_EMAIL = 32;

    private EditText mContentEditText;
    private EditText mContactMethodEditText;
    private ImageView mCheckImageView;
    private Button mBtnSubmit;
    private RecyclerView mRvFeedbackTypes;
    private NestedScrollView mFeedbackScrollView;
    /**
     * Owns the topic list and the current selection; submit and the button state read its
     * selection map.
     */
    private final FeedbackTopicAdapter mFeedbackTopicAdapter = new FeedbackTopicAdapter();
    private FeedbackParam mFeedbackParam;
    /**
     * Holds the URIs shown in the image strip; showAttachImages refills it and the delete button
     * removes from it and from the base class's list.
     */
    private final AttachImageAdapter imageAdapter = new AttachImageAdapter();
    /**
     * Set right after the account picker is launched and run with the chosen account name when its
     * result returns; cleared after every picker result.
     */
    private Consumer<String> accountConsumer;

    /**
     * Passes a null param, so no extra is put and every param-derived value stays null.
     */
    public static void startFeedbackActivity(Activity activity) {
        startFeedbackActivity(activity, null);
    }

    public static void startFeedbackActivity(Activity activity, String defaultTopic, String source) {
        startFeedbackActivity(activity, defaultTopic, null, source);
    }

    public static void startFeedbackActivity(Activity activity, String defaultTopic, String tag, String source) {
        FeedbackParam param = new FeedbackParam.Builder()
                .defaultTopic(defaultTopic)
                .tag(tag)
                .source(source)
                .build();

        startFeedbackActivity(activity, param);
    }

    public static void startFeedbackActivity(Activity activity, FeedbackParam param) {
        Intent feedbackActivity = new Intent(activity, AdvancedFeedbackActivity.class);
        if (param != null) {
            feedbackActivity.putExtra(INTENT_KEY_PARAM, param);
        }

        activity.startActivity(feedbackActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_advanced_feedback);

        Intent intent = getIntent();
        mFeedbackParam = intent.getParcelableExtra(INTENT_KEY_PARAM);

        initView();
        // Starts the strip with zero images, so it shows only the add tile.
        showAttachImages(null);
        // The presenter loads the topics and passes them to showFeedbackTopics; null default
        // topics are passed when no param was given.
        getPresenter().loadData(mFeedbackParam == null ? null : mFeedbackParam.getDefaultTopics());
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs after onCreate, so non-empty cached content replaces a default description that
        // initView set.
        Pair<String, String> cachedContent = getPresenter().getCachedContent();
        if (cachedContent != null) {
            String content = cachedContent.first;
            String contactMethod = cachedContent.second;
            if (!TextUtils.isEmpty(content)) {
                mContentEditText.setText(content);
            }
            if (!TextUtils.isEmpty(contactMethod)) {
                mContactMethodEditText.setText(contactMethod);
            } else {
                String accountString = FeedbackController.getInstance(this).getInitCallback().getContactAccount();
                if (!TextUtils.isEmpty(accountString)) {
                    mContactMethodEditText.setText(accountString);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        // Trimmed text is cached here and restored by onStart the next time the screen becomes
        // visible.
        String content = mContentEditText.getText().toString().trim();
        String contactMethod = mContactMethodEditText.getText().toString().trim();
        getPresenter().cacheContent(content, contactMethod);

        super.onStop();
    }

    protected void initView() {
        mContentEditText = findViewById(R.id.et_content);
        mContactMethodEditText = findViewById(R.id.et_contact_method);
        mCheckImageView = findViewById(R.id.iv_check);
        mBtnSubmit = findViewById(R.id.btn_submit);
        TextView tvUploadLog = findViewById(R.id.tv_upload_log);
        ImageView ivBack = findViewById(R.id.iv_back);
        mRvFeedbackTypes = findViewById(R.id.rv_feedback_types);
        RecyclerView rvFeedbackImages = findViewById(R.id.rv_feedback_images);
        mFeedbackScrollView = findViewById(R.id.v_feedback_scrollview);

        ivBack.setOnClickListener(v -> finish());

        mRvFeedbackTypes.setAdapter(mFeedbackTopicAdapter);
        mRvFeedbackTypes.setLayoutManager(new FlowLayoutManager());
        mRvFeedbackTypes.setItemAnimator(null);

        rvFeedbackImages.setAdapter(imageAdapter);
        rvFeedbackImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFeedbackImages.setHasFixedSize(true);

        // When the scroll view gets shorter, as when the window shrinks for a soft keyboard, and
        // the contact field has focus, it scrolls to the bottom so the field stays visible.
        mFeedbackScrollView.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (bottom < oldBottom) {
                if (mContactMethodEditText.isFocused()) {
                    mFeedbackScrollView.fullScroll(View.FOCUS_DOWN);
                }
            }
        });

        mBtnSubmit.setOnClickListener(v -> {
            String content = mContentEditText.getText().toString().trim();
            // Content is measured after trimming, so an entry of 9 letters plus three spaces (12
            // characters) fails. The checks run in order: content, then topic, then contact.
            if (TextUtils.isEmpty(content) || content.length() < MIN_CONTENT_COUNT) {
                showToast(getString(R.string.toast_too_less_feedback_content, MIN_CONTENT_COUNT));
                return;
            }

            if (mFeedbackTopicAdapter.mSelectedTypeMap.isEmpty()) {
                showToast(getString(R.string.toast_no_feedback_type_selected));
                return;
            }

            // An empty contact does not block sending; the dialog lets the user pick an account or
            // send without one.
            if (TextUtils.isEmpty(mContactMethodEditText.getText())) {
                showRequestContactDialog();
                return;
            }

            submit();
        });

        mContentEditText.addTextChangedListener(new TextAdapterWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only content edits and topic taps refresh the button; both checks must pass for
                // it to be enabled.
                updateButtonStatus();
            }
        });

        // Each time the contact field gains focus, the account picker opens, and the chosen name
        // replaces the field's text.
        mContactMethodEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                openAccountChooser();
                // Assigning after the launch is enough, because the picker's result comes back in
                // a later callback.
                accountConsumer = account -> mContactMethodEditText.setText(account);
            }
        });

        // The checkbox and its label share one toggle; the selected state is the upload-logs flag
        // that submit reads.
        View.OnClickListener listener = v -> mCheckImageView.setSelected(!mCheckImageView.isSelected());
        mCheckImageView.setOnClickListener(listener);
        tvUploadLog.setOnClickListener(listener);

        // Log upload is on by default.
        mCheckImageView.setSelected(true);

        if (getIntent() != null && mFeedbackParam != null) {
            String param = mFeedbackParam.getDefaultDescription();
            if (!TextUtils.isEmpty(param)) {
                mContentEditText.setText(param);
            }
        }
    }

    @Override
    public void showFeedbackTopics(List<FeedbackTopicInfo> types, int[] selectedIndexes) {
        // Replaces the topic list but keeps earlier selections; at most the topic at the first
        // index is preselected. With five topics, {2, 0} selects only topic 2 and {7} selects
        // none.
        mFeedbackTopicAdapter.mDataList.clear();
        mFeedbackTopicAdapter.mDataList.addAll(types);

        if (selectedIndexes != null && selectedIndexes.length > 0 &&
                selectedIndexes[0] >= 0 && selectedIndexes[0] < types.size()) {
            FeedbackTopicInfo typeInfo = types.get(selectedIndexes[0]);
            mFeedbackTopicAdapter.mSelectedTypeMap.put(typeInfo.feedbackTopicId, typeInfo);
        }

        mFeedbackTopicAdapter.notifyDataSetChanged();
    }

    /**
     * Yes opens the account picker and submits only if an account comes back OK, so a cancelled
     * pick sends nothing. No submits with an empty contact.
     */
    private void showRequestContactDialog() {
        new ThinkDialogFragment.Builder(this)
                .setMessage(R.string.request_contact_mail)
                .setPositiveButton(R.string.yes, (dialog, which) -> {
                    openAccountChooser();
                    accountConsumer = account -> {
                        mContactMethodEditText.setText(account);
                        submit();
                    };
                })
                .setNegativeButton(R.string.no, (dialog, which) -> submit())
                .create().show();
    }

    private void submit() {
        String contactMethod = mContactMethodEditText.getText().toString().trim();
        String content = mContentEditText.getText().toString().trim();
        // Ids are read from a HashMap, so their order follows its iteration order, not the
        // on-screen order.
        String[] selectedTypeStrings = mFeedbackTopicAdapter.mSelectedTypeMap.values().stream()
                .map(typeInfo -> typeInfo.feedbackTopicId)
                .toArray(String[]::new);

        BaseFeedbackContract.P presenter = getPresenter();

        // Images come from the adapter's list; the param fields are null when the screen was
        // opened without a FeedbackParam.
        FeedbackData data = new FeedbackData.Builder(selectedTypeStrings)
                .setContent(content)
                .setContactMethod(contactMethod)
                .setUploadLogs(mCheckImageView.isSelected())
                .setAttachFileUris(imageAdapter.imageList)
                .setSource(mFeedbackParam == null ? null : mFeedbackParam.getSource())
                .setReasonTag(mFeedbackParam == null ? null : mFeedbackParam.getTag())
                .setExtra(mFeedbackParam == null ? null : mFeedbackParam.getExtra())
                .build();

        presenter.submitFeedbackData(data);
    }

    private void updateButtonStatus() {
        // Counts raw length, unlike the trimmed check on click, so ten spaces enable the button,
        // yet a tap still shows the too-short toast.
        boolean isTypeSelected = Optional.ofNullable((FeedbackTopicAdapter) mRvFeedbackTypes.getAdapter())
                .map(adapter -> !adapter.mSelectedTypeMap.isEmpty())
                .orElse(false);

        boolean isContentValid = Optional.ofNullable(mContentEditText.getText())
                .map(text -> text.length() >= MIN_CONTENT_COUNT)
                .orElse(false);

        mBtnSubmit.setEnabled(isTypeSelected & isContentValid);
    }

    private void openAccountChooser() {
        // Limits the picker to Google accounts; the result comes back in onActivityResult under
        // REQUEST_ACCOUNT_EMAIL.
        Intent intent = AccountPicker.newChooseAccountIntent(
                new AccountPicker.AccountChooserOptions.Builder()
                        .setAllowableAccountsTypes(Collections.singletonList("com.google"))
                        .build());
        startActivityForResult(intent, REQUEST_ACCOUNT_EMAIL);
    }

    @Override
    public void showAttachImages(List<Uri> images) {
        imageAdapter.imageList.clear();
        if (images != null) {
            imageAdapter.imageList.addAll(images);
        }
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first so the base class can take image results; account results pass through
        // it untouched.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ACCOUNT_EMAIL) {
            if (resultCode == Activity.RESULT_OK) {
                String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                Optional.ofNullable(accountConsumer).ifPresent(consumer -> consumer.accept(accountName));
            }

            // Cleared whatever the result code, so a cancelled pick leaves no callback waiting.
            accountConsumer = null;
        }
    }

    @Override
    public int getImageCountLimit() {
        // Four: both the photo picker's maximum and the base class's cap on added images use this
        // value.
        return MAX_IMAGES_COUNT;
    }

    private static class FeedbackTopicHolder extends RecyclerView.ViewHolder {

        /**
         * Safe to read itemView here, because field initializers run after the super constructor
         * has set it.
         */
        final TextView tvName = itemView.findViewById(R.id.tv_name);

        public FeedbackTopicHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_feedback_topic, parent, false));
        }
    }

    private static class FeedbackImageHolder extends RecyclerView.ViewHolder {

        final ImageView ivImage = itemView.findViewById(R.id.iv_image);
        final ImageView ivDelete = itemView.findViewById(R.id.iv_delete);

        public FeedbackImageHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_feedback_image, parent, false));
        }
    }

    /**
     * Topic ids are the selection keys, so two topics sharing an id are selected and cleared
     * together.
     */
    private class FeedbackTopicAdapter extends RecyclerView.Adapter<FeedbackTopicHolder> {
        private final List<FeedbackTopicInfo> mDataList = new ArrayList<>();
        private final Map<String, FeedbackTopicInfo> mSelectedTypeMap = new HashMap<>();

        @NonNull
        @Override
        public FeedbackTopicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FeedbackTopicHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull FeedbackTopicHolder holder, int position) {
            FeedbackTopicInfo type = mDataList.get(position);
            holder.tvName.setText(type.feedbackTopicDesc);
            // The highlight is derived from the selection map, so rebinding after a toggle draws
            // the new state.
            holder.tvName.setSelected(mSelectedTypeMap.containsKey(type.feedbackTopicId));

            holder.itemView.setOnClickListener(v -> {
                // A holder that is being removed has no position, and the tap is then ignored.
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                // Acts as a toggle: remove returns null only when the id was not selected, and the
                // topic is then added.
                if (mSelectedTypeMap.remove(type.feedbackTopicId) == null) {
                    mSelectedTypeMap.put(type.feedbackTopicId, type);
                }

                notifyItemChanged(bindingAdapterPosition);
                updateButtonStatus();
            });
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }
    }

    private class AttachImageAdapter extends RecyclerView.Adapter<FeedbackImageHolder> {
        final List<Uri> imageList = new ArrayList<>();

        @NonNull
        @Override
        public FeedbackImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FeedbackImageHolder(parent);
        }

        @Override
        public int getItemCount() {
            // Adds one slot for the add tile while fewer than four images are attached: 2 images
            // give 3 items, and 4 give 4 with no add tile.
            if (imageList.size() < MAX_IMAGES_COUNT) {
                return imageList.size() + 1;
            } else {
                return imageList.size();
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FeedbackImageHolder holder, int position) {
            // Positions below the image count are images; the one position after them is the add
            // tile.
            if (position < imageList.size()) {
                Uri uri = imageList.get(position);
                FeedbackController.getInstance(AdvancedFeedbackActivity.this).getInitCallback().loadAttachmentImage(uri, holder.ivImage);
                holder.ivDelete.setVisibility(View.VISIBLE);

                holder.ivImage.setOnClickListener(v -> previewImageFile(uri));
                holder.ivDelete.setOnClickListener(v -> {
                    int bindingAdapterPosition = holder.getBindingAdapterPosition();
                    if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Removed from both lists so the strip and the base class's URI list stay in
                    // step.
                    imageList.remove(bindingAdapterPosition);
                    removeFileUri(uri);

                    if (bindingAdapterPosition == MAX_IMAGES_COUNT - 1) {
                        // 已经满了，需要刷新位置来展示add图标
                        notifyItemChanged(bindingAdapterPosition);
                    } else {
                        notifyItemRemoved(bindingAdapterPosition);
                        // Deleting an earlier one of four images brings the add tile back at the end.
                        if (imageList.size() == MAX_IMAGES_COUNT - 1) {
                            notifyItemInserted(imageList.size());
                        }
                    }
                });
            } else {
                // The add tile has no delete icon, and tapping it opens the image chooser.
                holder.ivImage.setImageResource(R.drawable.ic_add_img);
                holder.ivDelete.setVisibility(View.GONE);
                holder.ivImage.setOnClickListener(v -> openImageFileChooser());
            }
        }
    }
}
