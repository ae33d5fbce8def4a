// Stand-in for the Microsoft Speech SDK's translation.TranslationRecognitionCanceledEventArgs.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;

public class TranslationRecognitionCanceledEventArgs extends TranslationRecognitionEventArgs {
    private final CancellationErrorCode errorCode;
    private final String errorDetails;

    TranslationRecognitionCanceledEventArgs(TranslationRecognitionResult result, CancellationErrorCode errorCode, String errorDetails) {
        super(result);
        this.errorCode = errorCode;
        this.errorDetails = errorDetails;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }
}
