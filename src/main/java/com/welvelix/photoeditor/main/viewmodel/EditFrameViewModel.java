/*
 * Carries the frame editor's current request as LiveData. The request is a DataStatus value:
 * either a DownloadFrame, holding a base URL, adapter item, position and download listener, or an
 * ApplyFrame, holding just the item and position. An observer can tell the two apart only by
 * concrete class, since the interface declares no methods.
 */
package com.welvelix.photoeditor.main.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.welvelix.photoeditor.components.frame.content.FrameContentAdapter;
import com.welvelix.photoeditor.main.listener.OnResourceDownloadListener;

public final class EditFrameViewModel extends ViewModel {

    private final MutableLiveData<DataStatus> mFrameDataStatus = new MutableLiveData<>();

    public LiveData<DataStatus> getFrameDataStatus() {
        return mFrameDataStatus;
    }

    /**
     * Uses setValue, so it must be called on the main thread; each call replaces the previous
     * status.
     */
    public void setFrameDataStatus(DataStatus dataStatus) {
        mFrameDataStatus.setValue(dataStatus);
    }

    /**
     * Marker type with no methods. Its nested classes are implicitly public and static, so they
     * are built without an EditFrameViewModel instance.
     */
    public interface DataStatus {

        final class DownloadFrame implements DataStatus {
            private final String baseUrl;
            private final FrameContentAdapter.AdapterItem mItem;
            private final int mPosition;
            private final OnResourceDownloadListener listener;

            public DownloadFrame(String baseUrl, FrameContentAdapter.AdapterItem item, int position, OnResourceDownloadListener listener) {
                this.baseUrl = baseUrl;
                mItem = item;
                mPosition = position;
                this.listener = listener;
            }

            public String getBaseUrl() {
                return baseUrl;
            }

            public FrameContentAdapter.AdapterItem getItem() {
                return mItem;
            }

            public int getPosition() {
                return mPosition;
            }

            public OnResourceDownloadListener getListener() {
                return listener;
            }
        }

        /**
         * All fields are final and set only in the constructor, so a status never changes after it
         * is posted.
         */
        final class ApplyFrame implements DataStatus {
            private final FrameContentAdapter.AdapterItem mItem;
            private final int mPosition;

            public ApplyFrame(FrameContentAdapter.AdapterItem item, int position) {
                mItem = item;
                mPosition = position;
            }

            public FrameContentAdapter.AdapterItem getItem() {
                return mItem;
            }

            public int getPosition() {
                return mPosition;
            }
        }
    }
}
