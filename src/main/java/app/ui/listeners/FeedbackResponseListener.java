/*
 * Passes the body of the feedback POST result to Feedback.handleResponse. The status code is not
 * checked, so a code of 0 reaches it too.
 */
package app.ui.listeners;

import app.model.IntStringPair;
import app.net.JsonPostClient;
import com.cylavo.caoparty.Modules.Feedback;

public class FeedbackResponseListener implements JsonPostClient.PostResultListener {
    public final Feedback feedback;

    public FeedbackResponseListener(Feedback feedback) {
        this.feedback = feedback;
    }

    @Override
    public void onResponse(IntStringPair status) {
        Feedback.handleResponse(feedback, status.message);
    }
}
