package com.calrevel.ui.fragment.profile;

import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.calrevel.R;
import com.calrevel.ui.view.CircularProgressBar;

/**
 * Assigns the three shared view fields for every subclass. Each layout needs these ids, with views
 * of matching types.
 */
public class BaseProfileFragment$$ViewInjector {
    public static void inject(final Finder finder, final BaseProfileFragment target, Object source) {
        target.adapterView = (AbsListView) finder.a(source, android.R.id.list, "field 'adapterView'");
        target.textView = (TextView) finder.a(source, R.id.tv_text, "field 'textView'");
        target.progressBar = (CircularProgressBar) finder.a(source, android.R.id.progress, "field 'progressBar'");
    }

    /**
     * Clears the same three fields that inject sets.
     */
    public static void reset(BaseProfileFragment target) {
        target.adapterView = null;
        target.textView = null;
        target.progressBar = null;
    }
}
