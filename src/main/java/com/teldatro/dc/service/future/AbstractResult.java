package com.teldatro.dc.service.future;

import com.teldatro.dc.service.exchange.invoker.Result;

import java.util.concurrent.CompletableFuture;

/**
 * description: AbstractResult
 * 抽象异步结果
 */
public abstract class AbstractResult extends CompletableFuture<Result> implements Result {
}
