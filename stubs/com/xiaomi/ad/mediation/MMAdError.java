// Stand-in for the Xiaomi ad mediation SDK, written for this project
// (own code, not the vendor's). An ad error: a code and an outside code.
package com.xiaomi.ad.mediation;

public class MMAdError {

    public int errorCode;
    public String externalErrorCode;

    public MMAdError(int errorCode, String externalErrorCode) {
        this.errorCode = errorCode;
        this.externalErrorCode = externalErrorCode;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", externalErrorCode=" + externalErrorCode + "}";
    }
}
