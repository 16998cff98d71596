/*
 * Holds one process-wide registry that maps a process-type key to the file handler that serves it,
 * created lazily through a nested holder class so the map exists once. Strategies add themselves
 * through register, typically from notifyAllClass, and must do so before getHandler is asked for
 * their key. getHandler picks a handler by the text before the first "_" in a process string, so
 * "resize_30" is looked up under "resize".
 */
package com.teldatro.dc.service.process.factory;

import com.aliyun.oss.common.utils.StringUtils;
import com.teldatro.dc.service.process.strategy.AbstractFileHandler;
import com.teldatro.dc.storage.broker.model.exception.ShortenException;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>Title: FileHandleFactory</p>
 * <p>Description: 文件处理工厂类</p>
 */
public class FileHandleFactory {

    private Map<String, AbstractFileHandler> handlerMap;

    private FileHandleFactory() {
        this.handlerMap = new HashMap<>();
    }

    private static class FileHandleFactoryStatic {
        public static FileHandleFactory fileHandleFactory = new FileHandleFactory();
    }

    public static FileHandleFactory getInstance() {
        return FileHandleFactoryStatic.fileHandleFactory;
    }

    public void register(String name, AbstractFileHandler fileHandler) {
        if (StringUtils.isNullOrEmpty(name) || fileHandler == null) {
            return;
        }
        // First registration for a name wins; a later handler under the same name is silently
        // ignored.
        if (!handlerMap.containsKey(name)) {
            handlerMap.put(name, fileHandler);
        }
    }

    public AbstractFileHandler getHandler(String process) {
        if (StringUtils.isNullOrEmpty(process)) {
            throw new ShortenException("图片处理方式不能为空");
        }
        String[] processParams = process.split("_");
        String processWay = processParams[0];
        if (handlerMap.containsKey(processWay)) {
            return handlerMap.get(processWay);
        } else {
            throw new ShortenException("暂无" + processWay + "图片处理方式");
        }
    }
}
