// Stand-in for the Kakao Link SDK (v1): collects the text and app button of a share message into one string.
package com.kakao.kakaolink;

public class KakaoTalkLinkMessageBuilder {

    private final StringBuilder message = new StringBuilder();

    KakaoTalkLinkMessageBuilder() {
    }

    public KakaoTalkLinkMessageBuilder addText(String text) {
        message.append(text).append('\n');
        return this;
    }

    public KakaoTalkLinkMessageBuilder addAppButton(String label, String appAction) {
        message.append('[').append(label).append("] ").append(appAction).append('\n');
        return this;
    }

    public String build() {
        return message.toString();
    }
}
