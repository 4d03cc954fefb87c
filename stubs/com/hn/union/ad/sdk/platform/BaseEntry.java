// Stand-in for the Union SDK's base of a sub (plug-in), written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

import android.content.Context;

import org.json.JSONObject;

public abstract class BaseEntry implements IHNSub {

    protected String sdkNm;
    protected String sdkVer;
    protected String[] sdkPermission;
    protected Context mContext;
    protected JSONObject mInitParams;
    protected InitListener mInitListener;

    public void attachBaseContext(Context base, JSONObject initParams, InitListener initListener) {
        mContext = base;
        mInitParams = initParams;
        mInitListener = initListener;
    }
}
