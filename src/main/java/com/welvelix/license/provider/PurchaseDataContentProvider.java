/*
 * Exposes the license controller's purchase data for one SKU group as a single-row, read-only
 * cursor. query answers only URIs whose last path segment is purchase_data and takes the group
 * from the sku_group query parameter. insert, delete and update change nothing.
 */
package com.welvelix.license.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.license.business.ThinkLicenseController;
import com.welvelix.license.business.model.PurchaseData;

public class PurchaseDataContentProvider extends ContentProvider {

    public static final String PATH_PURCHASE_DATA = "purchase_data";

    public static final String QUERY_PARAM_SKU_GROUP = "sku_group";

    public static final String COLUMN_PURCHASE_DATA_JSON = "purchase_data_json";
    public static final String COLUMN_SKU_GROUP = "sku_group";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Any other path yields a null cursor rather than an empty one.
        if (!PATH_PURCHASE_DATA.equals(uri.getLastPathSegment())) {
            return null;
        }

        String skuGroup = uri.getQueryParameter(QUERY_PARAM_SKU_GROUP);
        // A missing or blank sku_group, for example "  ", falls back to the group name "default".
        if (skuGroup == null || skuGroup.trim().isEmpty()) {
            skuGroup = "default";
        }

        ThinkLicenseController controller = ThinkLicenseController.getInstance();
        PurchaseData purchaseData = controller.getPurchaseData(skuGroup);

        // Stays null when the controller has no data for the group, so the row still appears with
        // a null JSON column instead of being left out.
        String purchaseDataJson = null;

        if (purchaseData != null) {
            purchaseDataJson = purchaseData.getJsonObject().toString();
        }

        // Exactly one row holds the JSON text plus the resolved group name, so callers can see
        // which group the fallback chose.
        MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_PURCHASE_DATA_JSON, COLUMN_SKU_GROUP}, 1);
        cursor.addRow(new Object[]{purchaseDataJson, skuGroup});

        return cursor;
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // do nothing
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // do nothing
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // do nothing
        return 0;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        // Reports an item MIME type, which matches the single row that query returns.
        if (PATH_PURCHASE_DATA.equals(uri.getLastPathSegment())) {
            return "vnd.android.cursor.item/vnd.welvelix.purchase_data";
        }

        return null;
    }
}
