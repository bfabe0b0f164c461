/*
 * List row that shows only an activity's type string as its title. setActivity stores the activity
 * and calls reloadUi every time, even for the same instance. The title view is set by
 * ButterKnife.bind in onFinishInflate, so the row must be inflated first, and the activity passed
 * in must be non-null.
 */
package com.calrevel.ui.view.adapterItem.profile;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calrevel.model.Activity;

public class ActivitiesListItem extends RelativeLayout {

    TextView textViewTitle;

    Activity activity;

    public ActivitiesListItem(Context context) {
        super(context);
    }

    public ActivitiesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActivitiesListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActivitiesListItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void reloadUi() {

        textViewTitle.setText(activity.getType());

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    public void setActivity(Activity activity){
        this.activity = activity;
        reloadUi();
    }

}
