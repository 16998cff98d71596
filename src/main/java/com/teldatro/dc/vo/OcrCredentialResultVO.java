/*
 * Holds recognized credential fields as one flat serializable bean; Lombok's @Data generates the
 * getters, setters, equals, hashCode and toString, and any field never set stays null.
 */
package com.teldatro.dc.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class OcrCredentialResultVO implements Serializable {

    /**
     * Fixed so serialized instances stay readable after fields change; altering it makes older
     * serialized data fail to deserialize.
     */
    private static final long serialVersionUID = 318147689004216609L;

    private String type;
    //公共属性
    private String name;

    private String nameEn;

    private String sex;


    //身份证属性
    private String ethnicity;

    /**
     * Dates, periods and capital are kept as raw text, with no parsing or format check here.
     */
    private String birthDate;

    private String address;

    private String officeAddress;

    private String idNumber;

    private String mrzCode;

    private String issueAuthority;

    private String issuePlace;

    private String validPeriod;

    //统一社会信用代码属性
    private String establishDate;

    private String legalRepresentative;

    private String mainBusiness;

    private String businessScope;

    private String licenseNumber;

    private String regulatoryAuthority;

    private String regulatoryPersonnel;

    private String reportHotline;

    private String issueOfficer;

    private String issueDate;

    private String registerDate;

    private String registeredCapital;


}
