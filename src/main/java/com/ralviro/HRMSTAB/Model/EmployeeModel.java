package com.ralviro.HRMSTAB.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One employee as the web service sends it.
 */
public class EmployeeModel {
    private String EMPID;
    private String EMPCODE;
    private String EMPNAME;
    private String IMAGEPATH;
    @SerializedName("SHIFTTIME")
    private String sHIFTTIME;

    public String getEMPID() {
        return EMPID;
    }

    public String getEMPCODE() {
        return EMPCODE;
    }

    public String getEMPNAME() {
        return EMPNAME;
    }

    public String getIMAGEPATH() {
        return IMAGEPATH;
    }

    public String getsHIFTTIME() {
        return sHIFTTIME;
    }
}
