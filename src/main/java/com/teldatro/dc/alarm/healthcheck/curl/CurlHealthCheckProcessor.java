/*
 * Runs a curl health check for one strategy and reports the outcome as events. process splits the
 * stored curl expression into arguments, strips one pair of surrounding quotes from each argument,
 * and refuses any executable that is not curl. It then runs curl as a child process while a daemon
 * thread collects its output. A timeout, a non-zero exit, empty output, unparseable JSON or a
 * value other than the expected code each publish a HealthCheckAlarmEvent plus an unhealthy
 * CurlStatusChangeEvent. A matching value publishes only a healthy CurlStatusChangeEvent.
 */
package com.teldatro.dc.alarm.healthcheck.curl;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.api.enums.CurlExitCodeEnum;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.core.processor.AlarmCheckProcessor;
import com.teldatro.dc.alarm.event.notify.UnifiedNotifyCenter;
import com.teldatro.dc.alarm.healthcheck.HealthCheckAlarmEvent;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Curl 健康检查
 */
@Component
public class CurlHealthCheckProcessor implements AlarmCheckProcessor<HealthCheckTask> {

	private static final Logger log = LoggerFactory.getLogger(CurlHealthCheckProcessor.class);

	private static final Integer NORMAL_EXIT_CODE = 0;

	private final UnifiedNotifyCenter unifiedNotifyCenter;

	public CurlHealthCheckProcessor(UnifiedNotifyCenter unifiedNotifyCenter) {
		this.unifiedNotifyCenter = unifiedNotifyCenter;
	}

	public String getType() {
		return HealthCheckWayEnum.CURL.getType();
	}

	@Override
	public void process(HealthCheckTask task) {
		// Tasks of any other type pass through without any event.
		if (task instanceof CurlHealthCheckTask) {
			CurlHealthCheckTask checkTask = (CurlHealthCheckTask) task;
			AlarmHealthCheckStrategy strategy = checkTask.getWrapper().getAlarmHealthCheckStrategy();
			System.out.println("执行 == 一个curl任务==" +   strategy.getStrategyName());
			String curl = strategy.getCurlExpress().trim();

			String[] args = curl.split(" ");
			List<String> handledArgs = new ArrayList<>();
			Arrays.asList(args).forEach(arg -> {
				// length > 1 stops a lone quote character from counting as both the opening and
				// the closing quote.
				if (arg.startsWith("'") && arg.endsWith("'") && arg.length() > 1) {
					handledArgs.add(arg.substring(1, arg.length() - 1));
				} else if (arg.startsWith("\"") && arg.endsWith("\"") && arg.length() > 1) {
					handledArgs.add(arg.substring(1, arg.length() - 1));
				} else {
					handledArgs.add(arg);
				}
			});

			ProcessBuilder processBuilder = new ProcessBuilder(handledArgs);

			try {
				// Any program other than curl raises an IOException here, which is reported below
				// as a bad-parameter alarm.
				if (!isCurlExecutable(handledArgs.get(0))) {
					throw new IOException("不支持的命令：" + handledArgs.get(0));
				}
				Process process = processBuilder.start();
				StringBuilder sb = new StringBuilder();
				// Output is drained on its own thread so the child process cannot block on a full
				// pipe while waitFor waits; lines are joined with no separator.
				Thread reader = new Thread(() -> {
					try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
						String line;
						while ((line = bufferedReader.readLine()) != null) {
							sb.append(line);
						}
					} catch (IOException ignored) {
					}
				});
				reader.setDaemon(true);
				reader.start();
				// The timeout equals the strategy period, so a 10-second period allows the process
				// 10000 ms.
				boolean finished = process.waitFor(strategy.getCheckPeriod() * 1000L, TimeUnit.MILLISECONDS);

				// 超过执行周期仍未结束，终止进程并告警
				if (!finished) {
					process.destroyForcibly();
					unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, "", "", "Curl 请求响应时间超过策略执行周期", checkTask.getWrapper().getNotifies()));
					// 发布通知状态
					unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
					return;
				}

