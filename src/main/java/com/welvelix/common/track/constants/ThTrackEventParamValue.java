/*
 * Shared parameter values: the integers 1 and 0 for permission-request results, and string markers
 * for on/off, yes/no, success/failure and network errors.
 */
package com.welvelix.common.track.constants;

public interface ThTrackEventParamValue {
    int PERM_REQ_RESULT_SUCCESS = 1;
    int PERM_REQ_RESULT_FAILURE = 0;
    String ON = "on";
    String OFF = "off";
    String NO = "no";
    String YES = "yes";

    String NETWORK_ERROR = "network_error";


    String FAILURE = "failure";

    String SUCCESS = "success";
}
