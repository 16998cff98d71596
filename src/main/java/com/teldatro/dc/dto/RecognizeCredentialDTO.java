/*
 * Bridges an OCR result and the flat view object returned to callers. fromOcrRecognizeResult
 * builds an instance holding only the credentials whose enum code equals a numeric type.
 * toOcrRecognizeResult copies whichever credentials are present into one OcrCredentialResultVO,
 * mapping each credential's own field names onto shared ones such as name, idNumber and
 * validPeriod. When more than one credential field is set, each output field takes its value from
 * the first non-null one in a fixed order.
 */
package com.teldatro.dc.dto;

import com.teldatro.dc.entity.OcrRecognizeResult;
import com.teldatro.dc.enums.CredentialsEnum;
import com.teldatro.dc.vo.OcrCredentialResultVO;
import lombok.Data;

/**
 * @ClassName: RecognizeCredentialDTO
 */
@Data
public class RecognizeCredentialDTO {
    private OcrIdCardDTO idCard;
    private PermitToHKDTO permitToHK;
    private BankCardDTO bankCard;
    private LicenseDTO license;
    private FoodManageLicenseDTO foodManage;

    /**
     * Compares type against each CredentialsEnum code in turn and copies the matching sub-result
     * from result. A type matching no code returns an instance with all five fields null.
     */
    public static RecognizeCredentialDTO fromOcrRecognizeResult(OcrRecognizeResult result, Integer type) {
        RecognizeCredentialDTO recognizeCredential = new RecognizeCredentialDTO();
        if (CredentialsEnum.ID_CARD.getType() == type) {
            recognizeCredential.setIdCard(result.getIdCard());
        }
        if (CredentialsEnum.PERMIT_HK.getType() == type) {
            recognizeCredential.setPermitToHK(result.getPermitToHK());
        }
        if (CredentialsEnum.BANK_CARD.getType() == type) {
            recognizeCredential.setBankCard(result.getBankCard());
        }
        if (CredentialsEnum.LICENSE.getType() == type) {
            recognizeCredential.setLicense(result.getLicense());
        }
        if (CredentialsEnum.FOOD_LICENSE.getType() == type) {
            recognizeCredential.setFoodManage(result.getFoodManageLicense());
        }
        return recognizeCredential;
    }

    public OcrCredentialResultVO toOcrRecognizeResult() {
        OcrCredentialResultVO result = new OcrCredentialResultVO();
        // Each chain checks idCard, permitToHK, bankCard, license and foodManage in that order,
        // taking the first present credential that has the field. The type chain stops before
        // foodManage, so a food licence alone yields a null type.
        String type = idCard != null ? idCard.getType() : permitToHK != null ? permitToHK.getPermitType() : bankCard != null ? bankCard.getCardType() : license != null ? license.getType() : null;
        // Name means different things per credential: with only bankCard set, name becomes the
        // bank name rather than a person's name.
        String name = idCard != null ? idCard.getName() : permitToHK != null ? permitToHK.getNameCn() : bankCard != null ? bankCard.getBankName() : license != null ? license.getName() : foodManage != null ? foodManage.getOperatorName() : null;
        String nameEn = permitToHK != null ? permitToHK.getNameEn() : null;
        String sex = idCard != null ? idCard.getSex() : permitToHK != null ? permitToHK.getSex() : null;
        String ethnicity = idCard != null ? idCard.getEthnicity() : null;
        String birthDate = idCard != null ? idCard.getBirthDate() : permitToHK != null ? permitToHK.getBirthDate() : null;
        String address = idCard != null ? idCard.getAddress() : license != null ? license.getAddress() : foodManage != null ? foodManage.getBusinessAddress() : null;
        // idNumber takes the credential's identifying number: the ID number, permit number, card
        // number, unified social credit code or credit code. For example, a bank card alone puts
        // its card number here.
        String idNumber = idCard != null ? idCard.getIdNumber() : permitToHK != null ? permitToHK.getPermitNumber() : bankCard != null ? bankCard.getCardNumber() : license != null ? license.getUnifiedSocialCreditCode() : foodManage != null ? foodManage.getCreditCode() : null;
        String issueAuthority = idCard != null ? idCard.getIssueAuthority() : permitToHK != null ? permitToHK.getIssueAuthority() : foodManage != null ? foodManage.getIssueAuthority() : null;
        String issuePlace = permitToHK != null ? permitToHK.getIssuePlace() : null;
        // validPeriod likewise merges the ID or permit validity, the bank card's valid-to date,
        // the licence end time and the food licence valid-to date into one field.
        String validPeriod = idCard != null ? idCard.getValidPeriod() : permitToHK != null ? permitToHK.getValidPeriod() : bankCard != null ? bankCard.getValidToDate() : license != null ? license.getEndTime() : foodManage != null ? foodManage.getValidToDate() : null;

        // The fields from here on come only from license or foodManage, so for an ID card, permit
        // or bank card they stay null.
        String legalRepresentative = license != null ? license.getLegalRepresentative() : foodManage != null ? foodManage.getLegalRepresentative() : null;
        String establishDate = license != null ? license.getStartTime() : null;
        String registerDate = license != null ? license.getRegisterDate() : null;
        String officeAddress = foodManage != null ? foodManage.getOfficeAddress() : null;
        String mainBusiness = foodManage != null ? foodManage.getMainBusiness() : null;
        String businessScope = license != null ? license.getBusinessScope() : foodManage != null ? foodManage.getBusinessScope() : null;

        String licenseNumber = foodManage != null ? foodManage.getLicenceNumber() : null;
        String regulatoryAuthority = foodManage != null ? foodManage.getRegulatoryAuthority() : null;
        String regulatoryPersonnel = foodManage != null ? foodManage.getRegulatoryPersonnel() : null;
        String reportHotline = foodManage != null ? foodManage.getReportHotline() : null;
        String issueOfficer = foodManage != null ? foodManage.getIssueOfficer() : null;
        String issueDate = foodManage != null ? foodManage.getIssueDate() : null;

        String registeredCapital = license != null ? license.getRegisteredCapital() : null;

        // Fields not filled above are set to null in the VO; no empty-string defaults are applied
        // here, unlike PermitToHKDTO.fromMap.
        result.setType(type);
        result.setName(name);
        result.setNameEn(nameEn);
        result.setSex(sex);
        result.setEthnicity(ethnicity);
        result.setBirthDate(birthDate);
        result.setAddress(address);
        result.setIdNumber(idNumber);
        result.setIssueAuthority(issueAuthority);
        result.setIssuePlace(issuePlace);
        result.setValidPeriod(validPeriod);

        result.setLegalRepresentative(legalRepresentative);
        result.setEstablishDate(establishDate);
        result.setOfficeAddress(officeAddress);
        result.setMainBusiness(mainBusiness);
        result.setBusinessScope(businessScope);

        result.setLicenseNumber(licenseNumber);
        result.setRegulatoryAuthority(regulatoryAuthority);
        result.setRegulatoryPersonnel(regulatoryPersonnel);
        result.setReportHotline(reportHotline);
        result.setIssueOfficer(issueOfficer);
        result.setIssueDate(issueDate);

        result.setRegisterDate(registerDate);
        result.setRegisteredCapital(registeredCapital);
        return result;
    }

}
