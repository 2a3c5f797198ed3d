/*
 * Seeds local AI filter data on disk. run() first makes sure the AI_FILTER and FILTER_CATEGORY
 * directories exist, then writes two fixed JSON files: a category list with four entries and a
 * style list with twenty-four. Each file is written only if it is not already present. Every
 * style's category_id (8, 9, 11 or 12) matches an id in the category list, so the style entries
 * refer back to the categories by id. All paths come from PathHelper, keyed by AssetsDirDataType,
 * and every failure is logged or printed rather than thrown, so run() returns normally even when
 * the disk cannot be written.
 */
package com.welvelix.photoeditor.ai.task;

import android.util.Log;

import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.PathHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Keeps no per-instance state, so the same instance can be run more than once; a second run finds
 * both files present and only logs. All work is blocking file I/O done on whichever thread calls
 * run().
 */
public class SaveFilterDataToFileTask implements Runnable {

    /**
     * Log tag shared by the directory-failure messages and the file-already-present messages in
     * both create methods.
     */
    private static final String TAG = "SaveFilterDataToFileTask";

    /**
     * Steps run strictly in sequence: both directory checks, then the category file, then the
     * style file. None of the steps looks at an earlier step's outcome, so a failure in one does
     * not stop the ones after it.
     */
    @Override
    public void run() {
        // dir1 first names the AI_FILTER directory and is reassigned below to the FILTER_CATEGORY
        // directory, so at any point it refers only to the directory being checked.
        File dir1 = PathHelper.getSourceDir(AssetsDirDataType.AI_FILTER);
        // mkdirs is attempted only when the path is missing, so on later runs this block is just
        // an existence check.
        if (!dir1.exists()) {
            // mkdirs also creates missing parent directories. It returns false when it creates
            // nothing, which includes the case where another thread made the directory between the
            // exists() check and this call; that case is logged as an error too.
            boolean result = dir1.mkdirs();
            if (!result) {
                // The failure is only logged and run() carries on, so the file steps below still
                // run and deal with their own errors. Both directories log the same text, so the
                // message alone does not say which one failed.
                Log.e(TAG, "getSourceDir: make dir record failed!");
            }
        }
        // Second directory, for FILTER_CATEGORY, checked and created the same way as the first.
        dir1 = PathHelper.getSourceDir(AssetsDirDataType.FILTER_CATEGORY);
        if (!dir1.exists()) {
            // Same rule as above: false here means nothing was created, either through failure or
            // because the directory appeared in the meantime.
            boolean result2 = dir1.mkdirs();
            if (!result2) {
                // Identical message to the first directory's failure, and likewise only logged.
                Log.e(TAG, "getSourceDir: make dir record failed!");
            }
        }

        // Runs after both directory steps. It catches every Exception itself, so it always returns
        // normally and the style step below always runs.
        createLocalCategoryData();
        // Writes the style list whose category_id values point at the category ids written just
        // before. It runs even if the category step failed, so the style file can exist without
        // the category file.
        createLocalStyleData();
    }

