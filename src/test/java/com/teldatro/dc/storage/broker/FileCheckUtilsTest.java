package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.storage.broker.common.FileCheckUtils;
import com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Set;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionJavaScript;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileCheckUtilsTest {

    private static final Set<String> PDF_ONLY = Collections.singleton("pdf");

    @TempDir
    Path dir;

    private File pdf(String name, String text, String openScript) throws IOException {
        File file = dir.resolve(name).toFile();
        try (PDDocument document = new PDDocument()) {
            PDPage page = new PDPage();
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                content.beginText();
                content.setFont(PDType1Font.HELVETICA, 12);
                content.newLineAtOffset(50, 700);
                content.showText(text);
                content.endText();
            }
            if (openScript != null) {
                document.getDocumentCatalog().setOpenAction(new PDActionJavaScript(openScript));
            }
            document.save(file);
        }
        return file;
    }

    @Test
    void aCleanPdfPassesAndOneWithScriptIsRefused() throws IOException {
        assertThat(FileCheckUtils.checkFileTypeCode(pdf("clean.pdf", "quarterly report", null), PDF_ONLY, "pdf"))
                .isEqualTo(CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode());
        assertThat(FileCheckUtils.checkFileTypeCode(pdf("open.pdf", "quarterly report", "app.alert(1)"), PDF_ONLY, "pdf"))
                .isEqualTo(CheckFileErrorEnum.FILE_CONTENT_DANGEROUS_CODE.getCode());
    }

    @Test
    void contentOutsideTheAllowedTypesOrWithMalwareIsFound() throws IOException {
        File text = Files.write(dir.resolve("a.pdf"), "just text".getBytes(StandardCharsets.UTF_8)).toFile();
        assertThat(FileCheckUtils.checkFileTypeCode(text, PDF_ONLY, "pdf"))
                .isEqualTo(CheckFileErrorEnum.FILE_TYPE_NOT_SUPPORT.getCode());
        assertThat(FileCheckUtils.containDangerousCode(new ByteArrayInputStream(
                "name=${jndi:ldap://x/a}".getBytes(StandardCharsets.UTF_8)))).isTrue();
        assertThat(FileCheckUtils.containDangerousCode(new ByteArrayInputStream(
                "a plain line\nanother".getBytes(StandardCharsets.UTF_8)))).isFalse();
    }
}
