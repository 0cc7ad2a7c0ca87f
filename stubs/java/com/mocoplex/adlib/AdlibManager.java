// Stand-in for the Adlib (mocoplex) ad SDK: accepts the app's calls and shows no ad; no ad is requested.
package com.mocoplex.adlib;

import android.content.Context;
import android.os.Handler;

public class AdlibManager {

    public AdlibManager(String apiKey) {
    }

    public void onCreate(Context context) {
    }

    public void onDestroy(Context context) {
    }

    public void setBannerSize(int size) {
    }

    public void setAdsHandler(Handler handler) {
    }

    public void setAdsContainer(int viewId) {
    }

    public void bindAdsContainer(AdlibAdViewContainer container) {
    }

    public void destroyAdsContainer() {
    }
}
