/*
 * Checks three pieces of the storage client's invoker chain with no Spring context:
 * RoundRobinLoadBalance cycling over invokers, FailoverClusterInvoker's select moving past an
 * invoker already tried, and ConfigYmlRegister turning a layered YAML file into block records. The
 * invokers come from the invoker helper and do nothing when called, so only their keys matter to
 * the assertions. Each select gets a fresh invocation from the invocation helper. The failover
 * checks run in an anonymous subclass's instance initializer, so they can call select from inside
 * the subclass.
 */
package com.teldatro.dc.service;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.service.cluster.balance.LoadBalance;
import com.teldatro.dc.service.cluster.balance.RoundRobinLoadBalance;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.exchange.invoker.AbstractClientInvoker;
import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.exchange.invoker.Result;
import com.teldatro.dc.service.exchange.invoker.cluster.FailoverClusterInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.invocation.StorageInvocation;
import com.teldatro.dc.service.register.ConfigYmlRegister;
import com.teldatro.dc.service.register.Directory;
import com.teldatro.dc.service.register.ServiceConfig;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.storage.broker.upload.UploadConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The rules the storage client's chain rests on: the round-robin balance, the failover cluster's
 * move to the next invoker, and how a register reads its layered YAML.
 */
class StorageClientRulesTest {

    /** An invoker that only has a name. */
    private static ClientInvoker<Object> invoker(String key) {
        // Every abstract hook is stubbed to return null or false, so these invokers can be chosen
        // but never do any work. The key given here is what getKey returns in the assertions
        // below.
        return new AbstractClientInvoker<Object>(key, "oss") {
            @Override
            protected Result doInvoke(Invocation invocation) {
                return null;
            }

            @Override
            protected boolean doUpdateClient(UploadConfig uploadConfig) {
                return false;
            }

            @Override
            public boolean addExchangeClient(ExchangeClient exchangeClient) {
                return false;
            }
        };
    }

    private static StorageInvocation invocation() {
        // Type and key are both set to "oss", the same value the invokers carry as their second
        // constructor argument.
        StorageInvocation invocation = new StorageInvocation("uploadFile", new Object[0], new Class<?>[0]);
        invocation.setType("oss");
        invocation.setKey("oss");
        return invocation;
    }

    @Test
    void roundRobinTakesEqualInvokersInTurn() {
        // Three invokers that differ only by key. The balance is expected to hand them out
        // strictly in list order.
        List<ClientInvoker<Object>> invokers = Arrays.asList(invoker("a"), invoker("b"), invoker("c"));
        RoundRobinLoadBalance balance = new RoundRobinLoadBalance();

        List<String> picked = new ArrayList<>();
        // The same balance instance serves every pick, so its turn carries over from one call to
        // the next. Six picks over three invokers wrap around exactly twice, so a, b, c, a, b, c
        // shows both the order and the restart at the first invoker.
        for (int i = 0; i < 6; i++) {
            picked.add(balance.select(invokers, invocation()).getKey());
        }

        assertThat(picked).containsExactly("a", "b", "c", "a", "b", "c");
    }

    @Test
    void failoverTakesTheNextInvokerWhenTheChosenOneWasTried() {
        List<ClientInvoker<Object>> invokers = Arrays.asList(invoker("a"), invoker("b"), invoker("c"));
        // The directory lists the same three invokers for any invocation and ignores process
        // reports, so the only choice left is the one select makes.
        Directory<Object> directory = new Directory<Object>() {
            @Override
            public List<ClientInvoker<Object>> list(Invocation invocation) {
                return invokers;
            }

            @Override
            public void sendInvokerProcessInfo(ConsumerMessage consumerMessage) {
            }
        };
        // A balance that always picks index 1. This fixes which invoker is offered first, so the
        // test can see what failover does when that invoker was already tried.
        LoadBalance alwaysB = new LoadBalance() {
            @Override
            public <T> ClientInvoker<T> select(List<ClientInvoker<T>> list, Invocation invocation) {
                return list.get(1);
            }
        };
        new FailoverClusterInvoker<Object>(directory) {
            {
                // Nothing has been tried yet, so the balance's choice, b, is kept.
                assertThat(select(alwaysB, invokers, invocation(), Collections.emptyList()).getKey()).isEqualTo("b");
                // b is in the tried list, so select moves on to the invoker after it, c.
                assertThat(select(alwaysB, invokers, invocation(), invokers.subList(1, 2)).getKey()).isEqualTo("c");
                // alwaysB would throw on a one-element list, since it calls list.get(1). This
                // assertion can pass only if select returns the lone invoker a without consulting
                // the balance, even though a was already tried.
                assertThat(select(alwaysB, invokers.subList(0, 1), invocation(), invokers.subList(0, 1)).getKey()).isEqualTo("a");
            }
        };
    }

    @Test
    void theRegisterReadsLayersModulesBlocksAndGroups() {
        List<ServiceConfig.BlockRealize> blocks = new ArrayList<>();
        // subscribe hands each block it reads to blocks::add, in the order it reads them.
        new ConfigYmlRegister(StorageClientSupport.ymlConfig("storage-layers.yaml"), null).subscribe(blocks::add);

        // the lower layer comes first, unknown top-level keys and unselected blocks are left out
        assertThat(blocks).extracting(block -> block.getLayerName() + "/" + block.getModuleName() + "/" + block.getBlockName())
                .containsExactly("lower/storage/aliyun", "upper/check/fileSuffix");
        // Flattens the first block into a map from group name (oss, mps) to that group's own map,
        // which is keyed by subgroup name.
        Map<String, Map<String, Properties>> aliyun = blocks.get(0).getBlockProperty().entrySet().stream()
                .collect(Collectors.toMap(Map.Entry::getKey, entry -> entry.getValue().getBlockProperty()));
        // keys in camel case; a nested group is named by its path
        assertThat(aliyun.get("oss").get("oss")).containsEntry("accessKeyId", "one");
        // The nested default section under mps is named by its path, with the parts joined as
        // mps_@_default.
        assertThat(aliyun.get("mps").get("mps_@_default")).containsEntry("regionId", "cn-hangzhou");
        // a block of plain values is one group named after the block
        assertThat(blocks.get(1).getBlockProperty().get("fileSuffix").getBlockProperty().get("fileSuffix"))
                .containsEntry("switch", "true").containsEntry("xssSwitch", "false");
    }
}
