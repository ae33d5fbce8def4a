/*
 * Mutable holder for a session row: a Long key, a name, a totalTime string and an audio file path.
 * TcRecordBeanDao builds it through the four-argument constructor when reading and fills
 * createTime through setCreateTime after insert. The empty constructor leaves every field null.
 */
package com.weldavio.ywphone.greendaoBean;

/**
 * A face-to-face translation session. createTime is its key and the applyId of its
 * TcRecordDetailsBean lines; totalTime is display text such as "65s".
 */
public class TcRecordBean {

    private Long createTime;
    private String name;
    /**
     * Kept as text, so any arithmetic on it needs parsing first, and a null value is possible.
     */
    private String totalTime;
    private String audioPath;

    public TcRecordBean(Long createTime, String name, String totalTime, String audioPath) {
        this.createTime = createTime;
        this.name = name;
        this.totalTime = totalTime;
        this.audioPath = audioPath;
    }

    public TcRecordBean() {
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTotalTime() {
        return this.totalTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public String getAudioPath() {
        return this.audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

}
