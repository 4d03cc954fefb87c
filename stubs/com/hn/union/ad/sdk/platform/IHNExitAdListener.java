// Stand-in for the Union SDK's exit-ad listener, written for this project (own code, not the vendor's).
// The project only passes it along, so it declares no methods.
package com.hn.union.ad.sdk.platform;

public interface IHNExitAdListener {
}
