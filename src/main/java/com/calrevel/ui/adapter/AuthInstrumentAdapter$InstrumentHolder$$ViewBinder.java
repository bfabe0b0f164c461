/*
 * Assigns the instrument icon and the name label of an InstrumentHolder from its row, and clears
 * both fields on unbind.
 */
package com.calrevel.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.ui.view.InstrumentIconView;

public class AuthInstrumentAdapter$InstrumentHolder$$ViewBinder<T extends AuthInstrumentAdapter.InstrumentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.instrumentIconView, "field 'instrumentIconView'");
        target.instrumentIconView = finder.castView(view, R.id.instrumentIconView, "field 'instrumentIconView'");
        // The id is textViewName but the field is textView. findRequiredView reports the quoted
        // field text if that id is absent.
        view = finder.findRequiredView(source, R.id.textViewName, "field 'textView'");
        target.textView = finder.castView(view, R.id.textViewName, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.instrumentIconView = null;
        target.textView = null;
    }
}
