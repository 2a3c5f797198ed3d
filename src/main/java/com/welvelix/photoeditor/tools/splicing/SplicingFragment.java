/*
 * Shows the picked photos as a reorderable list and a row of ratio choices, then hands the kept
 * photos and the chosen ratio to the splicing activity. Arguments are read in onCreate, the views
 * and adapters are built in onCreateView, and bitmaps are decoded by a background task started in
 * onActivityCreated, reaching the sort adapter only when that task finishes. The photos and
 * bitmaps lists are handed to the adapter by reference, so drags in the adapter and deletions here
 * act on the same two lists, which must stay index-aligned. fileCount tracks how many leading
 * photos are in use.
 */
package com.welvelix.photoeditor.tools.splicing;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.common.asynctask.CustomAsyncTask;
import com.welvelix.photoeditor.components.effects.fragments.EditEffectBaseFragment;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.main.ui.activity.MakerSplicingActivity;
import com.welvelix.photoeditor.main.utils.bitmap.BitmapUtils;
import com.welvelix.photoeditor.photopicker.GlideEngine;
import com.welvelix.photoeditor.photopicker.ui.PhotosSelectorActivity;

import java.util.ArrayList;

/**
 * Fragment that provide UI for making a splicing picture.
 */
public class SplicingFragment extends EditEffectBaseFragment implements OnItemTouchListener,
        SplicingRatioAdapter.OnItemClickListener {
    /**
     * Argument key; when true, the back button finishes the hosting selector activity instead of
     * dismissing only this fragment.
     */
    public static final String KEY_IS_START_FROM_SHARE = "is_start_from_share";

    /**
     * Created in initView and used by onStartDrag; drags start only through it because long-press
     * drag is off in the callback.
     */
    private ItemTouchHelper itemTouchHelper;
    private SplicingSortAdapter mSplicingSortAdapter;

    /*
    The count of selected photos
     */
    private int fileCount = 0;

    /**
     * Photo list from the arguments; it may hold more than fileCount entries, but only the first
     * fileCount are decoded and passed on.
     */
    private ArrayList<Photo> photos = null;
    /*
    Bitmaps which to make a splicing picture.
     */
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Starts as SQUARE, is updated by ratio clicks and is sent to the splicing activity on Next.
     */
    private SplicingRatioType mCurrentSplicingRatioType = SplicingRatioType.SQUARE;
    private boolean mIsStartFromShare = false;

    /**
     * Packs the photos and the share flag under the keys that initData reads back.
     */
    public static SplicingFragment newInstance(ArrayList<Photo> files, boolean isStartFromShare) {
        SplicingFragment fragment = new SplicingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("keyOfPhotoFiles", files);
        bundle.putBoolean(KEY_IS_START_FROM_SHARE, isStartFromShare);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment closes and initData is skipped, leaving fileCount at 0
        // and photos null.
        if (getArguments() == null) {
            dismiss();
            return;
        }
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmnet_splicing, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Decoding runs off the main thread, and onPostExecute runs on the main thread, so the
        // adapter is touched only there.
        CustomAsyncTask.executeParallel(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // Only the first fileCount photos are decoded, in order, so bitmap i matches
                    // photo i; a photo that fails to decode adds nothing.
                    for (int i = 0; i < fileCount; i++) {
                        Bitmap bitmap = BitmapUtils.getScaleBitmap(activity, photos.get(i).uri);
                        if (bitmap != null) {
                            bitmaps.add(bitmap);
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Data is handed over only if every photo decoded; with one failure, e.g. 4
                // bitmaps for 5 photos, the sort list stays empty.
                if (bitmaps.size() != fileCount) {
                    return;
                }
                mSplicingSortAdapter.setData(photos, bitmaps);
            }
        }, new Void[0]);
    }

    /**
     * Caps the working count at nine: a list of 12 photos gives fileCount 9, a list of 5 gives 5
     * and a null list gives 0.
     */
    private void initData() {
        photos = getArguments().getParcelableArrayList("keyOfPhotoFiles");
        mIsStartFromShare = getArguments().getBoolean(KEY_IS_START_FROM_SHARE);

        // Make sure that at most 9 files are allowed.
        fileCount = Math.min(photos != null ? photos.size() : 0, 9);
    }

    private void initView(View view) {
        // set recyclerview for sorting the photos.
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview_splicing_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSplicingSortAdapter = new SplicingSortAdapter(this);
        recyclerView.setAdapter(mSplicingSortAdapter);

        // The callback reports moves to the sort adapter, which swaps the shared photo and bitmap
        // lists together.
        SplicingItemTouchHelperCallback callback = new SplicingItemTouchHelperCallback(mSplicingSortAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // set recyclerview containing the splicing ratios.
        RecyclerView ratioRecyclerView = view.findViewById(R.id.recyclerview_splicing_ratio);
        // One column per ratio type, so all four ratio icons sit in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),
                SplicingRatioType.values().length);
        ratioRecyclerView.setLayoutManager(gridLayoutManager);
        SplicingRatioAdapter splicingRatioAdapter = new SplicingRatioAdapter(getActivity(), this);
        ratioRecyclerView.setAdapter(splicingRatioAdapter);

        ImageView splicingLeftBack = view.findViewById(R.id.splicing_left_back);
        splicingLeftBack.setOnClickListener((v) -> {
            // When started from a share, the activity is finished only if it is the photo
            // selector; any other host leaves the screen as it is.
            if (mIsStartFromShare) {
                if (getActivity() instanceof PhotosSelectorActivity) {
                    getActivity().finish();
                }
            } else {
                dismiss();
            }
        });
        TextView splicingNext = view.findViewById(R.id.splicing_iv_next);
        splicingNext.setOnClickListener((v) -> startSplicingWithPhotos());
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Called from the adapter when the drag handle is touched down.
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onStartClick(RecyclerView.ViewHolder viewHolder, int position) {
        // At least two photos must remain: with 3 a delete goes through and leaves 2, with 2 a
        // toast is shown instead.
        if (bitmaps.size() <= 2) {
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.toast_last_photos_limit), Toast.LENGTH_SHORT).show();
            return;
        }
        // Both lists shrink at the same position to stay aligned; the adapter sees the change
        // because it holds these same list objects.
        photos.remove(position);
        bitmaps.remove(position);
        // Kept in step with the lists so the subList passed on Next covers exactly the remaining
        // photos.
        fileCount--;
        mSplicingSortAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClicked(SplicingRatioType ratioType, int position) {
        // Stored for the Next handoff and pushed to the adapter so every row rebinds with the new
        // ratio.
        mCurrentSplicingRatioType = ratioType;
        mSplicingSortAdapter.setRatio(ratioType);
    }

    private void startSplicingWithPhotos() {
        // Passes a new list of the first fileCount photos, so later changes to photos here do not
        // alter what was sent; a null list is passed as null.
        MakerSplicingActivity.startWithPhotos(this,
                photos != null ? new ArrayList<>(photos.subList(0, fileCount)) : null,
                mCurrentSplicingRatioType,
                GlideEngine.getInstance());
    }
}
