/*
 * Smooth weighted round robin. Per invocation key it keeps a WeightedRound per invoker key. Each
 * call adds every invoker's weight to its current value, picks the highest and subtracts the total
 * weight from the winner.
 */
package com.teldatro.dc.service.cluster.balance;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public class RoundRobinLoadBalance extends AbstractLoadBalance {
	
	/**
	 * Milliseconds an entry may go unused before cleanup drops it.
	 */
	private static final int RECYCLE_PERIOD = 60000;
	
	protected static class WeightedRound {
		private int weight;
		private AtomicLong current = new AtomicLong(0L);
		private long lastUpdate;

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
			// Changing the weight restarts the counter at zero.
			current.set(0L);
		}
		
		private long increaseCurrent() {
			return current.addAndGet(weight);
		}
		
		public void sel(int total) {
			current.addAndGet(-1 * total);
		}
		
		public long getLastUpdate() {
			return lastUpdate;
		}

		public void setLastUpdate(long lastUpdate) {
			this.lastUpdate = lastUpdate;
		}
	}
	
	private ConcurrentHashMap<String, ConcurrentHashMap<String, WeightedRound>> weightMap = new ConcurrentHashMap<>();
	private AtomicBoolean updateLock = new AtomicBoolean();

	@Override
	protected <T> ClientInvoker<T> doSelect(List<ClientInvoker<T>> invokerList, Invocation invocation) {
		String key = invocation.getKey();
		ConcurrentMap<String, WeightedRound> map = weightMap.computeIfAbsent(key, k -> new ConcurrentHashMap<>());
		int weight = 0;
		long maxCurrent = Long.MIN_VALUE;
		long now = System.currentTimeMillis();
		ClientInvoker<T> selectInvoker = null;
		WeightedRound selectedWRR = null;
		// Example with weights A=100, B=50: A 100 vs B 50 picks A, A becomes -50; then 50 vs 100
		// picks B, B becomes -50; then 150 vs 0 picks A. Order A,B,A, so 2:1. Ties go to the
		// earlier invoker because of the strict comparison.
		for (ClientInvoker<T> invoker : invokerList) {
			String identity = invoker.getKey();
			WeightedRound weightedRound = map.get(identity);
			int invokerWeight = getWeight(invoker, invocation);
			if (weightedRound == null) {
				weightedRound = new WeightedRound();
				weightedRound.setWeight(invokerWeight);
				map.putIfAbsent(identity, weightedRound);
			}
			if (weightedRound.getWeight() != invokerWeight) {
				weightedRound.setWeight(invokerWeight);
			}
			long curr = weightedRound.increaseCurrent();
			weightedRound.setLastUpdate(now);
			if (curr > maxCurrent) {
				maxCurrent = curr;
				selectInvoker = invoker;
				selectedWRR = weightedRound;
			}
			weight += invokerWeight;
		}
		//Map中最后一次调用时间未更新的超过这个值，就说明超过一分钟未去访问它，更新一下，保证资源一定是只存活的
		if (!updateLock.get() && map.size() != invokerList.size() && updateLock.compareAndSet(false, true)) {
			try {
				ConcurrentHashMap<String, WeightedRound> newMap = new ConcurrentHashMap<>(map);
				newMap.entrySet().removeIf(item -> now - item.getValue().getLastUpdate() > RECYCLE_PERIOD);
				weightMap.put(key, newMap);
			} finally {
				updateLock.set(false);
			}
		}
		//选中就减去一个总权重
		if (selectInvoker != null) {
			selectedWRR.sel(weight);
			return selectInvoker;
		}
		// Reached only if no invoker was chosen.
		return invokerList.get(0);
	}

}
