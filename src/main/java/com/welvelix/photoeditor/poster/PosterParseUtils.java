/*
 * Turns one poster template's JSON text into a PosterItem: the top-level fields come first, then
 * the fonts, tags and labels arrays, then the optional data object, whose items are dispatched by
 * item_type to DetailsItem subclasses, and last the effects array. Most missing keys fall back to
 * the org.json opt defaults (empty string, 0, false). A few numeric fields are parsed strictly, so
 * a bad value there aborts the whole parse. Any JSONException or NumberFormatException is logged
 * and turned into a null result, and the method keeps no state between calls.
 */
package com.welvelix.photoeditor.poster;

import android.text.TextUtils;

import com.welvelix.common.ThLog;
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

/**
 * 海报中模板解析类
 */
public class PosterParseUtils {

    /**
     * Logger used only for the debug line written when parsing fails.
     */
    private static final ThLog gDebug = ThLog.createCommonLogger(PosterParseUtils.class.getSimpleName());

    /**
     * 解析模板数据
     *
     * @param posterId 海报模板id
     * @param content  模板消息体字符串内容
     * @param isLocal  是否本地自带
     * @return 海报模板，解析失败时为null
     */
    public static PosterItem parsePoster(String posterId, String content, boolean isLocal) {
        // posterId and isLocal are not read from the JSON; they pass straight through to the
        // PosterItem. A null return is the only failure signal callers get, because both caught
        // exception types end at the catch below.
        try {
            JSONObject contentObj = new JSONObject(content);
            boolean posterIsLock = contentObj.optBoolean("is_lock");
            String subt = contentObj.optString("subt");
            String guid = contentObj.optString("guid");
            String nick = contentObj.optString("nick");
            String path = contentObj.optString("path");
            String colorPrimary = contentObj.optString("color_primary");
            String urlBigThumb = contentObj.optString("url_big_thumb");
            String urlSmallThumb = contentObj.optString("url_small_thumb");
            // Visibility defaults to true and recommendation to false, so a template without these
            // keys is shown and not recommended.
            boolean isNeedShow = contentObj.optBoolean("is_need_show", true);
            boolean isRecommend = contentObj.optBoolean("is_recommend", false);
            JSONArray fonts = contentObj.optJSONArray("fonts");
            ArrayList<FontItem> fontItemList = new ArrayList<>();
            if (fonts != null) {
                for (int i = 0; i < fonts.length(); i++) {
                    // getJSONObject throws JSONException when an entry is not an object, which
                    // fails the whole poster instead of skipping that font.
                    JSONObject fontObj = fonts.getJSONObject(i);
                    String fontName = fontObj.optString("name");
                    String fontUrl = fontObj.optString("url");
                    String fontGuid = fontObj.optString("guid");
                    fontItemList.add(new FontItem(fontName, fontUrl, fontGuid));
                }
            }

            // Tags and labels end up as empty lists, never null, when their keys are absent.
            ArrayList<String> tags = new ArrayList<>();
            JSONArray tagsArray = contentObj.optJSONArray("tags");
            if (tagsArray != null) {
                for (int i = 0; i < tagsArray.length(); i++) {
                    tags.add(tagsArray.getString(i));
                }
            }

            ArrayList<String> labels = new ArrayList<>();
            JSONArray labelsArray = contentObj.optJSONArray("labels");
            if (labelsArray != null) {
                for (int i = 0; i < labelsArray.length(); i++) {
                    labels.add(labelsArray.getString(i));
                }
            }

            // dataItem stays null when the template has no data object, and the PosterItem is
            // still built in that case.
            DataItem dataItem = null;
            JSONObject data = contentObj.optJSONObject("data");
            if (data != null) {
                List<DetailsItem> detailsItemItemList = new ArrayList<>();
                String dataName = data.optString("name");
                // width, height and photo_count are parsed strictly. optString yields an empty
                // string for a missing key, parseFloat and parseInt throw NumberFormatException on
                // it, and the catch then returns null for the whole poster. A width of "1080.5"
                // parses, but a photo_count of "2.0" fails.
                float width = Float.parseFloat(Objects.requireNonNull(data.optString("width")));
                float height = Float.parseFloat(Objects.requireNonNull(data.optString("height")));
                int photoCount = Integer.parseInt(Objects.requireNonNull(data.optString("photo_count")));
                String groupName = data.optString("group_name");
                String layoutType = data.optString("layout_type");
                JSONArray items = data.optJSONArray("items");
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        String data_type = item.optString("data_type");
                        String frame = item.optString("frame");
                        String item_type = item.optString("item_type");
                        // Items without an item_type are skipped, and items whose type matches no
                        // case below fall through the switch and are dropped without notice.
                        if (TextUtils.isEmpty(item_type)) {
                            continue;
                        }

                        switch (item_type) {
                            case "photo":
                                String filter = item.optString("filter");
                                String withShape = item.optString("with_shape");
                                // Flip flags must be present as integer text. "1" means flipped
                                // and any other integer means not flipped, while a missing or
                                // non-integer value aborts the parse through
                                // NumberFormatException.
                                boolean isHorFlip = Integer.parseInt(Objects.requireNonNull(item.optString("is_hor_flip"))) == 1;
                                boolean isVerFlip = Integer.parseInt(Objects.requireNonNull(item.optString("is_ver_flip"))) == 1;
                                detailsItemItemList.add(new PhotoItem(withShape, data_type, frame, item_type, filter, isHorFlip, isVerFlip));
                                break;
                            case "icon":
                                // Unlike the flip flags, optInt returns 0 for a missing key, so an
                                // absent is_suspension simply means false.
                                boolean isSuspension = item.optInt("is_suspension") == 1;
                                String iconPath = item.optString("icon_path");
                                detailsItemItemList.add(new IconItem(data_type, frame, item_type, isSuspension, iconPath));
                                break;
                            case "background":
                                String bgColor = item.optString("bg_color");
                                String bgPath = item.optString("bg_path");
                                detailsItemItemList.add(new BackgroundItem(data_type, frame, item_type, bgColor, bgPath));
                                break;
                            case "textModify":
                                // Missing int fields here become 0, and a missing line_spacing
                                // comes back from optDouble as NaN and stays NaN after the float
                                // cast.
                                int row_count = item.optInt("row_count");
                                int text_orientation = item.optInt("text_orientation");
                                float line_spacing = (float) item.optDouble("line_spacing");
                                boolean is_suspension = item.optInt("is_suspension") == 1;
                                String char_spacing = item.optString("char_spacing");
                                float char_spacing_float = 0f;
                                // char_spacing is optional and defaults to 0, but a present
                                // non-numeric value still throws NumberFormatException.
                                if (!TextUtils.isEmpty(char_spacing)) {
                                    char_spacing_float = Float.parseFloat(char_spacing);
                                }
                                int width_ = item.optInt("width");
                                int height_ = item.optInt("height");
                                int line_height = item.optInt("line_height");
                                String font_size = item.optString("font_size");
                                // Font size defaults to 48 when absent. A present value must be
                                // integer text, so "48" works and "48.5" fails the whole parse.
                                int font_size_int = 48;
                                if (!TextUtils.isEmpty(font_size)) {
                                    font_size_int = Integer.parseInt(font_size);
                                }
                                int hor_align = item.optInt("hor_align");
                                int ver_align = item.optInt("ver_align");
                                String text_color = item.optString("text_color");
                                String text = item.optString("text");
                                String font_family = item.optString("font_family");
                                String guid_ = item.optString("guid");
                                if (TextUtils.isEmpty(guid_)) {
                                    guid_ = "";
                                }
                                // Each shadow value defaults to 0 when absent and otherwise must
                                // parse as a float.
                                String shadow_radius = item.optString("shadow_radius");
                                float shadow_radius_float = 0f;
                                if (!TextUtils.isEmpty(shadow_radius)) {
                                    shadow_radius_float = Float.parseFloat(Objects.requireNonNull(shadow_radius));
                                }

                                String shadow_dx = item.optString("shadow_dx");
                                float shadow_dx_float = 0f;
                                if (!TextUtils.isEmpty(shadow_dx)) {
                                    shadow_dx_float = Float.parseFloat(Objects.requireNonNull(shadow_dx));
                                }
                                String shadow_dy = item.optString("shadow_dy");
                                float shadow_dy_float = 0f;
                                if (!TextUtils.isEmpty(shadow_dy)) {
                                    shadow_dy_float = Float.parseFloat(Objects.requireNonNull(shadow_dy));
                                }
                                String shadow_color = item.optString("shadow_color");
                                if (TextUtils.isEmpty(shadow_color)) {
                                    // A missing shadow colour becomes the eight-zero string, so
                                    // TextModifyItem always receives a non-empty colour.
                                    shadow_color = "00000000";
                                }
                                detailsItemItemList.add(new TextModifyItem(data_type, frame, item_type, font_family, row_count, text_orientation, line_spacing, is_suspension, char_spacing_float,
                                    font_size_int, hor_align, ver_align, text_color, text, width_, height_, line_height, guid_, shadow_radius_float, shadow_dx_float, shadow_dy_float, shadow_color));
                                break;
                            case "iconModify":
                                boolean is_modify_suspension = item.optInt("is_suspension") == 1;
                                String modifyIconPath = item.optString("icon_path");
                                detailsItemItemList.add(new IconModifyItem(data_type, frame, item_type, is_modify_suspension, modifyIconPath));

                                break;
                        }

                    }
                }

                PosterLayoutType posterLayoutType;
                // Layout type is matched case-insensitively against the enum names, so "fixed" and
                // "FIXED" both give FIXED. An empty or unknown value falls back to FREE.
                if (PosterLayoutType.FREE.name().equalsIgnoreCase(layoutType)) {
                    posterLayoutType = PosterLayoutType.FREE;
                } else if (PosterLayoutType.FIXED.name().equalsIgnoreCase(layoutType)) {
                    posterLayoutType = PosterLayoutType.FIXED;
                } else if (PosterLayoutType.LIMIT.name().equalsIgnoreCase(layoutType)) {
                    posterLayoutType = PosterLayoutType.LIMIT;
                } else {
                    posterLayoutType = PosterLayoutType.FREE;
                }
                // The details list keeps the order in which items appeared in the JSON, minus the
                // skipped ones.
                dataItem = new DataItem(dataName, groupName, width, height, photoCount, posterLayoutType, detailsItemItemList);

            }

            JSONArray effects = contentObj.optJSONArray("effects");
            ArrayList<EffectsItem> effectItems = new ArrayList<>();
            if (effects != null) {
                for (int i = 0; i < effects.length(); i++) {
                    // Effects follow the fonts pattern: missing keys give empty strings, and a
                    // non-object entry fails the parse.
                    JSONObject effectsObj = effects.getJSONObject(i);
                    String effectName = effectsObj.optString("name");
                    String effectUrl = effectsObj.optString("url");
                    String effectGuid = effectsObj.optString("guid");

                    effectItems.add(new EffectsItem(effectName, effectUrl, effectGuid));
                }
            }
            return new PosterItem(posterIsLock, posterId, subt, guid, nick, path, colorPrimary, urlBigThumb, urlSmallThumb, fontItemList,
                    dataItem, effectItems, isLocal, tags, labels, isNeedShow, isRecommend);

        } catch (JSONException | NumberFormatException exception) {
            // Only these two exception types are caught. The message is logged at debug level and
            // control falls through to the null return.
            gDebug.d("==> parse poster error,message:" + exception.getMessage());
        }
        return null;
    }

}
