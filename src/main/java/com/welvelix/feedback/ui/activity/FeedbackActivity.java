/*
 * Runs a feedback form screen that collects a topic choice, a description, a contact email, an
 * optional star rating, a log-upload flag and up to four image attachments, then hands them to the
 * presenter as one FeedbackData. The optional FeedbackParam read from the launch intent drives the
 * title, the labels, whether the rate area shows, how strict validation is and the default
 * description and topics. Text edits, topic selection and the account picker all re-run the
 * validation that enables the submit button. Drafts are cached through the presenter in onStop and
 * restored in onStart, and showAttachImages rebuilds the attachment row from a URI list.
 */
package com.welvelix.feedback.ui.activity;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.mvp.factory.RequiresPresenter;
import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.feedback.R;
import com.welvelix.feedback.business.FeedbackController;
import com.welvelix.feedback.model.FeedbackData;
import com.welvelix.feedback.model.FeedbackParam;
import com.welvelix.feedback.model.FeedbackTopicInfo;
import com.welvelix.feedback.ui.contract.BaseFeedbackContract;
import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsListView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

@RequiresPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseFeedbackActivity {

    private static final ThLog gDebug = ThLog.createCommonLogger(FeedbackActivity.class.getSimpleName());
    /**
     * Intent extra key for the FeedbackParam; when the extra is absent the activity reads null and
     * falls back to defaults everywhere.
     */
    public static final String INTENT_KEY_PARAM = "param";

    /**
     * Null when the screen was started without a param; every use below checks for null first.
     */
    private FeedbackParam mFeedbackParam;
    private MaterialRatingBar mRatingBar;
    /**
     * Set only by the topic selection listener, so it stays null if no topic was picked;
     * onSubmitButtonClicked still wraps it in a one-element array.
     */
    private String mSelectedFeedbackTypeId;
    private EditText mContentEditText;
    private EditText mContactMethodEditText;
    private CheckBox mUploadLogsCheckBox;
    private Button mSubmitButton;
    private FeedbackTypeOptionsListView mFeedbackTypeOptionsList;

    public static void startFeedbackActivity(Activity activity) {
        startFeedbackActivity(activity, null);
    }

    /**
     * The extra is only added for a non-null param, so a null param reaches onCreate as a missing
     * extra rather than a stored null.
     */
    public static void startFeedbackActivity(Activity activity, FeedbackParam param) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        if (param != null) {
            intent.putExtra(INTENT_KEY_PARAM, param);
        }
        activity.startActivity(intent);
    }

    private LinearLayout mAttachImagesLayout;

    private ActivityResultLauncher<Intent> mGetGoogleAccountActivityResultLauncher;
    /**
     * The callback writes the chosen account name into the contact field only on RESULT_OK with
     * result data; a cancelled picker leaves the field as it was.
     */
    private void registerActivityLauncher(){
        mGetGoogleAccountActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    if (result.getResultCode() == Activity.RESULT_OK){
                        if(result.getData() != null){
                            String accountName = result.getData().getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                            mContactMethodEditText.setText(accountName);
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.feedback_bg_color)));
        setContentView(R.layout.activity_feedback);

        // May be null; initView, setupTitle and the validation rules all depend on this being read
        // before they run.
        mFeedbackParam = getIntent().getParcelableExtra(INTENT_KEY_PARAM);

        setupTitle();

        initView();

        // Passing null gives a count of 0, which is below the limit of 4, so the row starts with
        // only the add-more tile.
        showAttachImages(null);

        BaseFeedbackContract.P presenter = getPresenter();
        // Default topics from the param, or null, are handed to the presenter, which reports
        // topics back through showFeedbackTopics.
        presenter.loadData(mFeedbackParam != null ? mFeedbackParam.getDefaultTopics() : null);

        // Pads the root's bottom by the keyboard height while the IME is visible, otherwise by the
        // system bar bottom inset, so the form stays above both; for example, a 48px navigation
        // bar and an 800px keyboard give 800px padding.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, windowInsets) -> {
            Insets systemBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            int height = systemBarInsets.bottom;
            int bottom = windowInsets.isVisible(WindowInsetsCompat.Type.ime()) ? windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom : height;
            v.setPadding(0, 0, 0, bottom);
            return windowInsets;
        });

        // On API 29 and above this turns off the system's contrast scrim behind the navigation
        // bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // first holds the draft description and second the contact method; restoring here
        // overrides any default description initView set.
        Pair<String, String> cachedContent = getPresenter().getCachedContent();
        if (cachedContent != null) {
            String cachedText = cachedContent.first;
            String cachedContactMethod = cachedContent.second;

            if (!TextUtils.isEmpty(cachedText)) {
                mContentEditText.setText(cachedText);
            }

            if (!TextUtils.isEmpty(cachedContactMethod)) {
                mContactMethodEditText.setText(cachedContactMethod);
            } else {
                // Only when a cached pair exists but its contact is empty does the account from
                // the init callback prefill the field; a null pair skips this too.
                String contactMethod = FeedbackController.getInstance(this).getInitCallback().getContactAccount();
                if (!TextUtils.isEmpty(contactMethod)) {
                    mContactMethodEditText.setText(contactMethod);
                }
            }
        }
        // Must run before the choose-from-account button is used, because fillWithGoogleAccount
        // launches this launcher.
        registerActivityLauncher();
    }

    @Override
    protected void onStop() {
        // Trimmed values are cached before super.onStop so the draft survives the activity leaving
        // the screen.
        String text = mContentEditText.getText().toString().trim();
        String contactMethod = mContactMethodEditText.getText().toString().trim();

        getPresenter().cacheContent(text, contactMethod);
        super.onStop();
    }

    protected void setupTitle() {
        TitleBar titleBar = findViewById(R.id.title_bar);

        // The param's title wins when present, otherwise the default feedback string is used.
        String title = mFeedbackParam != null && mFeedbackParam.getTitle() != null ?
                mFeedbackParam.getTitle() : getString(R.string.feedback);
        titleBar.getConfigure().setTitleText(TitleBar.TitleMode.View, title)
                .setTitleTextColor(ContextCompat.getColor(this, R.color.th_text_primary))
                .setTitleButtonColor(ContextCompat.getColor(this, R.color.th_text_primary))
                .setBackgroundColorResId(R.color.transparent)
                .setElevation(0)
                .showBackButton(v -> finish())
                .apply();
    }

    protected void initView() {
        mContentEditText = findViewById(R.id.et_content);
        mContactMethodEditText = findViewById(R.id.et_contact_method);
        mUploadLogsCheckBox = findViewById(R.id.cb_upload_logs);
        mFeedbackTypeOptionsList = findViewById(R.id.v_feedback_type_options);
        mRatingBar = findViewById(R.id.rating_bar_view);
        mSubmitButton = findViewById(R.id.btn_submit);
        mAttachImagesLayout = findViewById(R.id.v_attach_images);

        // Stores the topic id, hides the keyboard and re-runs validation, since a selected topic
        // is one of the submit conditions.
        mFeedbackTypeOptionsList.setOptionSelectedListener((option, index) -> {
            gDebug.d("selected option index: " + index);
            mSelectedFeedbackTypeId = option.feedbackTopicId;
            clearFocus();
            updateSubmitButtonState();
        });
        mSubmitButton.setOnClickListener(v -> {
            onSubmitButtonClicked();
            clearFocus();
        });

        // In only-type-required mode the description and contact labels are relabelled as optional
        // to match the looser rules in getSubmitButtonEnabled.
        if (mFeedbackParam != null && mFeedbackParam.isOnlyFeedbackTypeRequired()) {
            ((TextView) findViewById(R.id.tv_description)).setText(getString(R.string.text_issue_description_optional));
            ((TextView) findViewById(R.id.tv_from)).setText(getString(R.string.text_feedback_from_optional));
        }
        ((TextView) findViewById(R.id.tv_related_images)).setText(getString(R.string.text_add_issue_screenshots_optional));


        // The default description is set before the text watchers are attached, so it does not
        // trigger them; the state is recomputed at the end of initView instead.
        if (getIntent() != null && mFeedbackParam != null) {
            String defaultText = mFeedbackParam.getDefaultDescription();
            if (!TextUtils.isEmpty(defaultText)) {
                mContentEditText.setText(defaultText);
            }
        }

        mContentEditText.addTextChangedListener(mTextWatcher);
        mContactMethodEditText.addTextChangedListener(mTextWatcher);

        View rateArea = findViewById(R.id.v_rate_area);
        // The rate area stays hidden unless a param asks for it.
        rateArea.setVisibility( mFeedbackParam != null && mFeedbackParam.shouldShowRate() ? View.VISIBLE:View.GONE);

        mRatingBar.setOnRatingChangeListener((ratingBar, rating) -> clearFocus());

        if (mFeedbackParam != null && mFeedbackParam.getRateTitle() != null) {
            ((TextView) findViewById(R.id.tv_rate)).setText(mFeedbackParam.getRateTitle());
        }

        // The picker result arrives asynchronously, so this updateSubmitButtonState sees the old
        // text; the text watcher revalidates once the callback sets the account name.
        findViewById(R.id.btn_choose_from_account).setOnClickListener(v -> {
            fillWithGoogleAccount();
            updateSubmitButtonState();
            clearFocus();
        });

        // Computes the initial enabled state once all views are bound and any default text is in
        // place.
        updateSubmitButtonState();
    }

    protected void fillWithGoogleAccount() {
        int result = GoogleApiAvailability.getInstance().
                isGooglePlayServicesAvailable(getApplicationContext());
        // The picker is offered only when Google Play services report SUCCESS and the device runs
        // API 26 or later; otherwise the click has no effect.
        if (result == ConnectionResult.SUCCESS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            Intent intent = AccountManager.newChooseAccountIntent(
                    null, null,
                    new String[]{"com.google", "com.google.android.legacyimap"}, getString(R.string.text_permission_explain_request_account), null, null, null);
            mGetGoogleAccountActivityResultLauncher.launch(intent);
        }
    }

    /**
     * Shared by both fields; onTextChanged and afterTextChanged each revalidate, so every edit
     * evaluates the rules twice.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateSubmitButtonState();
        }
    };

    private void updateSubmitButtonState() {
        mSubmitButton.setEnabled(getSubmitButtonEnabled());
    }

    private boolean getSubmitButtonEnabled() {
        // When topics are shown, one must be selected; an empty or null topic list skips this
        // check.
        if (mFeedbackTypeOptionsList.getFeedbackTypeInfos() != null
                && !mFeedbackTypeOptionsList.getFeedbackTypeInfos().isEmpty()
                && mFeedbackTypeOptionsList.getSelectedFeedbackTypeInfo() == null) {
            return false;
        }

        String content = mContentEditText.getText().toString().trim();
        String contactMethod = mContactMethodEditText.getText().toString().trim();

        // && binds tighter than ||, so this reads as (description required and empty) or
        // (non-empty and under 10 characters). A 9-character description such as "too short"
        // disables submit even in optional mode, while an empty one passes only in
        // only-type-required mode.
        if (!(mFeedbackParam != null && mFeedbackParam.isOnlyFeedbackTypeRequired()) && TextUtils.isEmpty(content) || !TextUtils.isEmpty(content) && content.length() < 10) {
            return false;
        }

        // Outside only-type-required mode a contact method is mandatory.
        if (!(mFeedbackParam != null && mFeedbackParam.isOnlyFeedbackTypeRequired())) {
            if (TextUtils.isEmpty(contactMethod)) {
                return false;
            }
        }

        // Any non-empty contact must fully match the platform email pattern; "abc" fails, and in
        // optional mode an empty contact passes.
        if (!TextUtils.isEmpty(contactMethod)) {
            Pattern emailPattern = Patterns.EMAIL_ADDRESS;
            Matcher matcher = emailPattern.matcher(contactMethod);
            return matcher.matches();
        }

        return true;
    }

    private void onSubmitButtonClicked() {
        BaseFeedbackContract.P presenter = getPresenter();
        // The rating is truncated by the int cast, so 3.5 stars becomes 3; tag, source and extra
        // are null when there is no param.
        FeedbackData feedbackData = new FeedbackData.Builder(new String[]{mSelectedFeedbackTypeId})
                .setContent(mContentEditText.getText().toString().trim())
                .setContactMethod(mContactMethodEditText.getText().toString().trim())
                .setUploadLogs(mUploadLogsCheckBox.isChecked())
                .setRate((int) (mRatingBar.getRating()))
                .setAttachFileUris(mFileUriList)
                .setReasonTag(mFeedbackParam == null ? null : mFeedbackParam.getTag())
                .setSource(mFeedbackParam == null ? null : mFeedbackParam.getSource())
                .setExtra(mFeedbackParam != null ? mFeedbackParam.getExtra() : null)
                .build();
        presenter.submitFeedbackData(feedbackData);
    }

    @Override
    public void showAttachImages(final List<Uri> files) {
        mAttachImagesLayout.removeAllViews();

        int count = 0;
        if (files != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            count = files.size();
            for (final Uri file : files) {
                final View gridItemView = inflater.inflate(R.layout.grid_item_image_attachment,
                        mAttachImagesLayout, false);
                gridItemView.setTag(file);
                gridItemView.setOnClickListener(v -> {
                    if(file != null) {
                        previewImageFile(file);
                        clearFocus();
                    }
                });
                ImageView imageView = gridItemView.findViewById(R.id.iv_attachment_image);

                ImageView removeImageView = gridItemView.findViewById(R.id.iv_remove);
                removeImageView.setTag(file);
                removeImageView.setOnClickListener(v -> {
                    Uri fileUri = (Uri) v.getTag();
                    if(fileUri != null) {
                        removeFileUri(fileUri);
                        mAttachImagesLayout.removeView(gridItemView);

                        // Re-adding after removal is needed because a full row of four has no
                        // add-more tile; addAddMoreView removes any previous one first, so only
                        // one ever exists.
                        addAddMoreView();
                        clearFocus();
                    }
                });

                mAttachImagesLayout.addView(gridItemView);

                // Image loading is delegated to the init callback after the tile is already in the
                // layout.
                FeedbackController.getInstance(this).getInitCallback().loadAttachmentImage(file, imageView);
            }
        }

        // With four URIs the add-more tile is left out, capping attachments at the limit.
        if (count < getImageCountLimit()) {
            addAddMoreView();
        }
    }

    @Override
    public int getImageCountLimit() {
        return 4;
    }

    /**
     * The single add-more tile, kept so addAddMoreView can remove the old one and re-append it at
     * the end of the row.
     */
    private View mAddMoreView;

    private void addAddMoreView() {
        if (mAddMoreView != null) {
            mAttachImagesLayout.removeView(mAddMoreView);
        }

        mAddMoreView = LayoutInflater.from(this).inflate(R.layout.grid_item_image_attachment,
                mAttachImagesLayout, false);
        ImageView imageView = mAddMoreView.findViewById(R.id.iv_attachment_image);

        ImageView removeImageView = mAddMoreView.findViewById(R.id.iv_remove);
        removeImageView.setVisibility(View.GONE);

        imageView.setImageResource(R.drawable.ic_add_picture_select);
        imageView.setOnClickListener(v -> {
            openImageFileChooser();
            clearFocus();
        });
        mAttachImagesLayout.addView(mAddMoreView);
    }

    /**
     * Drops focus from both text fields and hides the soft keyboard through the window insets
     * controller.
     */
    private void clearFocus(){
        mContentEditText.clearFocus();
        mContactMethodEditText.clearFocus();

        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        insetsController.hide(WindowInsetsCompat.Type.ime());
    }

    @Override
    public void showFeedbackComplete(boolean isSuccess) {
        // Fields are cleared only on success, so onStop then caches empty strings instead of the
        // sent draft.
        if(isSuccess) {
            mContentEditText.setText(null);
            mContactMethodEditText.setText(null);
        }

        super.showFeedbackComplete(isSuccess);
    }

    @Override
    public void showFeedbackTopics(List<FeedbackTopicInfo> feedbackTopicInfos, int[] selectedPositions) {
        // Only the first selected position is used, with -1 meaning none when the array is null or
        // empty.
        mFeedbackTypeOptionsList.setFeedbackTypesList(feedbackTopicInfos, selectedPositions !=null && selectedPositions.length > 0 ? selectedPositions[0] : -1);
    }

    /**
     * Returns 0; the bottom padding for bars and keyboard comes from the insets listener set in
     * onCreate.
     */
    @Override
    protected int getAutoApplyWindowInsetsType(){
        return 0;
    }
}