    /**
     * Writes the fixed category JSON to the FILTER_CATEGORY local tree file, once. An existing
     * file is never replaced, so a change to the literal below reaches only devices where the file
     * is still absent.
     */
    private void createLocalCategoryData() {
        File file = PathHelper.getSourceLocalTree(AssetsDirDataType.FILTER_CATEGORY);
        // The file's mere presence counts as done, whatever it contains; this check is what lets
        // run() be repeated without rewriting anything.
        if (file.exists()) {
            // Logged at debug level because an existing file is the normal case after the first
            // run.
            Log.d(TAG, "file exists");
            return;
        }
        // The try covers both createNewFile and the writing, so an IOException from either one
        // ends in the catch below.
        try {
            // createNewFile returns false if the file appeared between the exists() check and this
            // call. In that case nothing is written and the existing file is left as it is. It
            // throws IOException if the file cannot be created, for example when its directory is
            // not there.
            boolean result = file.createNewFile();
            // Writing happens only when this call made the file, so an existing file is never
            // appended to.
            if (result) {
                // Append mode changes nothing here because the file was just created empty. The
                // resources close in reverse order: first the BufferedWriter, then the
                // OutputStreamWriter, then the FileOutputStream. UTF-8 is set explicitly rather
                // than taken from the platform default.
                try (FileOutputStream outputStream = new FileOutputStream(file, true);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                     BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
                // Four categories with ids 8, 9, 11 and 12. Their list_order values run 5, 4, 3, 2
                // in the order they appear, none has is_default set, and all have status true. The
                // leading space and the indentation are whitespace that a JSON reader ignores.
                String category = " {\n" +
                        "        \"list\": [\n" +
                        "            {\n" +
                        "                \"id\": 8,\n" +
                        "                \"name\": \"Anime\",\n" +
                        "                \"list_order\": 5,\n" +
                        "                \"is_default\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 9,\n" +
                        "                \"name\": \"Studio\",\n" +
                        "                \"list_order\": 4,\n" +
                        "                \"is_default\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 11,\n" +
                        "                \"name\": \"Fantasy\",\n" +
                        "                \"list_order\": 3,\n" +
                        "                \"is_default\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 12,\n" +
                        "                \"name\": \"Comics\",\n" +
                        "                \"list_order\": 2,\n" +
                        "                \"is_default\": false,\n" +
                        "                \"status\": true\n" +
                        "            }\n" +
                        "        ]\n" +
                        "    }";
                // The whole text goes in one write call; if an IOException occurs partway, the
                // catch below removes the partial file.
                bufferedWriter.write(category);
                // Pushes the text held in the BufferedWriter's buffer through to the file stream.
                // Closing the writers at the end of the try block also does this.
                bufferedWriter.flush();
                }
            }

        } catch (Exception e) {
            // Any failure is printed and swallowed, so run() never throws. If the failure comes
            // after createNewFile succeeded, the possibly empty or partly written file is deleted
            // so that a later run writes it again.
            e.printStackTrace();
            // delete() returns false and changes nothing when there is no file, for example when
            // createNewFile itself threw; the result is not checked.
            file.delete();
        }


    }

