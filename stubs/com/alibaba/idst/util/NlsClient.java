// Stand-in for the Alibaba NLS speech SDK: the client that creates recognition sessions.
package com.alibaba.idst.util;

public class NlsClient {

    public SpeechRecognizer createRecognizerRequest(SpeechRecognizerCallback callback) {
        return new SpeechRecognizer(callback);
    }

    public void release() {
    }
}
