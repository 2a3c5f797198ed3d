/*
 * Shows photos from the device album in a four-column grid and passes photo taps and the
 * open-gallery action to a listener. It uses the shared AlbumModel instance: if that model's query
 * has completed, the grid is filled at once; otherwise a query is started with initData as its
 * callback. Only the first album's photos are shown, and the listener may be null, in which case
 * clicks do nothing.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar.backdrop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.CollectionUtils;
import com.welmero.photoeditor.R;
import com.welvelix.photoeditor.main.config.Photo;
import com.welvelix.photoeditor.photopicker.models.album.AlbumModel;
import com.welvelix.photoeditor.photopicker.models.album.entity.AlbumItem;

import java.util.ArrayList;
import java.util.List;

public class FragmentLocalPhoto extends Fragment {

    private OnLocalPhotoListener mListener;
    private BackdropLocalPhotoAdapter photoAdapter;
    private final List<Photo> mLocalPhotoList = new ArrayList<>();
    private AlbumModel mAlbumModel;

    public void setListener(OnLocalPhotoListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backdrop_local_photo, container, false);
        Context context = view.getContext();
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_normal);
        // Four columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        photoAdapter = new BackdropLocalPhotoAdapter(context);
        photoAdapter.setOnBackdropItemClickListener(new BackdropLocalPhotoAdapter.OnBackdropPhotoItemClickListener() {
            @Override
            public void onItemClicked(Photo photo, int position) {
                if (mListener != null) {
                    mListener.onLocalPhotoClickItem(photo, position);
                }
            }

            @Override
            public void onOpenGallery() {
                if (null != mListener) {
                    mListener.onOpenGallery();
                }
            }
        });
        recyclerView.setAdapter(photoAdapter);

        mAlbumModel = AlbumModel.getInstance();
        // Reusing a completed query avoids querying the album again each time the view is built.
        if (mAlbumModel.getQueryState() == AlbumModel.QueryState.Completed) {
            initData();
        } else {
            // initData is passed as the query callback and reads the model's album items once it
            // runs.
            AlbumModel.CallBack callBack = this::initData;
            mAlbumModel.query(callBack);
        }

        return view;
    }

    private void initData() {
        ArrayList<AlbumItem> albumItems = mAlbumModel.getAlbumItems();
        // With no albums nothing changes, so the adapter keeps whatever it showed before.
        if (!CollectionUtils.isEmpty(albumItems)) {
            // Cleared first so a repeated call replaces the photos instead of appending
            // duplicates.
            mLocalPhotoList.clear();
            if (!CollectionUtils.isEmpty(albumItems)) {
                // Index 0 takes photos of the first album only.
                mLocalPhotoList.addAll(mAlbumModel.getCurrAlbumItemPhotos(0));
            }
            photoAdapter.setData(mLocalPhotoList);
        }
    }

    /**
     * Implemented by the host to receive photo taps with their grid position and requests to open
     * the gallery.
     */
    public interface OnLocalPhotoListener {
        void onLocalPhotoClickItem(Photo photo, int position);

        void onOpenGallery();
    }
}
