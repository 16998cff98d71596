/*
 * Clears files from one business path as a background task, deleting only those that pass a
 * file-name rule. run pages through the path with OpsCoreProcess.listFile, hands each qualifying
 * file to CloudService.deleteFile and keeps a running total, which is logged with the StopWatch
 * timings on every exit. checkFile holds the rule: a jpg whose last underscore-separated name
 * segment is det or std and whose first segment is not today's date.
 */
package com.teldatro.dc.core.process;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.entity.FileBasicInfo;
import com.teldatro.dc.enums.DeleteTypeEnum;
import com.teldatro.dc.exception.FileProcessException;
import com.teldatro.dc.vo.FileListVO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 清理路径，只删除符合规则的文件
 *
 */
public class AsyncDeleteDirProcess implements Runnable{

    protected static final Logger log = LoggerFactory.getLogger(AsyncDeleteDirProcess.class);

    private OpsCoreProcess opsCoreProcess;

    private String path;

    private String businessCode;

    private String storage;

    private DeleteTypeEnum deleteTypeEnum;

    private CloudService cloudService;

    private StopWatch stopWatch;

    public AsyncDeleteDirProcess(OpsCoreProcess opsCoreProcess, String path, String businessCode,
                                 String storage,
                                 DeleteTypeEnum deleteTypeEnum, CloudService cloudService,
                                 StopWatch stopWatch) {
        this.businessCode = businessCode;
        this.path = path;
        this.cloudService = cloudService;
        this.deleteTypeEnum = deleteTypeEnum;
        this.opsCoreProcess = opsCoreProcess;
        this.stopWatch = stopWatch;
        this.storage = storage;
    }

    @Override
    public void run() {

        // Pages of 100 files are listed until a page deletes nothing and no next page remains.
        int size = 100, current;

        long sum = 0L;

        String pageSign = null;

        try {
            do {
                log.info("获取当前路径{}下的文件", path);
                FileListVO fileListVO = opsCoreProcess
                        .listFile(businessCode, path, storage, pageSign, size, null, stopWatch);
                // A null listing ends the run at once; the finally block still logs the total so
                // far.
                if (fileListVO == null) {
                    return;
                }
                pageSign = fileListVO.getNextPageSign();
                List<FileBasicInfo> fileBasicInfoList = fileListVO.getFileBasicInfoList();
                current = 0;
                String bucketName = fileListVO.getBucketName();
                // Today's date with dashes removed, compared with the first underscore segment of
                // each file name.
                String date = TimeService.getDate().replace("-","");
                // Only DIR_DELETE_ONLY_FILE deletes anything; for any other type current stays 0
                // and the loop condition is false, so exactly one page is listed.
                if (deleteTypeEnum == DeleteTypeEnum.DIR_DELETE_ONLY_FILE) {
                    for(FileBasicInfo fileBasicInfo: fileBasicInfoList) {
                        if (checkFile(fileBasicInfo, date)) {
                            current ++;
                            cloudService.deleteFile(bucketName,
                                    fileBasicInfo.getPath(),storage, stopWatch);
                            log.info("桶{}文件：{}删除完成", bucketName, fileBasicInfo.getPath());
                        } else {
                            log.info("桶{}文件：{} - {}不符合要求，不进行删除",
                                    bucketName, fileBasicInfo.getPath(), fileBasicInfo.getFileName());
                        }
                    }
                }
                // After a page with deletions the loop repeats with whatever sign came back, even
                // an empty one, so a single page that deleted 3 files is listed once more and the
                // run stops only when a listing deletes none and returns no sign.
                sum += current;
            } while (current > 0
                    || (deleteTypeEnum == DeleteTypeEnum.DIR_DELETE_ONLY_FILE && StringUtils.isNotEmpty(pageSign)));
        } catch (Exception e) {
            // Any exception, including one from deleteFile partway through a page, stops the run
            // and is rethrown as FileProcessException after logging.
            log.error("清理路径发生了异常：{}", e.toString());
            throw new FileProcessException("清理路径发生了异常");
        } finally {
            log.info("{}清理路径{}完成，清理了{}个文件", businessCode, path, sum);
            log.info(stopWatch.prettyPrint());
        }

    }

    /**
     * 只有非当天、以_det或_std结尾的jpg文件才允许删除
     */
    private boolean checkFile(FileBasicInfo fileBasicInfo, String date) {
        // Files missing a name, path or URL are always kept.
        if (StringUtils.isEmpty(fileBasicInfo.getFileName()) || StringUtils.isEmpty(fileBasicInfo.getPath()) || StringUtils.isEmpty(fileBasicInfo.getUrl())) {
            return false;
        } else {
            // The extension is taken after the last dot and must be exactly lowercase jpg.
            int lastIndex = fileBasicInfo.getFileName().lastIndexOf(".");
            if (lastIndex == -1) {
                return false;
            }
            String fileType = fileBasicInfo.getFileName().substring(lastIndex + 1);
            String fileName = fileBasicInfo.getFileName().substring(0, lastIndex);
            // Example: photo_01_det.jpg splits into photo, 01 and det; det passes the suffix check
            // and photo differs from today's date, so the file is deletable.
            String[] fileList = fileName.split("_");
            if (!"jpg".equals(fileType)) {
               return false;
            }
            if (!("det".equals(fileList[fileList.length - 1]) || "std".equals(fileList[fileList.length - 1]))) {
                return false;
            }
            // With an empty date string the same-day check is skipped.
            if (StringUtils.isNotEmpty(date)) {
                if (date.equals(fileList[0])) {
                    return false;
                }
            }
        }
        return true;
    }
}
