/*
 * Runs the sync and async request examples' main methods against a local HTTP server that answers
 * 200 with a fixed body, capturing System.out to read what each prints. The async example prints
 * after main returns, so the test waits for that output with LocalHttp.waitFor before asserting.
 */
package com.teldatro.dc.etl.transport;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;
import com.teldatro.dc.alarm.LocalHttp;
import com.teldatro.dc.etl.transport.example.AsyncRequestExample;
import com.teldatro.dc.etl.transport.example.SyncRequestExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/**
 * 019's two examples, run as their main methods against a local URL.
 */
class TransportExamplesTest {

    @Test
    void syncAndAsyncExamplesPrintWhatTheUrlAnswers() throws Exception {
        // Port 0 lets the system pick a free port, which is read back from the server's address.
        HttpServer server = LocalHttp.serve(() -> 200, () -> "hello from here", 0);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page";
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // With autoflush on, each println lands in out at once; the finally block restores the
        // console and stops the server even if an assertion fails.
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            SyncRequestExample.main(new String[]{url});
            assertThat(out.toString(UTF_8)).contains("code=200").contains("data=hello from here");

            // Clearing the buffer means the async check cannot pass on the sync example's output.
            out.reset();
            AsyncRequestExample.main(new String[]{url});
            LocalHttp.waitFor("the async reply", () -> out.toString(UTF_8).contains("data=hello from here"));
            assertThat(out.toString(UTF_8)).contains("code=200");
        } finally {
            System.setOut(console);
            server.stop(0);
        }
    }
}
