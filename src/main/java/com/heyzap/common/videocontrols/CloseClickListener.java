/*
 * Forwards a tap on its view to the control view's listener as onClose, and ignores the tap while
 * no listener is set.
 */
package com.heyzap.common.videocontrols;

import android.view.View;

final class CloseClickListener implements View.OnClickListener{
    private final VideoControlView view;

    CloseClickListener(VideoControlView view){
        this.view = view;
    }

    public void onClick(View v) {
        if(view.listener != null){
            view.listener.onClose();
        }

     }
}
