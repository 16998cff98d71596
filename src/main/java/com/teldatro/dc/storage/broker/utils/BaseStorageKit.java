package com.teldatro.dc.storage.broker.utils;

import com.teldatro.boot.utils.date.DateUtils;

import java.util.Date;

import org.springframework.http.MediaType;
import org.springframework.http.MediaTypeFactory;

/**
 * Object keys and content types shared by the storage helpers.
 */
public class BaseStorageKit {

    /**
     * The file name under today's folder, e.g. "2024/05/01/a.png".
     */
    public static String getImagePathWithDate(String fileName) {
        // The folder follows the clock at call time, so calls on either side of midnight land in
        // different folders.
        return DateUtils.format(new Date(), "yyyy/MM/dd") + "/" + fileName;
    }

    /**
     * The file name under the folder for files kept without a date, e.g. "noDate/a.png".
     */
    public static String getImagePathNoDate(String fileName) {
        return "noDate/" + fileName;
    }

    /**
     * The content type of a file extension such as "png"; unknown extensions are plain bytes.
     */
    public static String contentType(String ext) {
        // "file." is prepended so the lookup can go by file name, e.g. "png" gives "image/png".
        return MediaTypeFactory.getMediaType("file." + ext).orElse(MediaType.APPLICATION_OCTET_STREAM).toString();
    }
}
