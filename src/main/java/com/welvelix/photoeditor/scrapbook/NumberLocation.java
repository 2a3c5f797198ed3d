/*
 * Serves fixed layout tables. For a count from 1 to 15, getDataByCount picks a private builder
 * that returns a new list of exactly that many Data entries, each holding x and y values between 0
 * and 1, a scale and a degree. The single instance comes from getInstance, but the class keeps no
 * state, so every call rebuilds its list from literal values or, for 12 and 15, from a row loop.
 * Callers read entries by index, so the order inside each builder is part of the result.
 */
package com.welvelix.photoeditor.scrapbook;

import java.util.ArrayList;
import java.util.List;

public class NumberLocation {


    /**
     * Volatile so that a thread that sees a non-null reference also sees the fully constructed
     * object under double-checked locking.
     */
    public static volatile NumberLocation gInstance;

    private NumberLocation() {

    }

    /**
     * Creates the instance lazily. The unsynchronized check skips locking once the instance
     * exists, and the second check inside the lock stops two threads that both saw null from each
     * creating one.
     */
    public static NumberLocation getInstance() {

        if (gInstance == null) {
            synchronized (NumberLocation.class) {
                if (gInstance == null) {
                    gInstance = new NumberLocation();
                }
            }
        }

        return gInstance;
    }


    /**
     * Returns a list whose size equals count for 1 to 15. Any other count, including 0 and
     * negatives, falls to the default and yields null, so callers must check for null. Each call
     * builds a new ArrayList, so changing a returned list affects no later result.
     */
    public List<Data> getDataByCount(int count) {

        List<Data> dataList;

        switch (count) {
            case 1:
                dataList = getOnePhotoLocation();
                break;

            case 2:
                dataList = getTwoPhotoLocation();
                break;

            case 3:
                dataList = getThreePhotoLocation();
                break;

            case 4:
                dataList = getFourPhotoLocation();
                break;

            case 5:
                dataList = getFivePhotoLocation();
                break;

            case 6:
                dataList = getSixPhotoLocation();
                break;

            case 7:
                dataList = getSevenPhotoLocation();
                break;

            case 8:
                dataList = getEightPhotoLocation();
                break;

            case 9:
                dataList = getNinePhotoLocation();
                break;

            case 10:
                dataList = getTenPhotoLocation();
                break;

            case 11:
                dataList = getElevenPhotoLocation();
                break;

            case 12:
                dataList = getTwelvePhotoLocation();
                break;

            case 13:
                dataList = getThirteenPhotoLocation();
                break;

            case 14:
                dataList = getFourteenPhotoLocation();
                break;

            case 15:
                dataList = getFifteenPhotoLocation();
                break;

            default:
                dataList = null;
        }

        return dataList;
    }


    private List<Data> getOnePhotoLocation() {

        List<Data> dataList = new ArrayList<>();
        // One entry at the centre, 0.5 by 0.5, with the largest scale in any table, 0.75.
        dataList.add(new Data(0.5f, 0.5f, 0.75f, -10));

        return dataList;
    }

    private List<Data> getTwoPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // The two entries are point-symmetric about the centre (0.35 + 0.65 = 1 and 0.34 + 0.66 =
        // 1) and have opposite degrees.
        dataList.add(new Data(0.35f, 0.34f, 0.45f, -10));
        dataList.add(new Data(0.65f, 0.66f, 0.45f, 10));

