/*
 * Checks whether a host can be reached by resolving it and calling InetAddress.isReachable count
 * times in sequence on a new thread. It then reports the attempt count, the success count, the
 * average and total time through a callback. Each start call creates a one-shot Ping that holds
 * the address, count and callback for its worker thread. The callback runs on that worker thread,
 * not on the caller's thread.
 */
package com.welvelix.common.util;

import android.os.SystemClock;

import com.welvelix.common.ThLog;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Ping地址
 */
public class Ping {

    private static final ThLog gDebug = ThLog.fromClass(Ping.class);

    private String mAddress;

    private int mCount;

    private Callback mCallback;

    /**
     * 开始ping某个地址
     *
     * @param address 地址
     * @param count   ping的次数
     */
    public static void start(String address, int count, Callback callback) {
        // Returns at once, and results arrive later through callback.onComplete.
        Ping task = new Ping(address, count, callback);
        task.ping();
    }

    private Ping(String address, int count, Callback callback) {
        mAddress = address;
        mCount = count;
        mCallback = callback;
    }

    private void ping() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long begin = SystemClock.elapsedRealtime();
                long pingTimeSum = 0L;
                int reachedCount = 0;
                // A count of zero or less skips the loop and reports reachedCount 0 and avgTime
                // -1.
                for (int i = 0; i < mCount; i++) {
                    long resultTime = pingOnce(mAddress);
                    // Failed attempts return -1 and are left out of the average. For example,
                    // pings of 20 ms, 30 ms and one failure give reachedCount 2 and avgTime 25. A
                    // 0 ms result is counted as reached.
                    if (resultTime >= 0) {
                        pingTimeSum += resultTime;
                        reachedCount++;
                    }
                }

                Result pingResult = new Result();
                pingResult.address = mAddress;
                pingResult.count = mCount;
                pingResult.reachedCount = reachedCount;
                // Wall time of the whole run, which includes host resolution and waits on failed
                // attempts.
                pingResult.totalTime = SystemClock.elapsedRealtime() - begin;
                if (reachedCount > 0) {
                    // The cast truncates, so 20 ms and 31 ms give 25.5, which becomes 25.
                    pingResult.avgTime = (long) ((double) pingTimeSum / reachedCount);
                } else {
                    // A value of -1 marks that no attempt succeeded.
                    pingResult.avgTime = -1;
                }
                mCallback.onComplete(pingResult);
            }
        }).start();
    }

    /**
     * 只ping单次，返回ping的时长
     *
     * @param address ip地址
     * @return >=0即为正常ping通了，-1为未ping通
     */
    private long pingOnce(String address) {
        long begin = -1;
        long end = -1;
        try {
            // An unresolvable name throws UnknownHostException, which is an IOException and so
            // yields -1. Resolution time is not part of the returned duration.
            InetAddress inetAddress = InetAddress.getByName(address);
            begin = SystemClock.elapsedRealtime();
            //超时3000ms
            boolean isReached = inetAddress.isReachable(3000);
            end = SystemClock.elapsedRealtime();
            if (isReached) {
                return end - begin;
            }
        } catch (IOException e) {
            gDebug.e(e);
            return -1;
        }
        return -1;
    }

    public interface Callback {
        void onComplete(Result pingResult);
    }

    /**
     * Ping的结果
     */
    public static class Result {
        /**
         * ping的地址
         */
        public String address;

        /**
         * ping的次数，即：{@link Ping#mCount}
         */
        public int count;

        /**
         * ping通的次数，即：每PING一次，有回应，则数量+1
         */
        public int reachedCount;

        /**
         * ping的总时间，单位为毫秒
         */
        public long totalTime;

        /**
         * ping的平均耗时，单位为毫秒
         */
        public long avgTime;
    }
}
