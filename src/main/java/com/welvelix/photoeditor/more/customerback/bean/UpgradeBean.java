/*
 * Immutable record that pairs an ID and an integer count with an UpgradeInfoBean holding the
 * details; toString prints all three for logging.
 */
package com.welvelix.photoeditor.more.customerback.bean;

public class UpgradeBean {
    private final String id;
    private final int count;
    private final UpgradeInfoBean upgradeInfoBean;


    public UpgradeBean(String id, int count, UpgradeInfoBean upgradeInfoBean) {
        this.id = id;
        this.count = count;
        this.upgradeInfoBean = upgradeInfoBean;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public UpgradeInfoBean getUpgradeInfoBean() {
        return upgradeInfoBean;
    }

    @Override
    public String toString() {
        // Calls upgradeInfoBean.toString() directly, so it needs a non-null info bean or it throws
        // NullPointerException.
        return "\nUpgradeBean{" +
                ", id='" + id + '\'' +
                ", count='" + count + '\'' +
                ", UpgradeInfoBean='" + upgradeInfoBean.toString() + '\'' +
                '}' + '\n';
    }
}
