// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). Told how SDK start-up went.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {

    void onSuccess();

    void onFailed(int errorCode);
}
