/*
 * Maps each asset category to a directory name string and, for most entries, to a BaseResource
 * subclass. Thirteen of the forty entries are declared without a class and go through the
 * one-argument constructor, so their resource type is null. The string is written out separately
 * from the constant identifier, so the two can differ: BLUR_BACKGROUND maps to
 * "blurred_background" and DOUBLE_EXPOSE_IMAGE to "double_expose". Code that matches a directory
 * string must compare against getName(), not name().
 */
package com.welvelix.photoeditor.main.model;

import com.welvelix.photoeditor.main.business.resourcedownload.base.BaseResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.AIFilterResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BackdropCategoriesResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BackgroundResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BannerResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.BlurBackgroundAIModelResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.DoubleExposeResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.ExploreRecommendFeedsResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.ExploreResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.FilterCategoryResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.FiltersResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.FontResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LabelResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LayoutResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.LightFxResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.MagicBgResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.NeonResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PopularMaterialsResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PosterResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.PushResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.RecommendFeedsResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.RemoveAIModelResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.StickerResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.SwapFaceResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.TagsResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.TemplateResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.UserReturnResource;
import com.welvelix.photoeditor.main.business.resourcedownload.resource.WaterMarkResource;

public enum AssetsDirDataType {

    /**
     * Entry order is declaration order, which is also the order values() returns.
     */
    RECOMMEND_FEEDS("recommend_feeds", RecommendFeedsResource.class),
    LAYOUT("layout", LayoutResource.class),
    TAGS("tags", TagsResource.class),
    POSTER("poster", PosterResource.class),
    BACKGROUND("background", BackgroundResource.class),
    STICKER("sticker", StickerResource.class),
    LABEL("label", LabelResource.class),
    FONT("font", FontResource.class),
    PUSH("push", PushResource.class),
    BACKDROP_CATEGORIES("backdrop_categories", BackdropCategoriesResource.class),
    WATERMARK("watermark", WaterMarkResource.class),
    /**
     * This is the first entry without a class argument; DRAFT, the demo entries, FRAME, GRAFFITI,
     * TAG and SCRAPBOOK_STYLE all end up with a null resource type.
     */
    DRAFT("draft"),
    DRESS_UP_TATTOO("dress_up_tattoo"),
    GUIDE_DEMO("guide_demo"),
    AGEING_DEMO("ageing_demo"),
    AI_FILTER_DEMO("ai_filter_demo"),
    EYES_DEMO("eyes_demo"),
    HAIRSTYLE_DEMO("hairstyle_demo"),
    FILTER("filter", FiltersResource.class),
    FRAME("frame"),
    GRAFFITI("graffiti"),
    AI_FILTER("ai_filter", AIFilterResource.class),
    FILTER_CATEGORY("filter_category", FilterCategoryResource.class),
    USER_RETURN("user_return", UserReturnResource.class),
    MATERIALS("materials", PopularMaterialsResource.class),
    /**
     * The directory string is "blurred_background", not "blur_background", so it cannot be derived
     * from the constant name.
     */
    BLUR_BACKGROUND("blurred_background", BlurBackgroundAIModelResource.class),
    BANNER("banner", BannerResource.class),
    SWAP_FACE("swap_face", SwapFaceResource.class),
    /**
     * TAG has no resource type, unlike TAGS, whose directory is "tags"; the two strings differ
     * only by the trailing s.
     */
    TAG("tag"),
    REMOVE_DEMO("remove_demo"),
    ENHANCE_DEMO("enhance_demo"),
    SCRAPBOOK_STYLE("scrapbook_style"),
    LIGHT_FX("light_fx", LightFxResource.class),
    /**
     * The constant adds _IMAGE, but the directory string is plain "double_expose".
     */
    DOUBLE_EXPOSE_IMAGE("double_expose", DoubleExposeResource.class),
    NEON("neon", NeonResource.class),
    MAGIC_BG("magic_bg", MagicBgResource.class),
    EXPLORE("explore", ExploreResource.class),
    EXPLORE_RECOMMEND_FEED("explore_recommend_feed", ExploreRecommendFeedsResource.class),
    TEMPLATE("template", TemplateResource.class),
    /**
     * REMOVE carries a resource class and the directory "remove", while REMOVE_DEMO has neither a
     * class nor the same string.
     */
    REMOVE("remove", RemoveAIModelResource.class);

    /**
     * This is separate from Enum.name(), which returns the identifier such as BLUR_BACKGROUND,
     * while this field holds the directory string such as "blurred_background".
     */
    private final String name;

    /**
     * This is null for every entry declared with only a name.
     */
    private final Class<? extends BaseResource> resourceType;

    /**
     * Delegates with a null class, so every entry is finally set by the two-argument constructor.
     */
    AssetsDirDataType(String name) {
        this(name, null);
    }

    AssetsDirDataType(String name, Class<? extends BaseResource> resourceType) {
        this.name = name;
        this.resourceType = resourceType;
    }

    /**
     * Returns the string given at declaration; for example, RECOMMEND_FEEDS returns
     * "recommend_feeds".
     */
    public String getName() {
        return name;
    }

    /**
     * Returns null for the thirteen entries without a class, such as DRAFT, FRAME and TAG, so
     * callers must check for null before using the class.
     */
    public Class<? extends BaseResource> getResourceType() {
        return resourceType;
    }
}
