/*
 * Carries the storage type, base name and extension that FileCreator reads to build the result
 * file's path.
 */
package com.elvalia.croppylib.util.file;

import com.elvalia.croppylib.main.StorageType;

/**
 * Where and under which name FileCreator makes a result file.
 */
public class FileOperationRequest {

    /**
     * EXTERNAL makes FileCreator use the external files folder; any other type, or an unmounted
     * external folder, uses the cache.
     */
    private final StorageType mStorageType;
    private final String mFileName;
    private final FileExtension mFileExtension;

    public FileOperationRequest(StorageType storageType, String fileName, FileExtension fileExtension) {
        mStorageType = storageType;
        // Given without a suffix; FileCreator appends a dot and the extension.
        mFileName = fileName;
        mFileExtension = fileExtension;
    }

    public StorageType getStorageType() {
        return mStorageType;
    }

    public String getFileName() {
        return mFileName;
    }

    public FileExtension getFileExtension() {
        return mFileExtension;
    }
}
