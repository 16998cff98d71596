/*
 * Drives FileManageService against the object store, database and webhook receiver that
 * CoreTestSupport provides. Each test writes objects with put under its own random dir, calls one
 * service job, and then checks the store or the reply. Jobs that finish in the background, such as
 * recording sizes and deleting old pictures, are polled every 200 ms for up to 50 rounds (about
 * ten seconds) before the assertion. The CDN tests build their requests with cdn, and two tests
 * reach CdnService and MonitorService directly through core.
 */
package com.teldatro.dc.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.alibaba.excel.EasyExcel;
import com.teldatro.dc.common.excel.StorageUpdateExcel;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.core.service.auth.CdnService;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.entity.FileBasicInfo;
import com.teldatro.dc.enums.ArchiveTypeEnum;
import com.teldatro.dc.exception.CdnFileUrlException;
import com.teldatro.dc.service.FileManageService;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileUpdateMetaVO;
import java.io.File;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * The jobs of 031's FileManageService, through the core SDK on the OSS stand-in, MariaDB and the
 * local webhook server.
 */
class FileManageServiceTest extends CoreTestSupport {

    /**
     * A fresh UUID prefix for each test instance keeps this test's objects apart in the shared
     * bucket, so listings and deletions see only what this test put there.
     */
    private final String dir = "cloud-watch/" + UUID.randomUUID();

    @Autowired
    private FileManageService fileManageService;

    @Test
    void listsFilesAndFoldersOfAPath() {
        // put answers the object's URL, which is kept to compare with the listed file's URL; the
        // nested sub/b.jpg should appear only as a folder, not as a file.
        String url = put(dir + "/a.jpg", new byte[3], "no-cache");
        put(dir + "/sub/b.jpg", new byte[1], "no-cache");

        // The path is passed with a leading slash and a listing limit of 10, yet the expected
        // folder entry and file path carry no leading slash.
        FileListVO list = fileManageService.getFileManagePath("cloud-watch", "/" + dir, "aliyun", null, 10);

        assertThat(list.getBucketName()).isEqualTo(BUCKET);
        assertThat(list.getDirList()).containsExactly(dir + "/sub/");
        FileBasicInfo file = list.getFileBasicInfoList().get(0);
        assertThat(list.getFileBasicInfoList()).hasSize(1);
        assertThat(file.getFileName()).isEqualTo("a.jpg");
        assertThat(file.getPath()).isEqualTo(dir + "/a.jpg");
        assertThat(file.getUrl()).isEqualTo(url);
        assertThat(file.getSize()).isEqualTo(3);
    }

    @Test
    void recordsFilesAndSumsTheirSizeFromTheStore() throws Exception {
        FileRecordVO record = new FileRecordVO();
        record.setBusinessCode("cloud-watch");
        record.setGroupId(UUID.randomUUID().toString().substring(0, 16));
        // Three URLs: two real objects of 2048 and 1024 bytes, and one text that names no stored
        // object; recordFile still answers true, and the total stays at the two real files.
        record.setFileUrlList(List.of(put(dir + "/one.jpg", new byte[2048], "no-cache"),
                put(dir + "/two.jpg", new byte[1024], "no-cache"), "not a storage url"));

        assertThat(fileManageService.recordFile(record)).isTrue();

        // The rows are written by the batch consumer, their sizes by the check each summary starts,
        // so a summary may count one file before the other.
        FileRecordSizeFlowVO summary = null;
        // The loop ends once the summed size reaches 3.0, or after 50 tries. The size is in KB:
        // 2048 + 1024 = 3072 bytes = 3 KB, shown in sizeData with five decimals.
        for (int i = 0; i < 50 && (summary == null || summary.getSize() < 3.0); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
            summary = fileManageService.getRecordSummary(record.getGroupId(), "cloud-watch", "aliyun");
        }
        assertThat(summary.getSize()).isEqualTo(3.0);
        assertThat(summary.getSizeData()).isEqualTo("3.00000KB");
    }

    @Test
    void deletesOnlyOlderDetectionPicturesOfADirectory() throws Exception {
        // Removing the dashes from today's date gives a yyyyMMdd prefix, so the file named for
        // today is newer than the 20200101 ones.
        String today = TimeService.getDate().replace("-", "");
        put(dir + "/20200101_cam_det.jpg", new byte[1], "no-cache");
        put(dir + "/20200101_cam_std.jpg", new byte[1], "no-cache");
        put(dir + "/" + today + "_cam_det.jpg", new byte[1], "no-cache");
        put(dir + "/20200101_cam.jpg", new byte[1], "no-cache");

        // With a day argument of 0, only the old _det and _std pictures are expected to go;
        // today's _det picture and the plain 20200101_cam.jpg must stay.
        assertThat(fileManageService.deleteDirFile("cloud-watch", dir, 0, "aliyun")).isTrue();

        List<String> left = null;
        // Polling stops once at most two keys remain; each key is cut after "dir/" so it compares
        // against plain names.
        for (int i = 0; i < 50 && (left == null || left.size() > 2); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
            left = OSS_CLIENT.listObjectsV2(BUCKET, dir + "/").getObjectSummaries().stream()
                    .map(summary -> summary.getKey().substring(dir.length() + 1)).collect(Collectors.toList());
        }
        assertThat(left).containsExactlyInAnyOrder(today + "_cam_det.jpg", "20200101_cam.jpg");
    }

