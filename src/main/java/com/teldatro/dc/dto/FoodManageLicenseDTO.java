/*
 * Holds the fields of a food business licence as plain strings, with accessors, equals, hashCode
 * and toString generated by Lombok @Data. fromMap fills all seventeen fields from a map whose keys
 * are the exact field names. This suits loosely typed input such as parsed JSON.
 */
package com.teldatro.dc.dto;

import lombok.Data;

import java.util.Map;

@Data
public class FoodManageLicenseDTO {
    private String operatorName;

    private String creditCode;

    private String legalRepresentative;

    private String officeAddress;

    private String businessAddress;

    private String mainBusiness;

    private String businessScope;

    private String licenceNumber;

    private String regulatoryAuthority;

    private String regulatoryPersonnel;

    private String reportHotline;

    private String issueAuthority;

    private String issueOfficer;

    private String issueDate;

    /**
     * The standardized dates are separate fields read from their own map keys. fromMap copies both
     * date forms as given and does no date parsing or conversion between them.
     */
    private String standardizedIssueDate;

    private String validToDate;

    private String standardizedValidToDate;

    /**
     * Looks up each field under a key spelled exactly like the field name, case included. A
     * missing key or null value becomes "". Any other value becomes its toString(), so a Long
     * 12345 is stored as "12345".
     */
    public void fromMap(Map<String, Object> mapData) {
        // An empty or null map leaves every field unchanged. A non-empty map overwrites all
        // seventeen fields, so a map holding only creditCode sets the other sixteen to "".
        if (mapData == null || mapData.isEmpty()) {
            return;
        }
        this.operatorName = mapData.get("operatorName") == null ? "" : mapData.get("operatorName").toString();
        this.creditCode = mapData.get("creditCode") == null ? "" : mapData.get("creditCode").toString();
        this.legalRepresentative = mapData.get("legalRepresentative") == null ? "" : mapData.get("legalRepresentative").toString();
        this.officeAddress = mapData.get("officeAddress") == null ? "" : mapData.get("officeAddress").toString();
        this.businessAddress = mapData.get("businessAddress") == null ? "" : mapData.get("businessAddress").toString();
        this.mainBusiness = mapData.get("mainBusiness") == null ? "" : mapData.get("mainBusiness").toString();
        this.businessScope = mapData.get("businessScope") == null ? "" : mapData.get("businessScope").toString();
        this.licenceNumber = mapData.get("licenceNumber") == null ? "" : mapData.get("licenceNumber").toString();
        this.regulatoryAuthority = mapData.get("regulatoryAuthority") == null ? "" : mapData.get("regulatoryAuthority").toString();
        this.regulatoryPersonnel = mapData.get("regulatoryPersonnel") == null ? "" : mapData.get("regulatoryPersonnel").toString();
        this.reportHotline = mapData.get("reportHotline") == null ? "" : mapData.get("reportHotline").toString();
        this.issueAuthority = mapData.get("issueAuthority") == null ? "" : mapData.get("issueAuthority").toString();
        this.issueOfficer = mapData.get("issueOfficer") == null ? "" : mapData.get("issueOfficer").toString();
        this.issueDate = mapData.get("issueDate") == null ? "" : mapData.get("issueDate").toString();
        this.standardizedIssueDate = mapData.get("standardizedIssueDate") == null ? "" : mapData.get("standardizedIssueDate").toString();
        this.validToDate = mapData.get("validToDate") == null ? "" : mapData.get("validToDate").toString();
        this.standardizedValidToDate = mapData.get("standardizedValidToDate") == null ? "" : mapData.get("standardizedValidToDate").toString();
    }
}
