/*
 * Stores and reads the app's distribution channel. initChannel saves the build channel's id
 * through ConfigHost, and the readers map the stored id back to a Channel. Lookups that match
 * nothing fall back to Global, so an unknown id reads as Global.
 */
package com.welvelix.photoeditor.common;

import android.content.Context;

import com.welvelix.common.ThLog;

public class ChannelController {

    private static final ThLog gDebug = ThLog.createCommonLogger(ThLog.getDecryptedLogTag("24070E0A31021A240001102D081A0B0A1D"));

    public static void initChannel(Context context) {
        // Run this before the readers below so that they see the build channel's id and not
        // whatever ConfigHost holds otherwise.
        ConfigHost.setChannelId(context, getBuildChannel().getId());
    }

    public static boolean isChannelUC(Context context) {
        // True only when the stored id is 1, which is NineApps.
        return Channel.valueOfId(ConfigHost.getChannelId(context)) == Channel.NineApps;
    }

    public static Channel getInitialChannel(Context context) {
            return Channel.valueOfId(ConfigHost.getChannelId(context));
    }

    public static Channel getBuildChannel() {
        // Names match ignoring case, so "global" resolves to Global (id 0). The fallback would
        // also give Global.
        return Channel.valueOfName("global");
    }

    public enum Channel {
        Global(0, "Global"),
        NineApps(1, "NineApps"),
        Baidu(2, "Baidu"),
        Qihu360(3, "Qihu360"),
        YingYongBao(4, "YingYongBao"),
        WanDouJia(5, "WanDouJia"),
        Huawei(6, "Huawei"),
        Xiaomi(7, "Xiaomi"),
        Samsung(8, "Samsung"),
        Meizu(9, "Meizu"),
        Oppo(10, "Oppo"),
        Aptoide(11, "Aptoide"),
        Mobogenie(12, "Mobogenie"),
        Onemobile(13, "Onemobile"),
        Vivo(14, "Vivo");

        private int mId;
        private String mName;

        Channel(int id, String name) {
            mId = id;
            mName = name;
        }

        public int getId() {
            return mId;
        }

        public String getName() {
            return mName;
        }

        /**
         * Linear scan of values(). Ids are unique, so the first match is the only one; an id such
         * as 15 or -1 returns Global.
         */
        public static Channel valueOfId(int id) {
            for (Channel channel : values()) {
                if (channel.getId() == id) {
                    return channel;
                }
            }
            return Global;
        }

        public static Channel valueOfName(String name) {
            for (Channel channel : values()) {
                if (channel.getName().equalsIgnoreCase(name)) {
                    return channel;
                }
            }
            return Global;
        }
    }
}
