/*
 * Base for file handlers, whose handle throws UnsupportedOperationException unless a subclass
 * overrides it.
 */
package com.teldatro.dc.service.process.strategy;

import com.teldatro.dc.storage.broker.model.dto.ImageHandleParamDTO;

/**
 * <p>Title: AbstractFileHandler</p>
 * <p>Description: 文件处理</p>
 */
public abstract class AbstractFileHandler {

    public ImageHandleParamDTO handle(String process) {
        throw new UnsupportedOperationException();
    }
}
