/*
 * Implements the Rx Scheduler contract on one Handler. Each task is wrapped in a
 * ScheduledRunnable, sent as a Message whose callback is that wrapper, and delayed by the
 * requested time. Direct tasks stand alone, while HandlerWorker tags its messages with itself so
 * that dispose can drop them all together. Every task passes through the RxJavaPlugins.onSchedule
 * hook first, and exceptions thrown while it runs go to RxJavaPlugins.onError.
 */
package handler.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Rx scheduler that runs work on a Handler's thread; with async the messages skip sync barriers.
 */
final class HandlerScheduler extends Scheduler {

    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        // onSchedule lets an installed hook wrap or replace the task before it is queued.
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run));
        // A Message built with a Runnable makes the Handler run that callback instead of
        // handleMessage. obj stays null here, so no worker's dispose can remove a direct task.
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // Negative delays are clamped. A delay of -5 ms becomes 0, so the task runs on a later
        // loop turn, and 2 SECONDS becomes 2000 ms.
        handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
        return scheduled;
    }

    @Override
    public Worker createWorker() {
        // Each call gives a new worker with its own disposed state, so disposing one leaves the
        // tasks of other workers in place.
        return new HandlerWorker(handler, async);
    }

    /**
     * The disposed flag is volatile because schedule and dispose may run on different threads.
     */
    private static final class HandlerWorker extends Worker {

        private final Handler handler;
        private final boolean async;
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            // Tasks that arrive after dispose are never queued.
            if (disposed) {
                return Disposables.disposed();
            }
            ScheduledRunnable scheduled = new ScheduledRunnable(handler, RxJavaPlugins.onSchedule(run));
            Message message = Message.obtain(handler, scheduled);
            // The worker is the token, so dispose removes all of its pending messages at once.
            message.obj = this;
            if (async) {
                message.setAsynchronous(true);
            }
            handler.sendMessageDelayed(message, Math.max(0L, unit.toMillis(delay)));
            // The second check covers dispose running on another thread between the first check
            // and the send. Its removeCallbacksAndMessages ran before this message was queued, so
            // the message is removed here instead.
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }
            return scheduled;
        }

        @Override
        public void dispose() {
            // The flag is set before removal so that a concurrent schedule sees it and removes
            // what it has just queued.
            disposed = true;
            handler.removeCallbacksAndMessages(this);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Serves both as the Message callback and as the Disposable returned to Rx, so disposing
     * removes exactly this pending message.
     */
    private static final class ScheduledRunnable implements Runnable, Disposable {

        private final Handler handler;
        private final Runnable delegate;
        private volatile boolean disposed;

        ScheduledRunnable(Handler handler, Runnable delegate) {
            this.handler = handler;
            this.delegate = delegate;
        }

        @Override
        public void run() {
            // Exceptions from the task are not rethrown into the Handler's dispatch;
            // RxJavaPlugins.onError decides what follows.
            try {
                delegate.run();
            } catch (Throwable t) {
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            // Removal only helps while the message is still pending. Disposing does not interrupt
            // a task that is already running.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
