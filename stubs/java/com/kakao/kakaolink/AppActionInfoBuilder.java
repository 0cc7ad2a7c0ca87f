// Stand-in for the Kakao Link SDK (v1): describes an app action for Android as a string of its parameters.
package com.kakao.kakaolink;

public class AppActionInfoBuilder {

    private String executeParam = "";
    private String marketParam = "";

    public static AppActionInfoBuilder createAndroidActionInfoBuilder() {
        return new AppActionInfoBuilder();
    }

    public AppActionInfoBuilder setExecuteParam(String executeParam) {
        this.executeParam = executeParam;
        return this;
    }

    public AppActionInfoBuilder setMarketParam(String marketParam) {
        this.marketParam = marketParam;
        return this;
    }

    public String build() {
        return "android?" + executeParam + "&" + marketParam;
    }
}
