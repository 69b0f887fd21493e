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

    public static String mergeInit(String infoCfg, String config) {

        JSONObject saveDataJo = null;
        try {
            saveDataJo = new JSONObject(config);


            JSONObject initJo = new JSONObject(infoCfg);
            saveDataJo.put("init", initJo);

            AdLog.logDebug("saveDataJo = " + saveDataJo.toString());

        } catch (Exception e) {
            e.printStackTrace();
            AdLog.logError("Exception :" + e.toString());
        }

        return saveDataJo.toString();

    }


    public static List<AdInfoData> parseAdCodes(int type, JSONObject newData) {

        List<AdInfoData> infoDataList = new ArrayList<>();


        try {
            JSONArray code = newData.getJSONArray("code");

            int total = 0;
            for (int j = 0; j < code.length(); j++) {

                AdInfoData adInfoData = new AdInfoData();

                JSONObject codeJO = code.getJSONObject(j);
                adInfoData.setAdId(codeJO.getInt("a"));
                adInfoData.setPlatform(codeJO.getInt("p"));
                adInfoData.setAppId(codeJO.getString("b"));


                if (adInfoData.getPlatform() == 7 || adInfoData.getPlatform() == 12) {
                    adInfoData.setAppKey(codeJO.getString("ak"));
                }

                adInfoData.setCodeId(codeJO.getString("c"));
                adInfoData.setWeight(codeJO.getDouble("pr"));

                adInfoData.setSpacing(codeJO.getInt("sp"));
                adInfoData.setStatus(codeJO.getInt("st"));
                adInfoData.setMaxTimes(codeJO.getInt("tms"));
                adInfoData.setConfigId(newData.getString("cid"));
                adInfoData.setInterval(codeJO.getLong("iv"));
                adInfoData.setType(type);
                infoDataList.add(adInfoData);

                total += codeJO.getDouble("pr");

                switch (type) {
                    case 1:
                        AdConfig.weightType1 = total;
                        break;
                    case 2:
                        AdConfig.weightType2 = total;
                        break;
                    case 3:
                        AdConfig.weightType3 = total;
                        break;
                    case 5:
                        AdConfig.weightType5 = total;
                        break;
                    case 7:
                        AdConfig.weightType7 = total;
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
