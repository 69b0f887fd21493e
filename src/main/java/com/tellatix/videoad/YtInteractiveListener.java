/*
 * Both outcomes name the slot, so one listener can serve several slots.
 */
package com.tellatix.videoad;

/** Interactive ad load result; the argument is the slot id. */
public interface YtInteractiveListener {
    void onInteractivePathGetSuccess(String adid);

    void onInteractivePathGetFail(String adid);
}
