/*
 * Screens uploaded content in two ways. checkFileTypeCode detects the real type from the leading
 * bytes with Apache Tika and rejects types outside an allowed set. It then rewinds and, when the
 * declared type is pdf, parses the document with PDFBox, looking for forms, JavaScript actions and
 * suspicious page text. containDangerousCode separately scans text line by line against a list of
 * regular expressions. Results are codes from CheckFileErrorEnum, and exceptions during type
 * detection or PDF parsing are logged and produce the success code.
 */
package com.teldatro.dc.storage.broker.common;

import com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDDestinationOrAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.tika.Tika;
import org.apache.tika.mime.MimeType;
import org.apache.tika.mime.MimeTypes;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only static helpers; the patterns are compiled once at class load, and the shared tika instance
 * is reused by every detection call.
 */
public class FileCheckUtils {

    private static final Logger log = LoggerFactory.getLogger(FileCheckUtils.class);

    // 扩展的XSS攻击特征检测（覆盖更多绕过手法）
    private static final Pattern XSS_PATTERN = Pattern.compile(
            "(?i)(javascript:|eval\\(|fromCharCode|\\\\u[0-9a-fA-F]{4}|<script>|alert\\(|document\\.cookie)"
    );

    //需要检查的文件特征集合
    private static final List<Pattern> MALWARE_PATTERNS = Arrays.asList(
            // JavaScript/VBScript 脚本特征
            Pattern.compile("(?i)<%\\s*eval.*?%>"),

            // 系统命令/代码执行
            Pattern.compile("(?i)\\beval\\s+\\w+\\s*\\(", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\$\\{\\s*jndi:", Pattern.CASE_INSENSITIVE), // JNDI注入
            Pattern.compile("(?i)<%\\s*(execute|executeGlobal)\\s*\\("), // VBScript
            Pattern.compile("eval\\s*\\(\\s*base64_decode\\s*\\("),

            // 通用代码执行特征
            Pattern.compile("\\b(eval|exec|passthru|popen|shell_exec|execute|executeGlobal)\\s*\\(", Pattern.CASE_INSENSITIVE), // Java/Python/PHP
            Pattern.compile("<%\\s*(eval|execute)\\s*\\(", Pattern.CASE_INSENSITIVE), // VBScript
            Pattern.compile("\\b(new Function|setTimeout|setInterval)\\s*\\(", Pattern.CASE_INSENSITIVE), // JS变种
            Pattern.compile("\\b(os\\.system|subprocess\\.run|eval|exec)\\s*\\(", Pattern.CASE_INSENSITIVE), // Python/C++/C#

            // 反序列化漏洞触发点
            Pattern.compile("ObjectInputStream\\.readObject\\s*\\("), // Java反序列化
            Pattern.compile("\\b(unserialize)\\s*\\(", Pattern.CASE_INSENSITIVE), // PHP反序列化
            Pattern.compile("\\b(BinaryFormatter|JavaScriptSerializer|SoapFormatter)\\.Deserialize\\s*\\(", Pattern.CASE_INSENSITIVE), // .NET

            // 文件操作/路径遍历
            Pattern.compile("\\b(file_put_contents|fwrite|fopen|copy|rename)\\s*\\(.*(/etc/passwd|\\\\.\\\\./|C:\\\\Windows)", Pattern.CASE_INSENSITIVE),
            Pattern.compile("\\b(unlink|rmdir|delete|File\\.delete)\\s*\\(", Pattern.CASE_INSENSITIVE), // 文件删除

            // 网络请求/外部资源
            Pattern.compile("\\b(curl_exec|fsockopen|HttpClient\\.execute|fetch|requests\\.get)\\s*\\(.*\\$_(GET|POST|REQUEST)", Pattern.CASE_INSENSITIVE), // PHP/Java/Python

            // SQL注入
            Pattern.compile("\\b(SELECT|UNION|INSERT|DROP TABLE)\\s+.*\\$_(GET|POST|REQUEST)", Pattern.CASE_INSENSITIVE), // 拼接SQL
            Pattern.compile("<script[^>]*>.*?(alert|document\\.cookie|window\\.location).*?</script>", Pattern.CASE_INSENSITIVE), // XSS


            // 二进制文件特征（需结合文件类型检测）
            Pattern.compile("\\b(VirtualAlloc|WriteProcessMemory|CreateRemoteThread)\\s*\\(", Pattern.CASE_INSENSITIVE), // Windows API
            // JNDI 注入增强检测（含Log4j变种）
            Pattern.compile("\\$\\{\\s*jndi:(ldap|rmi):", Pattern.CASE_INSENSITIVE),// Log4j漏洞特征
            //fastJson 白名单绕过
            Pattern.compile("\"@type\"\\s*:\\s*\"(java\\.lang\\.Runtime|com\\.sun\\.rowset\\.JdbcRowSetImpl)\"", Pattern.CASE_INSENSITIVE),

            //XXE
            Pattern.compile("<!ENTITY\\s+.*?SYSTEM\\s+[\"']\\s*(file|http):", Pattern.CASE_INSENSITIVE),

            // K8s特权容器检测
            Pattern.compile("\"privileged\"\\s*:\\s*true"),
            Pattern.compile("\"hostPath\"\\s*:\\s*\\{\\s*\"path\"\\s*:\\s*\"/\""),

            // 供应链攻击特征
            Pattern.compile("\"(preinstall|postinstall)\"\\s*:\\s*\".*?(curl|wget|powershell)\\s+.*?\\|", Pattern.CASE_INSENSITIVE)
    );

    /**
     * Public and non-final, so it is shared by all callers of getFileContentType, and replacing it
     * changes detection everywhere.
     */
    public static Tika tika = new Tika();



    /**
     *
     * @Description 判断文件的实际类型
     * @param file
     * @param checkSet
     * @param fileType
     * @return
     */
    public static Integer checkFileTypeCode(File file, Set<String> checkSet, String fileType) {
        // Any exception, including an unreadable or missing file, yields the success code, not an
        // error code.
        try (InputStream inputStream = Files.newInputStream(file.toPath())) {
            return checkFileTypeCode(inputStream, checkSet, fileType);
        } catch (Exception e) {
            log.error("tika获取文件类型失败，fileName = {}", file.getName());
            //获取不了类型直接跳过
            return CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode();
        }
    }

    /**
     *
     * @Description 判断文件的实际类型
     * @param checkSet
     * @param inputStream
     * @param fileType
     * @return
     */
    public static Integer checkFileTypeCode(InputStream inputStream, Set<String> checkSet, String fileType) {
        try {
            // The wrapper guarantees mark and reset support, which is needed to rewind after type
            // detection.
            if (!(inputStream instanceof BufferedInputStream)) {
                inputStream = new BufferedInputStream(inputStream);
            }

            // The limit is 1048576 bytes; the reset below works only if detection read no more
            // than this since the mark.
            inputStream.mark(1048576); //读取1m作为头
            String type = getFileContentType(inputStream);

            // A null allowed set or an empty detected type skips the whitelist. The detected
            // extension is lower-cased before lookup, so set entries must be lower-case: "pdf" in
            // the set matches a PDF, "PDF" never would.
            if (checkSet != null && !StringUtils.isEmpty(type)) {
                if (!checkSet.contains(type.toLowerCase())) {
                    return CheckFileErrorEnum.FILE_TYPE_NOT_SUPPORT.getCode();
                }
            }

            // Rewinds to the mark so PDFBox receives the document from its first byte, not from
            // where detection stopped.
            inputStream.reset();
            //检测pdf恶意代码
            if (checkPdfXss(inputStream, fileType)) {
                return CheckFileErrorEnum.FILE_CONTENT_DANGEROUS_CODE.getCode();
            }

        } catch (Exception e) {
            // Any failure here, such as a reset past the mark limit, is logged and falls through
            // to the success code.
            log.error("文件流检测文件隐藏和xss危险code异常：{}", e.toString());
            //获取不了类型直接跳过
        } finally {
            // The stream passed in is closed here, or through its buffered wrapper, which also
            // closes the original, so callers must not reuse it.
            if(inputStream != null){
                try {
                    inputStream.close();
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode();
    }

    /**
     *
     * @Description 判断文件的实际类型
     * @param inputStream
     * @return
     */
    public static String getFileContentType(InputStream inputStream){
        try {
            // Tika yields a MIME type name, which the default registry maps to its preferred
            // extension with the dot stripped, e.g. application/pdf gives pdf.
            String tikaType = tika.detect(inputStream);
            MimeTypes allTypes = MimeTypes.getDefaultMimeTypes();
            MimeType mimeType = allTypes.forName(tikaType);
            String type = mimeType.getExtension().replace(".", "");
            log.info("tika获取文件类型 = {}", type);
            return type;
        } catch (Exception e) {
            log.error("tika获取文件类型失败");
            //获取不了类型直接跳过
        }
        // Null signals failed detection; checkFileTypeCode then skips the whitelist.
        return null;
    }


    /**
     *
     * @Description 检测pdf中的XSS
     * @param inputStream
     * @param type
     * @return
     */
    @SuppressWarnings("resource")
    public static boolean checkPdfXss(InputStream inputStream, String type){
        // The declared type is compared exactly and case-sensitively, so "PDF" or a null type
        // skips every PDF check and returns false.
        String field = "pdf";
        if(field.equals(type)){
            log.info("pdf文件检测XSS脚本信息");
            // Loading consumes the stream, and try-with-resources closes the document on every
            // return path.
            try (PDDocument document = PDDocument.load(inputStream)) {
                // 带表单的文档直接视为可疑
                if (document.getDocumentCatalog().getAcroForm() != null) {
                    return true;
                }

                // 1. 检测文档级别JavaScript
                {
                    PDDestinationOrAction openAction = document.getDocumentCatalog().getOpenAction();
                    if (openAction instanceof PDActionJavaScript) {
                        String jsCode = ((PDActionJavaScript) openAction).getAction();
                        log.error("发现文档级JavaScript动作: {}", truncate(jsCode, 50));
                        return true;
                    }

                    // 2. 检测文档Trailer中的JavaScript引用
                    String trailerStr = document.getDocument().getTrailer().toString();
                    // Matches on the trailer's string form, which relies on PDFBox rendering names
                    // like the JS key as COSName{JS}.
                    if (trailerStr.contains("COSName{JS}") || trailerStr.contains("COSName{JavaScript}")) {
                        log.error("发现文档级JavaScript动作: COSName{JavaScript}");
                        return true;
                    }
                }

                // 3. 检测表单字段中的JavaScript（支持隐藏字段）
                PDAcroForm acroForm = document.getDocumentCatalog().getAcroForm();
                if (acroForm != null) {
                    for (PDField field1 : acroForm.getFields()) {
                        if (field1.getActions() != null) {
                            if (field1.getActions() != null) {
                                log.error("发现表单字段中的JavaScript");
                                return true;
                            }
                        }
                    }
                }


                // 2. 检测可疑文本内容（包括隐藏文本）
                {
                    PDFTextStripper stripper = new PDFTextStripper();
                    // getPage is zero-based but the stripper range is one-based, so index 0 sets
                    // start and end to 1 and extracts page 1 only.
                    for (int pageNum = 0; pageNum < document.getNumberOfPages(); pageNum++) {
                        log.info("正在扫描第{}页", pageNum+1);
                        stripper.setStartPage(pageNum + 1);
                        stripper.setEndPage(pageNum + 1);
                        PDPage page = document.getPage(pageNum);

                        // 3. 检测页面字典中的JavaScript
                        String pageStr = page.getCOSObject().toString();
                        if (pageStr.contains("COSName{JavaScript}") || pageStr.contains("COSName{JS}")) {
                            log.error("[!] 发现可疑文本内容: COSName{JavaScript}");
                            return true;
                        }

                        // 4. 可疑文本检测
                        String pageText = stripper.getText(document);
                        // A match anywhere in the extracted text rejects the file, e.g. a visible
                        // sentence containing alert( counts. The logged snippet has its whitespace
                        // collapsed and is cut to 50 characters.
                        if (XSS_PATTERN.matcher(pageText).find()) {
                            log.error("[!] 发现可疑文本内容: {}", truncate(pageText.replaceAll("\\s+", " "), 50));
                            return true;
                        }

                        // 3. 注释动作检测
                        for (PDAnnotation annotation : page.getAnnotations()) {
                            if (annotation instanceof PDAnnotationLink) {
                                PDAnnotationLink linkAnnotation = (PDAnnotationLink) annotation;
                                PDAction pdfAction = linkAnnotation.getAction();
                                if (pdfAction instanceof PDActionJavaScript) {
                                    log.error("[!] 发现检测注释动作");
                                    return true;
                                }
                            }
                        }
                    }
                }

            } catch (IOException e) {
                // An unparsable PDF surfaces as a RuntimeException, which checkFileTypeCode
                // catches and turns into the success code.
                throw new RuntimeException(e);
            }
            return false;
        }
        return false;
    }

    /**
     *
     * @Description 截取指定字符串长度
     * @param str
     * @param maxLength
     * @return
     */
    private static String truncate(String str, int maxLength) {
        // A 60-character string with maxLength 50 becomes its first 50 characters plus "...";
        // strings of 50 characters or fewer come back unchanged.
        return str.length() > maxLength ? str.substring(0, maxLength) + "..." : str;
    }


    /**
     *
     * @Description 检测代码中是否危险code
     * @param inputStream
     * @return
     */
    public static boolean containDangerousCode(InputStream inputStream) {
        // Decodes with the platform default charset and closes the given stream when done.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            // Matching is per line, so text that a pattern needs across a line break is not
            // matched.
            while ((line = reader.readLine()) != null) {
                for (Pattern pattern : MALWARE_PATTERNS) {
                    Matcher matcher = pattern.matcher(line);
                    // The first match of any pattern returns true; pattern order only decides
                    // which one is logged.
                    while (matcher.find()) {
                        log.error("[!] pattern检测到恶意代码: {}", pattern);
                        return true;
                    }
                }
            }
        } catch (IOException e) {
            // Read failures propagate as an unchecked exception instead of returning false.
            throw new RuntimeException(e);
        }
        return false;
    }

}
