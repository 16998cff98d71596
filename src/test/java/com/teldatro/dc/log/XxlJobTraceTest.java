package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.log.core.cache.LogContext;
import com.xxl.job.core.executor.XxlJobExecutor;
import com.xxl.job.core.handler.IJobHandler;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/**
 * The program's start enhances xxl-job's executor: each run of a job handler has a dc-log trace of
 * its own, closed when the run ends.
 */
class XxlJobTraceTest extends LogTestBase {

    @Test
    void eachJobRunHasItsOwnTrace() throws Exception {
        List<String> traces = new ArrayList<>();
        XxlJobExecutor.registJobHandler("dcLogProbe", new IJobHandler() {
            @Override
            public void execute() {
                traces.add(LogContext.getTraceId());
            }
        });

        IJobHandler handler = XxlJobExecutor.loadJobHandler("dcLogProbe");
        handler.execute();
        handler.execute();

        assertThat(traces).hasSize(2).doesNotContainNull();
        assertThat(traces.get(0)).isNotEqualTo(traces.get(1));
        assertThat(LogContext.getTraceId()).isNull();
    }
}
