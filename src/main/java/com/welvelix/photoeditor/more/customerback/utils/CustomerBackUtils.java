/*
 * Decides whether the return-user pages should appear and what they show. It combines remote
 * config strings, bundled raw JSON, a downloaded JSON file and strings stored in ConfigHost. On
 * the upgrade path, getCustomerBackUpgradeData parses the activity text for the device language,
 * and shownUpgradePage checks it against a stored "id@count" record. On the common path, a remote
 * flag chooses where the CommonBean comes from, and hasNeedShownCustomerBackPage then picks one
 * item id that is not yet in a stored "@"-joined list. These methods only read the stored strings
 * and never write them.
 */
package com.welvelix.photoeditor.more.customerback.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welmero.photoeditor.R;
import com.welvelix.common.util.CustomLocaleUtils;
import com.welvelix.photoeditor.common.ConfigHost;
import com.welvelix.photoeditor.common.JsonParseUtils;
import com.welvelix.photoeditor.common.MainRemoteConfigHelper;
import com.welvelix.photoeditor.main.model.AssetsDirDataType;
import com.welvelix.photoeditor.main.utils.FileHelper;
import com.welvelix.photoeditor.main.utils.PathHelper;
import com.welvelix.photoeditor.more.customerback.bean.CheckCustomerBackResult;
import com.welvelix.photoeditor.more.customerback.bean.CommonBean;
import com.welvelix.photoeditor.more.customerback.bean.CommonItemBean;
import com.welvelix.photoeditor.more.customerback.bean.UpgradeBean;
import com.welvelix.photoeditor.more.customerback.bean.UpgradeInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回流页面的工具类
 *
 */
public class CustomerBackUtils {

    /**
     * Separates both stored strings: the upgrade record "activityId@count" and the list of shown
     * ids. String.split treats it as a regex, where "@" is plain, and drops trailing empty pieces.
     */
    private static final String SPLIT_STRING = "@";

    /**
     * 是否需要显示Upgrade弹窗
     * 非同一活动，或已显示次数少于配置次数时显示
     */
    public static boolean shownUpgradePage(Context context) {
        // A missing bean or a configured count of zero turns the popup off. A null record means it
        // was never shown, so it shows. Example: stored "A1@2" with bean id A1 and count 3 gives 2
        // < 3, so true. "A1@3" gives false, and "B2@9" gives true because the activity differs.
        UpgradeBean bean = getCustomerBackUpgradeData(context);
        if (bean == null || bean.getCount() == 0) {
            return false;
        }
        String ids = ConfigHost.getCustomerBackUpgradeData(context);
        if (ids == null) {
            return true;
        }

        String[] split = ids.split(SPLIT_STRING);
        // A record without a count part, such as "A1" or "A1@", splits to one piece and is treated
        // as do-not-show.
        if (split.length <= 1) {
            return false;
        }

        String hasShownActivityId = split[0];
        int count = Integer.parseInt(split[1]);
        if (!hasShownActivityId.equalsIgnoreCase(bean.getId())) {//非同一活动
            return true;
        }
        if (count < bean.getCount()) {//配置次数大于已显示的次数
            return true;
        }
        return false;
    }

    /**
     * Returns the count half of the stored record whatever activity it belongs to, so "A1@4"
     * yields 4. It returns 0 when there is no record or no count part.
     */
    public static int getUpgradeShowCount(Context context) {
        String ids = ConfigHost.getCustomerBackUpgradeData(context);
        if (ids == null) {
            return 0;
        }

        String[] split = ids.split(SPLIT_STRING);
        if (split.length <= 1) {
            return 0;
        }

        return Integer.parseInt(split[1]);
    }

    /**
     * 距上次显示回流页面的时间是否超过云端配置的间隔
     */
    public static boolean hasExceedInterval(Context context) {
        // The elapsed milliseconds are compared strictly against the remote interval. An elapsed
        // time exactly equal to the interval still returns false.
        long time = System.currentTimeMillis() - ConfigHost.getShowCustomerBackPageTime(context);
        if (time > MainRemoteConfigHelper.getShowCustomerBackPageInterval()) {
            return true;
        }
        return false;
    }

