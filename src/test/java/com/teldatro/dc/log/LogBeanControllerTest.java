/*
 * Calls the beanProcess switch endpoints through MockMvc and checks the static ExternalConfig
 * flags they set. Each test first forces its flag off, because static flags outlive a single test.
 */
package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.teldatro.dc.log.model.ExternalConfig;
import org.junit.jupiter.api.Test;

/**
 * The switches of /api/dc/log/beanProcess, and the dc-log interceptor acting only while its
 * switch is on.
 */
class LogBeanControllerTest extends LogTestBase {

    private static final String BASE = "/api/dc/log/beanProcess";

    @Test
    void turnOnInterceptorMakesTheInterceptorAct() throws Exception {
        ExternalConfig.logWebInterceptorOn = false;
        // Sent while the flag is off, this request's trace id is not echoed, even though the call
        // itself turns the switch on; only the next request sees the interceptor act.
        mockMvc.perform(get(BASE + "/turnOnInterceptor").header("dcLogTraceId", "t-off"))
                .andExpect(status().isOk()).andExpect(header().doesNotExist("dcLogTraceId"));

        assertThat(ExternalConfig.logWebInterceptorOn).isTrue();
        // With the switch on, the interceptor copies the incoming dcLogTraceId onto the response.
        mockMvc.perform(get(BASE + "/turnOnInterceptor").header("dcLogTraceId", "t-on"))
                .andExpect(status().isOk()).andExpect(header().string("dcLogTraceId", "t-on"));
    }

    @Test
    void turnOnFilterSetsItsSwitch() throws Exception {
        ExternalConfig.replaceStreamFilterOn = false;
        // Only the flag is checked, not what the filter does to requests.
        mockMvc.perform(post(BASE + "/turnOnFilter")).andExpect(status().isOk());
        assertThat(ExternalConfig.replaceStreamFilterOn).isTrue();
    }
}
