package com.teldatro.dc.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.StorageClass;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.queue.FileQueueService;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.dto.FreezeStateDTO;
import com.teldatro.dc.enums.ArchiveFileDeleteEnum;
import com.teldatro.dc.enums.ArchiveStatusEnum;
import com.teldatro.dc.enums.UnfreezeStateEnum;
import com.teldatro.dc.exception.FileArchiveException;
import com.teldatro.dc.service.FileArchiveService;
import com.teldatro.dc.vo.FileStateVO;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * The jobs of 031's FileArchiveService through the core SDK: archiving through the record in
 * Elasticsearch and the copy and delete workers, unfreezing through file_unfreeze_record, the wheel
 * timers and the check consumer; and the rules they rest on.
 */
class FileArchiveServiceTest extends CoreTestSupport {

    /**
     * The bucket the customer "teldatro" archives into.
     */
    private static final String ARCHIVE = "teldatro-archive";

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * JUnit makes a new instance for every test, so each test works under its own paths.
     */
    private final String id = UUID.randomUUID().toString();

    @Autowired
    private FileArchiveService fileArchiveService;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void archivesAFileThroughItsRecordInElasticsearch() throws Exception {
        String path = "cloud-watch/" + id + "/2024/05/01/cam/a.jpg";
        String url = put(path, new byte[5], "no-cache");
        // The path is business/enterprise/date/file path/name; the archive keeps the parts in the
        // standard order.
        String archivePath = id + "/cloud-watch/2024/05/01/cam/a.jpg";

        // With the last argument 1 the archive URL is answered at once, while the copy and the
        // delete run later in the workers.
        String archiveUrl = fileArchiveService.fileArchiveProcess(url, null, null, null, "teldatro", 1).getArchiveUrl();

        assertThat(archiveUrl).isEqualTo("http://" + ARCHIVE + ".oss-cn-hangzhou.aliyuncs.com/" + archivePath);
        JsonNode record = null;
        // Polls for up to 100 × 300 ms = 30 s, until the record shows the source deleted.
        for (int i = 0; i < 100 && (record == null || record.path("file_del_status").asInt() != ArchiveFileDeleteEnum.DELETE.getCode()); i++) {
            TimeUnit.MILLISECONDS.sleep(300);
            record = archiveRecord(url);
        }
        // The record keeps the ARCHIVING status even after the delete worker has run.
        assertThat(record.path("status").asInt()).isEqualTo(ArchiveStatusEnum.ARCHIVING.getStatus());
        assertThat(record.path("file_del_status").asInt()).isEqualTo(ArchiveFileDeleteEnum.DELETE.getCode());
        assertThat(record.path("to_file_url").asText()).isEqualTo(archiveUrl);
        assertThat(record.path("to_module_name").asText()).isEqualTo(ARCHIVE);
        assertThat(OSS_CLIENT.doesObjectExist(ARCHIVE, archivePath)).isTrue();
        assertThat(OSS_CLIENT.doesObjectExist(BUCKET, path)).isFalse();
    }

    @Test
    void archiveBucketIsTheCustomersOfTheEnvironmentAndRegion() {
        String path = "cloud-watch/" + id + "/2024/05/01/b.jpg";
        String url = put(path, new byte[1], "no-cache");

        // An unknown customer and a null customer fail with different messages.
        assertThatThrownBy(() -> fileArchiveService.fileArchiveProcess(url, null, id, null, "nobody", 0))
                .isInstanceOf(FileArchiveException.class).hasMessage("该环境地区下的没有这个客户");
        assertThatThrownBy(() -> fileArchiveService.fileArchiveProcess(url, null, id, null, null, 0))
                .isInstanceOf(FileArchiveException.class).hasMessage("无法识别的云服务商url");
        // Not through the record: copied and deleted at once, under the enterprise path given.
        String archiveUrl = fileArchiveService.fileArchiveProcess(url, null, id, null, "dashu", 0).getArchiveUrl();

        assertThat(archiveUrl).isEqualTo("http://dashu-archive.oss-cn-hangzhou.aliyuncs.com/" + id + "/cloud-watch/2024/05/01/b.jpg");
        assertThat(OSS_CLIENT.doesObjectExist("dashu-archive", id + "/cloud-watch/2024/05/01/b.jpg")).isTrue();
        assertThat(OSS_CLIENT.doesObjectExist(BUCKET, path)).isFalse();
        // A file already in an archive bucket stays where it is.
        assertThat(fileArchiveService.fileArchiveProcess(archiveUrl, null, id, null, "teldatro", 0).getArchiveUrl()).isEqualTo(archiveUrl);
    }

