/* Stand-in for the Adjust SDK's purchase verification listener. */
package com.adjust.sdk;

public interface OnPurchaseVerificationFinishedListener {
    void onVerificationFinished(AdjustPurchaseVerificationResult result);
}
