// Stand-in for the Microsoft Speech SDK's CancellationErrorCode (cloud speech, not reachable here).
package com.microsoft.cognitiveservices.speech;

public enum CancellationErrorCode {
    AuthenticationFailure, ConnectionFailure, ServiceTimeout, ServiceError, ServiceUnavailable
}
