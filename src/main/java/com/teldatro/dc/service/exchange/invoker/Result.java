/*
 * A call outcome that holds either data or an exception and can also be awaited or chained as a
 * future of itself. completionFuture exposes it as a CompletableFuture through
 * toCompletableFuture.
 */
package com.teldatro.dc.service.exchange.invoker;

import java.io.Serializable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.Future;

public interface Result extends CompletionStage<Result>, Future<Result>, Serializable {

    Object getData();

    void setData(Object data);

    Throwable getException();

    void setException(Throwable e);

    boolean hasException();

    Object recreate() throws Throwable;

    default CompletableFuture<Result> completionFuture() {
        return toCompletableFuture();
    }
}
