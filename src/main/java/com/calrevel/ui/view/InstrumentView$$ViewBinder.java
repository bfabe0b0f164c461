/*
 * Binds InstrumentView's layout to its fields: bind looks up listViewsContainer and toolbar, casts
 * them into the target's fields, and makes buttonOk call onButtonOkClick, while unbind clears the
 * two fields again. Because findRequiredView is used, a missing id fails the bind.
 */
package com.calrevel.ui.view;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class InstrumentView$$ViewBinder<T extends InstrumentView> implements ButterKnife.ViewBinder<T> {
    public InstrumentView$$ViewBinder()
    {
        return;
    }

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        // The quoted string only names the field or method in the error raised when the view is
        // missing.
        view = finder.findRequiredView(source, R.id.listViewsContainer, "field \'listViewContainers\'");
        target.listViewContainers = finder.castView(view, R.id.listViewsContainer, "field \'listViewContainers\'");
        view = finder.findRequiredView(source, R.id.toolbar, "field \'toolbar\'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field \'toolbar\'");
        ((View) finder.findRequiredView(source, R.id.buttonOk, "method \'onButtonOkClick\'")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                target.onButtonOkClick();
                return;
            }
        });
        return;
    }

    @Override public void unbind(T target)
    {
        target.listViewContainers = null;
        target.toolbar = null;
        return;
    }
}
