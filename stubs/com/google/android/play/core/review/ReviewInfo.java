/* Stand-in for Play in-app review's grant of one review flow. */
package com.google.android.play.core.review;

public class ReviewInfo {
}
