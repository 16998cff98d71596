package com.teldatro.dc.sentinel;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.csp.sentinel.Entry;
import com.alibaba.csp.sentinel.SphU;
import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.BlockResponse;
import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.ZuulBlockFallbackManager;
import com.alibaba.csp.sentinel.adapter.gateway.zuul.fallback.ZuulBlockFallbackProvider;
import com.alibaba.csp.sentinel.slots.block.BlockException;
import com.alibaba.csp.sentinel.slots.block.flow.FlowException;
import com.alibaba.csp.sentinel.slots.block.flow.FlowRule;
import com.alibaba.csp.sentinel.slots.block.flow.FlowRuleManager;
import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.config.ConfigService;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.sentinel.datasource.nacos.NacosDataSourceProperties;
import com.teldatro.dc.sentinel.zuul.FallBackProviderHandler;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 030: flow rules published to the Nacos stand-in reach Sentinel through the program's
 * NacosDataSourceLoader, and the Zuul block fallbacks that FallBackProviderHandler registers answer.
 */
@SpringBootTest(classes = AuthApplication.class)
class SentinelNacosRulesTest {

    @Autowired
    private NacosDataSourceProperties nacos;

    /** The program declares it; with no provider bean of its own it registers Sentinel's default. */
    @Autowired
    private FallBackProviderHandler fallBackProviderHandler;

    private void publish(String rules) throws Exception {
        Properties properties = new Properties();
        properties.put("serverAddr", nacos.getServerAddr());
        properties.put("namespace", nacos.getNamespace());
        ConfigService configService = NacosFactory.createConfigService(properties);
        try {
            assertThat(configService.publishConfig(nacos.getDataId(), nacos.getGroupId(), rules)).isTrue();
        } finally {
            configService.shutDown();
        }
    }

    private static FlowRule awaitRule(String resource, double count) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (FlowRule rule : FlowRuleManager.getRules()) {
                if (rule.getResource().equals(resource) && rule.getCount() == count) {
                    return rule;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no flow rule " + resource + " with count " + count + " reached Sentinel");
    }

    @Test
    void publishedFlowRuleBlocksEntriesPastItsCountAndTheFallbackAnswers() throws Exception {
        publish("[{\"resource\":\"dc-route\",\"grade\":1,\"count\":1}]");
        awaitRule("dc-route", 1);

        Entry first = SphU.entry("dc-route");
        first.exit();
        BlockException blocked = null;
        try {
            SphU.entry("dc-route").exit();
        } catch (BlockException e) {
            blocked = e;
        }
        assertThat(blocked).isInstanceOf(FlowException.class);

        BlockResponse response = ZuulBlockFallbackManager.getFallbackProvider("dc-route").fallbackResponse("dc-route", blocked);
        assertThat(response.getCode()).isEqualTo(429);
        assertThat(response.getRoute()).isEqualTo("dc-route");

        publish("[{\"resource\":\"dc-route\",\"grade\":1,\"count\":1000}]");
        awaitRule("dc-route", 1000);
        SphU.entry("dc-route").exit();
    }

    @Test
    void fallbackHandlerRegistersTheProvidersOfItsContext() {
        ZuulBlockFallbackProvider provider = new ZuulBlockFallbackProvider() {
            @Override
            public String getRoute() {
                return "dc-own-route";
            }

            @Override
            public BlockResponse fallbackResponse(String route, Throwable cause) {
                return new BlockResponse(503, "busy", route);
            }
        };
        DefaultListableBeanFactory beanFactory = new DefaultListableBeanFactory();
        beanFactory.registerSingleton("ownFallback", provider);
        new FallBackProviderHandler(beanFactory).afterSingletonsInstantiated();

        assertThat(ZuulBlockFallbackManager.getFallbackProvider("dc-own-route")).isSameAs(provider);
    }
}
