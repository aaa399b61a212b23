/*
 * Completion callback of a review-info request. On success, the result goes to a new review
 * manager's launchReviewFlow over the target activity; a failed request, or any other kind, does
 * nothing.
 */
package app.editor;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;

/** Kind 0: once the review request succeeds, the review flow is shown over the target activity. */
public final class ReviewCompleteListener implements OnCompleteListener {
    public final int kind;
    public final Object target;

    public ReviewCompleteListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onComplete(Task task) {
        if (kind == 0 && task.isSuccessful()) {
            Activity activity = (Activity) target;
            // The raw Task needs its result cast to ReviewInfo, and for kind 0 the target must be
            // an Activity.
            ReviewManagerFactory.create(activity).launchReviewFlow(activity, (ReviewInfo) task.getResult());
        }
    }
}
