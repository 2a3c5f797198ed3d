/*
 * A mutable home-page entry pairing an id with an integer order; its natural ordering sorts
 * ascending by order alone.
 */
package com.welvelix.photoeditor.main.model;

public final class HomepageAIEditItemInfo implements Comparable<HomepageAIEditItemInfo> {


    private String id;
    private int order;

    public HomepageAIEditItemInfo(String id, int order) {
        this.id = id;
        this.order = order;
    }


    @Override
    public int compareTo(HomepageAIEditItemInfo item) {
        if (this == item) {
            return 0; // 自身与自身比较时返回0
        }
        // Integer.compare avoids subtraction overflow. Ids are ignored, so distinct items with
        // equal order compare as 0, and a TreeSet would keep only one of them.
        return Integer.compare(getOrder(), item.getOrder());
    }

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
