/*
 * A Callback that ignores both the response and the failure, for requests whose result nobody
 * reads.
 */
package com.renvelix.sdk.log;

import com.renvelix.sdk.interfaces.Callback;

final class EmptyCallback implements Callback {
    @Override
    public void onResponse(String respone) {

    }

    @Override
    public void onFailure(String error) {

    }
}
