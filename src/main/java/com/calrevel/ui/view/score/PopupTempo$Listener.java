package com.calrevel.ui.view.score;

public interface PopupTempo$Listener {
    /**
     * Called only when a drag ends after a user change, with the tempo read from the bar.
     */
    public void onTempoChooseByUser(int tempo);
}
