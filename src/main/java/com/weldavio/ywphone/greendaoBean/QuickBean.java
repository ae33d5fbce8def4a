/*
 * Mutable pair of a Long key and text content, with an all-arguments constructor, an empty one and
 * setters. QuickBeanDao reads and writes it through these members.
 */
package com.weldavio.ywphone.greendaoBean;

/**
 * A quick phrase. createTime is its key.
 */
public class QuickBean {

    private Long createTime;
    private String content;

    public QuickBean(Long createTime, String content) {
        this.createTime = createTime;
        this.content = content;
    }

    public QuickBean() {
    }

    public Long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
