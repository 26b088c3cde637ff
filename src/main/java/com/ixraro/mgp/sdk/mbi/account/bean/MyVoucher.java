/*
 * Plain mutable holder for one voucher's fields, with the default constructor, a getter and setter
 * per field, and a toString that prints all fourteen fields. Nothing here validates or links the
 * fields. Until a setter runs, numbers are 0 or 0.0, strings are null and the boolean is false.
 */
package com.ixraro.mgp.sdk.mbi.account.bean;

public class MyVoucher {
    /**
     * aboutTo is read through isAboutTo and sits beside aboutToTag, but the class never sets one
     * from the other.
     */
    private boolean aboutTo;
    private String aboutToTag;
    private String appkey;
    private String batchName;
    private int batchType;
    private String code;
    /**
     * confine and value are doubles, so amounts are binary floating point; for example, 0.1 plus
     * 0.2 gives 0.30000000000000004, which matters when they are summed or compared for equality.
     */
    private double confine;
    private String description;
    private int disabledType;
    /**
     * endTime and startTime stay raw strings, and no parsing or ordering check happens here, so a
     * caller comparing them must parse them itself.
     */
    private String endTime;
    private String startTime;
    private double value;
    private String valueTag;
    private String explain;

    public String getAboutToTag() {
        return aboutToTag;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getBatchName() {
        return batchName;
    }

    public int getBatchType() {
        return batchType;
    }

    public String getCode() {
        return code;
    }

    public double getConfine() {
        return confine;
    }

    public String getDescription() {
        return description;
    }

    public int getDisabledType() {
        return disabledType;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExplain() {
        return explain;
    }

    public String getStartTime() {
        return startTime;
    }

    public double getValue() {
        return value;
    }

    public String getValueTag() {
        return valueTag;
    }

    public boolean isAboutTo() {
        return aboutTo;
    }

    public void setAboutTo(boolean aboutTo) {
        this.aboutTo = aboutTo;
    }

    public void setAboutToTag(String aboutToTag) {
        this.aboutToTag = aboutToTag;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public void setBatchType(int batchType) {
        this.batchType = batchType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setConfine(double confine) {
        this.confine = confine;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabledType(int disabledType) {
        this.disabledType = disabledType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public void setValueTag(String valueTag) {
        this.valueTag = valueTag;
    }

    @Override
    public String toString() {
        // Plain concatenation prints a null string field as the text null inside quotes, for
        // example code='null'.
        return "MyVoucher{" +
                "aboutTo=" + aboutTo +
                ", aboutToTag='" + aboutToTag + '\'' +
                ", appkey='" + appkey + '\'' +
                ", batchName='" + batchName + '\'' +
                ", batchType=" + batchType +
                ", code='" + code + '\'' +
                ", confine=" + confine +
                ", description='" + description + '\'' +
                ", disabledType=" + disabledType +
                ", endTime='" + endTime + '\'' +
                ", startTime='" + startTime + '\'' +
                ", value=" + value +
                ", valueTag='" + valueTag + '\'' +
                ", explain='" + explain + '\'' +
                '}';
    }
}
