/*
 * Builds filesystem locations for temporary upload, resumable-upload, segment, download and zip
 * files, and relative storage keys for stored objects. Each temp root is fixed per platform,
 * chosen from the OS detected once at class load, and the dated variants append
 * TimeService.getDatePath() beneath that root. Methods that join caller-supplied segments onto a
 * root pass the result through requireWithin, which throws when the normalized path leaves that
 * root. createTempDir and createZipTempDirFile also create directories. handleOldPath and
 * getStandardPath only assemble strings and do not touch the disk.
 */
package com.teldatro.dc.service.file;

import com.teldatro.dc.storage.broker.model.constant.StorageBucketConstant;
import com.teldatro.dc.storage.broker.model.dto.HandlePathName;
import com.teldatro.dc.storage.broker.model.enums.EnvironmentEnum;
import com.teldatro.dc.storage.broker.model.enums.OsEnum;
import com.teldatro.dc.storage.broker.model.enums.PathSaveWayEnum;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * description: PathDistributor
 * 路径分配器
 */
public class PathDistributor {
    private static final org.slf4j.Logger log = LoggerFactory.getLogger(PathDistributor.class);
    /**
     * Resolved once from the os.name system property; every temp-dir getter compares it with
     * WINDOWS to choose between the E: drive root and the Unix root.
     */
    private final static OsEnum OS_NAME = OsEnum.getCurrentSystem(System.getProperty("os.name"));
    /**
     * 获取上传临时文件路径
     *
     * @param datePath false 不添加日期路径
     */
    public static String getUploadTempDir(boolean datePath) {
        String tempDir = "/opt/tmp";
        if (OsEnum.WINDOWS.equals(OS_NAME)) {
            tempDir = "E:/opt/tmp";
        }
        if (datePath) {
            // With datePath true the result is the root followed by a slash and the date path;
            // with false it is the bare root, which is the form getNeedCleanPath and the download
            // and segment helpers use.
            tempDir = tempDir + "/" + TimeService.getDatePath();
        }
        return tempDir;
    }


    /**
     * 获取断点上传临时文件路径
     */
    public static String getSequelUploadTempDir(boolean datePath) {
        String tempDir = "/opt/sequel";
        if (OsEnum.WINDOWS.equals(OS_NAME)) {
            tempDir = "E:/opt/sequel";
        }
        if (datePath) {
            tempDir = tempDir + "/" + TimeService.getDatePath();
        }
        return tempDir;
    }


    /**
     * 获取下载文件路径
     */
    public static String getDownloadTempDir(boolean datePath) {
        String tempDir = "/opt/download";
        if (OsEnum.WINDOWS.equals(OS_NAME)) {
            tempDir = "E:/opt/download";
        }
        if (datePath) {
            tempDir = tempDir + "/" + TimeService.getDatePath();
        }
        return tempDir;
    }


    /**
     * 获取zip文件下载路径
     */
    public static String getZipTempDir(boolean datePath) {
        String tempDir = "/opt/zip";
        if (OsEnum.WINDOWS.equals(OS_NAME)) {
            tempDir = "E:/opt/zip";
        }
        if (datePath) {
            tempDir = tempDir + "/" + TimeService.getDatePath();
        }
        return tempDir;
    }


    public static String createZipTempDirFile(boolean datePath) {
        String path = getZipTempDir(datePath);
        File file = new File(path);
        if (!file.exists()) {
            // The mkdirs result is ignored; the path is returned whether or not the directory
            // could be created.
            file.mkdirs();
        }
        return path;
    }


