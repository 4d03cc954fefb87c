/*
 * Hands finished request results to an executor, either one supplied by the caller or one that
 * posts to a Handler's thread. dispatch marks the request delivered and queues a DispatchTask, and
 * dispatchError first wraps the error in a Response. The task drops cancelled requests, delivers
 * the result or error, finishes the request unless the response is intermediate, and runs the
 * optional callback last.
 */
package com.beltemex.reflect;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDispatcher implements Delivery {
    public final Executor executor;
    public ExecutorDispatcher(Handler h) {
        executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                h.post(command);
            }
        };
    }

    public ExecutorDispatcher(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void dispatch(Request<?> request, Response<?> response) {
        dispatch(request, response, null);
    }

    @Override
    public void dispatch(Request<?> request, Response<?> response, Runnable postDispatchRunnable) {
        // Marked on the calling thread before queueing, so the request counts as delivered even
        // while the task is still waiting in the executor.
        request.markDelivered();
        request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));
        executor.execute(new DispatchTask(request, response, postDispatchRunnable));
    }

    @Override
    public void dispatchError(Request<?> request, AdException error) {
        request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Response<?> response = Response.error(error);
        executor.execute(new DispatchTask(request, response, null));
    }

    public static class DispatchTask implements Runnable {
        public final Request request;
        public final Response response;
        public final Runnable callback;

        public DispatchTask(Request request,
                            Response<?> response, Runnable callback) {
            this.request = request;
            this.response = response;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Cancellation is checked when the task runs, not when it was queued, so a request
            // cancelled in between gets neither result nor error.
            if (request.isCanceled()) {
                request.finish(StringDecoder.decode(new byte[]{}, new byte[]{}));

                return;
            }

            if (response.isSuccess()) {
                request.deliverResponse(response.result);
            } else {
                request.deliverError(response.error);
            }


            // An intermediate response leaves the request open so that a later response can still
            // be delivered.
            if (response.intermediate) {
                request.addMarker(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                request.finish(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            if (callback != null) {
                callback.run();
            }
        }
    }
}
