package com.calrevel.ui.view.score;

public interface PopupTypeScore$Listener {
    /**
     * typeScore is 0 both, 1 tab or 2 staff.
     */
    public void onTypeScoreSelected(int typeScore);
}
