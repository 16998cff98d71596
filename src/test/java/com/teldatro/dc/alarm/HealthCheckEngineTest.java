/*
 * Integration tests that boot the application context, run health-check strategies against local
 * HTTP servers and sockets, and read the outcome back from the tables. Each test saves a strategy
 * with its instance and notify rows through strategy(). It starts the strategy either through the
 * startup initializer or through start(), then polls with waitFor until the stored health or the
 * result rows change. purge() runs before and after each test and matches tasks and rows by the
 * alarm-test- prefix, so it also clears what a crashed earlier run left. The tests treat every
 * result row as a failed check, since passing rounds are expected to leave none.
 */
package com.teldatro.dc.alarm;

import static com.teldatro.dc.alarm.LocalHttp.closedPort;
import static com.teldatro.dc.alarm.LocalHttp.serve;
import static com.teldatro.dc.alarm.LocalHttp.waitFor;
import static org.assertj.core.api.Assertions.assertThat;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckInstance;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckNotify;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckResult;
import com.teldatro.dc.alarm.api.entity.AlarmHealthCheckStrategy;
import com.teldatro.dc.alarm.api.enums.HealthCheckObjectEnum;
import com.teldatro.dc.alarm.api.enums.HealthCheckWayEnum;
import com.teldatro.dc.alarm.api.enums.StrategyStatusEnum;
import com.teldatro.dc.alarm.healthcheck.HealthCheckCommon;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTaskDictionary;
import com.teldatro.dc.alarm.healthcheck.HealthCheckTaskInitializer;
import com.teldatro.dc.alarm.repository.PersistService;
import com.teldatro.dc.auth.AuthApplication;

import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;
import org.springframework.context.event.ContextRefreshedEvent;

/**
 * The health-check engine as the program starts it: strategies in the alarm tables, checks
 * scheduled by the engine against local servers, results and health written back through the
 * event bus. Each test removes its strategy and stops its task, so no check outlives it.
 */
@SpringBootTest(classes = AuthApplication.class)
class HealthCheckEngineTest {

    /**
     * Every instance is given this address as its public IP, so the engine checks the servers
     * started in this JVM.
     */
    private static final String LOCALHOST = "127.0.0.1";

    /**
     * Every strategy's unique number starts with this, which is how purge finds tasks and rows.
     */
    private static final String PREFIX = "alarm-test-";

    @Autowired
    private PersistService persistService;

    @Autowired
    private HealthCheckCommon healthCheckCommon;

    @Autowired
    private HealthCheckTaskInitializer initializer;

    @Autowired
    private ApplicationContext context;

    /**
     * Only the HTTP and curl tests set it; the others leave it null, which the after-hook checks
     * before stopping it.
     */
    private HttpServer server;

    @BeforeEach
    void removeLeftovers() {
        purge();
    }

