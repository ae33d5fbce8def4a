// Stand-in for the Microsoft Speech SDK's translation.TranslationRecognitionCanceledEventArgs.
package com.microsoft.cognitiveservices.speech.translation;

import com.microsoft.cognitiveservices.speech.CancellationErrorCode;

/**
 * Lacks the SDK's cancellation reason and error details.
 */
public class TranslationRecognitionCanceledEventArgs extends TranslationRecognitionEventArgs {
    private final CancellationErrorCode errorCode;

    TranslationRecognitionCanceledEventArgs(TranslationRecognitionResult result, CancellationErrorCode errorCode) {
        super(result);
        this.errorCode = errorCode;
    }

    public CancellationErrorCode getErrorCode() {
        return errorCode;
    }
}
