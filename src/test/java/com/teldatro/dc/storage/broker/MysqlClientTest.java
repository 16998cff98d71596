/*
 * Opens a MysqlClient on the configured broker datasource before each test, registers four entity
 * tables and exercises their DAOs through the batch processor. Writes go through IBatchProcessDao:
 * synchronous runs them at once, while asynchronous hands them to a consumer thread, so the
 * asynchronous test polls before reading. Each test uses a fresh UUID as the unique key, so rows
 * left by earlier runs never match its queries. A client given an empty password must refuse to
 * start.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.storage.broker.sql.MysqlClient;
import com.teldatro.dc.storage.broker.sql.dao.FileSequelPaceTaskDao;
import com.teldatro.dc.storage.broker.sql.dao.IBatchProcessDao;
import com.teldatro.dc.storage.broker.sql.entity.FileSequelPaceTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferOperationTask;
import com.teldatro.dc.storage.broker.sql.entity.FileTransferRecord;
import com.teldatro.dc.storage.broker.sql.entity.FileUniqueDetection;
import com.teldatro.dc.storage.broker.sql.factory.SqlStorageFactory;
import com.teldatro.dc.storage.broker.sql.query.FileSequelTaskQuery;
import com.teldatro.dc.storage.broker.sql.query.FileTransferTaskQuery;
import com.teldatro.dc.storage.broker.sql.query.FileUniqueDetectQuery;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The engine's MySQL layer on the tables of db/broker.sql, as 032's MysqlChannel drives it.
 */
@SpringBootTest(classes = AuthApplication.class)
class MysqlClientTest {

    /**
     * Connection settings come from the properties of the booted context; the client itself is
     * built by hand, not injected.
     */
    @Value("${broker.datasource.driver}")
    private String driver;
    @Value("${broker.datasource.url}")
    private String url;
    @Value("${broker.datasource.username}")
    private String username;
    @Value("${broker.datasource.password}")
    private String password;

    private SqlStorageFactory factory;
    private IBatchProcessDao batch;

    @BeforeEach
    void start() {
        MysqlClient client = new MysqlClient(driver, url, username, password);
        // start() reports whether the client came up; a false here fails the test before any DAO
        // is used.
        assertThat(client.start()).isTrue();
        // Each entity is registered by table name, class and builder before the factory and batch
        // DAO are taken from the client.
        client.activeSql(FileSequelPaceTask.COLLECTION_NAME, FileSequelPaceTask.class, new FileSequelPaceTask.Builder());
        client.activeSql(FileUniqueDetection.COLLECTION_NAME, FileUniqueDetection.class, new FileUniqueDetection.Builder());
        client.activeSql(FileTransferOperationTask.COLLECTION_NAME, FileTransferOperationTask.class, new FileTransferOperationTask.Builder());
        client.activeSql(FileTransferRecord.COLLECTION_NAME, FileTransferRecord.class, new FileTransferRecord.Builder());
        factory = client.getSqlStorageFactory();
        batch = client.getBatchProcessDao();
    }

    /**
     * Only uniqueKey, uploadId and state vary; the storage fields are fixed, and the test checks
     * moduleName on the row read back.
     */
    private static FileSequelPaceTask task(String uniqueKey, String uploadId, int state) {
        FileSequelPaceTask task = new FileSequelPaceTask();
        task.setUniqueKey(uniqueKey);
        task.setUploadId(uploadId);
        task.setUploadState(state);
        task.setStorageType("aliyun");
        task.setModuleName("teldatro-oss-dev");
        task.setFilePath("a/b.mp4");
        return task;
    }

    @Test
    void insertUpdateAndSelectSynchronously() {
        FileSequelPaceTaskDao dao = factory.getFileSequelPaceTaskDao();
        String key = UUID.randomUUID().toString();
        // Two rows share the key but differ in uploadId; the DAO calls build the inserts and
        // batch.synchronous runs both.
        batch.synchronous(Arrays.asList(dao.insert(task(key, "up-1-" + key, 0)), dao.insert(task(key, "up-2-" + key, 0))));

        FileSequelPaceTask done = new FileSequelPaceTask();
        done.setUploadState(1);
        // done carries only the new state, and the query matches by uploadId, so just the up-2 row
        // moves to state 1.
        batch.synchronous(dao.update(done, new FileSequelTaskQuery("up-2-" + key)));

        // Key plus state 0 must now find only up-1, and its id and updateTime come back filled
        // though task() never sets them.
        List<FileSequelPaceTask> open = dao.selectList(new FileSequelTaskQuery(key, 0));
        assertThat(open).extracting(FileSequelPaceTask::getUploadId).containsExactly("up-1-" + key);
        FileSequelPaceTask row = open.get(0);
        assertThat(row.id()).isPositive();
        assertThat(row.getUpdateTime()).isNotNull();
        assertThat(row.getModuleName()).isEqualTo("teldatro-oss-dev");
        assertThat(dao.selectList(new FileSequelTaskQuery(key, 1))).extracting(FileSequelPaceTask::getUploadId)
                .containsExactly("up-2-" + key);
    }

    @Test
    void asynchronousWritesReachTheTable() throws InterruptedException {
        String key = UUID.randomUUID().toString();
        FileUniqueDetection file = new FileUniqueDetection();
        file.setUniqueKey(key);
        file.setFileSize(42L);
        file.setFileUrl("http://localhost/x.jpg");
        // The test expects 1 back from queuing a single insert; the row appears only once the
        // consumer thread writes it.
        assertThat(batch.asynchronous(factory.getFileUniqueDetectionDao().insert(file))).isEqualTo(1);

        FileTransferOperationTask job = new FileTransferOperationTask();
        job.setTaskId(key);
        job.setJobType("rotate");
        job.setJobOrder(1);
        job.setJobState(0);
        batch.asynchronous(factory.getFileTransferOperationTaskDao().insert(job));

        // the consumer thread drains the buffer at least every 2 s
        for (int i = 0; i < 50 && factory.getFileTransferOperationTaskDao().selectList(new FileTransferTaskQuery(key)).isEmpty(); i++) {
            Thread.sleep(200);
        }
        assertThat(factory.getFileUniqueDetectionDao().selectOne(new FileUniqueDetectQuery(key)).getFileSize()).isEqualTo(42L);
        assertThat(factory.getFileTransferOperationTaskDao().selectList(new FileTransferTaskQuery(key)))
                .extracting(FileTransferOperationTask::getJobType).containsExactly("rotate");
    }

    @Test
    void aClientWithoutPasswordDoesNotStart() {
        // Same driver and URL, user root with an empty password: start() must return false.
        assertThat(new MysqlClient(driver, url, "root", "").start()).isFalse();
    }
}
