/*
 * Local file helpers for uploads. Multipart uploads, chunks, covers and base64 data-URI strings
 * are written to temp paths chosen by PathDistributor. Names and extensions are derived and
 * escaped, and dedupe keys are built from a file's MD5 digest encoded with Base62. getTrueName
 * chooses between a custom name, a unique name and the original name, may call updateFileTrueType,
 * and always finishes with standardFileName. The base64 path runs through createBase64Path, which
 * checks the data-URI header and fixes the name before any bytes are decoded.
 */
package com.teldatro.dc.service.file;

import com.teldatro.dc.base62.Base62Processor;
import com.teldatro.dc.io.FileCommonUtils;
import com.teldatro.dc.storage.broker.model.dto.Base64FilePath;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

public class FileUtils {

    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);


    /**
     * file文件转化
     */
    public static File translateMultipartFileToFile(MultipartFile file, String businessCode, String storageType) {
        // transferTo writes the upload to the temp path, and any IOException is rethrown
        // unchecked.
        File storageFile = new File(getMultipartFilePath(file, businessCode, storageType));
        try {
            file.transferTo(storageFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return storageFile;
    }

    /**
     * 返回上传文件的临时存储路径
     */
    public static String getMultipartFilePath(MultipartFile file, String businessCode, String storageType) {
        // Temp location is keyed by a "businessCode-storageType" prefix and a code of name plus
        // byte size. Example: "a.pdf" of 2048 bytes gives code "a.pdf-2048". A name over 110 bytes
        // becomes a random UUID name, so that code is random.
        String beforePath = businessCode + "-" + storageType;
        String originalFileName = originalFileName(file);
        String code = getUploadFileNameLength(originalFileName, false) + "-" + file.getSize();
        return PathDistributor.createUploadTempDirFile(code, beforePath, originalFileName);
    }

    /**
     * 上传文件的原始文件名（去除目录部分）
     */
    private static String originalFileName(MultipartFile file) {
        // Clients may send a full client-side path. Only the text after the last "/" or "\" is
        // kept, so "C:\docs\a.txt" gives "a.txt". A null name passes through as null.
        String name = file.getOriginalFilename();
        if (name == null) {
            return null;
        }
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        return index == -1 ? name : name.substring(index + 1);
    }


    /**
     * 分片文件转化
     */
    public static File translateMultipartFileChunk(MultipartFile file, String uploadId, int chunk) {
        // Chunk files are placed by upload id and chunk index, so each chunk of one upload gets
        // its own path.
        String path = PathDistributor.createSequelTempDirFile(uploadId, chunk, originalFileName(file));
        File storageFile = new File(path);
        try {
            file.transferTo(storageFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return storageFile;
    }

    /**
     * @param file 文件
     * @return 返回封面文件
     */
    public static File translateCoverMultipartToFile(MultipartFile file) {
        String originalFileName = originalFileName(file);
        String code = getUploadFileNameLength(originalFileName, false) + "-" + file.getSize();
        // Same code as getMultipartFilePath, but with a null prefix instead of business code and
        // storage type.
        String path = PathDistributor.createUploadTempDirFile(code, null, originalFileName);
        File storageFile = new File(path);
        try {
            file.transferTo(storageFile);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return storageFile;
    }


    /**
     * base64转换为file文件
     */
    public static Base64FilePath translateBase64ToFile(String base64Str, String beforePath, String customFileName, String enterprisePath) {
        // Expects "header,payload". Splitting on every comma means only the first two pieces are
        // used.
        String[] baseStr = base64Str.split(",");
        if (baseStr.length < 2) {
            throw new StorageUploadException("base64上传出错，请检查字符串");
        }
        // Name and path are fixed first, so a malformed header throws before anything is written.
        Base64FilePath base64FilePath = createBase64Path(baseStr[0], beforePath, customFileName, enterprisePath);
        try {
            // The MIME decoder accepts line breaks inside the payload.
            byte[] b = Base64.getMimeDecoder().decode(baseStr[1]);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0) {
                    b[i] += 256;
                }
            }
            Path path = Files.write(Paths.get(base64FilePath.getFileStoragePath()), b, StandardOpenOption.CREATE);
            base64FilePath.setFile(path.toFile());
            // Size is read back from the written file on disk.
            base64FilePath.setFileSize(base64FilePath.getFile().length());
        } catch (IOException e) {
            throw new StorageUploadException("base64转化为file出错");
        }
        return base64FilePath;
    }


    /**
     * 文件名太长或者需要根据时间处理时自定义文件名
     *
     * @param time 是否根据时间处理，文件名超过110字节时直接变成uuid
     */
    public static String getUploadFileNameLength(String fileName, boolean time) {
        // Extension is taken after the last dot. A name without a dot yields an empty type, so a
        // replaced name ends in ".". Byte length uses the platform default charset. Example:
        // time=true turns "a.png" into "<millis>.png".
        if (StringUtils.isNotEmpty(fileName)) {
            String type = "";
            if (fileName.lastIndexOf(".") != -1) {
                type = fileName.substring(fileName.lastIndexOf(".") + 1);
            }
            if (fileName.getBytes().length > 110) {
                fileName = UUID.randomUUID() + "." + type;
            } else if (time) {
                fileName = TimeThread.currentTimeMillis() + "." + type;
            }
        }

        return fileName;
    }


    /**
     * 合并路径中连续的斜杠
     */
    public static String handlePath(String path) {
        // Regex collapse of slash runs, e.g. "a//b///c" becomes "a/b/c".
        return path.replaceAll("/+", "/");
    }


    /**
     * 根据文件名获取扩展名
     */
    public static String extName(String fileName) {
        // Null gives null and no dot gives "". Otherwise the text after the last dot: "a.tar.gz"
        // gives "gz" and "a." gives "".
        if (fileName == null) {
            return null;
        }
        int index = fileName.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        return fileName.substring(index + 1);
    }


    /**
     * 根据文件路径获取文件后缀
     */
    public static String getUploadFileType(File file) {
        String fileName = getUploadFileName(file);
        return extName(fileName);
    }

    /**
     * 根据文件路径获取文件名
     */
    public static String getUploadFileName(File file) {
        return file.getName();
    }

    /**
     * Precedence: the custom name's extension, then the given name's, then the File's own. A
     * candidate ending in "." still wins and yields "".
     */
    public static String getUploadFileType(File file, String customFileName, String fileName) {
        String type = "";
        if (StringUtils.isNotEmpty(customFileName) && customFileName.contains(".")) {
            int index = customFileName.lastIndexOf(".");
            type = customFileName.substring(index + 1);
        } else if (StringUtils.isNotEmpty(fileName) && fileName.contains(".")) {
            int index = fileName.lastIndexOf(".");
            type = fileName.substring(index + 1);
        } else if (file != null) {
            type = getUploadFileType(file);
        }
        return type;
    }

    /**
     * Same precedence as above, with a supplied type string as the last fallback.
     */
    public static String getUploadFileType(String originFileType, String customFileName, String fileName) {
        String type = "";
        if (StringUtils.isNotEmpty(customFileName) && customFileName.contains(".")) {
            int index = customFileName.lastIndexOf(".");
            type = customFileName.substring(index + 1);
        } else if (StringUtils.isNotEmpty(fileName) && fileName.contains(".")) {
            int index = fileName.lastIndexOf(".");
            type = fileName.substring(index + 1);
        } else if (StringUtils.isNotEmpty(originFileType)) {
            type = originFileType;
        }
        return type;
    }


    /**
     * 文件名标准化
     */
    public static String standardFileName(String fileName, String businessCode) {
        // Characters are swapped for their hex codes without a "%", e.g. "a b+c.txt" becomes
        // "ab2Bc.txt". Dots are left alone, so the extension survives.
        fileName = fileName.replace(" ", "")
                .replace("+", "2B")
                .replace("?", "3F")
                .replace("%", "25")
                .replace("#", "23")
                .replace("^", "5E")
                .replace("`", "60")
                .replace("&", "26");
        // For OA_TASK a wider set is replaced, including "/" and "\", so the name cannot introduce
        // path segments.
        if (BusinessBucketEnum.OA_TASK.getBusiness().equals(businessCode)) {
            fileName = fileName.replace("!", "21")
                    .replace("*", "2A").replace("'", "27")
                    .replace("(", "28").replace(")", "29").
                    replace(";", "3B").replace(":", "3A").replace("@", "40")
                    .replace("&", "26").replace("=", "3D").
                    replace("+", "2B").replace("$", "24").replace(",", "2C")
                    .replace("/", "2F").replace("?", "3F").replace("[", "5B")
                    .replace("]", "5D").replace("{", "7B").replace("}", "7D")
                    .replace("^", "5E").replace("\\", "5C").replace("~", "7E")
                    .replace("`", "60").replace("|", "7C");
        }
        return fileName;
    }

    /**
     * 获取文件内容唯一key
     */
    public static String getFileUniqueKey(String businessCode, String storageType, String fileName, String region, double fileSize, File file) {
        // Content hash first, then the descriptive fields. A double size prints as "2048.0", so
        // this key differs from the long overload's key for the same file.
        String key = businessCode + "-" + storageType + "-" + fileName + "-" + region + "-" + fileSize;
        String uniqueKey = encodeFileContentByBase62(file) + "-" + key;
        return uniqueKey;
    }

    /**
     * 获取文件内容唯一key
     */
    public static String getFileUniqueKey(String businessCode, String storageType, String fileName, String region, long fileSize, String fileUniqueKey) {
        // Takes an already computed content key instead of hashing a file. A long size prints as
        // "2048".
        String key = businessCode + "-" + storageType + "-" + fileName + "-" + region + "-" + fileSize;
        String uniqueKey = fileUniqueKey + "-" + key;
        return uniqueKey;
    }


    public static String getSequelKey(String businessCode, String storageType, String fileName, String region, double fileSize, int chunkSize) {
        // Chunk size and file size are joined with no separator: chunkSize 5 and fileSize 2048.0
        // give "...-52048.0".
        return businessCode + "-" + storageType + "-" + fileName + "-" + region + "-" + chunkSize + fileSize;
    }


    /**
     * 文件内容编码为base62字符串
     */
    public static String encodeFileContentByBase62(File file) {
        // The whole file is streamed through MD5, and the hex digest goes to
        // Base62Processor.encode. try-with-resources closes the stream, and an IOException is
        // rethrown unchecked.
        try (InputStream inputStream = Files.newInputStream(file.toPath())) {
            String md5Str = DigestUtils.md5Hex(inputStream);
            return Base62Processor.encode(md5Str);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }


    private static Base64FilePath createBase64Path(String header, String beforePath, String customFileName, String enterprisePath) {
        // A header such as "data:image/png;base64" splits into "data:image/png" and "base64", and
        // the text after "/" gives "png". These checks run only when the custom name lacks a dot,
        // so "x.pdf" skips them.
        String[] headerList = header.split(";");
        String uniqueKey = "base64-" + UUID.randomUUID();
        Base64FilePath base64FilePath = new Base64FilePath();
        if (StringUtils.isEmpty(customFileName) || !customFileName.contains(".")) {
            String fileType = "";
            if (headerList.length < 2 || !"base64".equals(headerList[1])) {
                throw new StorageUploadException("base64上传出错，请检查字符串");
            }
            String[] fileTypeData = headerList[0].split("/");
            if (fileTypeData.length > 1) {
                fileType = fileTypeData[1];
            } else {
                throw new StorageUploadException("base64上传出错，请检查字符串");
            }
            // With no custom name, the unique key becomes the name, e.g. "base64-<uuid>.png".
            customFileName = StringUtils.isEmpty(customFileName) ? uniqueKey : customFileName;
            if (!customFileName.contains(".")) {
                customFileName = customFileName + "." + fileType;
            }
        }
        base64FilePath.setUniqueKey(uniqueKey);
        base64FilePath.setFileName(customFileName);
        // Type is whatever follows the last dot of the final name.
        base64FilePath.setFileType(customFileName.substring(customFileName.lastIndexOf(".") + 1));
        String path = PathDistributor.createTempDir(enterprisePath, false, uniqueKey, beforePath, customFileName, 0);
        base64FilePath.setFileStoragePath(path);
        return base64FilePath;
    }


    /**
     * 获取文件名称
     */
    public static String getTrueName(String customFileName, File file, boolean uniqueName, String type, String businessCode) {
        // Order: a custom name (type appended if it has no extension, directories stripped), else
        // a unique name, else the File's name with its extension set to type. Every branch ends in
        // standardFileName.
        String name = "";
        if (!StringUtils.isEmpty(customFileName)) {
            if (StringUtils.isEmpty(extName(customFileName)) && StringUtils.isNotEmpty(type)) {
                customFileName = customFileName + "." + type;
            }
            if (customFileName.contains("/")) {
                customFileName = customFileName.substring(customFileName.lastIndexOf("/") + 1);
            }
            name = customFileName;
        } else if (uniqueName) {
            try {
                if (file != null) {
                    // A content-derived name gives identical files the same name. Without a File,
                    // a random UUID is used instead.
                    name = FileUtils.encodeFileContentByBase62(file) + "." + type;
                } else {
                    name = UUID.randomUUID().toString() + "." + type;
                }
            } catch (Exception e) {
                // Any failure while hashing the file is reported as a StorageUploadException.
                throw new StorageUploadException("文件编码出错");
            }
        } else {
            if (file != null) {
                name = getUploadFileName(file);
            }
            // With a null File, name stays empty, and updateFileTrueType leaves an empty name
            // unchanged.
            name = updateFileTrueType(name, type);
        }
        return standardFileName(name, businessCode);
    }


    /**
     * 获取文件名称
     */
    public static String getTrueName(String customFileName, String originFileName, boolean uniqueName, String type, String businessCode) {
        String name = "";
        if (!StringUtils.isEmpty(customFileName)) {
            if (StringUtils.isEmpty(extName(customFileName)) && StringUtils.isNotEmpty(type)) {
                customFileName = customFileName + "." + type;
            }
            if (customFileName.contains("/")) {
                customFileName = customFileName.substring(customFileName.lastIndexOf("/") + 1);
            }
            name = customFileName;
        } else if (uniqueName) {
            // Unlike the File overload, the unique name here is always a random UUID.
            name = UUID.randomUUID().toString() + "." + type;
        } else {
            if (StringUtils.isNotEmpty(originFileName)) {
                name = originFileName;
            }
            name = updateFileTrueType(name, type);
        }
        return standardFileName(name, businessCode);
    }


    /**
     * A unique name keeps the original extension. A name without a dot gives "<uuid>.".
     */
    public static String getTrueName(String fileName, boolean uniqueName, String businessCode) {
        String name = fileName;
        if (uniqueName) {
            String type = FileUtils.extName(name);
            name = UUID.randomUUID().toString() + "." + type;
        }
        return standardFileName(name, businessCode);
    }


    /**
     * 更新文件真实类型
     */
    public static String updateFileTrueType(String name, String type) {

        // Example: ("a.jpg", "png") gives "a.png" and ("readme", "md") gives "readme.md". An empty
        // name or type returns name as given.
        if (StringUtils.isNotEmpty(type) &&
                StringUtils.isNotEmpty(name)) {
            int index = name.lastIndexOf(".");
            if (index == -1) {
                name = name + "." + type;
            } else {
                name = name.substring(0, index) + "." + type;
            }
        }
        return name;
    }


    /**
     * 获取下载文件名字（处理扩展名的问题）
     */
    public static String getTrueDownloadName(String downloadName, String fileType) {
        if (StringUtils.isEmpty(downloadName)) {
            return downloadName;
        }
        // The type is appended before directories are stripped, so "dir/report" with "pdf" gives
        // "report.pdf".
        if (StringUtils.isEmpty(extName(downloadName)) && !StringUtils.isEmpty(fileType)) {
            downloadName = downloadName + "." + fileType;
        }
        if (downloadName.contains("/")) {
            downloadName = downloadName.substring(downloadName.lastIndexOf("/") + 1);
        }
        return downloadName;
    }


    public static List<File> convertToMultiPartFiles(File file, int chunkSize, String name) {
        name = name.replace("//.", "-");
        // Pieces go under the directory PathDistributor returns for this name. FileCommonUtils
        // does the splitting by chunkSize and returns the resulting files.
        String dirName = PathDistributor.createSegmentTempDirFile(name);
        return FileCommonUtils.doConvertToMultiPartFiles(file, chunkSize, dirName);

    }


}
