/*
 * Turns one template's JSON text into a PosterItem in a single static pass. It reads the top-level
 * fields, then the font, tag and label arrays, then the optional data object with its layout
 * items, then the effects. Most fields use opt getters, so an absent key gives an empty string,
 * zero, false or the stated default. A few numeric fields must be present, and a single parse
 * failure abandons the whole poster. Calls share only the logger, so each call is independent.
 */
package com.welvelix.photoeditor.template;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.poster.PosterLayoutType;
import com.welvelix.photoeditor.poster.model.DataItem;
import com.welvelix.photoeditor.poster.model.EffectsItem;
import com.welvelix.photoeditor.poster.model.FontItem;
import com.welvelix.photoeditor.poster.model.PosterItem;
import com.welvelix.photoeditor.poster.model.details.BackgroundItem;
import com.welvelix.photoeditor.poster.model.details.DetailsItem;
import com.welvelix.photoeditor.poster.model.details.IconItem;
import com.welvelix.photoeditor.poster.model.details.IconModifyItem;
import com.welvelix.photoeditor.poster.model.details.PhotoItem;
import com.welvelix.photoeditor.poster.model.details.TextModifyItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemplateParseUtils {
    /**
     * Records the exception message when parsing fails; the caller only receives null.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger("PosterParseUtils");

    /**
     * Builds a PosterItem from template JSON. The content argument is the JSON text, and baseUrl
     * is only passed through to the result. Returns null if the JSON is malformed, an
     * array entry has the wrong type, or a required number is missing or unparsable.
     */
    public static PosterItem parsePoster(String baseUrl, String content, boolean isDownloaded) {
        try {
            JSONObject json = new JSONObject(content);
            boolean is_lock = json.optBoolean("is_lock");
            String subt = json.optString("subt");
            String guid = json.optString("guid");
            String nick = json.optString("nick");
            String path = json.optString("path");
            String color_primary = json.optString("color_primary");
            String url_big_thumb = json.optString("url_big_thumb");
            String url_small_thumb = json.optString("url_small_thumb");
            // Unlike is_lock, a template with no is_need_show key is shown by default, while
            // is_recommend defaults to false.
            boolean is_need_show = json.optBoolean("is_need_show", true);
            boolean is_recommend = json.optBoolean("is_recommend", false);
            JSONArray fonts = json.optJSONArray("fonts");
            ArrayList<FontItem> fontItemList = new ArrayList<>();
            if (fonts != null) {
                for (int i = 0; i < fonts.length(); i++) {
                    // getJSONObject throws JSONException when an entry is not an object, so one
                    // bad font entry makes the whole method return null instead of skipping that
                    // font.
                    JSONObject fontJsonObject = fonts.getJSONObject(i);
                    String font_name = fontJsonObject.optString("name");
                    String url = fontJsonObject.optString("url");
                    String font_guid = fontJsonObject.optString("guid");
                    fontItemList.add(new FontItem(font_name, url, font_guid));
                }
            }
            // Tags and labels are copied in array order; an absent array leaves its list empty
            // rather than null.
            List<String> posterTagList = new ArrayList<>();
            JSONArray tags = json.optJSONArray("tags");
            if (tags != null) {
                for (int i = 0; i < tags.length(); i++) {
                    String posterTag = tags.getString(i);
                    posterTagList.add(posterTag);
                }
            }
            List<String> labelList = new ArrayList<>();
            JSONArray labels = json.optJSONArray("labels");
            if (labels != null) {
                for (int i = 0; i < labels.length(); i++) {
                    String labelTag = labels.getString(i);
                    labelList.add(labelTag);
                }
            }
            DataItem dataItem;
            // The data object is optional: without it the poster is still built with a null
            // DataItem, but when it is present it must carry width, height and photo_count.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                List<DetailsItem> detailsItemList = new ArrayList<>();
                String dataName = data.optString("name");
                // optString yields an empty string for a missing key, and Float.parseFloat("")
                // throws NumberFormatException, which the outer catch turns into a null result, so
                // these keys are effectively mandatory; for example "1080" parses to 1080.0f while
                // "" or "auto" drops the poster.
                float width = Float.parseFloat(Objects.requireNonNull(data.optString("width")));
                float height = Float.parseFloat(Objects.requireNonNull(data.optString("height")));
                // photo_count must be an integer string: "3" parses, but "3.5" throws and drops
                // the poster.
                int photoCount = Integer.parseInt(Objects.requireNonNull(data.optString("photo_count")));
                String groupName = data.optString("group_name");
                String layoutTypeStr = data.optString("layout_type");
                JSONArray items = data.optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String dataType = item.optString("data_type");
                        String frame = item.optString("frame");
                        String itemType = item.optString("item_type");
                        // Entries without item_type are skipped, as are unknown types through the
                        // default branch, so detailsItemList keeps only recognised items, in JSON
                        // order.
                        if (TextUtils.isEmpty(itemType)) {
                            continue;
                        }
                        switch (itemType) {
                            case "photo":
                                String filter = item.optString("filter");
                                String with_shape = item.optString("with_shape");
                                // The flip flags are strict: the key must hold an integer, or
                                // parseInt fails and the whole poster is dropped; 1 means flipped
                                // and any other integer, such as 0 or 2, means not flipped.
                                boolean isHorFlip = Integer.parseInt(Objects.requireNonNull(item.optString("is_hor_flip"))) == 1;
                                boolean isVerFlip = Integer.parseInt(Objects.requireNonNull(item.optString("is_ver_flip"))) == 1;
                                detailsItemList.add(new PhotoItem(with_shape, dataType, frame, itemType, filter, isHorFlip, isVerFlip));
                                break;
                            case "icon":
                                // Here optInt is lenient: a missing or non-numeric is_suspension
                                // reads as 0, so the icon is not suspended.
                                boolean isSuspension = item.optInt("is_suspension") == 1;
                                String iconPath = item.optString("icon_path");
                                detailsItemList.add(new IconItem(dataType, frame, itemType, isSuspension, iconPath));
                                break;
                            case "background":
                                String bgColor = item.optString("bg_color");
                                String bgPath = item.optString("bg_path");
                                detailsItemList.add(new BackgroundItem(dataType, frame, itemType, bgColor, bgPath));
                                break;
                            case "textModify":
                                int rowCount = item.optInt("row_count");
                                int text_orientation = item.optInt("text_orientation");
                                // optDouble returns NaN when line_spacing is absent, so the
                                // TextModifyItem then carries NaN, not zero.
                                float lineSpacing = (float) item.optDouble("line_spacing");
                                boolean isTextSuspension = item.optInt("is_suspension") == 1;
                                String spacing = item.optString("char_spacing");
                                // A blank char_spacing falls back to 0, but a non-numeric value
                                // still throws and fails the whole poster.
                                float char_spacing = !TextUtils.isEmpty(spacing) ? Float.parseFloat(spacing) : 0;
                                int textWidth = item.optInt("width");
                                int textHeight = item.optInt("height");
                                int line_height = item.optInt("line_height");
                                String font_size_str = item.optString("font_size");
                                // font_size falls back to 48 only when blank; a value such as
                                // "48.5" fails parseInt and drops the poster.
                                int font_size = !TextUtils.isEmpty(font_size_str) ? Integer.parseInt(font_size_str) : 48;
                                int hor_align = item.optInt("hor_align");
                                int ver_align = item.optInt("ver_align");
                                String text_color = item.optString("text_color");
                                String text = item.optString("text");
                                String font_family = item.optString("font_family");
                                String item_guid = item.optString("guid");
                                // Normalises an empty or null guid to the empty string before it
                                // is stored.
                                if (TextUtils.isEmpty(item_guid)) {
                                    item_guid = "";
                                }
                                String shadow_radius_str = item.optString("shadow_radius");
                                // Each shadow value defaults to 0 when blank, so a text item with
                                // no shadow keys gets a shadow with zero radius and zero offset.
                                float shadow_radius = !TextUtils.isEmpty(shadow_radius_str) ?
                                        Float.parseFloat(Objects.requireNonNull(shadow_radius_str)) : 0;

                                String shadow_dx_str = item.optString("shadow_dx");
                                float shadow_dx = !TextUtils.isEmpty(shadow_dx_str) ?
                                        Float.parseFloat(Objects.requireNonNull(shadow_dx_str)) : 0;
                                String shadow_dy_str = item.optString("shadow_dy");
                                float shadow_dy = !TextUtils.isEmpty(shadow_dy_str) ?
                                        Float.parseFloat(Objects.requireNonNull(shadow_dy_str)) : 0;
                                String shadow_color = item.optString("shadow_color");
                                // A blank shadow_color is replaced by a fixed default string, so
                                // TextModifyItem never receives an empty colour.
                                shadow_color = !TextUtils.isEmpty(shadow_color) ? shadow_color : "00000000";
                                detailsItemList.add(new TextModifyItem(dataType, frame, itemType,
                                        font_family, rowCount, text_orientation, lineSpacing,
                                        isTextSuspension, char_spacing, font_size, hor_align, ver_align,
                                        text_color, text, textWidth, textHeight, line_height,
                                        item_guid, shadow_radius, shadow_dx, shadow_dy, shadow_color));
                                break;
                            case "iconModify":
                                boolean isModifySuspension = item.optInt("is_suspension") == 1;
                                String modifyIconPath = item.optString("icon_path");
                                detailsItemList.add(new IconModifyItem(dataType, frame, itemType, isModifySuspension, modifyIconPath));
                                break;
                            default:
                                break;
                        }
                    }
                }
                PosterLayoutType layoutType;
                // layout_type is matched case-insensitively against the enum names, so "fixed" and
                // "FIXED" both give FIXED, while a missing, empty or unknown value such as "grid"
                // falls back to FREE.
                if (PosterLayoutType.FREE.name().equalsIgnoreCase(layoutTypeStr)) {
                    layoutType = PosterLayoutType.FREE;
                } else if (PosterLayoutType.FIXED.name().equalsIgnoreCase(layoutTypeStr)) {
                    layoutType = PosterLayoutType.FIXED;
                } else if (PosterLayoutType.LIMIT.name().equalsIgnoreCase(layoutTypeStr)) {
                    layoutType = PosterLayoutType.LIMIT;
                } else {
                    layoutType = PosterLayoutType.FREE;
                }
                dataItem = new DataItem(dataName, groupName, width, height,
                        photoCount, layoutType, detailsItemList);
            } else {
                dataItem = null;
            }
            // Effects are parsed like fonts: an entry that is not an object aborts the whole
            // parse.
            JSONArray effects = json.optJSONArray("effects");
            ArrayList<EffectsItem> effectsItemList = new ArrayList<>();
            if (effects != null) {
                for (int i = 0; i < effects.length(); i++) {
                    JSONObject effectJsonObject = effects.getJSONObject(i);
                    String effect_name = effectJsonObject.optString("name");
                    String url = effectJsonObject.optString("url");
                    String effect_guid = effectJsonObject.optString("guid");
                    effectsItemList.add(new EffectsItem(effect_name, url, effect_guid));
                }
            }
            return new PosterItem(is_lock, baseUrl, subt, guid, nick, path, color_primary,
                    url_big_thumb, url_small_thumb, fontItemList, dataItem, effectsItemList,
                    isDownloaded, posterTagList, labelList, is_need_show, is_recommend);
        } catch (JSONException | NumberFormatException e) {
            gDebug.d("==> parse poster error,message:" + e.getMessage());
        }
        return null;
    }
}
