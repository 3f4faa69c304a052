/* Stand-in for Play in-app review (the Play Store is not here): see ReviewManager. */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
