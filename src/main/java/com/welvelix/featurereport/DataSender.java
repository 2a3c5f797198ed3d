package com.welvelix.featurereport;

import java.util.Map;

/**
 * Where the reported features go.
 */
public interface DataSender {
    void sendData(String featureId, Map<String, Object> featureParameter);
}
