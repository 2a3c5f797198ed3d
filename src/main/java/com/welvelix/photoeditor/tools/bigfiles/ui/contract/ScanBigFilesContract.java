/*
 * Declares the view and presenter roles of the big-file screen: the presenter checks storage
 * permissions, scans for files within a size range and deletes chosen files, and reports each
 * stage back through the view's callbacks.
 */
package com.welvelix.photoeditor.tools.bigfiles.ui.contract;

import android.content.Context;

import com.welvelix.photoeditor.common.ui.contract.BaseScanContract;
import com.welvelix.photoeditor.tools.bigfiles.model.FileInfo;

import java.util.List;
import java.util.Set;

public interface ScanBigFilesContract {

    interface V extends BaseScanContract.V {
        Context getContext();

        void showScanStart();

        void showScanComplete(List<FileInfo> fileInfoList);

        void showDeleteFilesComplete(Set<FileInfo> deletedFileInfos);
    }

    interface P extends BaseScanContract.P {
        @Override
        void checkPermissions();

        void startScan(int minSize, int maxSize);

        void removeSelectedFiles(Set<FileInfo> selectedFileInfos);
    }

}
