/*
 * Receives the result of an asynchronous request, either the response text or an error text.
 */
package com.renvelix.sdk.interfaces;

public interface Callback {
    void onResponse(String response);
    void onFailure(String error);
}