        return dataList;
    }

    private List<Data> getThreePhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(0.28f, 0.28f, 0.4f, -10));
        dataList.add(new Data(0.72f, 0.48f, 0.4f, 10));
        dataList.add(new Data(0.38f, 0.72f, 0.4f, -10));

        return dataList;
    }

    private List<Data> getFourPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(0.3f, 0.3f, 0.4f, -10));
        dataList.add(new Data(0.72f, 0.33f, 0.38f, 10));
        dataList.add(new Data(0.38f, 0.7f, 0.38f, 10));
        dataList.add(new Data(0.74f, 0.7f, 0.38f, -10));

        return dataList;
    }

    private List<Data> getFivePhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(0.25f, 0.2f, 0.38f, -10));
        dataList.add(new Data(0.75f, 0.21f, 0.38f, 10));
        dataList.add(new Data(0.5f, 0.5f, 0.45f, -10));
        dataList.add(new Data(0.27f, 0.76f, 0.4f, 10));
        dataList.add(new Data(0.78f, 0.77f, 0.38f, -10));

        return dataList;
    }

    private List<Data> getSixPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        dataList.add(new Data(0.25f, 0.2f, 0.4f, -10));
        dataList.add(new Data(0.78f, 0.15f, 0.35f, 10));
        dataList.add(new Data(0.25f, 0.5f, 0.35f, 10));
        dataList.add(new Data(0.75f, 0.5f, 0.38f, -10));
        dataList.add(new Data(0.29f, 0.83f, 0.4f, -10));
        dataList.add(new Data(0.8f, 0.82f, 0.35f, 10));

        return dataList;
    }

    private List<Data> getSevenPhotoLocation() {
        List<Data> dataList = new ArrayList<>();

        // Three rows: two entries at y 0.19, three around y 0.48 with a larger middle entry at
        // scale 0.38, and two at y 0.79.
        dataList.add(new Data(0.28f, 0.19f, 0.32f, -10));
        dataList.add(new Data(0.72f, 0.19f, 0.32f, 10));
        dataList.add(new Data(0.16f, 0.48f, 0.3f, -5));
        dataList.add(new Data(0.5f, 0.5f, 0.38f, 10));
        dataList.add(new Data(0.84f, 0.48f, 0.3f, 5));
        dataList.add(new Data(0.28f, 0.79f, 0.32f, 10));
        dataList.add(new Data(0.72f, 0.79f, 0.32f, -10));

        return dataList;
    }

    private List<Data> getEightPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // The first five entries repeat the seven-entry table, except that the middle one has
        // degree 0 instead of 10; the bottom row then holds three entries.
        dataList.add(new Data(0.28f, 0.19f, 0.32f, -10));
        dataList.add(new Data(0.72f, 0.19f, 0.32f, 10));
        dataList.add(new Data(0.16f, 0.48f, 0.3f, -5));
        dataList.add(new Data(0.5f, 0.5f, 0.38f, 0));
        dataList.add(new Data(0.84f, 0.48f, 0.3f, 5));
        dataList.add(new Data(0.18f, 0.78f, 0.32f, 10));
        dataList.add(new Data(0.5f, 0.82f, 0.32f, 0));
        dataList.add(new Data(0.72f, 0.78f, 0.32f, -10));

        return dataList;
    }

    private List<Data> getNinePhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // Positions form a 3 by 3 grid on x values 0.18, 0.5 and 0.82, but the entries are not in
        // row order. Index 1 is the left cell of the middle row and index 4 is the middle cell of
        // the top row, so index-based matching follows this listing, not the grid.
        dataList.add(new Data(0.18f, 0.2f, 0.28f, -10));
        dataList.add(new Data(0.18f, 0.5f, 0.28f, -5));
        dataList.add(new Data(0.82f, 0.2f, 0.28f, 10));
        dataList.add(new Data(0.5f, 0.5f, 0.32f, 0));
        dataList.add(new Data(0.5f, 0.18f, 0.28f, -5));
        dataList.add(new Data(0.82f, 0.5f, 0.28f, 5));
        dataList.add(new Data(0.18f, 0.82f, 0.28f, 10));
        dataList.add(new Data(0.82f, 0.82f, 0.28f, -10));
        dataList.add(new Data(0.5f, 0.82f, 0.28f, 5));

        return dataList;
    }

    private List<Data> getTenPhotoLocation() {
        List<Data> dataList = new ArrayList<>();

        // Rows at y 0.2, 0.45 and 0.7 hold 3, 4 and 3 entries. The outer entries of the middle row
        // use scale 0.14, against 0.24 for all the others.
        dataList.add(new Data(0.18f, 0.2f, 0.24f, -10));
        dataList.add(new Data(0.5f, 0.2f, 0.24f, 0));
        dataList.add(new Data(0.82f, 0.2f, 0.24f, 10));

        dataList.add(new Data(0.14f, 0.45f, 0.14f, -6));
        dataList.add(new Data(0.36f, 0.45f, 0.24f, 0));
        dataList.add(new Data(0.64f, 0.45f, 0.24f, 0));
        dataList.add(new Data(0.86f, 0.45f, 0.14f, 6));

        dataList.add(new Data(0.18f, 0.7f, 0.24f, -10));
        dataList.add(new Data(0.5f, 0.7f, 0.24f, 0));
        dataList.add(new Data(0.82f, 0.7f, 0.24f, 10));

        return dataList;
    }

    private List<Data> getElevenPhotoLocation() {
        List<Data> dataList = new ArrayList<>();

        // Same top row as the ten-entry table. The middle and bottom rows both hold four entries,
        // with the outer ones at x 0.12 and 0.88 and scale 0.16.
        dataList.add(new Data(0.18f, 0.2f, 0.24f, -10));
        dataList.add(new Data(0.5f, 0.2f, 0.24f, 0));
        dataList.add(new Data(0.82f, 0.2f, 0.24f, 10));

        dataList.add(new Data(0.12f, 0.45f, 0.16f, -6));
        dataList.add(new Data(0.36f, 0.45f, 0.26f, 0));
        dataList.add(new Data(0.64f, 0.45f, 0.26f, 0));
        dataList.add(new Data(0.88f, 0.45f, 0.16f, 6));

        dataList.add(new Data(0.12f, 0.7f, 0.16f, -6));
        dataList.add(new Data(0.36f, 0.7f, 0.26f, 0));
        dataList.add(new Data(0.64f, 0.7f, 0.26f, 0));
        dataList.add(new Data(0.88f, 0.7f, 0.16f, 6));

        return dataList;
    }

    private List<Data> getTwelvePhotoLocation() {
        List<Data> dataList = new ArrayList<>();

        // Four rows of three, in row order. Height steps by 0.2, giving about 0.15, 0.35, 0.55 and
        // 0.75 for i = 0 to 3, with float rounding in the last digits.
        for (int i = 0; i < 4; i++) {
            float height = 0.15f + i * 0.2f;

            dataList.add(new Data(0.18f, height, 0.2f, -10));
            dataList.add(new Data(0.5f, height, 0.2f, 0));
            dataList.add(new Data(0.82f, height, 0.2f, 10));
        }

        return dataList;
    }

    private List<Data> getThirteenPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // A larger entry at index 6, centred at 0.5 by 0.45 with scale 0.34, sits among twelve
        // entries of scale 0.2 placed at x 0.14, 0.38, 0.62 and 0.86.
        dataList.add(new Data(0.14f, 0.14f, 0.2f, 10));
        dataList.add(new Data(0.38f, 0.2f, 0.2f, 5));
        dataList.add(new Data(0.86f, 0.14f, 0.2f, -10));
        dataList.add(new Data(0.14f, 0.34f, 0.2f, -10));
        dataList.add(new Data(0.62f, 0.2f, 0.2f, -5));
        dataList.add(new Data(0.86f, 0.34f, 0.2f, 10));
        dataList.add(new Data(0.5f, 0.45f, 0.34f, 0));
        dataList.add(new Data(0.14f, 0.56f, 0.2f, 10));
        dataList.add(new Data(0.38f, 0.7f, 0.2f, -5));
        dataList.add(new Data(0.86f, 0.56f, 0.2f, -10));
        dataList.add(new Data(0.14f, 0.76f, 0.2f, -10));
        dataList.add(new Data(0.62f, 0.7f, 0.2f, 5));
        dataList.add(new Data(0.86f, 0.76f, 0.2f, 10));

        return dataList;
    }

    private List<Data> getFourteenPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // Scales range from 0.14 to 0.34 and degrees from -20 to 40, the widest spread of any
        // table. The two entries with scale 0.34 are at indexes 6 and 7.
        dataList.add(new Data(0.14f, 0.12f, 0.18f, 10));
        dataList.add(new Data(0.38f, 0.1f, 0.14f, 20));
        dataList.add(new Data(0.62f, 0.12f, 0.18f, -10));
        dataList.add(new Data(0.86f, 0.12f, 0.14f, 10));
        dataList.add(new Data(0.12f, 0.32f, 0.14f, -10));
        dataList.add(new Data(0.81f, 0.3f, 0.24f, 40));
        dataList.add(new Data(0.4f, 0.32f, 0.34f, -10));
        dataList.add(new Data(0.62f, 0.58f, 0.34f, 10));
        dataList.add(new Data(0.19f, 0.58f, 0.24f, 40));
        dataList.add(new Data(0.88f, 0.58f, 0.14f, 10));
        dataList.add(new Data(0.12f, 0.78f, 0.14f, -10));
        dataList.add(new Data(0.38f, 0.78f, 0.18f, 10));
        dataList.add(new Data(0.62f, 0.8f, 0.14f, -20));
        dataList.add(new Data(0.88f, 0.78f, 0.18f, -10));

        return dataList;
    }

    private List<Data> getFifteenPhotoLocation() {

        List<Data> dataList = new ArrayList<>();

        // Five rows of three, in row order. Height is 0.1 + i * 0.18, so the rows sit near 0.1,
        // 0.28, 0.46, 0.64 and 0.82.
        for (int i = 0; i < 5; i++) {

            float height = 0.1f + i * 0.18f;

            dataList.add(new Data(0.18f, height, 0.18f, -10));
            dataList.add(new Data(0.5f, height, 0.18f, 0));
            dataList.add(new Data(0.82f, height, 0.18f, 10));

        }

        return dataList;
    }


    /**
     * Immutable holder for one entry. The constructor accepts any float without checks, and the
     * tables pass whole-number degrees such as -10, which widen to float.
     */
    public static class Data {
        private final float xPercent;
        private final float yPercent;
        private final float scale;
        private final float degree;

        public Data(float xPercent, float yPercent, float scale, float degree) {
            this.xPercent = xPercent;
            this.yPercent = yPercent;
            this.scale = scale;
            this.degree = degree;
        }

        public float getXPercent() {
            return xPercent;
        }

        public float getYPercent() {
            return yPercent;
        }

        public float getScale() {
            return scale;
        }

        public float getDegree() {
            return degree;
        }
    }
}
