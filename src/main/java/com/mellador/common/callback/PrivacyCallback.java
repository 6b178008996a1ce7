package com.mellador.common.callback;

/**
 * Told when the player has agreed to the privacy terms.
 */
public interface PrivacyCallback {
    /**
     * Called from checkPrivacy when consent is already stored, otherwise from the dialog's agree
     * button.
     */
    void onPrivacyAccept();
}
