/*
 * Carries the display fields of one native ad, namely icon, title, description, logo link, button
 * text, image link and NativeType, as a mutable bean. Every String field starts as "" and the type
 * as NativeType.NONE, so the getters of an instance that was never filled in return those defaults
 * instead of null; the setters still accept and store null.
 */
package com.zeus.sdk.ad.module;

import com.zeus.sdk.ad.base.NativeType;

public class NativeAdData {
    private String adIconUrl = "";//广告图标
    private String adTitle = "";//广告标题
    private String adDesc = "";//广告描述
    private String adLogoUrl = "";//AdLogo图片链接
    private String adClickBtnText = "";//点击按钮的文字描述
    /**
     * NONE is kept until setAdType is called.
     */
    private NativeType adType = NativeType.NONE;//广告类型
    private String adImgUrl = "";//广告图片链接

    /**
     * Leaves every field at its declared default.
     */
    public NativeAdData() {
    }

    public String getAdClickBtnText() {
        return adClickBtnText;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdIconUrl() {
        return adIconUrl;
    }

    public String getAdImgUrl() {
        return adImgUrl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public NativeType getAdType() {
        return adType;
    }

    public void setAdClickBtnText(String adClickBtnText) {
        this.adClickBtnText = adClickBtnText;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIconUrl(String adIconUrl) {
        this.adIconUrl = adIconUrl;
    }

    public void setAdImgUrl(String adImgUrl) {
        this.adImgUrl = adImgUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdType(NativeType adType) {
        this.adType = adType;
    }

    @Override
    public String toString() {
        // Every String value is wrapped in single quotes; adType is printed through its own
        // toString without quotes.
        return "NativeAdData{" +
                "adIconUrl='" + adIconUrl + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adDesc='" + adDesc + '\'' +
                ", adLogoUrl='" + adLogoUrl + '\'' +
                ", adClickBtnText='" + adClickBtnText + '\'' +
                ", adType=" + adType +
                ", adImgUrl='" + adImgUrl + '\'' +
                '}';
    }
}
