/*
 * Runs UploadExample.main on a temp file under the client's system properties, then captures what
 * it prints. The test checks that a printed public URL ends with the file's name and that the
 * object at that path holds the file's text.
 */
package com.teldatro.dc.service;

import static org.assertj.core.api.Assertions.assertThat;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.service.example.UploadExample;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 032's example, run as its main method in the client's environment.
 */
@SpringBootTest(classes = AuthApplication.class)
class UploadExampleTest {

    @Value("${storage.aliyun.definite-endpoint}")
    private String oss;

    @TempDir
    Path dir;

    @Test
    void theExampleUploadsTheFileAndPrintsItsUrl() throws Exception {
        String name = StorageClientSupport.unique("example.txt");
        String file = StorageClientSupport.file(dir, name, "uploaded by the example").getPath();
        // System.out is swapped for a buffer and restored in finally, so an exception from the
        // example cannot leave the console captured.
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, UTF_8));
        try {
            StorageClientSupport.inClientEnvironment(() -> {
                // main receives the file's path as its only argument.
                UploadExample.main(new String[]{file});
                return null;
            });
        } finally {
            System.setOut(console);
        }

        // Takes the first printed line that starts with PUBLIC_URL. orElseThrow fails the test if
        // no such line was printed.
        String url = out.toString(UTF_8).lines().filter(line -> line.startsWith(StorageClientSupport.PUBLIC_URL))
                .findFirst().orElseThrow();
        assertThat(url).endsWith("/" + name);
        String path = url.substring(StorageClientSupport.PUBLIC_URL.length());
        assertThat(StorageClientSupport.stored(oss, StorageClientSupport.BUCKET, path).body()).isEqualTo("uploaded by the example");
    }
}
