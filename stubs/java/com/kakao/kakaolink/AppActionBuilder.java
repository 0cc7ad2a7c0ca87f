// Stand-in for the Kakao Link SDK (v1): joins the action infos of an app button into one string.
package com.kakao.kakaolink;

public class AppActionBuilder {

    private final StringBuilder actions = new StringBuilder();

    public AppActionBuilder addActionInfo(String actionInfo) {
        actions.append(actions.length() == 0 ? "" : " ").append(actionInfo);
        return this;
    }

    public String build() {
        return actions.toString();
    }
}