    /**
     * Returns an empty string for null or empty input; otherwise it joins the download root and
     * toPath with exactly one slash. Only the string is built; nothing is created on disk. For
     * example "a/b.zip" gives /opt/download/a/b.zip, while "../etc" normalizes to /opt/etc and
     * makes requireWithin throw.
     */
    public static String createDownloadTempDirFile(String toPath) {
        String storagePath = "";
        if (StringUtils.isNotEmpty(toPath)) {
            // String.replace matches literally, so this replaces the two-character sequence
            // backslash-dot with a hyphen; ordinary dots in the name are kept.
            toPath = toPath.replace("\\.", "-");
            if (toPath.charAt(0) == '/') {
                storagePath = getDownloadTempDir(false) + toPath;
            } else {
                storagePath = getDownloadTempDir(false) + "/" + toPath;
            }
            // Throws IllegalArgumentException when the joined path escapes the download root; the
            // return value is not needed because storagePath is already set.
            requireWithin(getDownloadTempDir(false), storagePath);
        }
        return storagePath;
    }

    /**
     * Both paths are made absolute against the working directory and normalized, so ".." segments
     * are resolved before the comparison. Path.startsWith compares whole name elements, so
     * /opt/tmpx does not count as inside /opt/tmp. The input string is returned unchanged, not its
     * normalized form.
     */
    private static String requireWithin(String baseDir, String path) {
        Path base = Paths.get(baseDir).toAbsolutePath().normalize();
        Path target = Paths.get(path).toAbsolutePath().normalize();
        if (!target.startsWith(base)) {
            throw new IllegalArgumentException("path is outside of " + baseDir + ": " + path);
        }
        return path;
    }

    /**
     * 获取断点分片文件的暂存路径
     */
    public static String getSequelSegmentTempDir(boolean datePath) {
        String tempDir = "/opt/segment";
        if (OsEnum.WINDOWS.equals(OS_NAME)) {
            tempDir = "E:/opt/segment";
        }
        if (datePath) {
            tempDir = tempDir + "/" + TimeService.getDatePath();
        }
        return tempDir;
    }

    /**
     * 待清空路径
     */
    public static List<String> getNeedCleanPath() {
        // Lists the five undated roots, so a sweep covers each temp area together with every date
        // subfolder beneath it.
        List<String> cleanPathList = new ArrayList<>();
        cleanPathList.add(getUploadTempDir(false));
        cleanPathList.add(getSequelUploadTempDir(false));
        cleanPathList.add(getSequelSegmentTempDir(false));
        cleanPathList.add(getDownloadTempDir(false));
        cleanPathList.add(getZipTempDir(false));
        return cleanPathList;
    }

    /**
     * 处理原有命名规则
     *
     * @param fileName       原始名
     * @param customFilePath 用户自定义文件路径
     */
    public static HandlePathName handleOldPath(String fileName, String customFilePath, String customFileName) {
        // The extension gets a leading dot only when one exists, so a name without an extension is
        // renamed to customFileName with nothing appended.
        String tempHouzhui = FileUtils.extName(fileName);
        String houzhui = "";
        if (!StringUtils.isEmpty(tempHouzhui)) {
            houzhui = "." + tempHouzhui;
        }
        String prefix = "";
        String newFileName = fileName;
        String imagePath = getImagePathWithDate(newFileName);
        // There are four cases. With neither custom value the path is datePath/fileName. A custom
        // path alone gives customFilePath/fileName. A path and a name give
        // customFilePath/customFileName plus the extension. A name alone gives
        // datePath/customFileName plus the extension. For "a.png" with customFileName "logo" and
        // no path, newFileName becomes "logo.png".
        if (!StringUtils.isEmpty(customFilePath)) {
            imagePath = customFilePath + "/" + fileName;
            if (!StringUtils.isEmpty(customFileName)) {
                imagePath = customFilePath + "/" + customFileName + houzhui;
                newFileName = customFileName + houzhui;
            }
        } else if (!StringUtils.isEmpty(customFileName)) {
            imagePath = TimeService.getDatePath() + "/" + customFileName + houzhui;
            newFileName = customFileName + houzhui;
        }
        if (StringUtils.isNotEmpty(prefix)) {
            imagePath = prefix + "/" + imagePath;
        }
        // newFileName stays the original name unless a custom name was given; the path goes
        // through FileUtils.handlePath before it is stored.
        return new HandlePathName(newFileName, FileUtils.handlePath(imagePath));
    }


