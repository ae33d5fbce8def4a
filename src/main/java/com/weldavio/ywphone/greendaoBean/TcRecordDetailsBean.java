/*
 * Mutable holder for one line of a session: two Long keys, a String id, start and end times,
 * source and translated text, and an int textType flag. The full constructor takes its arguments
 * in field order, while the empty one plus setters builds a bean piecemeal. No field is checked or
 * derived here.
 */
package com.weldavio.ywphone.greendaoBean;

/**
 * One line of a face-to-face session. createTime is its key, applyId the session's createTime, id
 * the recognizer's message id; starTime/endTime place it in the session audio. textType is 1 for
 * normal and 0 while highlighted during playback.
 */
public class TcRecordDetailsBean {

    private Long createTime;
    private Long applyId;
    /**
     * A String, unlike the Long createTime and applyId, and separate from both.
     */
    private String id;
    /**
     * starTime is a nullable Long but endTime is a primitive long, so an empty bean has starTime
     * null and endTime 0. Code reading both must handle that difference.
     */
    private Long starTime;
    private long endTime;
    private String originalText;
    private String translatedText;
    /**
     * A primitive int, so an empty bean starts at 0 until setTextType is called.
     */
    private int textType;

    /**
     * Arguments follow the field order, as TcRecordDetailsBeanDao.readEntity passes them.
     */
    public TcRecordDetailsBean(Long createTime, Long applyId, String id, Long starTime,
                               long endTime, String originalText, String translatedText,
                               int textType) {
        this.createTime = createTime;
        this.applyId = applyId;
        this.id = id;
        this.starTime = starTime;
        this.endTime = endTime;
        this.originalText = originalText;
        this.translatedText = translatedText;
        this.textType = textType;
    }

    public TcRecordDetailsBean() {
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getApplyId() {
        return this.applyId;
    }

    public void setApplyId(Long applyId) {
        this.applyId = applyId;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Long getStarTime() {
        return this.starTime;
    }

    public void setStarTime(Long starTime) {
        this.starTime = starTime;
    }

    /**
     * Returns a primitive and never null. getStarTime can return null, and unboxing that into a
     * long throws NullPointerException.
     */
    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getOriginalText() {
        return this.originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getTranslatedText() {
        return this.translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public int getTextType() {
        return this.textType;
    }

    public void setTextType(int textType) {
        this.textType = textType;
    }

}
