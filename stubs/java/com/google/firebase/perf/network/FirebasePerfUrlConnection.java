// Stand-in for com.google.firebase:firebase-perf (network instrumentation): hands the connection
// back unchanged, as no network metrics are collected.
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {

    private FirebasePerfUrlConnection() {
    }

    public static Object instrument(Object connection) {
        return connection;
    }
}
