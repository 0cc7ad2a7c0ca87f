// Stand-in for the Kakao Link SDK (v1): builds the share message as plain text and only logs it on send;
// nothing is sent to KakaoTalk and nothing leaves the machine.
package com.kakao.kakaolink;

import android.content.Context;
import android.util.Log;

public class KakaoLink {

    public static KakaoLink getKakaoLink(Context context) {
        return new KakaoLink();
    }

    public KakaoTalkLinkMessageBuilder createKakaoTalkLinkMessageBuilder() {
        return new KakaoTalkLinkMessageBuilder();
    }

    public void sendMessage(String linkMessage, Context context) {
        Log.d("KakaoLink", "not sent (stand-in): " + linkMessage);
    }
}
