/*
 * Turns OCR response JSON strings into identity card, Hong Kong permit, bank card and business
 * licence DTOs through stateless static methods. Each method returns an empty DTO for empty input,
 * parses the text with JsonObject.toMap, unwraps a "data" envelope and fills the DTO through its
 * fromMap.
 */
package com.teldatro.dc.cloud.storage.common;

import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.common.utils.CommonUtil;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.dto.BankCardDTO;
import com.teldatro.dc.dto.LicenseDTO;
import com.teldatro.dc.dto.OcrIdCardDTO;
import com.teldatro.dc.dto.PermitToHKDTO;

import java.util.Map;

/**
 * @description: ocr通用请求结果翻译
 */
public class AliyunUtils {
    /**
     * Reads the card side from the payload, storing it as the DTO type and descending into that
     * side's map before filling the DTO.
     */
    @SuppressWarnings("unchecked")
    public static OcrIdCardDTO translateIdCard(String data) {
        OcrIdCardDTO idCardDTO = new OcrIdCardDTO();
        if (StringUtils.isEmpty(data)) {
            return idCardDTO;
        }
        Map<String,Object> mapData = JsonObject.toMap(data);
        // Each nesting level is turned back into a string and reparsed, so every step yields a
        // plain map; a null parse skips the unwrapping.
        if(mapData != null && mapData.containsKey("data")){
            mapData = JsonObject.toMap(JsonObject.toString(mapData.get("data")));
        }
        if (mapData != null) {
            Object face = mapData.get("face");
            Object back = mapData.get("back");
            // The face side wins: a payload carrying both "face" and "back" is typed "face" and
            // its back data is ignored.
            if(face != null){
                idCardDTO.setType("face");
                mapData = JsonObject.toMap(JsonObject.toString(face));
            } else if (back != null ) {
                idCardDTO.setType("back");
                mapData = JsonObject.toMap(JsonObject.toString(back));
            }
        }
        // A chosen side may wrap its fields in its own "data", so {"data":{"face":{"data":{...}}}}
        // ends at the innermost fields.
        if(mapData!= null && mapData.containsKey("data")){
            mapData = JsonObject.toMap(JsonObject.toString(mapData.get("data")));
        }
        idCardDTO.fromMap(mapData);
        return idCardDTO;
    }

    @SuppressWarnings("unchecked")
    public static PermitToHKDTO translateHk(String data) {
        PermitToHKDTO permit = new PermitToHKDTO();
        if (StringUtils.isEmpty(data)) {
            return permit;
        }
        Map<String,Object> mapData = JsonObject.toMap(data);
        // The DTO is filled only when a "data" key exists; otherwise it is returned empty.
        if(mapData.containsKey("data")){
            mapData = JsonObject.toMap(JsonObject.toString(mapData.get("data")));
            permit.fromMap(mapData);
        }
        return permit;
    }
    @SuppressWarnings("unchecked")
    public static BankCardDTO translateBankCard(String data) {
        BankCardDTO bankCardDTO = new BankCardDTO();
        if (StringUtils.isEmpty(data)) {
            return bankCardDTO;
        }
        Map<String,Object> mapData = JsonObject.toMap(data);
        if(mapData.containsKey("data")){
            mapData = JsonObject.toMap(JsonObject.toString(mapData.get("data")));
            bankCardDTO.fromMap(mapData);
        }
        return bankCardDTO;
    }

    @SuppressWarnings("unchecked")
    public static LicenseDTO translateBusinessLicense(String data) {
        LicenseDTO licenseDTO = new LicenseDTO();
        if (StringUtils.isEmpty(data)) {
            return licenseDTO;
        }
        Map<String,Object> mapData = JsonObject.toMap(data);
        if(mapData.containsKey("data")){
            mapData = JsonObject.toMap(JsonObject.toString(mapData.get("data")));
            licenseDTO.fromMap(mapData);
            // Dates are reformatted after fromMap, so the getters still hold the raw values parsed
            // from the response.
            licenseDTO.setStartTime(CommonUtil.dateFormat(licenseDTO.getStartTime()));
            licenseDTO.setEndTime(CommonUtil.dateFormat(licenseDTO.getEndTime()));
        }
        return licenseDTO;
    }
}
