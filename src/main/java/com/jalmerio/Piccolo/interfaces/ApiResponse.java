/*
 * Callback contract that hands over a result object tagged with an API name string.
 */
package com.jalmerio.Piccolo.interfaces;

public interface ApiResponse {
    void getResponse(Object result, String apiName);

}