				Integer exit = process.exitValue();

				if (NORMAL_EXIT_CODE.equals(exit)) {
					// The join ensures the reader has appended everything and that its writes to
					// sb are visible here before sb is read.
					reader.join();
					if (StringUtils.isNotBlank(sb.toString())) {
						// A placeholder such as data.code becomes the key path [data, code].
						String[] resExpress = getExpectCodePlaceholder(strategy.getExpectResponseCodePlaceholder());
						try {
							String responseCode = getExpectCode(sb.toString(), resExpress);
							if (!strategy.getExpectResponseCode().equals(responseCode)) {

								// 告警
								unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, (sb.toString()), responseCode, "", checkTask.getWrapper().getNotifies()));
								// 发布通知状态
								unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
							} else {
								unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), true));
							}

						} catch (JSONException e) {
							unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, (sb.toString()), "解析失败", "响应异常，不能解析为 json 格式：" + e.getMessage(), checkTask.getWrapper().getNotifies()));
							// 发布通知状态
							unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
						}
					} else {
						unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, (sb.toString()), "", "响应异常", checkTask.getWrapper().getNotifies()));
						// 发布通知状态
						unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
					}

				} else {
					// The exit code is both shown and translated through CurlExitCodeEnum for the
					// alarm text.
					unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, "", "", "Curl 执行异常：退出码[ " + exit + " ] == " + CurlExitCodeEnum.getDesc(exit), checkTask.getWrapper().getNotifies()));
					// 发布通知状态
					unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
				}
			} catch (IOException ioException) {
				unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, "", "解析失败", "Curl 请求异常，请检查参数：" + ioException.getMessage(), checkTask.getWrapper().getNotifies()));
				// 发布通知状态
				unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
			} catch (InterruptedException e) {
				unifiedNotifyCenter.publishEvent(new HealthCheckAlarmEvent(strategy, HealthCheckWayEnum.CURL, "", "", "Curl 请求响应时间超过策略执行周期：" + e.getMessage(), checkTask.getWrapper().getNotifies()));
				// 发布通知状态
				unifiedNotifyCenter.publishEvent(new CurlStatusChangeEvent(strategy.getUniqueNo(), false));
			}

		}
	}

	/**
	 * When the command has no separator, lastIndexOf gives -1, so the whole command is compared.
	 * Matching ignores case, so /usr/bin/curl and CURL.EXE both pass.
	 */
	private static boolean isCurlExecutable(String command) {
		int index = Math.max(command.lastIndexOf('/'), command.lastIndexOf('\\'));
		String name = command.substring(index + 1);
		return "curl".equalsIgnoreCase(name) || "curl.exe".equalsIgnoreCase(name);
	}

	/**
	 * A placeholder without a dot is a single top-level key.
	 */
	private String[] getExpectCodePlaceholder(String placeholder) {
		if (placeholder.contains(".")) {
			return placeholder.split("\\.");
		}
		return new String[]{placeholder};
	}

	/**
	 * Walks the parsed response along the key path and returns the first non-object value as text,
	 * or the final object's JSON text if every step is an object. Example: {"data":{"code":200}}
	 * with the path [data, code] returns "200". A missing key returns the string "null", which
	 * then fails the comparison against the expected code.
	 */
	private String getExpectCode(String response, String[] express) throws JSONException {
		if (StringUtils.isBlank(response)) {
			return null;
		}

		if (express.length == 0) {
			return response;
		}

		JSONObject jsonObject = JSONObject.parseObject(response);

		JSONObject resTemp = jsonObject;

		for (int i = 0; i < express.length; i++) {
			Object obj = resTemp.get(express[i]);
			if (!(obj instanceof JSONObject)) {
				return obj + "";
			}

			resTemp = (JSONObject) obj;

		}

		return resTemp + "";
	}
}
