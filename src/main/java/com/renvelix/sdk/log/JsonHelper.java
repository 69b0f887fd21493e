/*
 * Works on JSON from the server. mergeInit nests one object under the other's "init" key.
 * parseAdCodes turns a "code" array into AdInfoData entries for one ad type, and keeps a running
 * total of their "pr" values in the matching AdConfig weight field.
 */
package com.renvelix.sdk.log;

import java.util.ArrayList;
import java.util.List;

import com.renvelix.sdk.entity.AdConfig;
import com.renvelix.sdk.entity.AdInfoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * 将参数合并到保存的数据里面
     */

    public static String mergeInit(String infoCfg, String config) throws JSONException {

        JSONObject saveDataJo = null;
        try {
            // For example, config {"x":1} and infoCfg {"y":2} give {"x":1,"init":{"y":2}}, and any
            // existing "init" is replaced. A parse error is logged and rethrown as a
            // JSONException.
            saveDataJo = new JSONObject(config);


            JSONObject initJo = new JSONObject(infoCfg);
            saveDataJo.put("init", initJo);

            AdLog.logDebug("saveDataJo = " + saveDataJo.toString());

        } catch (Exception e) {
            e.printStackTrace();
            AdLog.logError("Exception :" + e.toString());
            throw e;
        }

        return saveDataJo.toString();

    }


    public static List<AdInfoData> parseAdCodes(int type, JSONObject newData) {

        List<AdInfoData> infoDataList = new ArrayList<>();


        try {
            // Every entry needs a, p, b, c, pr, sp, st, tms and iv, plus cid at the top level. If
            // one is missing, parsing stops at that entry, the entries already added are returned,
            // and the weight keeps the total up to the last complete entry.
            JSONArray code = newData.getJSONArray("code");

            double total = 0;
            for (int j = 0; j < code.length(); j++) {

                AdInfoData adInfoData = new AdInfoData();

                JSONObject codeJO = code.getJSONObject(j);
                adInfoData.setAdLevel(codeJO.getInt("a"));
                adInfoData.setSdkType(codeJO.getInt("p"));
                adInfoData.setAdAppId(codeJO.getString("b"));


                // "ak" is read only for sdk types 7 and 12, so other entries may leave it out.
                if (adInfoData.getSdkType() == 7 || adInfoData.getSdkType() == 12) {
                    adInfoData.setAdAppKey(codeJO.getString("ak"));
                }

                adInfoData.setAdPosId(codeJO.getString("c"));
                adInfoData.setProbability(codeJO.getDouble("pr"));

                adInfoData.setSubProbability(codeJO.getInt("sp"));
                adInfoData.setSubType(codeJO.getInt("st"));
                adInfoData.setAdTime(codeJO.getInt("tms"));
                adInfoData.setCid(newData.getString("cid"));
                adInfoData.setTime(codeJO.getLong("iv"));
                adInfoData.setAdType(type);
                infoDataList.add(adInfoData);

                // For example, pr values 30.5 and 20.7 give totals of 30.5 and then 51.2. Each
                // total is cast to int when stored, so the weight ends at 51.
                total += codeJO.getDouble("pr");

                // Other types, such as 6, leave every weight untouched, but their entries are
                // still returned.
                switch (type) {
                    case 1:
                        AdConfig.weightType1 = (int) total;
                        break;
                    case 2:
                        AdConfig.weightType2 = (int) total;
                        break;
                    case 3:
                        AdConfig.weightType3 = (int) total;
                        break;
                    case 4:
                        AdConfig.weightType4 = (int) total;
                        break;
                    case 5:
                        AdConfig.weightType5 = (int) total;
                        break;
                    case 7:
                        AdConfig.weightType7 = (int) total;
                        break;
                }

            }

            AdLog.logDebug("PR = " + total);


        } catch (JSONException e) {
            e.printStackTrace();
            AdLog.logError("JSONException newDataToObj-" + e.toString());

        }


        return infoDataList;

    }

}