    /**
     * Writes the fixed style JSON to the AI_FILTER local tree file using the same create-once
     * steps as createLocalCategoryData: skip if present, create, write through a UTF-8 buffered
     * writer, and delete on failure. As with categories, an existing file is never overwritten.
     */
    private void createLocalStyleData() {
        // The target file is keyed by AI_FILTER, the same data type as the first directory that
        // run() makes sure of.
        File file = PathHelper.getSourceLocalTree(AssetsDirDataType.AI_FILTER);
        // Presence alone marks this step as done, so editing the literal below has no effect where
        // the file already exists.
        if (file.exists()) {
            // Same debug message as the category method, so the log does not say which of the two
            // files was found.
            Log.d(TAG, "file exists");
            // Returning here skips creation and writing entirely; the catch and its delete are
            // never reached.
            return;
        }
        // One try covers both creation and writing, so any failure after createNewFile leads to
        // the delete in the catch.
        try {
            // Returns false if another thread or process created the file after the exists()
            // check; then nothing is written and the file is kept. It throws IOException when the
            // file cannot be created.
            boolean result = file.createNewFile();
            // Only a file created by this call is written to, which keeps the method from adding a
            // second copy of the JSON to an existing file.
            if (result) {
                // Same writer chain as the category method: a newly created empty file, so append
                // mode has no effect. The writers close in reverse order and encode as UTF-8.
                try (FileOutputStream outputStream = new FileOutputStream(file, true);
                     OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                     BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter)) {
                // Twenty-four styles in groups of six, for category ids 9, 8, 11 and 12 in that
                // order. Within each group list_order never increases; for example category 9 runs
                // 9998, 9993, 110, 109, 109, 108. Values are not unique (two entries each share
                // 109, 8880 and 12), so any ordering by list_order alone leaves those ties
                // unresolved. Only ids 197, 41, 214, 210 and 173 have is_pro false. Only 216, 240
                // and 239 have is_new true, only 240 has is_hot true, and all have status true.
                String style = "{\n" +
                        "        \"list\": [\n" +
                        "            {\n" +
                        "                \"id\": 206,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_qaCKO76ljdb6KByr\",\n" +
                        "                \"name\": \"\\u73b0\\u5b9e\\u5b9a\\u5236\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_gQuAa_CAdgRBccgfb_sfm_31b15e39af7779705f6b4c358a05b43b-stylize_946343_04.jpg\",\n" +
                        "                \"list_order\": 9998,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 154,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_x2eqwbqF3GFBPJV8\",\n" +
                        "                \"name\": \"\\u808c\\u8089\\u7537\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_V3mitqm3Wr35-gevgYMcf_tmpmxuzqq36.png\",\n" +
                        "                \"list_order\": 9993,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 70,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_QGGypdFQsRcpqsJj\",\n" +
                        "                \"name\": \"\\u590d\\u53e4\\u5973\\u5b69\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_1O5_-uaMQrm6aP754iXJN_182.jpg\",\n" +
                        "                \"list_order\": 110,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 112,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_JYCsHeIFaimqu6GB\",\n" +
                        "                \"name\": \"\\u5b9d\\u4e3d\\u6765\\u7537\\u5b69\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_U8FWLkhgWT0S3Wo-S6gRL_00255-1548252436.png\",\n" +
                        "                \"list_order\": 109,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 123,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_Wp2QBkAl68Evjheh\",\n" +
                        "                \"name\": \"\\u9b54\\u5973\\u7537\\u5b69\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_Kt-VZlkiqxi7zXTsrltCv_2023.jpg\",\n" +
                        "                \"list_order\": 109,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 197,\n" +
                        "                \"category_id\": 9,\n" +
                        "                \"style_key\": \"style_6gAQnkgXR27PCKxO\",\n" +
                        "                \"name\": \"\\u665a\\u793c\\u670d\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_kQbHG4n9q-MuLzDv83KZ-_256.jpg\",\n" +
                        "                \"list_order\": 108,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 158,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_yx6uRXGVlwzvVfFb\",\n" +
                        "                \"name\": \"动漫2D\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_P4qCiGfPbYA8V5T-abA5c_mode_97.jpg\",\n" +
                        "                \"list_order\": 10001,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 41,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_tyFh4AViljPHxNcD\",\n" +
                        "                \"name\": \"动漫3D\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_WYGLAE402ffNknSKOD8LZ_4b865f9e79585ed3e2e930a98b1cc794-stylize_wGMN_style_tyFh4AViljPHxNcD_04.jpeg\",\n" +
                        "                \"list_order\": 9999,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 33,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_UepqeV2H52QYv0hG\",\n" +
                        "                \"name\": \"动漫女孩\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_sOvh2otO2RibBxOtwdvrw_00075-4142888627.png\",\n" +
                        "                \"list_order\": 9994,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 164,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_AKDwQLrZHqTSQrmX\",\n" +
                        "                \"name\": \"动漫男孩\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_v-J4YY9K7wKukH31QybrA_animeboy.jpg\",\n" +
                        "                \"list_order\": 8880,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 204,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_WqwvtAgOVYDEujHS\",\n" +
                        "                \"name\": \"动漫定制\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_NiDsvc_EvodiglVM_NEgd_mode_2.jpg\",\n" +
                        "                \"list_order\": 8880,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 176,\n" +
                        "                \"category_id\": 8,\n" +
                        "                \"style_key\": \"style_T4dnMfMcVO3SfYpk\",\n" +
                        "                \"name\": \"甜蜜一对\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_-SiaBeUmhWfxvpam_rd9h_b1e3c227afa38c69e9bd4965dc0a3d1a-stylize_867164_01.jpg\",\n" +
                        "                \"list_order\": 8500,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },            {\n" +
                        "                \"id\": 214,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_pwidkvMDJ4fzIGDL\",\n" +
                        "                \"name\": \"迪士尼\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_vZCVaiLi6aeN_XOHzjuIA_mode_72.jpg\",\n" +
                        "                \"list_order\": 10003,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 210,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_ZmHoIwzPAjU1ksF1\",\n" +
                        "                \"name\": \"卡通化\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_bnYDpkYXwct6C9kyoSkVS_mode_7.jpg\",\n" +
                        "                \"list_order\": 10002,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 173,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_yTA7iqAUTWxzaC9L\",\n" +
                        "                \"name\": \"3D卡通\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_r6_xzC2UZv8nh5hKKwR8G_mode_17.jpg\",\n" +
                        "                \"list_order\": 10000,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": false,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 216,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_lJ3ZgJ7FNuzmYOxg\",\n" +
                        "                \"name\": \"万圣节\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_2lS-OwXDSVs6oFyBTnwEa_moded_7.jpg\",\n" +
                        "                \"list_order\": 9997,\n" +
                        "                \"is_new\": true,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 240,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_CMAOSwuQ9vYScPpj\",\n" +
                        "                \"name\": \"小丑男孩\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_8Qfmzidob4tF3fBz5c1t2_00020-314wq40399541.jpg\",\n" +
                        "                \"list_order\": 9995,\n" +
                        "                \"is_new\": true,\n" +
                        "                \"is_hot\": true,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 239,\n" +
                        "                \"category_id\": 11,\n" +
                        "                \"style_key\": \"style_5yEqYF89WGgONpvU\",\n" +
                        "                \"name\": \"小丑\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_fDiy45ldcrnt0sul-tahU_00020-314420399541.jpg\",\n" +
                        "                \"list_order\": 9888,\n" +
                        "                \"is_new\": true,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },            {\n" +
                        "                \"id\": 165,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_xh6A5HzeXQRDrAVq\",\n" +
                        "                \"name\": \"动画\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_P7PFT3Y4FRTy96mfZlyel_Toon.jpg\",\n" +
                        "                \"list_order\": 8800,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 114,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_tzxeSwTSVaKM6SA3\",\n" +
                        "                \"name\": \"漫画美女\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_6GxKqW-tL2HsYVsZRbu5v_comicbabes.jpg\",\n" +
                        "                \"list_order\": 7770,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 217,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_aHCnuSZzlHNMYNx2\",\n" +
                        "                \"name\": \"Loud House\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_Gp4i6YQ2ePrXiQZHGRLAh_343e23653737ae38d24ec2da3c46b484-stylize_1203997_02.jpg\",\n" +
                        "                \"list_order\": 80,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 117,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_DQCRhCbruA46TYQX\",\n" +
                        "                \"name\": \"色彩幻觉女\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_YxepWSLL9T5D2i8-IiicP_00213-539020165.png\",\n" +
                        "                \"list_order\": 15,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 119,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_PujQM9iNxW79vksq\",\n" +
                        "                \"name\": \"色彩错觉男\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_hcUxVc8D_1MUc2VDWNVBN_00204-1216909352.png\",\n" +
                        "                \"list_order\": 12,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            },\n" +
                        "            {\n" +
                        "                \"id\": 183,\n" +
                        "                \"category_id\": 12,\n" +
                        "                \"style_key\": \"style_Ldukv0cki93lEzD1\",\n" +
                        "                \"name\": \"兔女郎\",\n" +
                        "                \"cover\": \"https://cdn.example/system_data/upload/Nanoid_q4nQ6UGVZC24xl2rR_2z0_mode_124.jpg\",\n" +
                        "                \"list_order\": 12,\n" +
                        "                \"is_new\": false,\n" +
                        "                \"is_hot\": false,\n" +
                        "                \"is_pro\": true,\n" +
                        "                \"status\": true\n" +
                        "            }" +
                        "        ]\n" +
                        "    }";

                // The style text goes in one write call. Names written in Java with a doubled
                // backslash reach the file as backslash-u escapes, which a JSON reader turns into
                // characters. The other names are raw non-ASCII text, which the UTF-8 writer
                // encodes as multi-byte sequences.
                bufferedWriter.write(style);
                // As in the category method, this flush moves the buffered JSON text into the
                // file.
                bufferedWriter.flush();
                }
            }

        } catch (Exception e) {
            // Same handling as the category method. The failure is printed, and any file
            // already created here is deleted so that a later run writes it again.
            e.printStackTrace();
            // If this deletion fails, its false result is ignored, and the next run's exists()
            // check skips the file and leaves it as it is.
            file.delete();
        }


    }
}