    /**
     * 日期路径下的文件名和形成路径
     *
     * @param imageName 图片名
     * @return 路径
     */
    public static String getImagePathWithDate(String imageName) {
        return TimeService.getDatePath() + "/" + imageName;
    }


    /**
     * 根据日期生成文件路径
     *
     * @param fileName       原始名
     * @param customFilePath 用户自定义文件路径
     */
    public static String getImagePath(String fileName, String customFilePath, String customFileName) {
        return handleOldPath(fileName, customFilePath, customFileName).getPath();
    }


    /**
     * 清除文件
     */
    public static void cleanFile(String fileStoragePath) {
        // Null, empty and nonexistent paths are ignored silently.
        if (StringUtils.isNotEmpty(fileStoragePath)) {
            File file = new File(fileStoragePath);
            if (file.exists()) {
                // File.delete removes a single file or an empty directory; a failure is logged
                // rather than thrown, so the caller carries on.
                boolean deleteResult = file.delete();
                if (!deleteResult) {
                    log.error("{}无法删除", file.getPath());
                }
            }
        }
    }


    /**
     * Throws when fileName, for example one containing "..", would leave the undated segment root;
     * no directory is created.
     */
    public static String createSegmentTempDirFile(String fileName) {
        String path = getSequelSegmentTempDir(false);
        return requireWithin(path, path + "/" + fileName);
    }


    /**
     * 创建上传临时文件路径，并返回
     */
    public static String createUploadTempDirFile(String code, String pathBefore, String fileName) {
        // A fresh UUID token under the dated upload root keeps two uploads with the same code and
        // file name in separate directories.
        return createTempDir(code, true, null, pathBefore, fileName, PathSaveWayEnum.UPLOAD.getCode());
    }

    /**
     * 创建断点上传临时文件路径，并返回
     */
    public static String createSequelTempDirFile(String uploadId, int chunk, String fileName) {
        // The chunk number replaces the random token, so the same uploadId and chunk always map to
        // the same path under the dated resumable-upload root.
        return createTempDir(uploadId, false, String.valueOf(chunk), null, fileName, PathSaveWayEnum.SEQUEL.getCode());
    }


    /**
     * Builds root/pathBefore/code/token/fileName, skipping any null or empty segment, then checks
     * containment, creates the directory and returns the full path. For UPLOAD with code "c1", no
     * pathBefore and fileName "x.txt", it returns /opt/tmp/<date>/c1/<uuid>/x.txt and creates
     * /opt/tmp/<date>/c1/<uuid>.
     */
    public static String createTempDir(String code, boolean random, String uniqueKey, String pathBefore, String fileName, int way) {
        String token = null;
        boolean file = false;
        if (random) {
            token = UUID.randomUUID().toString();
        } else {
            token = uniqueKey;
        }
        StringBuilder stringBuilder = new StringBuilder();

        if (way == PathSaveWayEnum.UPLOAD.getCode()) {
            stringBuilder.append(getUploadTempDir(true));
        } else if (way == PathSaveWayEnum.SEQUEL.getCode()) {
            stringBuilder.append(getSequelUploadTempDir(true));
        }
        // The root is captured before any caller segments are appended, so requireWithin checks
        // pathBefore, code, token and fileName together.
        String baseDir = stringBuilder.toString();
        if (StringUtils.isNotEmpty(pathBefore)) {
            stringBuilder.append("/");
            stringBuilder.append(pathBefore);
        }
        if (StringUtils.isNotEmpty(code)) {
            stringBuilder.append("/");
            stringBuilder.append(code);
        }
        if (StringUtils.isNotEmpty(token)) {
            stringBuilder.append("/").append(token);
        }
        if (StringUtils.isNotEmpty(fileName)) {
            stringBuilder.append("/").append(fileName);
            file = true;
        }
        String newFilePath = requireWithin(baseDir, stringBuilder.toString());
        String path = newFilePath;
        if (file) {
            // When a file name was appended, only its parent directory is created, found by
            // cutting at the last slash; otherwise the whole path is created as a directory.
            int index = newFilePath.lastIndexOf("/");
            if (index != -1) {
                path = newFilePath.substring(0, index);
            }
        }
        File filePath = new File(path);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return newFilePath;
    }

