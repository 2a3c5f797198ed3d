package com.welvelix.lib_network.okhttp.listener;

/**
 * What to do with a response: whom to tell, the class to parse the JSON into (null for a
 * JSONObject), and for a download the file path to write.
 */
public class DisposeDataHandle {
    public DisposeDataListener mListener;
    public Class<?> mClass;
    public String mSource;

    public DisposeDataHandle(DisposeDataListener listener) {
        mListener = listener;
    }

    public DisposeDataHandle(DisposeDataListener listener, Class<?> clazz) {
        mListener = listener;
        mClass = clazz;
    }

    public DisposeDataHandle(DisposeDataListener listener, String source) {
        mListener = listener;
        mSource = source;
    }
}
