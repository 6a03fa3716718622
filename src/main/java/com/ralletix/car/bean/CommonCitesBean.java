package com.ralletix.car.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;
import java.util.List;

/**
 * The city picker's lists: the hot cities and all cities. Built by hand, it is the picker's header
 * row: its hot cities under a suspension title, indexed by indexBarTag.
 */
public class CommonCitesBean extends BaseIndexPinyinBean {
    private List<HotCitesBean> hotCites;
    private List<CitesBean> cites;
    /**
     * The version of these lists; the picker caches them under it.
     */
    private String version;
    private String suspensionTag;

    public List<HotCitesBean> getHotCites() {
        return hotCites;
    }

    public void setHotCites(List<HotCitesBean> hotCites) {
        this.hotCites = hotCites;
    }

    public List<CitesBean> getCites() {
        return cites;
    }

    public void setCites(List<CitesBean> cites) {
        this.cites = cites;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CommonCitesBean() {
    }

    public CommonCitesBean(List<HotCitesBean> hotCites, String suspensionTag, String indexBarTag) {
        this.hotCites = hotCites;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    /**
     * A header row is not indexed by pinyin; its index letter is the indexBarTag given.
     */
    @Override
    public String getTarget() {
        return null;
    }

    @Override
    public boolean isNeedToPinyin() {
        return false;
    }

    @Override
    public String getSuspensionTag() {
        return suspensionTag;
    }

    /**
     * Returns this bean, so the header's index tag can be set in the same statement.
     */
    public CommonCitesBean setSuspensionTag(String suspensionTag) {
        this.suspensionTag = suspensionTag;
        return this;
    }

    public static class HotCitesBean {
        private String cityCode;
        private String name;

        public HotCitesBean() {
        }

        public HotCitesBean(String cityCode, String name) {
            this.cityCode = cityCode;
            this.name = name;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * A city of the full list, indexed by the pinyin of its name.
     */
    public static class CitesBean extends BaseIndexPinyinBean {
        private String cityCode;
        private String name;

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String getTarget() {
            return name;
        }
    }
}
