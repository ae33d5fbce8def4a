/*
 * Holds the fields of one call record: an id, totalTime, the to and from numbers, toLanName and
 * fromLanName, createTime, callType and audioFilePath. Values go in through the full constructor
 * or through setters, and every accessor returns or stores its field as-is, with no validation.
 */
package com.weldavio.ywphone.greendaoBean;

public class PhoneRecordBean {

    /**
     * Boxed Long, so null means no id has been set.
     */
    private Long id;
    /**
     * Primitive int, so an object built with the empty constructor reads 0 here until set.
     */
    private int totalTime;
    private String toNumber;
    private String toLanName;
    private Long createTime;
    private String fromNumber;
    private String fromLanName;

    private String callType;

    private String audioFilePath;

    /**
     * Assigns every argument unchanged. Several String parameters sit next to each other, so
     * callers must keep the exact order or values land in the wrong fields without error.
     */
    public PhoneRecordBean(Long id, int totalTime, String toNumber,
                           String toLanName, Long createTime, String fromNumber,
                           String fromLanName, String callType,
                           String audioFilePath) {
        this.id = id;
        this.totalTime = totalTime;
        this.toNumber = toNumber;
        this.toLanName = toLanName;
        this.createTime = createTime;
        this.fromNumber = fromNumber;
        this.fromLanName = fromLanName;
        this.callType = callType;
        this.audioFilePath = audioFilePath;
    }

    /**
     * Leaves every object field null and totalTime 0; the fields are expected to be filled through
     * the setters.
     */
    public PhoneRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public String getToNumber() {
        return this.toNumber;
    }

    public void setToNumber(String toNumber) {
        this.toNumber = toNumber;
    }

    public String getToLanName() {
        return this.toLanName;
    }

    public void setToLanName(String toLanName) {
        this.toLanName = toLanName;
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getFromNumber() {
        return this.fromNumber;
    }

    public void setFromNumber(String fromNumber) {
        this.fromNumber = fromNumber;
    }

    public String getFromLanName() {
        return this.fromLanName;
    }

    public void setFromLanName(String fromLanName) {
        this.fromLanName = fromLanName;
    }

    public String getCallType() {
        return this.callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getAudioFilePath() {
        return this.audioFilePath;
    }

    public void setAudioFilePath(String audioFilePath) {
        this.audioFilePath = audioFilePath;
    }

}
