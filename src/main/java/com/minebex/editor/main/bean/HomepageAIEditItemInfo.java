/*
 * Pairs an item id with an order value, and its compareTo sorts items by that order alone so that
 * smaller values come first.
 */
package com.minebex.editor.main.bean;

public final class HomepageAIEditItemInfo implements Comparable<HomepageAIEditItemInfo> {

    private String id;

    private int order;

    public HomepageAIEditItemInfo(String id, int order) {
        this.id = id;
        this.order = order;
    }

    /**
     * Integer.compare is used instead of subtraction, so extreme values cannot overflow; for
     * example, orders 1 and 3 give a negative result, and equal orders give 0 regardless of id.
     */
    @Override
    public int compareTo(HomepageAIEditItemInfo o) {
        if (this == o) {
            return 0;
        }

        // Smaller values indicate that they appear first
        return Integer.compare(getOrder(), o.getOrder());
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
