package com.teldatro.dc.repository;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.assertj.core.api.Assertions.tuple;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.teldatro.dc.repository.entity.LogRecordEntity;
import com.teldatro.dc.repository.entity.TaskRecordEntity;
import com.teldatro.dc.repository.platform.DataJobBaseInfoPersistService;
import com.teldatro.dc.repository.platform.DataJobRecordInfoPersistService;
import com.teldatro.dc.repository.platform.DataSourceMysqlConfigPersistService;
import com.teldatro.dc.repository.platform.DataTaskBaseInfoPersistService;
import com.teldatro.dc.repository.platform.DataTaskLogInfoPersistService;
import com.teldatro.dc.repository.platform.DataTaskRecordInfoPersistService;
import com.teldatro.dc.repository.platform.entity.DataJobBaseInfo;
import com.teldatro.dc.repository.platform.entity.DataJobRecordInfo;
import com.teldatro.dc.repository.platform.entity.DataTaskBaseInfo;
import com.teldatro.dc.repository.platform.entity.DataTaskLogInfo;
import com.teldatro.dc.repository.platform.entity.DataTaskRecordInfo;
import com.teldatro.dc.repository.platform.entity.DatasourceMysqlConfig;
import com.teldatro.dc.repository.platform.service.DataJobRecordInfoService;
import com.teldatro.dc.repository.platform.service.DataTaskBaseInfoService;
import com.teldatro.dc.repository.platform.service.DataTaskRecordInfoService;
import com.teldatro.dc.repository.util.TaskStatus;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.junit.jupiter.api.Test;
import org.quartz.CronExpression;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import com.teldatro.dc.auth.AuthApplication;

@SpringBootTest(classes = AuthApplication.class)
class DataJobRepositoryTest {

    private static final String CRON = "0 15 3 * * ?";

    /** Unique per test, as the tables on the shared database keep their rows. */
    private final String run = "it-" + System.nanoTime();

    @Autowired
    private DataJobBaseInfoPersistService jobs;
    @Autowired
    private DataJobRecordInfoPersistService jobRecords;
    @Autowired
    private DataTaskBaseInfoPersistService tasks;
    @Autowired
    private DataTaskRecordInfoPersistService taskRecords;
    @Autowired
    private DataTaskLogInfoPersistService logs;
    @Autowired
    private DataSourceMysqlConfigPersistService dataSources;
    @Autowired
    private DataTaskBaseInfoService deprecatedTasks;
    @Autowired
    private DataJobRecordInfoService deprecatedJobRecords;
    @Autowired
    private DataTaskRecordInfoService deprecatedTaskRecords;

    private DataJobBaseInfo job(String name, int rowStatus) {
        DataJobBaseInfo job = new DataJobBaseInfo();
        job.setName(name);
        job.setOwner(run);
        job.setCron(CRON);
        job.setRowStatus(rowStatus);
        return job;
    }

    private DataJobBaseInfo createdJob() {
        DataJobBaseInfo job = job(run, 1);
        jobs.insert(job);
        return job;
    }

    private DataTaskBaseInfo task(DataJobBaseInfo job, int level) {
        DataTaskBaseInfo task = new DataTaskBaseInfo();
        task.setJobId(job.getId());
        task.setLevel(level);
        task.setRowStatus(1);
        task.setUpdateBy(run);
        return task;
    }

    private List<DataTaskBaseInfo> allTasks(DataJobBaseInfo job) {
        return tasks.list(Wrappers.<DataTaskBaseInfo>lambdaQuery().eq(DataTaskBaseInfo::getJobId, job.getId())
                .orderByAsc(DataTaskBaseInfo::getId));
    }

    @Test
    void jobTakesItsNextRunFromItsCronAndABadCronIsRefused() throws Exception {
        Date before = new Date();
        DataJobBaseInfo job = createdJob();

        assertThat(jobs.select(job.getId()).getScheduleNextTime())
                .isEqualTo(new CronExpression(CRON).getNextValidTimeAfter(before).getTime());

        DataJobBaseInfo bad = job(run + "-bad", 1);
        bad.setCron("0 61 3 * * ?");
        assertThatThrownBy(() -> jobs.insert(bad)).isInstanceOf(ParseException.class);
        assertThat(jobs.count(Wrappers.<DataJobBaseInfo>lambdaQuery().eq(DataJobBaseInfo::getName, bad.getName())))
                .isZero();
    }

