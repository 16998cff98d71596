/*
 * Checks OcrManageService's credential recognition end to end. picture builds a tiny 8×8 PNG whose
 * text metadata entries hold the credential's fields, stores it in the bucket, and answers its
 * address. recognise wraps one picture in an OcrCredentialsQuery of the given CredentialsEnum type
 * and expects exactly one result. One test maps each credential kind's fields onto the shared
 * OcrCredentialResultVO; the other checks the errors for a picture lacking the credential and for
 * an unknown type code.
 */
package com.teldatro.dc.core;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.aliyun.oss.model.ObjectMetadata;
import com.teldatro.dc.enums.CredentialsEnum;
import com.teldatro.dc.exception.OcrProcessException;
import com.teldatro.dc.query.OcrCredentialsQuery;
import com.teldatro.dc.service.OcrManageService;
import com.teldatro.dc.vo.OcrCredentialResultVO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataFormatImpl;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 031's OcrManageService: credentials recognised through 015's AliyunOssClient and the Aliyun OCR
 * client, from pictures in the OSS stand-in that carry their text (read by the OCR stand-in).
 */
class OcrManageServiceTest extends CoreTestSupport {

    /**
     * A random prefix for each test keeps its picture keys apart in the shared bucket.
     */
    private final String dir = "ocr/" + UUID.randomUUID();

    @Autowired
    private OcrManageService ocrManageService;

    @Test
    void recognisesEachCredentialFromItsPicture() throws IOException {
        // Face side of an ID card: the fields come back as given, and issueAuthority, absent from
        // the picture, comes back as an empty string rather than null.
        OcrCredentialResultVO face = recognise(CredentialsEnum.ID_CARD, Map.of("name", "张三", "sex", "男", "ethnicity", "汉",
                "birthDate", "19900101", "address", "杭州市西湖区", "idNumber", "330106199001011234"));
        assertThat(face.getType()).isEqualTo("face");
        assertThat(face).extracting("name", "sex", "ethnicity", "birthDate", "address", "idNumber", "issueAuthority")
                .containsExactly("张三", "男", "汉", "19900101", "杭州市西湖区", "330106199001011234", "");
        // With only back-side fields the result's type is "back" and name is empty; the same
        // ID_CARD key is written again, replacing the face picture.
        OcrCredentialResultVO back = recognise(CredentialsEnum.ID_CARD, Map.of("issueAuthority", "杭州市公安局", "validPeriod", "2015.01.01-2035.01.01"));
        assertThat(back).extracting("type", "issueAuthority", "validPeriod", "name").containsExactly("back", "杭州市公安局", "2015.01.01-2035.01.01", "");

        // Permit fields land on the shared result fields: nameCn in name, permitNumber in
        // idNumber, and permitType becomes type.
        OcrCredentialResultVO permit = recognise(CredentialsEnum.PERMIT_HK, Map.of("permitType", "往来港澳通行证", "nameCn", "李四",
                "nameEn", "LI, SI", "permitNumber", "C12345678", "issuePlace", "浙江"));
        assertThat(permit).extracting("type", "name", "nameEn", "idNumber", "issuePlace")
                .containsExactly("往来港澳通行证", "李四", "LI, SI", "C12345678", "浙江");

        // Bank card: bankName goes to name, cardNumber to idNumber, validToDate to validPeriod,
        // and cardType to type.
        OcrCredentialResultVO card = recognise(CredentialsEnum.BANK_CARD, Map.of("bankName", "招商银行", "cardNumber", "6225880112345678",
                "validToDate", "12/30", "cardType", "DC"));
        assertThat(card).extracting("type", "name", "idNumber", "validPeriod").containsExactly("DC", "招商银行", "6225880112345678", "12/30");

        // The licence's dates come as yyyyMMdd and are answered as yyyy-MM-dd.
        OcrCredentialResultVO licence = recognise(CredentialsEnum.LICENSE, Map.of("companyName", "杭州某某科技有限公司",
                "creditCode", "91330100MA2AAAAA0X", "legalPerson", "王五", "RegistrationDate", "2020年01月01日",
                "validFromDate", "20200101", "validToDate", "20400101"));
        // RegistrationDate passes through unchanged, validFromDate 20200101 becomes establishDate
        // 2020-01-01, and validToDate 20400101 becomes validPeriod 2040-01-01.
        assertThat(licence).extracting("name", "idNumber", "legalRepresentative", "registerDate", "establishDate", "validPeriod")
                .containsExactly("杭州某某科技有限公司", "91330100MA2AAAAA0X", "王五", "2020年01月01日", "2020-01-01", "2040-01-01");
    }

    @Test
    void picturesWithoutTheCredentialAndUnknownTypesFail() throws IOException {
        OcrCredentialsQuery query = new OcrCredentialsQuery();
        // A picture holding only bank-card text is queried as an ID card; the failure comes out as
        // an OcrProcessException whose message carries "code: 400".
        query.setFileUrls(List.of(picture("blank.png", Map.of("bankName", "招商银行"))));
        query.setType(CredentialsEnum.ID_CARD.getType());
        assertThatThrownBy(() -> ocrManageService.getOcrCredentials(query)).isInstanceOf(OcrProcessException.class)
                .hasMessageContaining("code: 400");

        // Type code 9 matches no CredentialsEnum and is rejected with a fixed message, whatever
        // the picture holds.
        query.setType(9);
        assertThatThrownBy(() -> ocrManageService.getOcrCredentials(query)).isInstanceOf(OcrProcessException.class)
                .hasMessage("指定正确的证件类型");
    }

    private OcrCredentialResultVO recognise(CredentialsEnum type, Map<String, String> text) throws IOException {
        OcrCredentialsQuery query = new OcrCredentialsQuery();
        // The file name comes from the enum constant, for example ID_CARD.png, so two calls of one
        // type share a key.
        query.setFileUrls(List.of(picture(type.name() + ".png", text)));
        query.setType(type.getType());
        List<OcrCredentialResultVO> results = ocrManageService.getOcrCredentials(query);
        assertThat(results).hasSize(1);
        return results.get(0);
    }

    /**
     * Puts a PNG picture carrying the given text (as its text chunks) into the OSS stand-in and
     * answers its address there.
     */
    private String picture(String name, Map<String, String> text) throws IOException {
        // The pixels do not matter; only the metadata carries the content.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("png").next();
        // The PNG writer's default metadata for an RGB image, into which the text entries are
        // merged.
        IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
        // A Text node of the standard metadata format, with one TextEntry per map pair; the PNG
        // writer turns these into text chunks.
        IIOMetadataNode entries = new IIOMetadataNode("Text");
        text.forEach((keyword, value) -> {
            IIOMetadataNode entry = new IIOMetadataNode("TextEntry");
            entry.setAttribute("keyword", keyword);
            entry.setAttribute("value", value);
            entries.appendChild(entry);
        });
        IIOMetadataNode root = new IIOMetadataNode(IIOMetadataFormatImpl.standardMetadataFormatName);
        root.appendChild(entries);
        // Merging through the standard format name lets the PNG plugin translate the entries into
        // its own format.
        metadata.mergeTree(IIOMetadataFormatImpl.standardMetadataFormatName, root);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // try-with-resources closes the image stream, which flushes the bytes into png before they
        // are read.
        try (ImageOutputStream out = ImageIO.createImageOutputStream(png)) {
            writer.setOutput(out);
            writer.write(new IIOImage(image, null, metadata));
        }
        put(BUCKET, dir + "/" + name, png.toByteArray(), new ObjectMetadata());
        return "http://127.0.0.1:9010/" + BUCKET + "/" + dir + "/" + name;
    }
}
