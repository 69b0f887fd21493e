/*
 * Stand-in for OkGo's com.lzy.okgo.model.Response: only the body the code reads.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public void setBody(T body) {
        this.body = body;
    }

    public T body() {
        return body;
    }
}
