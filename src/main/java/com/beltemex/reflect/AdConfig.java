/*
 * Holds one ad configuration record that Gson fills from JSON, mapping lowercase keys such as
 * appid and pkgname onto the fields through SerializedName; the getters and setters only read and
 * write those public fields.
 */
package com.beltemex.reflect;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdConfig {
    @SerializedName("appid") public String appId;
    @SerializedName("gamename") public String gameName;
    @SerializedName("adid") public String adId;
    @SerializedName("pkgname") public String pkgName;
    @SerializedName("channelId") public String channelId;
    /**
     * Stays null when the JSON has no extList key, so a caller that iterates it must check for
     * null first.
     */
    @SerializedName("extList") public List<ReportConfig> extList;

    public String getAdId() {
        return adId;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public List<ReportConfig> getExtList() {
        return extList;
    }

    public String getGameName() {
        return gameName;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public void setExtList(List<ReportConfig> extList) {
        this.extList = extList;
    }

    public String getPkgName() {
        return pkgName;
    }
}
