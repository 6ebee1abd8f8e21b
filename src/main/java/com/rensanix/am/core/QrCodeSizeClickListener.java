/*
 * Handles taps on the QR code size choices. It closes the size popup, maps the tapped view to one
 * of three sizes, updates the shown selection and saves the size.
 */
package com.rensanix.am.core;

import android.view.View;

class QrCodeSizeClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    QrCodeSizeClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.qrCodeSizePopup.dismiss();

        QrCodeSize size;
        if(v.getId() == IdResources.qrcode_size_200x200) {
            size = QrCodeSize.S200;
        } else if(v.getId() == IdResources.qrcode_size_300x300) {
            size = QrCodeSize.S300;
        } else if(v.getId() == IdResources.qrcode_size_400x400) {
            size = QrCodeSize.S400;
        } else {
            // Any other view id throws, so this listener belongs only on the three size views.
            throw new IllegalArgumentException();
        }

        activity.updateQrCodeSizeSelection(size);
        activity.settings.setQrCodeSize(size);
    }

}
