// Stand-in for the Union SDK's payment result, written for this project (own code, not the vendor's).
// The billing stand-in never succeeds, so none is ever made.
package com.hn.union.hnu.spg.model;

public class PaymentResultInfo {
}