    @Test
    void unfreezesAnArchivedFileAndReportsItsState() {
        String url = archived("c.jpg");
        assertThat(fileArchiveService.fileUnfreezeState(url).getStateCode()).isEqualTo(UnfreezeStateEnum.NO_UNFREEZE.getState());

        FileStateVO started = fileArchiveService.fileUnfreezeProcess(url, 2);

        assertThat(started.getStateCode()).isEqualTo(UnfreezeStateEnum.START_UNFREEZE.getState());
        Map<String, Object> row = jdbcTemplate.queryForMap("SELECT * FROM file_unfreeze_record WHERE file_url = ?", url);
        assertThat(row).containsEntry("status", ArchiveStatusEnum.UNFREEZE.getStatus()).containsEntry("day", 2)
                .containsEntry("module_name", ARCHIVE).containsEntry("file_path", id + "/c.jpg").containsEntry("storage_type", "aliyun");
        // The archive object's restore header shows that a restore was requested.
        assertThat(OSS_CLIENT.getObjectMetadata(ARCHIVE, id + "/c.jpg").getObjectRawRestore()).contains("ongoing-request");
        // The row is checked against the store only at its deadline; until then it is unfreezing,
        // and a second request starts nothing.
        FileStateVO state = fileArchiveService.fileUnfreezeState(url);
        assertThat(state.getStateCode()).isEqualTo(UnfreezeStateEnum.UNFREEZE.getState());
        assertThat(fileArchiveService.fileUnfreezeProcess(url, 2).getStateCode()).isEqualTo(UnfreezeStateEnum.UNFREEZE.getState());
        // The second request did not add a row.
        assertThat(jdbcTemplate.queryForObject("SELECT COUNT(*) FROM file_unfreeze_record WHERE file_url = ?", Integer.class, url)).isEqualTo(1);
    }

    @Test
    void anUnfreezeIsCheckedFiveHoursAfterItsRequest() throws Exception {
        String late = archived("late.jpg");
        String recent = archived("recent.jpg");
        fileArchiveService.fileUnfreezeProcess(late, 1);
        fileArchiveService.fileUnfreezeProcess(recent, 1);
        // The late request is made six hours old; the queue is handed it again as the program does
        // at start, with the deadline counted from its creation.
        jdbcTemplate.update("UPDATE file_unfreeze_record SET create_time = create_time - INTERVAL 6 HOUR WHERE file_url = ?", late);
        // Read after the update, so the record carries the older create_time.
        FileUnfreezeRecordDO record = ((FileUnfreezeRecordDao) core("fileUnfreezeRecordDao")).selectList(new FileUnfreezeQuery(late, ArchiveStatusEnum.UNFREEZE.getStatus())).get(0);
        FileQueueService queue = (FileQueueService) core("fileQueueService");

        assertThat(queue.unfreezeStart(record, TimeService.timeAddHour(5, record.getCreateTime().getTime()), null)).isTrue();

        // Its deadline has passed: the wheel hands it to the check consumer at its next tick, which
        // finds the restore done and makes the file visitable, with the time the unfreeze took.
        for (int i = 0; i < 100 && fileArchiveService.fileUnfreezeState(late).getStateCode() != UnfreezeStateEnum.FINISH_UNFREEZE.getState(); i++) {
            TimeUnit.MILLISECONDS.sleep(300);
        }
        FileStateVO state = fileArchiveService.fileUnfreezeState(late);
        assertThat(state.getStateCode()).isEqualTo(UnfreezeStateEnum.FINISH_UNFREEZE.getState());
        assertThat(state.getProgress()).isEqualTo(100);
        // unfreeze_time is in seconds, counted from the moved create_time: 21,600, plus or minus
        // 60.
        assertThat(jdbcTemplate.queryForObject("SELECT unfreeze_time FROM file_unfreeze_record WHERE file_url = ?", Long.class, late))
                .isBetween(TimeUnit.HOURS.toSeconds(6) - 60, TimeUnit.HOURS.toSeconds(6) + 60);
        // The recent request has not reached its deadline, so it has not been checked and stays
        // unfreezing.
        assertThat(fileArchiveService.fileUnfreezeState(recent).getStateCode()).isEqualTo(UnfreezeStateEnum.UNFREEZE.getState());
    }

    @Test
    void theStateOfAFolderCountsTheObjectsOfEveryListingPage() {
        // One more object than a listing page of 100 holds, each restored.
        for (int i = 0; i <= 100; i++) {
            // Zero-padded names keep the listing order the same as the numbering.
            String name = String.format("folder/%03d.jpg", i);
            archived(name);
            OSS_CLIENT.restoreObject(ARCHIVE, id + "/" + name);
        }

        FreezeStateDTO state = ((CloudService) core("cloudService")).freezeState(ARCHIVE, id + "/folder", "aliyun", new StopWatch("freezeState"));

        assertThat(state.getState()).isEqualTo(UnfreezeStateEnum.FINISH_UNFREEZE.getState());
        // 101 is only reached if the second listing page was counted as well.
        assertThat(state.getCompleteNum()).isEqualTo(101);
        assertThat(state.getSum()).isEqualTo(101);
    }

    /** A file in the archive bucket, whose objects are cold-archived; answers its URL. */
    private String archived(String name) {
        ObjectMetadata metadata = new ObjectMetadata();
        // The storage class is set as a header, so each object starts cold-archived and needs a
        // restore.
        metadata.setHeader("x-oss-storage-class", StorageClass.ColdArchive);
        return put(ARCHIVE, id + "/" + name, new byte[1], metadata);
    }

    /** The source of the archive record of a file in Elasticsearch, null while there is none. */
    private static JsonNode archiveRecord(String fromUrl) throws Exception {
        // A term query on the keyword subfield matches the URL exactly; writeValueAsString quotes
        // and escapes it.
        String query = "{\"query\":{\"term\":{\"from_file_url.keyword\":" + JSON.writeValueAsString(fromUrl) + "}}}";
        HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:9200/" + FileArchiveRecordDO.ES_INDEX_NAME + "/_search"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(query)).build();
        JsonNode hits = JSON.readTree(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body()).path("hits").path("hits");
        // There may be no hit until the record has been indexed.
        return hits.size() == 0 ? null : hits.get(0).path("_source");
    }
}
