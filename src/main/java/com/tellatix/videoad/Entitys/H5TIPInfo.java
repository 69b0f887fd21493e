/*
 * Data holder for a name and a list of ad config entries.
 */
package com.tellatix.videoad.Entitys;

import java.util.List;

/** displayAD payload of the Tip game page. */
public class H5TIPInfo {
    private String name;
    /**
     * Null until set. The setter stores the caller's list itself, not a copy.
     */
    private List<AdconfigBean> adconfig;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AdconfigBean> getAdconfig() {
        return adconfig;
    }

    public void setAdconfig(List<AdconfigBean> adconfig) {
        this.adconfig = adconfig;
    }

    /**
     * Only sub_type can be read back; type and code have setters only.
     */
    public static class AdconfigBean {
        private String type;
        /**
         * The field name keeps its underscore, so a reflection-based parser maps it from a key
         * spelled sub_type.
         */
        private String sub_type;
        private String code;

        public void setType(String type) {
            this.type = type;
        }

        public String getSub_type() {
            return sub_type;
        }

        public void setSub_type(String sub_type) {
            this.sub_type = sub_type;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
