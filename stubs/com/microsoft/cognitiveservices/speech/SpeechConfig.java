// Stand-in for the Microsoft Speech SDK's SpeechConfig (cloud speech, not reachable here): holds
// the token, region, recognition language and voice. A null or blank token counts as invalid.
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {
    private volatile String authorizationToken;
    private final String region;
    private String speechRecognitionLanguage = "en-US";
    private String speechSynthesisVoiceName;
    private SpeechSynthesisOutputFormat outputFormat = SpeechSynthesisOutputFormat.Raw16Khz16BitMonoPcm;

    protected SpeechConfig(String authorizationToken, String region) {
        this.authorizationToken = authorizationToken;
        this.region = region;
    }

    /**
     * A null or blank token is stored as given, while the Speech SDK's factory rejects it with an
     * exception.
     */
    public static SpeechConfig fromAuthorizationToken(String authorizationToken, String region) {
        return new SpeechConfig(authorizationToken, region);
    }

    /**
     * This method is not part of the Speech SDK.
     */
    public static boolean isValidToken(String token) {
        return token != null && !token.trim().isEmpty();
    }

    public String getAuthorizationToken() {
        return authorizationToken;
    }

    public void setAuthorizationToken(String token) {
        authorizationToken = token;
    }

    public String getSpeechRecognitionLanguage() {
        return speechRecognitionLanguage;
    }

    public void setSpeechRecognitionLanguage(String language) {
        speechRecognitionLanguage = language;
    }

    public String getSpeechSynthesisVoiceName() {
        return speechSynthesisVoiceName;
    }

    public void setSpeechSynthesisVoiceName(String voiceName) {
        speechSynthesisVoiceName = voiceName;
    }

    public void setSpeechSynthesisOutputFormat(SpeechSynthesisOutputFormat format) {
        outputFormat = format;
    }
}