    @Test
    void jobsAreListedByPage() {
        for (int i = 0; i < 3; i++) {
            jobs.insert(job(run + "-" + i, 1));
        }
        jobs.insert(job(run + "-retired", 2));
        DataJobBaseInfo query = new DataJobBaseInfo();
        query.setOwner(run);

        IPage<DataJobBaseInfo> first = jobs.getOfflineJobList(query, null, 1, 2);
        IPage<DataJobBaseInfo> second = jobs.getOfflineJobList(query, null, 2, 2);

        assertThat(first.getTotal()).isEqualTo(3);
        assertThat(first.getRecords()).extracting(DataJobBaseInfo::getName).containsExactly(run + "-2", run + "-1");
        assertThat(second.getRecords()).extracting(DataJobBaseInfo::getName).containsExactly(run + "-0");
    }

    @Test
    void jobRunIsRecordedWithItsTaskRunsAndLogsAndFinished() {
        DataJobBaseInfo job = createdJob();
        tasks.upsert(new ArrayList<>(List.of(task(job, 1), task(job, 2))));
        DataJobRecordInfo record = new DataJobRecordInfo();
        record.setJobId(job.getId());
        record.setStartTime(new Date());
        jobRecords.insert(record);
        jobRecords.invoke(record);

        for (DataTaskBaseInfo task : tasks.selectByJobId(job.getId())) {
            DataTaskRecordInfo taskRecord = new DataTaskRecordInfo();
            taskRecord.setJobRecordId(record.getId());
            taskRecord.setTaskId(task.getId());
            taskRecord.setLevel(task.getLevel());
            taskRecords.start(taskRecord);
            taskRecords.invoke(taskRecord);
            DataTaskLogInfo log = new DataTaskLogInfo();
            log.setTaskRecordId(taskRecord.getId());
            logs.insert(log);
            logs.start(log);
            logs.finish(taskRecord.getId(), task.getLevel(), log);
            taskRecords.finish(record.getId(), task.getId(), taskRecord.getId(), task.getLevel(), TaskStatus.FINISH.getId());
        }
        assertThat(jobRecords.select(record.getId()).getJobStatus()).isEqualTo(TaskStatus.DOING.getId());
        jobRecords.finish(record.getId(), TaskStatus.FINISH.getId());

        DataJobRecordInfo finished = jobRecords.select(record.getId());
        assertThat(finished.getJobStatus()).isEqualTo(TaskStatus.FINISH.getId());
        assertThat(finished.getEndTime()).isNotNull();
        assertThat(tasks.getTaskRecordInfo(record.getId()))
                .extracting(TaskRecordEntity::getJobId, TaskRecordEntity::getLevel, TaskRecordEntity::getTaskStatus)
                .containsExactly(tuple(job.getId(), 1, 3), tuple(job.getId(), 2, 3));
        assertThat(taskRecords.selectFinishedTaskList(record.getId(), 2)).hasSize(1);
        assertThat(logs.getLogRecordInfo(job.getId()))
                .extracting(LogRecordEntity::getJobRecordId, LogRecordEntity::getTaskStatus, LogRecordEntity::getLevel)
                .containsExactly(tuple(record.getId(), 3, 1), tuple(record.getId(), 3, 2));

        DataJobRecordInfo next = new DataJobRecordInfo();
        next.setJobId(job.getId());
        jobRecords.insert(next);
        assertThat(jobRecords.getNewJobRecord(job.getId())).isEqualTo(next.getId());
        DataTaskBaseInfo task = tasks.byJobId(job.getId()).get(0);
        DataTaskRecordInfo rerun = new DataTaskRecordInfo();
        rerun.setJobRecordId(next.getId());
        rerun.setTaskId(task.getId());
        deprecatedTaskRecords.start(rerun);
        deprecatedTaskRecords.finish(rerun.getId(), 1, task.getId(), task);
        assertThat(deprecatedTaskRecords.select(rerun.getId()).getTaskStatus()).isEqualTo(TaskStatus.FINISH.getId());
        deprecatedJobRecords.finish(next.getId());
        assertThat(jobRecords.select(next.getId()).getJobStatus()).isEqualTo(TaskStatus.FINISH.getId());
    }

