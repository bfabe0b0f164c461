/*
 * Links ScoreBottomMenu's buttonContainer field to its view: bind finds the required view with
 * that id in source and casts it into the field, and unbind sets the field back to null.
 */
package com.calrevel.ui.score;

import android.view.View;

import butterknife.ButterKnife;

import com.calrevel.R;

public class ScoreBottomMenu$$ViewBinder<T extends com.calrevel.ui.score.ScoreBottomMenu> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.buttonContainer, "field 'buttonContainer'");
        target.buttonContainer = finder.castView(view, R.id.buttonContainer, "field 'buttonContainer'");
    }

    @Override public void unbind(T target) {
        target.buttonContainer = null;
    }
}