    @Test
    void deletesAnOlderDetectionPictureBehindAFullPageOfFilesToKeep() throws Exception {
        // The first listed page of 100 files holds none to delete; the detection picture is on the next.
        for (int i = 0; i < 100; i++) {
            // %03d pads the index, so the 100 names sort as 000..099. None has a _det or _std
            // suffix, and all sort before 20200102_cam_det.jpg, so they fill the first page.
            put(String.format("%s/20200101_cam_%03d.jpg", dir, i), new byte[1], "no-cache");
        }
        put(dir + "/20200102_cam_det.jpg", new byte[1], "no-cache");

        assertThat(fileManageService.deleteDirFile("cloud-watch", dir, 0, "aliyun")).isTrue();

        for (int i = 0; i < 50 && OSS_CLIENT.doesObjectExist(BUCKET, dir + "/20200102_cam_det.jpg"); i++) {
            TimeUnit.MILLISECONDS.sleep(200);
        }
        assertThat(OSS_CLIENT.doesObjectExist(BUCKET, dir + "/20200102_cam_det.jpg")).isFalse();
        // A file from the first page survives, which shows that deletion stays selective across
        // pages.
        assertThat(OSS_CLIENT.doesObjectExist(BUCKET, dir + "/20200101_cam_099.jpg")).isTrue();
    }

    @Test
    void updatesTheMetadataOfTheFilesOfAnExcelList(@TempDir Path temp) {
        // The object starts with max-age=60, so a later no-cache value proves the update was
        // applied.
        String url = put(dir + "/meta.jpg", new byte[1], "max-age=60");
        File excel = temp.resolve("files.xlsx").toFile();
        StorageUpdateExcel row = new StorageUpdateExcel();
        row.setFileUrl(url);
        // EasyExcel writes one StorageUpdateExcel row holding the URL into a temporary xlsx file;
        // the service reads its list back from that path.
        EasyExcel.write(excel, StorageUpdateExcel.class).sheet().doWrite(List.of(row));
        FileUpdateMetaVO update = new FileUpdateMetaVO();
        update.setExcelFileList(List.of(excel.getPath()));
        update.setArchiveType(ArchiveTypeEnum.STANDARD.getType());
        update.setNoCache(true);

        // The metadata is checked right after the call, with no polling, so this job must finish
        // before updateFileMeta returns.
        assertThat(fileManageService.updateFileMeta(update)).isTrue();

        assertThat(OSS_CLIENT.getObjectMetadata(BUCKET, dir + "/meta.jpg").getCacheControl()).isEqualTo("no-cache");
    }

    @Test
    void cdnAuthLimitsEachSourceOfAFileUnderThePrefix() {
        // Three passes from source-a, then a CdnFileUrlException, while source-b still passes: the
        // count under /cdn/ is kept for each source. Four passes on the /open/ URL show that path
        // is not limited.
        String file = "http://cdn.teldatro.test/cdn/" + dir + "/a.jpg";
        for (int i = 0; i < 3; i++) {
            assertThat(fileManageService.cdnAuth(cdn(file, "source-a"))).isEqualTo("成功");
        }
        assertThatThrownBy(() -> fileManageService.cdnAuth(cdn(file, "source-a")))
                .isInstanceOf(CdnFileUrlException.class);
        assertThat(fileManageService.cdnAuth(cdn(file, "source-b"))).isEqualTo("成功");
        for (int i = 0; i < 4; i++) {
            assertThat(fileManageService.cdnAuth(cdn("http://cdn.teldatro.test/open/" + dir, "source-a"))).isEqualTo("成功");
        }
    }

    @Test
    void cdnAuthPassesARequestOfATimeOutsideItsBuckets() {
        // core fetches the bean from the running SDK, so the test can set the request time itself
        // through the DTO.
        CdnService cdnService = (CdnService) core("cdnService");
        // The limit holds ten hourly buckets from the current one; a request of tomorrow has none.
        CdnInspectRequestDTO tomorrow = new CdnInspectRequestDTO("http://cdn.teldatro.test/cdn/" + dir + "/a.jpg",
                "source-a", TimeThread.currentTimeMillis() + TimeUnit.DAYS.toMillis(1));

        // If accessPass runs longer than 5 seconds the test fails instead of hanging.
        assertThat(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> cdnService.accessPass(tomorrow))).isTrue();
    }

    @Test
    void monitorPostsItsNoticeToTheWebhookRobot() throws Exception {
        // Clearing the queue drops notices posted earlier, so the polls below start from this
        // test's posts.
        MonitorService monitor = (MonitorService) core("cdnService", "monitorService");
        WEBHOOK.clear();

        // The message contains dir, which makes this notice unique to the run; 42 is its data.
        monitor.notify(monitor.getSpan(42L, null, "time bucket " + dir + " rolled over"));

        // Other jobs of the running SDK post their notices to the same robot.
        String body;
        // Each poll waits up to 5 seconds and skips bodies without dir. The loop ends on a null
        // poll, which makes the assertion below fail.
        do {
            body = WEBHOOK.poll(5, TimeUnit.SECONDS);
        } while (body != null && !body.contains(dir));
        // The JSON body is checked by substrings: markdown type, the heading, and the quoted
        // message and data lines.
        assertThat(body).contains("\"msgtype\":\"markdown\"").contains("## dev-mainland-通知")
                .contains("> message: time bucket " + dir + " rolled over").contains("> data: 42");
    }

    /**
     * The "uri" and "remote_addr" headers carry the file URL and the source that the CDN limit
     * counts against.
     */
    private static MockHttpServletRequest cdn(String uri, String remoteAddr) {
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("uri", uri);
        request.addHeader("remote_addr", remoteAddr);
        return request;
    }
}
