/*
 * Lists the activities that accept a plain-text ACTION_SEND and, when a row is tapped, launches
 * the chosen one with share text built by a Score. The constructor queries the PackageManager and
 * reorders the result once. onCreateViewHolder and onBindViewHolder hand off to
 * createAppViewHolder and bindAppViewHolder, which fill an AppViewHolder from the ResolveInfo at
 * that position. A tap first notifies the optional OnAppSelectedListener and then starts an
 * explicit share intent, so the listener runs before the target activity opens.
 */
package com.calrevel.ui.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.Score;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppAdapter extends RecyclerView.Adapter {
    /**
     * Filled and sorted once in the constructor; RecyclerView positions index straight into it.
     */
    List<ResolveInfo> apps;
    OnAppSelectedListener listener;
    Score score;
    /**
     * Applied to a row's label only when nonzero, so zero keeps the layout's color. It is read
     * when a holder is created, so changing it later does not restyle rows already built.
     */
    int textColor;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindAppViewHolder((AppViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAppViewHolder(viewGroup, i);
    }

    public AppAdapter(Score score, PackageManager pm) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        apps = pm.queryIntentActivities(intent, 0);
        sortApps();
        this.score = score;
    }

    // Social apps are moved to the end of the list
    private void sortApps() {
        // Null package names sort ahead of non-null ones, and two nulls compare equal. For two
        // non-null names, a non-social first and a social second give 1, and the reverse gives -1.
        // So comparing any non-social package with com.twitter.android returns 1 and puts
        // com.twitter.android first. All other pairs return 0 and keep their query order, because
        // Collections.sort is stable.
        Collections.sort(apps, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareApps(((ResolveInfo) o1), ((ResolveInfo) o2));
            }

            int compareApps(ResolveInfo resolveInfo1, ResolveInfo resolveInfo2) {
                int result = 0;
                if (resolveInfo1.activityInfo.packageName == null) {
                    if (resolveInfo2.activityInfo.packageName != null) {
                        result = -1;
                    }
                } else {
                    if (resolveInfo2.activityInfo.packageName == null) {
                        result = 1;
                    } else {
                        if (isSocialApp(resolveInfo2.activityInfo.packageName)) {
                            if (!isSocialApp(resolveInfo1.activityInfo.packageName)) {
                                result = 1;
                            }
                        } else {
                            if (isSocialApp(resolveInfo1.activityInfo.packageName)) {
                                result = -1;
                            }
                        }
                    }
                }
                return result;
            }
        });
    }

    private boolean isSocialApp(String packageName) {
        boolean result = false;
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (packageName != null) {
            switch (packageName) {
                default:
                    result = false;
                    break;
                case "com.facebook.katana":
                case "com.twitter.android":
                case "com.handmark.tweetcaster":
                case "com.twitpane":
                case "com.klinker.android.twitter_l":
                case "org.mariotaku.twidere":
                case "com.jv.materialfalcon":
                    result = true;
                    break;
            }
        }
        return result;
    }

    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int i) {
        return new AppViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.share_app_item, viewGroup, false));
    }

    public void bindAppViewHolder(AppViewHolder appViewHolder, int i) {
        appViewHolder.bind(apps.get(i));
    }

    public void setOnAppSelectedListener(OnAppSelectedListener onAppSelectedListener) {
        this.listener = onAppSelectedListener;
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.image)
        ImageView imageView;
        @Bind(R.id.text)
        TextView textView;
        ResolveInfo resolveInfo;

        public AppViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (textColor != 0) {
                textView.setTextColor(textColor);
            }
        }

        /**
         * Icon and label are loaded through the PackageManager on every bind, so a recycled holder
         * shows the newly bound entry.
         */
        public void bind(final ResolveInfo resolveInfo) {
            this.resolveInfo = resolveInfo;
            imageView.setImageDrawable(resolveInfo.loadIcon(itemView.getContext().getPackageManager()));
            textView.setText(resolveInfo.loadLabel(itemView.getContext().getPackageManager()));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onAppSelected(resolveInfo);
                    }

                    ActivityInfo activity = resolveInfo.activityInfo;
                    // The application's package plus the activity class name make the intent
                    // explicit, so the system opens that one activity without a chooser.
                    ComponentName name = new ComponentName(activity.applicationInfo.packageName,
                            activity.name);

                    Intent i = new Intent(Intent.ACTION_SEND);
                    i.addCategory(Intent.CATEGORY_LAUNCHER);

                    i.setType("text/plain");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even from a context that is
                    // not an Activity.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(name);

                    // Subject and body both receive the target package name, so the Score can word
                    // them per app.
                    i.putExtra(Intent.EXTRA_SUBJECT, score.getShareSubject(itemView.getContext(), activity.applicationInfo.packageName));
                    i.putExtra(Intent.EXTRA_TEXT, score.getShareText(itemView.getContext(), activity.applicationInfo.packageName));

                    itemView.getContext().startActivity(i);
                }
            });
        }
    }

    /**
     * Optional; told which entry was tapped just before that entry's activity is started.
     */
    public interface OnAppSelectedListener {
        void onAppSelected(ResolveInfo resolveInfo);
    }
}
