/*
 * Holds one employee's id, code, name, image path and shift time as strings, readable only through
 * the getters. The class has no setter or constructor that fills them, so an unfilled instance
 * returns null from each getter.
 */
package com.ralviro.HRMSTAB.Model;

/**
 * One employee as the web service sends it.
 */
public class EmployeeModel {
    private String EMPID;
    private String EMPCODE;
    private String EMPNAME;
    private String IMAGEPATH;
    private String SHIFTTIME;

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

    public String getSHIFTTIME() {
        return SHIFTTIME;
    }
}
