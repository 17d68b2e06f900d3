/*
 * Company detail as parsed from the server: registration data, business scope, an introduction and
 * several rating fields. Each is kept as a raw string with a plain getter and no setter. Nothing
 * is defaulted, so any field the server omits reads back as null.
 */
package com.hjq.kancil.httpEntity.companyInfo;

public class ResponseCompanyEntity {

    private String companyName;
    private String companType;
    private String manageState;
    private String registeredCapital;
    private String industryType;
    private String establishedTime;
    private String registerdAddress;
    private String registrationAuthority;
    private String creditCode;
    private String structureCode;
    private String businessScope;
    private String companyIntroduction;
    /**
     * A raw string like the authState of the job list entities; no conversion is done here.
     */
    private String authState;
    private String companyResource;
    /**
     * integrityDegree, messageReply and processingSpeed are strings too; callers convert them if
     * they need numbers.
     */
    private String integrityDegree;
    private String messageReply;
    private String processingSpeed;

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanType() {
        return companType;
    }

    public String getManageState() {
        return manageState;
    }

    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public String getIndustryType() {
        return industryType;
    }

    public String getEstablishedTime() {
        return establishedTime;
    }

    public String getRegisterdAddress() {
        return registerdAddress;
    }

    public String getRegistrationAuthority() {
        return registrationAuthority;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public String getStructureCode() {
        return structureCode;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getCompanyIntroduction() {
        return companyIntroduction;
    }

    public String getAuthState() {
        return authState;
    }

    public String getCompanyResource() {
        return companyResource;
    }

    public String getIntegrityDegree() {
        return integrityDegree;
    }

    public String getMessageReply() {
        return messageReply;
    }

    public String getProcessingSpeed() {
        return processingSpeed;
    }
}
