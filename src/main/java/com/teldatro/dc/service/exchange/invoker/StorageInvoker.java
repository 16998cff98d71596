/*
 * Routes invocations to the most recently added exchange client through a proxy wrapper, and logs
 * and rethrows known storage failures. Each client and its wrapper sit at the same position in two
 * parallel six-slot arrays, and index marks the current slot. Adding a client advances index and
 * overwrites that slot. Both invoking and config updates use only that slot.
 */
package com.teldatro.dc.service.exchange.invoker;

import com.teldatro.dc.loader.extension.ExtensionLoader;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.invocation.Invocation;
import com.teldatro.dc.service.wrapper.ProxyFactory;
import com.teldatro.dc.storage.broker.model.exception.ExchangeClientException;
import com.teldatro.dc.storage.broker.model.exception.FutureException;
import com.teldatro.dc.storage.broker.model.exception.HandlerException;
import com.teldatro.dc.storage.broker.model.exception.JDBCClientException;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.exception.StorageConfigException;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.common.utils.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 存储层控制
 * 负责处理异常
 * @param <T>
 */
public class StorageInvoker<T> extends AbstractClientInvoker {

    private static final Logger log = LoggerFactory.getLogger(StorageInvoker.class);

    private ExchangeClient[] exchangeClients;

    private Invoker<?>[] invokersArray;

    private ProxyFactory proxyFactory;

    /**
     * Current slot, kept in 0..5 because each advance is taken modulo LENGTH. It starts at 0,
     * where the constructor stores the first client.
     */
    private int index = 0;

    private final int LENGTH = 6;

    public StorageInvoker(ExchangeClient exchangeClient, String key, String type){
        super(key, type);
        exchangeClients = new ExchangeClient[LENGTH];
        proxyFactory = ExtensionLoader.getExtensionLoader(ProxyFactory.class).getDefaultExtension();
        this.invokersArray = new Invoker<?>[LENGTH];
        exchangeClients[index] = exchangeClient;
        invokersArray[index] = proxyFactory.getWrapper(exchangeClient);
    }

    @Override
    protected Result doInvoke(Invocation invocation) {
        if (index < 0 || index > LENGTH){
            throw new HandlerException("无法找到相应的层数");
        }

        // Known exception types are logged and rethrown unchanged. Any other exception passes
        // through without this error log, and the finally block logs the invocation either way.
        Invoker invoker = invokersArray[index];
        try {
            return invoker.invoke(invocation);
        } catch (ExchangeClientException exception){
            log.error("校验出现了异常：{}", StringUtils.exceptionToString(exception));
            throw exception;
        } catch (JDBCClientException exception){
            log.error("数据库操作出现了异常：{}", StringUtils.exceptionToString(exception));
            throw exception;
        } catch (StorageConfigException exception){
            log.error("配置出现了异常：{}", StringUtils.exceptionToString(exception));
            throw exception;
        } catch (StorageClientException exception){
            log.error("底层出现了异常：{}", exception.getMessage());
            throw exception;
        } catch (FutureException exception){
            log.error("底层结果获取出现了异常：{}", exception.getMessage());
            throw exception;
        } finally {
            log.info("invoker执行了方法，参数：{}", invocation);
        }
    }

    @Override
    protected boolean doUpdateClient(UploadConfig uploadConfig) {
        // Only the current client receives the new config. A failure is logged and reported as
        // false instead of being thrown.
        ExchangeClient currentClient = exchangeClients[index];
        try {
            return currentClient.updateConfig(uploadConfig);
        } catch (Exception exception) {
            log.error("更新信息出现异常：{}", exception.toString());
            return false;
        }
    }

    @Override
    public boolean addExchangeClient(ExchangeClient exchangeClient) {
        try {
            // Ring-buffer step: from slot 5, (5 + 1) % 6 gives 0, so the seventh client added
            // replaces the first one and becomes the one invoked.
            index = (index + 1) % LENGTH;
            exchangeClients[index] = exchangeClient;
            invokersArray[index] = proxyFactory.getWrapper(exchangeClient);
            return true;
        } catch (Exception exception) {
            log.error("添加信息出现异常：{}", exception.toString());
            return false;
        }
    }
}