    @Test
    void tasksRunLevelAfterLevel() {
        DataJobBaseInfo job = createdJob();
        tasks.upsert(new ArrayList<>(List.of(task(job, 1), task(job, 2), task(job, 2), task(job, 3))));

        assertThat(tasks.maxLevel(job.getId())).isEqualTo(3);
        assertThat(deprecatedTasks.maxLevel(job.getId())).isEqualTo(3);
        assertThat(tasks.byJobId(job.getId())).extracting(DataTaskBaseInfo::getLevel).containsExactly(1);
        assertThat(tasks.selectNextList(job.getId(), 1)).extracting(DataTaskBaseInfo::getLevel).containsExactly(2, 2);
        assertThat(tasks.selectNextList(job.getId(), 3)).isEmpty();
    }

    @Test
    void upsertsKeepOneRowAndRetireWhatIsLeftOut() {
        DataJobBaseInfo job = job(run, 1);
        assertThat(jobs.upsert(job)).isPositive();
        DataJobBaseInfo edit = job(run, 0);
        edit.setId(job.getId());
        edit.setVersion(1);
        edit.setCron("0 0 4 * * ?");
        assertThat(jobs.upsert(edit)).isPositive();
        edit.setVersion(1);
        assertThat(jobs.upsert(edit)).isEqualTo(-1);
        assertThat(jobs.upsert(job(run, 1))).isZero();
        assertThat(jobs.list(Wrappers.<DataJobBaseInfo>lambdaQuery().eq(DataJobBaseInfo::getName, run)))
                .extracting(DataJobBaseInfo::getId, DataJobBaseInfo::getCron, DataJobBaseInfo::getVersion)
                .containsExactly(tuple(job.getId(), "0 0 4 * * ?", 2));

        tasks.upsert(new ArrayList<>(List.of(task(job, 1), task(job, 2))));
        List<DataTaskBaseInfo> first = allTasks(job);
        DataTaskBaseInfo kept = first.get(0);
        kept.setLevel(3);
        kept.setUpdateBy(run + "-2");
        tasks.upsert(new ArrayList<>(List.of(kept, task(job, 2))));

        List<DataTaskBaseInfo> after = allTasks(job);
        assertThat(after).extracting(DataTaskBaseInfo::getId).startsWith(kept.getId(), first.get(1).getId());
        assertThat(after)
                .extracting(DataTaskBaseInfo::getLevel, DataTaskBaseInfo::getRowStatus, DataTaskBaseInfo::getUpdateBy)
                .containsExactly(tuple(3, 1, run + "-2"), tuple(2, 0, run + "-2"), tuple(2, 1, run));
        assertThat(deprecatedTasks.selectNextList(job.getId(), 1)).extracting(DataTaskBaseInfo::getId)
                .containsExactly(after.get(2).getId());
    }

    @Test
    void dataSourcesAreListedUndeletedAndTheirNamesKeptApart() {
        DatasourceMysqlConfig kept = new DatasourceMysqlConfig();
        kept.setDatasourceName(run);
        dataSources.saveDataSource(kept);
        DatasourceMysqlConfig deleted = new DatasourceMysqlConfig();
        deleted.setDatasourceName(run + "-deleted");
        dataSources.saveDataSource(deleted);
        deleted.setIsDelete(1);
        dataSources.updateDataSource(deleted);

        assertThat(dataSources.getAllUndeletedMysqlConfig()).extracting(DatasourceMysqlConfig::getId)
                .contains(kept.getId()).doesNotContain(deleted.getId());
        assertThat(dataSources.existAnotherSameNameConfig(run, kept.getId())).isFalse();
        assertThat(dataSources.existAnotherSameNameConfig(run, null)).isTrue();
    }
}
