/*
 * Callback for a holiday query that stores the numeric response body in the manager's dayType. A
 * failure is only logged and leaves dayType unchanged.
 */
package com.renvelix.sdk;

import com.renvelix.sdk.log.AdLog;
import com.renvelix.sdk.interfaces.Callback;

class HolidayQueryCallback implements Callback {
   final ADManager adManager;

   HolidayQueryCallback(ADManager manager) {
      this.adManager = manager;
   }

   public void onFailure(String data) {
      AdLog.logError("data = " + data);
   }

   /**
    * dayType keeps its previous value whenever the body contains "html" or is not a number.
    */
   public void onResponse(String data) {
      AdLog.logDebug("todayIsHoliday data =" + data);
      // An HTML body means an error page rather than a numeric status
      if(!data.contains("html")) {
         try {
            // trim removes surrounding whitespace, so a body such as "2" followed by a newline
            // still parses as 2. Leading or trailing text other than whitespace makes the parse
            // fail.
            this.adManager.dayType = Integer.parseInt(data.trim());
         } catch (NumberFormatException e) {
            AdLog.logError("todayIsHoliday data is not a number: " + data);
         }
      }

   }
}
