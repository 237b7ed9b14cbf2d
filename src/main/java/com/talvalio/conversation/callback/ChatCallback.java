/*
 * Receives button taps and outgoing text, file or content messages from a chat input, and each
 * implementer decides how to handle them.
 */
package com.talvalio.conversation.callback;

public interface ChatCallback {
    void onTextButtonClick();
    void onImageButtonClick();

    void onSendText(String text);
    void onSendFile(String file);
    void onSendContent(String info, String imgUrl);
}