    /**
     * 从在线配置获取回流Upgrade数据，为空时使用内置数据
     */
    public static UpgradeBean getCustomerBackUpgradeData(Context context) {
        // Remote config wins when it is non-empty, otherwise the bundled resource is read. Null
        // comes back when both are empty or parsing yields nothing.
        String dataStr = MainRemoteConfigHelper.getCustomerBackUpgradeData();
        if (TextUtils.isEmpty(dataStr)) {
            dataStr = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.customer_back_upgrade);
        }

        if (TextUtils.isEmpty(dataStr)) {
            return null;
        }
        return parseCustomerBackUpgradeData(dataStr);
    }

    /**
     * 获取回流Common数据--内置
     */
    public static CommonBean getCustomerBackCommonFromLocal(Context context) {
        String dataStr = JsonParseUtils.getLocalJsonFromRawFile(context, R.raw.customer_back_common);
        return parseCustomerBackCommonData(dataStr);
    }

    /**
     * 获取回流Common数据--在线
     */
    public static CommonBean getCustomerBackDataFromOnLine(Context context) {
        CommonBean commonBean = null;
        // Reads the JSON file kept under the USER_RETURN resource directory. It returns null when
        // the file is missing, empty or unparseable.
        File file = PathHelper.getSourceServerTree(AssetsDirDataType.USER_RETURN);
        if (file.exists()) {
            String json = FileHelper.readFileAsStr(file);
            if (!TextUtils.isEmpty(json)) {
                commonBean = parseCustomerBackCommonData(json);
            }
        }

        return commonBean;
    }

    /**
     * 解析回流Common数据
     */
    public static CommonBean parseCustomerBackCommonData(String json) {
        CommonBean commonBean = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // priorityId stays null without a "high_priority" object. It becomes "" when that
            // object has no "id", because optString defaults to an empty string. Callers trim it,
            // so both cases mean no priority.
            String priorityId = null;
            JSONObject highPriority = jsonObject.optJSONObject("high_priority");
            if (highPriority != null) {
                priorityId = highPriority.optString("id");
            }

            JSONArray items = jsonObject.optJSONArray("items");
            if (items != null) {
                List<CommonItemBean> list = new ArrayList<>();
                int length = items.length();
                for (int i = 0; i < length; i++) {
                    // An element that is not an object throws and discards the whole bean, because
                    // the catch sits outside the loop.
                    JSONObject obj = items.getJSONObject(i);
                    String id = obj.optString("id");
                    String typeImageUrl = obj.optString("type_image_url");
                    String title = obj.optString("title");
                    String content = obj.optString("content");
                    String imageUrl = obj.optString("image_url");
                    String type = obj.optString("type");
                    boolean directStore = obj.optBoolean("directStore", false);
                    CommonItemBean itemBean = new CommonItemBean(id, typeImageUrl, title, content, imageUrl, type, directStore);
                    list.add(itemBean);
                }

                commonBean = new CommonBean(priorityId, list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return commonBean;
    }

    /**
     * 解析回流Upgrade数据
     */
    public static UpgradeBean parseCustomerBackUpgradeData(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject activity_info = jsonObject.optJSONObject("activity_info");
            if (activity_info != null) {
                // English reads "title" and "content". Any other language appends "_" and its
                // code, so German reads "title_de". A missing localized key gives an empty string
                // with no English fallback, and "background" is never localized.
                Locale locale = CustomLocaleUtils.getLocale();
                String language = locale.getLanguage().toLowerCase();

                String splicing;
                if (language.equalsIgnoreCase("en")) {
                    splicing = "";
                } else {
                    splicing = "_" + language;
                }

                String title = activity_info.optString("title" + splicing);
                String content = activity_info.optString("content" + splicing);
                String background = activity_info.optString("background");
                UpgradeInfoBean bean = new UpgradeInfoBean(title, content, background);
                String activityId = jsonObject.optString("activityId");
                // An absent activityCount becomes 0, which shownUpgradePage treats as disabled.
                // Null is returned when "activity_info" is missing or the JSON fails to parse.
                int activityCount = jsonObject.optInt("activityCount", 0);
                return new UpgradeBean(activityId, activityCount, bean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports needShown false unless one id is chosen, and that id is set together with needShown
     * true.
     */
    public static CheckCustomerBackResult hasNeedShownCustomerBackPage(Context context) {
        CheckCustomerBackResult checkCustomerBackResult = new CheckCustomerBackResult();
        checkCustomerBackResult.setNeedShown(false);
        CommonBean commonBean;
        // There is no fallback between the two sources, so with the flag on and no downloaded file
        // nothing is shown.
        if (MainRemoteConfigHelper.isOpenUserReturnMultipleLanguageEnabled()) {//支持运营多语言
            commonBean = getCustomerBackDataFromOnLine(context);
        } else {
            commonBean = getCustomerBackCommonFromLocal(context);
        }
        if (commonBean != null) {
            List<CommonItemBean> list = commonBean.getList();
            String hasShownList = ConfigHost.getCustomerBackHasShownList(context);
            String priorityId = commonBean.getPriorityId();
            // A blank shown list counts as the first visit. A non-blank priority id wins;
            // otherwise the first item in file order is used, not a random one.
            if (hasShownList == null || hasShownList.trim().length() == 0) {//第一次
                if (priorityId != null && priorityId.trim().length() > 0) {//存在高优先级数据
                    checkCustomerBackResult.setNeedShown(true);
                    checkCustomerBackResult.setShownId(priorityId);
                    return checkCustomerBackResult;
                }
                if (list.size() > 0) {
                    String id = list.get(0).getId();

                    checkCustomerBackResult.setNeedShown(true);
                    checkCustomerBackResult.setShownId(id);
                    return checkCustomerBackResult;
                }
            } else {//不是第一次
                // A list made only of separators, such as "@", splits to zero ids, so nothing is
                // shown.
                String[] split = hasShownList.split(SPLIT_STRING);
                if (split.length > 0) {
                    // The priority id is offered until it appears in the shown list. After that,
                    // shown ids are removed and one remaining item is picked uniformly at random.
                    // Example: shown "p@a" with items a, b, c leaves b or c. If every item was
                    // shown, needShown stays false.
                    if (priorityId != null && priorityId.trim().length() > 0) {//存在高优先级数据
                        boolean isShown = false;//未展示
                        for (String s : split) {
                            if (s.equals(priorityId)) {
                                isShown = true;//已展示过
                                break;
                            }
                        }

                        if (isShown) {//已展示过
                            for (String s : split) {//移除已展示的数据
                                Iterator<CommonItemBean> iterator = list.iterator();
                                while (iterator.hasNext()) {
                                    CommonItemBean itemBean = iterator.next();
                                    if (itemBean.getId().equals(s)) {
                                        iterator.remove();
                                    }
                                }
                            }

                            if (list.size() > 0) {
                                Random random = new Random();
                                int i = random.nextInt(list.size());

                                checkCustomerBackResult.setNeedShown(true);
                                checkCustomerBackResult.setShownId(list.get(i).getId());
                                return checkCustomerBackResult;
                            }
                        } else {
                            checkCustomerBackResult.setNeedShown(true);
                            checkCustomerBackResult.setShownId(priorityId);
                            return checkCustomerBackResult;
                        }
                    } else {
                        // Without a priority the same removal and pick apply, so shown "a@b" with
                        // items a, b, c always yields c.
                        for (String s : split) {//移除已展示的数据
                            Iterator<CommonItemBean> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                CommonItemBean itemBean = iterator.next();
                                if (itemBean.getId().equals(s)) {
                                    iterator.remove();
                                }
                            }
                        }

                        if (list.size() > 0) {
                            Random random = new Random();
                            int i = random.nextInt(list.size());

                            checkCustomerBackResult.setNeedShown(true);
                            checkCustomerBackResult.setShownId(list.get(i).getId());
                            return checkCustomerBackResult;
                        }
                    }
                }
            }
        }

        return checkCustomerBackResult;
    }

}
