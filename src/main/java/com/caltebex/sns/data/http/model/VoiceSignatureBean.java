/*
 * Text list returned by UserService.getTextList; the getter returns the list itself.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class VoiceSignatureBean {
    List<String> texts;

    public List<String> getTexts() {
        return texts;
    }
}
