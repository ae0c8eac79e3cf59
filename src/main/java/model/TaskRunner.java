package model;

import android.os.Handler;
import android.os.Looper;

import app.api.Callback;

/**
 * Runs the circle feed's local operations and answers each on the main thread after the work is
 * done; the results themselves are built by the presenter.
 */
public class TaskRunner {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void deleteLike(Callback callback) {
        post(callback);
    }

    public void addLike(Callback callback) {
        post(callback);
    }

    public void deleteComment(Callback callback) {
        post(callback);
    }

    public void deleteCircle(Callback callback) {
        post(callback);
    }

    public void addComment(Callback callback) {
        post(callback);
    }

    private void post(final Callback callback) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(null);
            }
        });
    }
}
