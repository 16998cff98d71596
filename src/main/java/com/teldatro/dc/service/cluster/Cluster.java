/*
 * Extension point whose join merges a Directory into one Invoker; the @Use annotation names
 * "failover".
 */
package com.teldatro.dc.service.cluster;

import com.teldatro.dc.loader.annotation.Adaptive;
import com.teldatro.dc.loader.annotation.Use;
import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.register.Directory;

/**
 * 群集可扩展接口
 */
@Use("failover")
public interface Cluster {

	@Adaptive
	<T> Invoker<T> join(Directory<T> directory);
}
