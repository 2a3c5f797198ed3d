/*
 * Supplies festival promotion data from two sources: a fixed local list of seven festivals built
 * from string resources and image URLs, and a single festival parsed from a remote-config JSON
 * string. isWithinFestival then checks whether a bean's start time plus its day count covers the
 * current moment. Of the two sources, only the JSON path sets the start time and duration fields.
 */
package com.welvelix.photoeditor.pro.festival.utils;

import android.content.Context;

import com.blankj.utilcode.util.StringUtils;
import com.welmero.photoeditor.R;
import com.welvelix.common.ThLog;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.pro.festival.bean.FestivalBean;
import com.welvelix.photoeditor.pro.festival.bean.FestivalType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class FestivalUtils {
    private FestivalUtils() {
    }

    private static final ThLog gDebug = ThLog.fromClass(FestivalUtils.class);
    /**
     * > 获取本地的节日列表
     */
    public static List<FestivalBean> getLocalFestivalList(Context context) {
        List<FestivalBean> festivalBeanList = new ArrayList<>(6);
        // One variable is reused, but each block assigns a fresh instance before setting fields,
        // so no two list entries share an object.
        FestivalBean bean;
        //黑五活动
        bean = new FestivalBean();
        // Each local id is "festival_" followed by the matching FestivalType value.
        bean.setId("festival_black_friday");
        bean.setType(FestivalType.BLACK_FRIDAY);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_blackfriday.png");
        // Title and content are resolved against the given context, so they follow that context's
        // locale and need a non-null context.
        bean.setTitle(context.getString(R.string.text_festival_black_friday_title));
        bean.setContent(context.getString(R.string.text_festival_black_friday_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_blackfriday.png");
        festivalBeanList.add(bean);
        //圣诞节活动
        bean = new FestivalBean();
        bean.setId("festival_christmas");
        bean.setType(FestivalType.CHRISTMAS);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_christmas.png");
        bean.setTitle(context.getString(R.string.text_festival_christmas_title));
        bean.setContent(context.getString(R.string.text_festival_christmas_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_christmas.png");
        festivalBeanList.add(bean);
        //万圣节活动
        bean = new FestivalBean();
        bean.setId("festival_halloween");
        bean.setType(FestivalType.HALLOWEEN);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_halloween.png");
        bean.setTitle(context.getString(R.string.text_festival_halloween_title));
        bean.setContent(context.getString(R.string.text_festival_halloween_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_halloween.png");
        festivalBeanList.add(bean);
        //新年活动
        bean = new FestivalBean();
        bean.setId("festival_new_year");
        bean.setType(FestivalType.NEW_YEAR);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_happynewyear.png");
        bean.setTitle(context.getString(R.string.text_festival_new_year_title));
        bean.setContent(context.getString(R.string.text_festival_new_year_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_happynewyear.png");
        festivalBeanList.add(bean);
        //感恩节活动
        bean = new FestivalBean();
        bean.setId("festival_thanksgiving_day");
        bean.setType(FestivalType.THANKSGIVING_DAY);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_thanksgivingday.png");
        bean.setTitle(context.getString(R.string.text_festival_thanksgiving_day_title));
        bean.setContent(context.getString(R.string.text_festival_thanksgiving_day_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_thanksgivingday.png");
        festivalBeanList.add(bean);
        //情人节活动
        bean = new FestivalBean();
        bean.setId("festival_valentine_day");
        bean.setType(FestivalType.VALENTINE_DAY);
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/home_banner_valentine.png");
        bean.setTitle(context.getString(R.string.text_festival_valentine_day_title));
        bean.setContent(context.getString(R.string.text_festival_valentine_day_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/festival_discount/subscribe_topmask_valentine.png");
        festivalBeanList.add(bean);
        //母亲节活动
        bean = new FestivalBean();
        bean.setId("festival_mother_day");
        bean.setType(FestivalType.MOTHER_DAY);
        // These URLs sit under a different directory and already contain percent-escapes, so
        // encoding them again would double-escape them.
        bean.setBannerImageUrl("https://collageresource.welvelix.com/minebex/push/home_banner_mother%E2%80%98s%20day.png");
        bean.setTitle(context.getString(R.string.text_festival_mother_day_title));
        bean.setContent(context.getString(R.string.text_festival_mother_day_content));
        bean.setImageUrl("https://collageresource.welvelix.com/minebex/push/subscribe_topmask_mother%27s%20day.png");
        festivalBeanList.add(bean);
        // Order is fixed: black friday, christmas, halloween, new year, thanksgiving, valentine,
        // mother's day; callers that index by position depend on it.
        return festivalBeanList;
    }

    /**
     * > 活动信息从json中解析
     */
    public static FestivalBean getFestivalInfoFromJson() {
        // A null or empty config value returns null, so callers must null-check; isWithinFestival
        // accepts that null and answers false.
        String json = MainRemoteConfigHelper.getFestivalInfo();
        if (StringUtils.isEmpty(json)) {
            gDebug.d("json == null || json.isEmpty()");
            return null;
        }
        try {
            // A string that is not a JSON object throws JSONException, which is caught below.
            JSONObject jsonObject = new JSONObject(json);
            FestivalBean bean = new FestivalBean();
            // optString yields "" for a missing key, so a partial object still produces a bean;
            // for example {"type":"christmas"} gives a bean with an empty id.
            bean.setId(jsonObject.optString("id"));
            bean.setType(jsonObject.optString("type"));
            bean.setBannerImageUrl(jsonObject.optString("bannerImageUrl"));
            bean.setTitle(jsonObject.optString("title"));
            bean.setContent(jsonObject.optString("content"));
            bean.setImageUrl(jsonObject.optString("imageUrl"));
            bean.setFestivalStartTime(jsonObject.optString("startTime"));
            // Duration stays a raw string such as "7d" and is only turned into a number in
            // isWithinFestival.
            bean.setFestivalDuration(jsonObject.optString("duration"));
            return bean;
        } catch (JSONException e) {
            gDebug.e("parseFestivalInfoFromJson :" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after a parse failure.
        return null;
    }
    /**
     * 判断是否在活动时间
     *
     * @return true 在活动时间  false :不在活动期间
     */
    public static boolean isWithinFestival(FestivalBean bean) {
        if (bean == null) {
            return false;
        }
        // The start time must match this pattern exactly and is read in the device's default time
        // zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try {
            Date startTime = format.parse(bean.getStartTime());
            // 活动持续时长
            int duration = Integer.parseInt(bean.getDuration().replace("d", ""));
            Date nowTime = new Date();

            // 86,400,000 ms per day fits in an int, and multiplying the int duration by this long
            // keeps the product in long arithmetic.
            long dayTimeStamp = 1000 * 60 * 60 * 24;
            // 活动结束时间
            Date endTime = new Date((startTime != null ? startTime.getTime() : 0) + duration * dayTimeStamp);
            // 是否当前时间>开始时间 同时当前时间<活动结束时间
            return nowTime.after(startTime) && nowTime.before(endTime);
        } catch (ParseException | NumberFormatException e) {
            // Any format or number error is logged and treated as not within the festival.
            gDebug.d("isWithinFestival error = " + e);
            return false;
        }
    }

    private static final String KEY = "festival_";

}
