/*
 * Base balancer: null or empty lists give null, a single invoker is returned directly, and
 * subclasses get a weight that ramps up over ten minutes.
 */
package com.teldatro.dc.service.cluster.balance;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.common.time.TimeThread;

import java.util.List;

public abstract class AbstractLoadBalance implements LoadBalance {

	@Override
	public <T> ClientInvoker<T> select(List<ClientInvoker<T>> invoker, Invocation invocation) {
		// A null or empty list yields no invoker and never reaches doSelect.
		if (invoker == null || invoker.isEmpty()) {
			return null;
		}
		if (invoker.size() == 1) {
			return invoker.get(0);
		}
		return doSelect(invoker, invocation);
	}
	
	protected abstract <T> ClientInvoker<T> doSelect(List<ClientInvoker<T>> invokers, Invocation invocation);

	protected int getWeight(ClientInvoker<?> invoker, Invocation invocation) {
		int weight = 100;
		if (weight > 0) {
			long timestamp = invoker.getTime();
			if (timestamp > 0L) {
				long uptime = TimeThread.currentTimeMillis() - timestamp;
				// A start time later than now gives the minimum weight 1.
				if (uptime < 0L) {
					return 1;
				}
				// Linear ramp: at 180000 ms uptime the weight is 180000 / (600000 / 100) = 30,
				// full 100 at ten minutes; under 6000 ms it is clamped to 1.
				int warmup = 10 * 60 * 1000;
				if (uptime < warmup) {
					weight = calculateWarmupWeight(weight, uptime, warmup);
				}
			}
		}
		return weight;
	}
	
	private int calculateWarmupWeight(int weight, long time, long warmup) {
		int ww = (int) (time / ((float) warmup / weight));
		return ww < 1 ? 1 : Math.min(ww, weight);
	}
}
