/*
 * Deletes local files once upload messages in a batch are consumed. Only messages whose first
 * argument is an UploadParams are handled; the file is deleted when the params carry one, the
 * delete flag is set, and it still exists on disk, and each outcome is logged.
 */
package com.teldatro.dc.service.consumer;

import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.storage.broker.entity.ConsumerMessage;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.io.File;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileInvokerConsumer implements IConsumer<ConsumerMessage> {

    private static final Logger log = LoggerFactory.getLogger(FileInvokerConsumer.class);

    @Override
    public void consumer(List<ConsumerMessage> data) {
        for (ConsumerMessage message : data) {
            Object[] args = message.getArgs();
            // The length check guards the index, and messages without UploadParams are skipped
            // without any log.
            if (args.length > 0 && args[0] instanceof UploadParams) {
                UploadParams uploadParams = (UploadParams) args[0];
                File file = uploadParams.getFile();
                // With the flag set but the file already gone, nothing is logged.
                if (file != null && uploadParams.isFileDelete()) {
                    if (file.exists()) {
                        boolean deleteResult = file.delete();
                        if (!deleteResult) {
                            log.error("{}无法删除", file.getPath());
                        } else {
                            log.info("{}删除成功", file.getPath());
                        }

                    }
                } else {
                    // This branch covers both a null file and a cleared flag, so the path logged
                    // may be null.
                    log.info("{}文件无需删除", file != null ? file.getPath() : null);
                }
            }
        }
    }
}
