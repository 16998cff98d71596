/*
 * Loads the stored health-check strategies once the Spring context refreshes and turns each one
 * into a scheduled or registered check. onApplicationEvent reads all strategies through
 * PersistService and passes each one to healthCheckInit, which skips stopped strategies and
 * branches on the check way. A curl strategy becomes a CurlHealthCheckTask that is scheduled at
 * once through HealthCheckTaskReactor. TCP super-sense and HTTP-request strategies become a
 * Cluster of Instances, and the result of its init is what gets registered. Both branches register
 * under the strategy's unique number in HealthCheckTaskDictionary.
 */
package com.teldatro.dc.alarm.healthcheck;

import com.teldatro.dc.alarm.api.enums.HealthCheckObjectEnum;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.api.enums.StrategyStatusEnum;
import com.teldatro.dc.alarm.api.model.AlarmHealthCheckStrategyWrapper;
import com.teldatro.dc.alarm.healthcheck.curl.CurlHealthCheckTask;
import com.teldatro.dc.alarm.healthcheck.pojo.Cluster;
import com.teldatro.dc.alarm.healthcheck.pojo.Instance;
import com.teldatro.dc.alarm.repository.PersistService;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Component;

/**
 * 健康检查任务初始化
 */
@Component
public class HealthCheckTaskInitializer implements ApplicationListener<ContextRefreshedEvent> {

	private static final Logger log = LoggerFactory.getLogger(HealthCheckTaskInitializer.class);

	private final PersistService persistService;

	public HealthCheckTaskInitializer(PersistService persistService) {
		this.persistService = persistService;
	}

	protected static void healthCheckInit(AlarmHealthCheckStrategyWrapper wrapper) {

		// A stopped strategy gets no task and no dictionary entry.
		if (StrategyStatusEnum.STOP.getCode().equals(wrapper.getStatus())) {
			return;
		}

		// Curl 健康检查任务
		if (HealthCheckWayEnum.CURL.getCode().equals(wrapper.getCheckWay())) {
			CurlHealthCheckTask task = new CurlHealthCheckTask(wrapper);
			task.setType(HealthCheckWayEnum.matchCode(wrapper.getCheckWay()).getType());
			task.setUniqueID(wrapper.getUniqueNo());
			// The strategy period is in seconds and the task period is in milliseconds, so a check
			// period of 30 becomes 30000.
			task.setExecutePeriod(wrapper.getCheckPeriod() * 1000L);
			// The task is queued before it is registered, so it can start running before it can be
			// looked up by its unique number.
			HealthCheckTaskReactor.scheduleCheck(task);
			HealthCheckTaskDictionary.registry(wrapper.getUniqueNo(), task);
		}

		// tcp超感 和 http 请求
		if (HealthCheckWayEnum.TCP_SUPER_SENSE.getCode().equals(wrapper.getCheckWay()) ||
				HealthCheckWayEnum.HTTP_REQUEST.getCode().equals(wrapper.getCheckWay())) {
			// With no instances there is nothing to probe and nothing is registered; the service
			// name below also needs a first instance.
			if (CollectionUtils.isEmpty(wrapper.getInstances())) {
				return;
			}

			// Only the first instance supplies the service name, and the strategy name is reused
			// as the cluster name for every instance.
			String serviceName = wrapper.getInstances().get(0).getApplicationName();
			String clusterName = wrapper.getStrategyName();

			List<Instance> instanceList = new ArrayList<>();
			wrapper.getInstances().forEach(ip -> {
				// The same standalone flag, derived from the check object, is passed to every
				// instance and to the cluster.
				Instance instance = Instance.toInstance(ip,
						HealthCheckObjectEnum.STANDALONE.getCode().equals(wrapper.getCheckObject()), serviceName, clusterName);
				instanceList.add(instance);
			});

			Cluster cluster = new Cluster(HealthCheckObjectEnum.STANDALONE.getCode().equals(wrapper.getCheckObject()), instanceList);

			cluster.setClusterHealthQuota(wrapper.getUnhealthQuota());
			cluster.setCheckPeriod(wrapper.getCheckPeriod());
			cluster.setStrategyUniqueNo(wrapper.getUniqueNo());
			cluster.setClusterName(clusterName);
			cluster.setNotifies(wrapper.getNotifies());
			cluster.setServiceName(serviceName);

			HealthCheckTaskDictionary.registry(wrapper.getUniqueNo(), cluster.init(HealthCheckWayEnum.matchCode(wrapper.getCheckWay()).getType()));

		}

	}


	@Override
	@Async
	public void onApplicationEvent(ContextRefreshedEvent contextRefreshedEvent) {
		log.info("[HealthCheckTaskInitializer] init health check tasks ...");
		List<AlarmHealthCheckStrategyWrapper> healthCheckStrategies = persistService.getHealthCheckStrategy().listAll();
		if (CollectionUtils.isNotEmpty(healthCheckStrategies)) {
			healthCheckStrategies.forEach(HealthCheckTaskInitializer::healthCheckInit);
		}
	}
}
