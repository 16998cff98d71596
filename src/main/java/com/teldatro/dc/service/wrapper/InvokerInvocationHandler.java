/*
 * Turns each call on a generated proxy, except Object methods, into a StorageInvocation for the
 * invoker and returns the recreated result. The method name selects the storage way, which becomes
 * both the invocation's type and its key and is copied into an UploadParams first argument. After
 * every such call, whether it succeeds or fails, a StopWatch passed as the second argument is
 * logged and the raw arguments are reported to the invoker as a ConsumerMessage.
 */
package com.teldatro.dc.service.wrapper;

import com.teldatro.dc.service.exchange.invoker.Invoker;
import com.teldatro.dc.service.invocation.StorageInvocation;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.storage.broker.model.enums.StorageWayEnum;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvokerInvocationHandler implements InvocationHandler {
    private static final Logger log = LoggerFactory.getLogger(InvokerInvocationHandler.class);

    public Invoker<?> invoker;

    public InvokerInvocationHandler(Invoker<?> handler) {
        this.invoker = handler;
    }


    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String methodName = method.getName();
        Class<?>[] parameterTypes = method.getParameterTypes();
        // Calls such as toString or equals run directly on the invoker and return before the try,
        // so they skip storage routing and the reporting in finally.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(invoker, args);
        }

        StopWatch stopWatch = null;
        if (args.length > 1 && args[1] instanceof StopWatch) {
            stopWatch = (StopWatch) args[1];
        }
        try {
            StorageInvocation storageInvocation = new StorageInvocation(methodName, args, parameterTypes);
            String storageWay = StorageWayEnum.getStorageWay(methodName);
            storageInvocation.setType(storageWay);
            // An UploadParams first argument receives the same method name and type, so downstream
            // code sees the same routing as the invocation.
            if (args.length > 0 && args[0] instanceof UploadParams) {
                UploadParams uploadParams = (UploadParams) args[0];
                uploadParams.setMethodName(methodName);
                uploadParams.setType(storageInvocation.getType());
            }
            storageInvocation.setKey(storageInvocation.getType());

            return invoker.invoke(storageInvocation).recreate();
        } catch (Exception e) {
            log.error("调用出现了异常：{},通知对应的负责人员", StringUtils.exceptionToString(e));
            // Logged and rethrown unchanged, so the caller sees the original exception.
            throw e;
        } finally {
            if (stopWatch != null) {
                log.info(stopWatch.prettyPrint());
            }
            // Runs on failure too, so every routed call is reported with its arguments.
            ConsumerMessage consumerMessage = new ConsumerMessage(args);
           invoker.sendInvokerProcessInfo(consumerMessage);

        }
    }
}
