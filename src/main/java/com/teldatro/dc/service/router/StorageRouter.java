/*
 * Routes a request to invokers by type and key. notify records each invoker's key under its type
 * in a TagRouterRule. route looks up the keys for the request's type and keeps only the one equal
 * to the request's key. It then filters the incoming invokers to those with that key, and throws
 * RouterException whenever a step leaves nothing.
 */
package com.teldatro.dc.service.router;

import com.teldatro.dc.service.exchange.invoker.ClientInvoker;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.router.rule.TagRouterRule;
import com.teldatro.dc.storage.broker.model.exception.RouterException;
import com.teldatro.dc.common.utils.StringUtils;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorageRouter implements Router {

    private static final Logger log = LoggerFactory.getLogger(StorageRouter.class);


    /**
     * Type-to-keys index filled by notify; keys accumulate, so notifying the same invoker twice
     * lists its key twice.
     */
    private TagRouterRule tagRouterRule = new TagRouterRule();


    @Override
    public <T> void notify(List<ClientInvoker<T>> invokers) {
        if(invokers == null || invokers.isEmpty()) {
            return;
        }

        for(ClientInvoker<T> invoker: invokers) {
            // Invokers with an empty type or key are skipped inside addStorageToTag.
            tagRouterRule.addStorageToTag(invoker.getType(), invoker.getKey());
        }
    }

    @Override
    public <T> List<ClientInvoker<T>> route(Invocation invocation, List<ClientInvoker<T>> finalInvoker) {
        // No filtering happens when there are no invokers or the request carries no type; the
        // input is returned unchanged.
        if(finalInvoker == null || finalInvoker.isEmpty() || StringUtils.isEmpty(invocation.getType())) {
            return finalInvoker;
        }

        TagRouterRule finalTagRouterRule = tagRouterRule;
        List<ClientInvoker<T>> result = finalInvoker;

            List<String> invokerList = finalTagRouterRule.getTag(invocation.getType());

            // A type that no notified invoker carried fails the request here.
            if (invokerList == null || invokerList.isEmpty()) {
                log.info("storageRouter tagRouterRule is empty, type is {}", invocation.getType());
                throw new RouterException("未知请求");
            }

            // For example, keys [k1, k2] for the type and request key k2 leave [k2]; a request key
            // not registered under this type leaves the list empty.
            invokerList = invokerList.stream().filter((invoker) -> invoker.equals(invocation.getKey())).collect(Collectors.toList());

            if (invokerList.isEmpty()) {
                log.error("storageRouter tagRouterRule is empty, and key is {}", invocation.getKey());
                throw new RouterException("无相应的规则");
            }

            List<String> finalInvokerList = invokerList;

            // Snapshot of the incoming keys, used only in the error log below.
            List<String> invokerKey = result.stream().map(ClientInvoker::getKey).collect(Collectors.toList());

            // Keeps every invoker whose key matches, so with invokers keyed k1, k2, k2 and request
            // key k2, both k2 invokers survive.
            result = filterInvoker(finalInvoker, (invoker -> finalInvokerList.contains(invoker.getKey())));

            // Reached when the key is registered for the type but no invoker in this incoming list
            // has it, for example after an earlier router removed it.
            if (result.isEmpty()) {
                log.error("{} - invoker is empty, current key:{}", invocation.toString(), invokerKey);
                throw new RouterException("无相应的执行者");
            }
            return result;
    }


    private <T> List<ClientInvoker<T>> filterInvoker(List<ClientInvoker<T>> invokers, Predicate<ClientInvoker<T>> predicate) {
        return invokers.stream().filter(predicate).collect(Collectors.toList());
    }


}
