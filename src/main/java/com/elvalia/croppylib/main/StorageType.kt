package com.elvalia.croppylib.main

/**
 * @param CACHE it means cache dir of the application.
 * @param EXTERNAL it means integrated external folder.
 *
 * this class is used by Croppycat lib to save Cropped bitmaps
 */
enum class StorageType {
    /**
     * Picks where an Auto crop request's result file is created.
     */
    CACHE, EXTERNAL
}
