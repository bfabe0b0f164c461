package com.calrevel.ui.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

public class InstrumentView$$ViewInjector {
    public InstrumentView$$ViewInjector()
    {
        return;
    }

    /**
     * Assigns the two fields the view reads in onFinishInflate and wires the OK button to
     * onButtonOkClick.
     */
    public static void inject(ButterKnife.Finder finder, final InstrumentView target, Object source)
    {
        target.listViewContainers = (FrameLayout) finder.a(source, 2131558546, "field \'listViewContainers\'");
        target.toolbar = (Toolbar) finder.a(source, 2131558544, "field \'toolbar\'");
        finder.a(source, 2131558545, "method \'onButtonOkClick\'").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                target.onButtonOkClick();
                return;
            }
        });
        return;
    }

    public static void reset(InstrumentView target)
    {
        // Clears only the fields; the OK button's click listener stays attached.
        target.listViewContainers = null;
        target.toolbar = null;
        return;
    }
}
