/*
 * Looks up the image and text views that AppViewHolder marks with @Bind, assigns them to its
 * fields, and sets both fields back to null on unbind.
 */
package com.calrevel.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.R;

public class AppAdapter$AppViewHolder$$ViewBinder<T extends AppAdapter.AppViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field text if the id is missing from the row.
        // castView then returns the view as the field's type.
        view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.text, "field 'textView'");
        target.textView = finder.castView(view, R.id.text, "field 'textView'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.textView = null;
    }
}
