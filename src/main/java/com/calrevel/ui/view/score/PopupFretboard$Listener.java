package com.calrevel.ui.view.score;

public interface PopupFretboard$Listener {
    /**
     * instrument is 0 none, 1 guitar, 2 piano or 3 tab, exactly as PopupFretboard sends it.
     */
    public void onInstrumentChoosen(int instrument);
}