    /**
     * Passes no sub-path, so the key is built from the business code, the enterprise path and the
     * date alone.
     */
    public static String getStandardPath(String businessCode, String enterprisePath, String fileName, EnvironmentEnum environment) {

        return getStandardPath(businessCode, enterprisePath, null, fileName, environment);
    }

    public static String getStandardPath(String businessCode, String enterprisePath, String filePath, String fileName, EnvironmentEnum environment) {
        // Business codes in PATH_CUSTOM_BUSINESS_CODE take the custom layout, which has no date
        // segment; all other codes take the standard layout.
        boolean standardPath = !StorageBucketConstant.PATH_CUSTOM_BUSINESS_CODE.contains(businessCode);
        StringBuilder stringBuilder = new StringBuilder();
        // DEV_MAINLAND and standard codes start with businessCode/. Elsewhere, a custom code
        // starts with businessCode without a slash only when enterprisePath is "211"; otherwise it
        // starts empty.
        if (EnvironmentEnum.DEV_MAINLAND.equals(environment)) {
            stringBuilder.append(businessCode).append("/");
        } else {
            if (standardPath) {
                stringBuilder.append(businessCode).append("/");
            } else {
                if ("211".equals(enterprisePath)) {
                    stringBuilder.append(businessCode);
                }
            }
        }

        if (standardPath) {
            // Codes in SPECIAL_BUSINESS_CODE put the date before the enterprise path, and others
            // put the enterprise path first. With business "img", enterprise "e1", filePath
            // "docs/" and fileName "a.png", the second order gives img/e1/<date>/docs/a.png.
            if (StorageBucketConstant.SPECIAL_BUSINESS_CODE.contains(businessCode)) {
                String datePath= TimeService.getDatePath();
                stringBuilder.append(datePath);
                stringBuilder.append("/");
                stringBuilder.append(enterprisePath);

            } else {
                stringBuilder.append(enterprisePath);
                stringBuilder.append("/");
                String datePath= TimeService.getDatePath();
                stringBuilder.append(datePath);
            }

            // filePath is made to begin with one slash and loses one trailing slash, so "docs/"
            // and "/docs" both append /docs.
            if (!StringUtils.isEmpty(filePath)) {
                if (filePath.charAt(0) != '/') {
                    stringBuilder.append("/");
                }
                if (filePath.charAt(filePath.length() - 1) == '/') {
                    filePath = filePath.substring(0, filePath.length() - 1);
                }
                stringBuilder.append(filePath);

            }

        } else {
            // For a custom code other than "211", one leading and one trailing slash are stripped
            // from enterprisePath before it is appended. An empty enterprisePath here throws
            // StringIndexOutOfBoundsException from charAt.
            if (!"211".equals(enterprisePath)) {
                if (enterprisePath.charAt(0) == '/') {
                    enterprisePath = enterprisePath.substring(1);
                }
                if (enterprisePath.charAt(enterprisePath.length() - 1) == '/') {
                    enterprisePath = enterprisePath.substring(0, enterprisePath.length() - 1);
                }
                stringBuilder.append(enterprisePath);
            }
        }
        String path = stringBuilder.toString();
        // One trailing slash is trimmed so that appending /fileName does not produce a double
        // slash, for instance when a "211" custom code under DEV_MAINLAND leaves only
        // businessCode/.
        if (StringUtils.isNotEmpty(path) && path.charAt(path.length() - 1) == '/') {
            path = path.substring(0, path.length() - 1);
        }
        // Without a file name the directory key is returned with no trailing slash.
        if (StringUtils.isNotEmpty(fileName)) {
            path = path + "/" + fileName;
        }
        return path;
    }
}
