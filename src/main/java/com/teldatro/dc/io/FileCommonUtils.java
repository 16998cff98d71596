package com.teldatro.dc.io;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * File helpers of the storage client.
 */
public class FileCommonUtils {

    /**
     * Cuts the file into pieces of chunkSize bytes (the last one shorter), written in order as
     * files 0, 1, ... of the directory dirName.
     */
    public static List<File> doConvertToMultiPartFiles(File file, int chunkSize, String dirName) {
        List<File> parts = new ArrayList<>();
        try (InputStream in = Files.newInputStream(file.toPath())) {
            Path dir = Files.createDirectories(Paths.get(dirName));
            // chunkSize must be positive. Example: a 10-byte file with chunkSize 4 gives parts 0,
            // 1, 2 of 4, 4 and 2 bytes.
            byte[] buffer = new byte[chunkSize];
            int read;
            // readNBytes returns 0 only at end of stream, so an empty file gives an empty list.
            while ((read = in.readNBytes(buffer, 0, chunkSize)) > 0) {
                Path part = dir.resolve(String.valueOf(parts.size()));
                try (OutputStream out = Files.newOutputStream(part)) {
                    out.write(buffer, 0, read);
                }
                parts.add(part.toFile());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return parts;
    }
}
