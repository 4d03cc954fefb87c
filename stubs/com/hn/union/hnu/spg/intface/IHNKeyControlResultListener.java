// Stand-in for the Union SDK's key-control listener, written for this project (own code, not the vendor's).
package com.hn.union.hnu.spg.intface;

import org.json.JSONObject;

public interface IHNKeyControlResultListener {

    void onSuccess(JSONObject jsonObject);

    void onFailure(String msg);
}
