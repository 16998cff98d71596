/*
 * Log4j 1.x appender that turns each logging event into a LogModel and hands it to the
 * InitializeBeforeContainerInitializationQueue singleton, either to be sent to the log topic or to
 * be held in its delay queue. append is the entry point: it checks EnvironmentHolder.isLogEnable,
 * then getLogMessage builds the model from getMessage's text, the event timestamp, caller location
 * and level, and pourMDCInfo copies the event's MDC properties into it. Error-level events get the
 * throwable's stack trace merged into the message text.
 */
package com.teldatro.dc.log.kafka.producer.sdk.appender;

import com.teldatro.dc.log.kafka.producer.sdk.context.EnvironmentHolder;
import com.teldatro.dc.log.kafka.producer.sdk.enums.TopicEnum;
import com.teldatro.dc.log.kafka.producer.sdk.kafka.InitializeBeforeContainerInitializationQueue;
import com.teldatro.dc.log.kafka.producer.sdk.model.LogModel;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.util.Map;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LocationInfo;
import org.apache.log4j.spi.LoggingEvent;
import org.slf4j.helpers.FormattingTuple;
import org.slf4j.helpers.MessageFormatter;

/**
 * Description: AppenderSkeleton实现
 */
public class Log4jKafkaAppender extends AppenderSkeleton {

	/**
	 * Placeholder searched for in error messages; when it is present, the stack trace is
	 * substituted into it instead of being appended after a newline.
	 */
	public static final String DELIM_STR = "{}";

	/**
	 * Description:获取向kafka发送的消息
	 */
	public static LogModel getLogMessage(LoggingEvent loggingEvent) {

		final String formattedMessage = getMessage(loggingEvent);
		final Level logLevel = loggingEvent.getLevel();
		LogModel logModel = LogModel.build(formattedMessage, loggingEvent.getTimeStamp());
		// Logger name and caller location are only filled in when notLoadExceptionInfo returns
		// true; otherwise these fields are not set here.
		if (logModel.notLoadExceptionInfo()) {
			logModel.setClassName(loggingEvent.getLoggerName());
			final LocationInfo locationInfo = loggingEvent.getLocationInformation();

			String method = locationInfo.getMethodName();
			String line = locationInfo.getLineNumber();
			// Yields the form method(File:line), e.g. method "handle", file "OrderService.java"
			// and line "57" give "handle(OrderService.java:57)".
			logModel.setMethod(method + "(" + locationInfo.getFileName() + ":" + line + ")");
		}

		logModel.setLogLevel(logLevel.toString());

		return pourMDCInfo(logModel, loggingEvent);
	}

	/**
	 * Description:将日志事件中的mdc数据放入日志模型
	 */
	private static LogModel pourMDCInfo(LogModel autoPushLog, LoggingEvent logEvent) {
		Map<String, String> mdc = logEvent.getProperties();
		// Null or empty property maps are skipped, so putMdc is only called with entries.
		if (mdc != null && !mdc.isEmpty()) {
			autoPushLog.putMdc(mdc);
		}

		return autoPushLog;
	}

	/**
	 * Description:日志消息获取，并返回
	 */
	private static String getMessage(LoggingEvent logEvent) {
		// Only ERROR level gets the stack trace; other levels return the rendered message
		// unchanged even when they carry a throwable.
		if (logEvent.getLevel().toInt() == Level.ERROR_INT) {
			String msg = "";
			if (logEvent.getThrowableInformation() != null) {
				msg = ExceptionUtil.stacktraceToString(logEvent.getThrowableInformation().getThrowable());
			}
			if (logEvent.getRenderedMessage() != null && logEvent.getRenderedMessage().contains(DELIM_STR)) {
				// MessageFormatter replaces the first {} with the trace, e.g. "save failed: {}"
				// becomes "save failed: " followed by the trace; with no throwable, msg is empty
				// and the placeholder becomes empty text.
				final FormattingTuple format = MessageFormatter.format(logEvent.getRenderedMessage(), msg);
				return format.getMessage();
			}

			return logEvent.getRenderedMessage() + '\n' + msg;
		}

		return logEvent.getRenderedMessage();
	}

	@Override
	public void close() {

	}

	@Override
	public boolean requiresLayout() {
		return false;
	}

	/**
	 * 核心执行方法
	 */
	@Override
	protected void append(LoggingEvent loggingEvent) {
		// When DC_LOG_ENABLE resolves to false, or the property lookup fails, the event is dropped
		// before any model is built.
		if (!EnvironmentHolder.isLogEnable()) {
			return;
		}

		LogModel logModel = getLogMessage(loggingEvent);

		// 环境信息尚未就绪时先放入延迟队列
		if ("undefined".equals(logModel.getActive()) || "undefined".equals(logModel.getAppName())
				|| "undefined".equals(logModel.getPort())) {
			InitializeBeforeContainerInitializationQueue.getInstance()
					.addDelay(logModel);
			return;
		}
		// Normal path: the model goes to the LOG_TOPIC topic together with the application name
		// taken from EnvironmentHolder.
		InitializeBeforeContainerInitializationQueue.getInstance()
				.send(TopicEnum.LOG_TOPIC.getTopic(), EnvironmentHolder.applicationName(), logModel);
	}
}
