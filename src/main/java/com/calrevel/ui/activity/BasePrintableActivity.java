/*
 * Gives subclasses a Printer that is created in onCreate with this activity as its listener, then
 * released and nulled in onDestroy, so it cannot be used after destruction. Both listener
 * callbacks are empty here; subclasses can override them.
 */
package com.calrevel.ui.activity;

import android.os.Bundle;

import com.calrevel.print.Printer;

public class BasePrintableActivity extends BaseActivity implements Printer.PrintListener {

    protected Printer printer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        printer = new Printer(this);
        printer.setPrintListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        printer.release();
        printer = null;
    }

    @Override
    public void onPrintMessage(String message) {
    }


    @Override
    public void onPrintProgress(boolean loadingFinished, boolean error, int progress) {
    }


}
