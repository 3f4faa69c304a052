/* Stand-in for Play in-app review (the Play Store is not here): the flow is granted and its launch printed. */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public class ReviewManager {
    public Task<ReviewInfo> requestReviewFlow() {
        System.out.println("[Review] requestReviewFlow");
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        System.out.println("[Review] launchReviewFlow " + activity.getPackageName());
        return new Task<>(null, null);
    }
}