    @AfterEach
    void removeStrategies() {
        purge();
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Stops the tasks of this test's strategies and deletes their rows, so that no check outlives
     * the test, even after a crashed run.
     */
    private void purge() {
        // Tasks are cancelled before their rows are deleted; cancel(true) also interrupts a check
        // in progress.
        HealthCheckTaskDictionary.getAll().forEach((no, task) -> {
            if (no.startsWith(PREFIX)) {
                task.cancel(true);
            }
        });
        // likeRight matches unique numbers that begin with the prefix, i.e. LIKE 'alarm-test-%'.
        persistService.getHealthCheckStrategy().list(new QueryWrapper<AlarmHealthCheckStrategy>().lambda()
                .likeRight(AlarmHealthCheckStrategy::getUniqueNo, PREFIX)).forEach(s -> {
            // Instance and notify rows point at the strategy by id, so they are removed before the
            // strategy row itself.
            persistService.getHealthCheckInstance().removeByStrategyId(s.getId());
            persistService.getHealthCheckNotify().removeByStrategyId(s.getId());
            persistService.getHealthCheckStrategy().removeById(s.getId());
        });
        // Result rows hold the strategy's unique number rather than its id, so they are matched by
        // prefix on their own and survive even when the strategy row is gone.
        persistService.getHealthCheckResult().remove(new QueryWrapper<AlarmHealthCheckResult>().lambda()
                .likeRight(AlarmHealthCheckResult::getHealthCheckStrategyUniqueNo, PREFIX));
    }

    private AlarmHealthCheckStrategy strategy(Integer checkWay, boolean health, Consumer<AlarmHealthCheckStrategy> more,
                                              int... ports) {
        AlarmHealthCheckStrategy strategy = new AlarmHealthCheckStrategy();
        strategy.setUniqueNo(PREFIX + UUID.randomUUID());
        strategy.setStrategyName(strategy.getUniqueNo());
        strategy.setCheckWay(checkWay);
        strategy.setCheckObject(HealthCheckObjectEnum.STANDALONE.getCode());
        strategy.setCheckPeriod(1);
        strategy.setStatus(StrategyStatusEnum.START.getCode());
        strategy.setHealth(health);
        strategy.setUnhealthQuota(1);
        more.accept(strategy);
        // The instance and notify rows below read strategy.getId(), so this save must fill the id
        // in.
        persistService.getHealthCheckStrategy().save(strategy);
        for (int port : ports) {
            AlarmHealthCheckInstance instance = new AlarmHealthCheckInstance();
            instance.setHealthCheckStrategyId(strategy.getId());
            instance.setInstanceId("i-" + port);
            instance.setApplicationName("test-app");
            instance.setPublicIp(LOCALHOST);
            instance.setPort(port);
            instance.setPath("/health");
            persistService.getHealthCheckInstance().save(instance);
        }
        AlarmHealthCheckNotify notify = new AlarmHealthCheckNotify();
        notify.setHealthCheckStrategyId(strategy.getId());
        notify.setUserName("ops");
        persistService.getHealthCheckNotify().save(notify);
        return strategy;
    }

    private void start(AlarmHealthCheckStrategy strategy) {
        // Starts the task from the detail reloaded by id, not from the object built in the test.
        healthCheckCommon.initOneHealthCheckTask(persistService.getHealthCheckStrategy().getDetailById(strategy.getId()));
    }

    /**
     * Re-reads by unique number so that health and last-unhealthy time show what the engine wrote.
     */
    private AlarmHealthCheckStrategy stored(AlarmHealthCheckStrategy strategy) {
        return persistService.getHealthCheckStrategy().getByUniqueNo(strategy.getUniqueNo());
    }

    /**
     * Every result row of the strategy, each taken as one failed check.
     */
    private List<AlarmHealthCheckResult> failures(AlarmHealthCheckStrategy strategy) {
        return persistService.getHealthCheckResult().list(new QueryWrapper<AlarmHealthCheckResult>().lambda()
                .eq(AlarmHealthCheckResult::getHealthCheckStrategyUniqueNo, strategy.getUniqueNo()));
    }

    @Test
    void httpStrategyFromTheTableIsCheckedOnItsPeriodAndItsHealthFlips() throws Exception {
        // Atomics because the server's handler threads and the test thread share these values.
        AtomicInteger status = new AtomicInteger(200);
        AtomicInteger hits = new AtomicInteger();
        server = serve(() -> {
            hits.incrementAndGet();
            return status.get();
        }, () -> "ok", 0);
        // Health starts true, with no extra settings and a single instance on the server's port.
        AlarmHealthCheckStrategy strategy = strategy(HealthCheckWayEnum.HTTP_REQUEST.getCode(), true, s -> {
        }, server.getAddress().getPort());

        // What the program does at start: every strategy of the table gets its task.
        initializer.onApplicationEvent(new ContextRefreshedEvent(context));
        // Two hits show that the task repeats on its period and does not check just once.
        waitFor("two checks", () -> hits.get() >= 2);
        assertThat(failures(strategy)).isEmpty();
        assertThat(stored(strategy).isHealth()).isTrue();

        // With a quota of 1, a single 503 round is enough to turn health false; the result text is
        // "http:" followed by the status.
        status.set(503);
        waitFor("unhealthy", () -> !stored(strategy).isHealth());
        assertThat(failures(strategy)).extracting(AlarmHealthCheckResult::getResult).contains("http:503");
        // The server's port is the only instance, so every failure row carries that port and
        // health false.
        assertThat(failures(strategy)).allMatch(r -> !r.getHealth() && r.getPort().equals(server.getAddress().getPort()));
        assertThat(stored(strategy).getLastUnhealthTime()).isNotNull();

        // Health turns true again once a check passes, with no manual reset.
        status.set(200);
        waitFor("healthy again", () -> stored(strategy).isHealth());
    }

    @Test
    void slowHttpAnswerIsRecordedAsTimeoutAndLeavesHealthAlone() throws Exception {
        // The server waits 2500 ms before answering, more than the 2000 ms default named in the
        // expected result text.
        server = serve(() -> 200, () -> "ok", 2500);
        AlarmHealthCheckStrategy strategy = strategy(HealthCheckWayEnum.HTTP_REQUEST.getCode(), true,
                s -> s.setCheckPeriod(5), server.getAddress().getPort());

        start(strategy);
        waitFor("a timeout", () -> !failures(strategy).isEmpty());
        // A timeout is written as a result row, but it does not count toward unhealthy: health
        // stays true and no last-unhealthy time is set.
        assertThat(failures(strategy).get(0).getResult()).isEqualTo("http:timeout:default=2000");
        assertThat(stored(strategy).isHealth()).isTrue();
        assertThat(stored(strategy).getLastUnhealthTime()).isNull();
    }

    @Test
    void tcpStrategyFailsTheClosedPortAndTurnsUnhealthyWhenNoPortIsOpen() throws Exception {
        // open keeps listening. closedPort() binds a free port and releases it, so nothing listens
        // there.
        ServerSocket open = new ServerSocket(0);
        int closed = closedPort();
        AlarmHealthCheckStrategy strategy = strategy(HealthCheckWayEnum.TCP_SUPER_SENSE.getCode(), true, s -> {
        }, open.getLocalPort(), closed);

        start(strategy);
        waitFor("the closed port's failure", () -> !failures(strategy).isEmpty());
        // While one port still answers, only the closed port fails and the strategy stays healthy.
        assertThat(failures(strategy)).allMatch(r -> r.getPort() == closed && r.getResult().startsWith("tcp:unable2connect:"));
        assertThat(stored(strategy).isHealth()).isTrue();

        // Closing the last open port makes every instance fail, which turns health false, and the
        // new failure rows name that port.
        open.close();
        waitFor("unhealthy", () -> !stored(strategy).isHealth());
        assertThat(failures(strategy)).anyMatch(r -> r.getPort() == open.getLocalPort());
    }

    @Test
    void curlStrategyComparesTheJsonCodeAndUpdatesHealth() throws Exception {
        // The server reads body on each request, so the test can change the reply between checks.
        AtomicReference<String> body = new AtomicReference<>("{\"data\":{\"code\":0}}");
        AtomicInteger hits = new AtomicInteger();
        server = serve(() -> {
            hits.incrementAndGet();
            return 200;
        }, body::get, 0);
        // Health starts false, so reaching healthy proves a check ran. No ports are given because
        // the curl command names the target itself.
        AlarmHealthCheckStrategy strategy = strategy(HealthCheckWayEnum.CURL.getCode(), false, s -> {
            s.setCurlExpress("curl -s 'http://" + LOCALHOST + ":" + server.getAddress().getPort() + "/status'");
            // The check reads data.code from the JSON reply and compares it with "0", so a reply
            // with code 500 counts as a failure.
            s.setExpectResponseCode("0");
            s.setExpectResponseCodePlaceholder("data.code");
        });

        start(strategy);
        waitFor("healthy", () -> stored(strategy).isHealth());

        body.set("{\"data\":{\"code\":500}}");
        waitFor("unhealthy", () -> !stored(strategy).isHealth());
        assertThat(stored(strategy).getLastUnhealthTime()).isNotNull();

        // A reply larger than the pipe buffer (~64 KB) is still read in full, not taken for a timeout.
        int seen = hits.get();
        body.set("{\"data\":{\"code\":0},\"padding\":\"" + "x".repeat(100_000) + "\"}");
        // The wait also ends after three more hits, so if a large reply is taken as a failure, the
        // next assertion fails with its message instead of waitFor timing out after 30 s.
        waitFor("healthy or three checks", () -> stored(strategy).isHealth() || hits.get() >= seen + 3);
        assertThat(stored(strategy).isHealth()).as("healthy after a large reply").isTrue();
    }

    @Test
    void testConnectProbesHttpAndTcp() throws Exception {
        AtomicInteger status = new AtomicInteger(200);
        server = serve(status::get, () -> "gone", 0);
        int port = server.getAddress().getPort();
        int closed = closedPort();
        Integer http = HealthCheckWayEnum.HTTP_REQUEST.getCode();
        Integer tcp = HealthCheckWayEnum.TCP_SUPER_SENSE.getCode();

        // testConnect returns the result text at once without any strategy. For 200 it is
        // "http:200"; for 404 the body is appended, giving "http:404:gone".
        assertThat(healthCheckCommon.testConnect(http, LOCALHOST, port, "/ping")).isEqualTo("http:200");
        status.set(404);
        assertThat(healthCheckCommon.testConnect(http, LOCALHOST, port, "/ping")).isEqualTo("http:404:gone");
        assertThat(healthCheckCommon.testConnect(http, LOCALHOST, closed, "/ping")).startsWith("http:unable2connect:");
        // A TCP connect to the HTTP server's port gives "tcp:ok+". On the closed port the text
        // starts "tcp:error:", not the "tcp:unable2connect:" that scheduled checks write.
        assertThat(healthCheckCommon.testConnect(tcp, LOCALHOST, port, null)).isEqualTo("tcp:ok+");
        assertThat(healthCheckCommon.testConnect(tcp, LOCALHOST, closed, null)).startsWith("tcp:error:");
    }

    @Test
    void strategyOfAnUnknownCheckWayGetsNoTask() {
        // 99 is a check way that has no task type. Port 1 does not matter, because no check runs.
        AlarmHealthCheckStrategy strategy = strategy(99, true, s -> {
        }, 1);

        start(strategy);
        // start returns without throwing, and no task is registered under the strategy's unique
        // number.
        assertThat(HealthCheckTaskDictionary.getTask(strategy.getUniqueNo())).isNull();
    }
}
