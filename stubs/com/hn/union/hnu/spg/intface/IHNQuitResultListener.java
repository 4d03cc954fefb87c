// Stand-in for the Union SDK's quit listener, written for this project (own code, not the vendor's).
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {

    void onQuit();

    void onCancel();
}
