/*
 * Shows a horizontally scrolling, wrap-around row of video playlists under a title.
 * onFinishInflate binds the views, attaches a horizontal layout manager and the adapter, and
 * applies any title set earlier. setVideoPlaylists copies the list without notifying the adapter,
 * so it is followed by refresh. refresh needs inflation to have finished, because the adapter is
 * created there. Tapping a card opens VideoActivity for that playlist.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calrevel.R;
import com.calrevel.model.VideoPlaylist;
import com.calrevel.ui.activity.VideoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FreshCarouselView extends RelativeLayout {

    @Bind(R.id.gridView)
    RecyclerView recyclerView;
    @Bind(R.id.title_tv)
    TextView titleTextView;

    public interface CarouselListener {

    }

    ArrayList<VideoPlaylist> videoPlaylists;

    /**
     * Starts empty rather than null so the check in onFinishInflate can tell whether a title was
     * set before inflation.
     */
    String title = "";

    CarouselListener listener;
    CarouselAdapter adapter;

    public FreshCarouselView(Context context) {
        super(context);
    }

    public FreshCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreshCarouselView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        adapter = new CarouselAdapter();
        recyclerView.setAdapter(adapter);
        if (!title.equals("")) {
            titleTextView.setText(title);
        }
    }


    public void setVideoPlaylists(ArrayList<VideoPlaylist> videoPlaylists) {
        // Later changes to the caller's list are not seen, and a null argument makes addAll throw.
        this.videoPlaylists = new ArrayList<VideoPlaylist>();
        this.videoPlaylists.addAll(videoPlaylists);
    }

    public void setTitle(String title) {
        this.title = title;
        // Before inflation the text view is not bound yet; the stored title is applied in
        // onFinishInflate.
        if (titleTextView != null)
            titleTextView.setText(this.title);
    }

    public void setListener(CarouselListener listener) {
        this.listener = listener;
    }

    class CarouselAdapter extends RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder> {
        public class CarouselViewHolder extends RecyclerView.ViewHolder {
            public CarouselViewHolder(View itemView) {
                super(itemView);
            }
        }

        public DisplayImageOptions createDisplayOptions() {
            // Images are kept out of the memory cache, and a new options object is built for every
            // bind.
            return new DisplayImageOptions.Builder().cacheInMemory(false).build();
        }

        // Practically endless list: positions wrap around the playlists
        @Override
        public int getItemCount() {
            return videoPlaylists != null && !videoPlaylists.isEmpty() ? Integer.MAX_VALUE : 0;
        }

        public CarouselViewHolder inflateViewHolder(ViewGroup parent, int viewType) {

            return new CarouselViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.video_grid_item_carousel, parent, false));

        }

        public VideoPlaylist getItem(int position) {
            // With 3 playlists, position 7 maps to index 1. This needs a non-empty list, which
            // holds because getItemCount reports zero rows otherwise.
            int index = position % videoPlaylists.size();
            return videoPlaylists.get(index);
        }

        public void bindItem(CarouselViewHolder holder, int position) {
            final VideoPlaylist playlist = getItem(position);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    VideoActivity.launch(getContext(), playlist, 0, false);
                }
            });
            ImageView image = (ImageView) holder.itemView.findViewById(R.id.imageCover);
            // A recycled card may still show the previous playlist's cover. Its pending load is
            // cancelled so a late result cannot overwrite the new image.
            if (image.getDrawable() != null) {
                image.setImageBitmap(null);
            }
            ImageLoader.getInstance().cancelDisplayTask(image);
            ImageLoader.getInstance().displayImage(playlist.getThumbnailUrl(), image, createDisplayOptions());

            holder.itemView.findViewById(R.id.imageViewPremium).setVisibility(playlist.isPremiumOnly() ? VISIBLE : INVISIBLE);

            ((TextView) holder.itemView.findViewById(R.id.collectionName)).setText(playlist.getTitle());
            ((TextView) holder.itemView.findViewById(R.id.textViewCollection)).setText(playlist.getShortDescription());

        }

        @Override
        public CarouselViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CarouselViewHolder holder, int position) {
            bindItem(holder, position);
        }
    }

    public void refresh() {
        // Throws if called before onFinishInflate, since the adapter only exists after it.
        adapter.notifyDataSetChanged();
    }
}
