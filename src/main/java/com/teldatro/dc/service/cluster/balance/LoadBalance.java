/*
 * Strategy that picks one ClientInvoker from a list for an Invocation; the @Use annotation names
 * "RoundRobin".
 */
package com.teldatro.dc.service.cluster.balance;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;

import java.util.List;

/**
 * 负载均衡策略
 */
@Use(value = "RoundRobin")
public interface LoadBalance {
	
	@Adaptive
	<T> ClientInvoker<T> select(List<ClientInvoker<T>> invokers, Invocation invocation);
}
