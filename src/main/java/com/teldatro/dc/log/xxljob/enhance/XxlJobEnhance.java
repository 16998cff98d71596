/*
 * Reaches the executor's static handler map through reflection and replaces it with a map whose
 * put wraps each handler. Each wrapped run first opens a provider-side trace from a fresh
 * TraceChain and always clears the thread's log context afterwards; init and destroy pass straight
 * through.
 */
package com.teldatro.dc.log.xxljob.enhance;

import com.teldatro.dc.log.core.cache.LogContext;
import com.teldatro.dc.log.core.rpc.LogRpcHandler;
import com.teldatro.dc.log.model.TraceChain;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Runs each xxl-job handler of this executor in a dc-log trace of its own: the executor's handler
 * repository is swapped for one that wraps every handler, those registered already and later.
 */
public class XxlJobEnhance {

    /**
     * Synchronized and idempotent: a second call finds a TracedRepository already in place and
     * returns, so handlers are not wrapped twice.
     */
    public static synchronized void enhance() {
        try {
            Field field = XxlJobExecutor.class.getDeclaredField("jobHandlerRepository");
            field.setAccessible(true);
            @SuppressWarnings("unchecked")
            ConcurrentMap<String, IJobHandler> repository = (ConcurrentMap<String, IJobHandler>) field.get(null);
            if (repository instanceof TracedRepository) {
                return;
            }
            TracedRepository traced = new TracedRepository();
            // Existing entries are copied through put so that each is wrapped, and only then is
            // the new map set on the field.
            repository.forEach(traced::put);
            field.set(null, traced);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field is raised as an IllegalStateException rather than
            // being ignored.
            throw new IllegalStateException("xxl-job's handler repository cannot be enhanced", e);
        }
    }

    private static class TracedRepository extends ConcurrentHashMap<String, IJobHandler> {

        @Override
        public IJobHandler put(String name, IJobHandler handler) {
            // A handler that is already a TracedJobHandler is stored as it is, so putting it again
            // does not nest wrappers.
            return super.put(name, handler instanceof TracedJobHandler ? handler : new TracedJobHandler(handler));
        }

        @Override
        public void putAll(Map<? extends String, ? extends IJobHandler> handlers) {
            // ConcurrentHashMap's own putAll stores entries without calling put, so this override
            // keeps bulk registrations wrapped too.
            handlers.forEach(this::put);
        }
    }

    private static class TracedJobHandler extends IJobHandler {

        private final IJobHandler handler;

        TracedJobHandler(IJobHandler handler) {
            this.handler = handler;
        }

        @Override
        public void execute() throws Exception {
            // The trace is opened before the job runs; the finally clears the log context's thread
            // locals even when the job throws, so the next job on this thread does not inherit
            // this trace.
            LogRpcHandler.processProviderSide(new TraceChain());
            try {
                handler.execute();
            } finally {
                LogContext.removeAllThreadLocal();
            }
        }

        @Override
        public void init() throws Exception {
            handler.init();
        }

        @Override
        public void destroy() throws Exception {
            handler.destroy();
        }
    }
}
