/*
 * Holds one transcript entry: id and the mine-or-other flag are fixed at creation, while
 * originalText and translatedText can be replaced as recognition and translation update.
 */
package com.weldavio.ywphone.model;

import java.math.BigInteger;

/**
 * One line of the live call transcript: the recognised text and its translation.
 */
public class CallMessageBean {

    /**
     * A BigInteger, so compare ids with equals, not ==, when finding the entry to update.
     */
    private final BigInteger id;
    private String originalText;
    private String translatedText;
    private final boolean isMine;

    public CallMessageBean(BigInteger id, String originalText, String translatedText, boolean isMine) {
        this.id = id;
        this.originalText = originalText;
        this.translatedText = translatedText;
        this.isMine = isMine;
    }

    public BigInteger getId() {
        return id;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    public void setTranslatedText(String translatedText) {
        this.translatedText = translatedText;
    }

    public boolean isMine() {
        return isMine;
    }
}
