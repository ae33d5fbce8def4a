// Stand-in for the Microsoft Speech SDK's SpeechSynthesisOutputFormat (only the format the app uses).
package com.microsoft.cognitiveservices.speech;

public enum SpeechSynthesisOutputFormat {
    Raw16Khz16BitMonoPcm
}
