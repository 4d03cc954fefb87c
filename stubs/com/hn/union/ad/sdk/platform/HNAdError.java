// Stand-in for the Union SDK's ad error, written for this project (own code, not the vendor's).
package com.hn.union.ad.sdk.platform;

public class HNAdError {

    private final int code;
    private final String message;

    public HNAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public HNAdError(String message) {
        this(-1, message);
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + code + ", message=" + message + "}";
    }
}
