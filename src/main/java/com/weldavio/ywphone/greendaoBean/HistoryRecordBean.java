/*
 * Plain mutable holder for one exchange: source text, translated text, an owning record's id, an
 * isMine flag and its own nullable Long id. A full constructor serves loading, and an empty one
 * plus setters serves building step by step. Nothing here validates the fields or links them to
 * other objects.
 */
package com.weldavio.ywphone.greendaoBean;

/**
 * One transcript line of a phone call. nowIdTime is the id of the PhoneRecordBean it belongs to.
 */
public class HistoryRecordBean {

    private Long id;
    private String originalText;
    private String translateText;
    private Long nowIdTime;
    /**
     * A primitive, so it can't be null and defaults to false in an empty bean.
     */
    private boolean isMine;

    /**
     * Arguments follow the field order, as HistoryRecordBeanDao.readEntity passes them.
     */
    public HistoryRecordBean(Long id, String originalText, String translateText,
                             Long nowIdTime, boolean isMine) {
        this.id = id;
        this.originalText = originalText;
        this.translateText = translateText;
        this.nowIdTime = nowIdTime;
        this.isMine = isMine;
    }

    /**
     * Leaves every object field null and isMine false until the setters run.
     */
    public HistoryRecordBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOriginalText() {
        return this.originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getTranslateText() {
        return this.translateText;
    }

    public void setTranslateText(String translateText) {
        this.translateText = translateText;
    }

    public Long getNowIdTime() {
        return this.nowIdTime;
    }

    public void setNowIdTime(Long nowIdTime) {
        this.nowIdTime = nowIdTime;
    }

    public boolean getIsMine() {
        return this.isMine;
    }

    public void setIsMine(boolean isMine) {
        this.isMine = isMine;
    }

}
