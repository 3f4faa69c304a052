/*
 * Receives an Adjust purchase verification result and logs its status, code and message when the
 * debug flag is on; nothing is passed to any payment callback.
 */
package com.zallavel.pay;

import com.adjust.sdk.AdjustPurchaseVerificationResult;
import com.adjust.sdk.OnPurchaseVerificationFinishedListener;
import com.zallavel.sdk_manager.PlatformManager;

import java.util.Objects;

/**
 * 订单校验
 */
public final class PurchaseVerificationListener implements OnPurchaseVerificationFinishedListener {
    /**
     * @param result : Result is a parsed response from a backend verification server AdjustPurchaseVerificationResult
     */
    @Override
    public final void onVerificationFinished(AdjustPurchaseVerificationResult result){
        // Reads the shared sfAdConfig flag, so the three log lines appear only when debug is
        // enabled.
        if (PlatformManager.sfAdConfig.isDebug) {
            PlatformManager.DeBugLog("--------------Verification status: ", result.getVerificationStatus());
            PlatformManager.DeBugLog("--------------Code: ", String.valueOf(result.getCode()));
            PlatformManager.DeBugLog("--------------Message: ", result.getMessage());
        }

        // 校验结果目前未被使用
        Objects.equals(result.getVerificationStatus(), "success");
    }
}
