/*
 * Shows a user's photos in a three-column grid under a title, with an error text when there are
 * none and a button that asks a listener to add one. onFinishInflate binds the views and
 * configures the RecyclerView. setUser, addPhoto and onPhotoRemoved all rebuild the grid from
 * user.getPhotos through refreshPhotos. removePhoto instead edits the current adapter's list in
 * place. Taps on a photo cell or on the add button go to the PhotoGridListener.
 */
package com.calrevel.ui.profile.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.R;
import com.calrevel.model.User;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class ProfilePhotoGridView extends LinearLayout {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.buttonAddPhoto)
    Button buttonAddPhoto;

    @Bind(R.id.textViewError)
    TextView textViewError;

    private boolean editable;

    PhotoGridListener listener;

    User user;

    public ProfilePhotoGridView(Context context) {
        super(context);
    }

    public ProfilePhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfilePhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The photo argument is not read; the grid is rebuilt from the user's current list, so that
     * list must already lack the removed photo.
     */
    public void onPhotoRemoved(String photo) {
        refreshPhotos();
    }

    /**
     * Shows a photo just added to the user's list, rebuilding the grid from that list as
     * onPhotoRemoved does.
     */
    public void addPhoto(String photo) {
        refreshPhotos();
    }

    /**
     * The bold span starts one past the title to skip the separating space and runs for the public
     * label's length. When not editable, only the add button is hidden.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (editable) {
            final String title = getContext().getString(R.string.MY_PHOTOS);

            SpannableStringBuilder builder = new SpannableStringBuilder(title);

            builder.append(" ");

            final String publicLabel = getContext().getString(R.string.PUBLIC);
            builder.append(publicLabel);
            final Typeface bold = TypefaceUtils.load(getContext().getAssets(), getContext().getString(R.string.font_calrevel_bold));
            builder.setSpan(new CalligraphyTypefaceSpan(bold), title.length() + 1, title.length() + 1 + publicLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            textViewTitle.setText(builder);
        } else {
            buttonAddPhoto.setVisibility(GONE);
        }
    }


    /**
     * Removes the photo from the list the adapter was built with and animates only that cell out.
     * It does nothing when no adapter is set, for example when the user has no photos.
     */
    public void removePhoto(final String photo) {
        if (recyclerView.getAdapter() != null) {
            ((PhotoAdapter) recyclerView.getAdapter()).removeItem(photo);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        // With nested scrolling off, the grid takes no part in a parent's nested scroll.
        // setHasFixedSize(false) tells RecyclerView that adapter changes may change its size.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
    }

    public void setUser(User user) {
        this.user = user;
        refreshPhotos();
    }

    private void refreshPhotos() {
        if (user != null) {
            // The layout manager is created on the first refresh and kept for later ones.
            if (recyclerView.getLayoutManager() == null) {
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            }

            // With no photos, the error text is shown and an adapter set earlier is detached.
            if (user.getPhotos() == null || user.getPhotos().isEmpty()) {
                textViewError.setVisibility(VISIBLE);
                recyclerView.setAdapter(null);
            } else {
                // INVISIBLE keeps the error text's space in the layout. A new adapter is set on
                // every refresh, so all cells are rebound from the current list.
                textViewError.setVisibility(INVISIBLE);
                recyclerView.setAdapter(new PhotoAdapter(user.getPhotos()));
            }
        }
    }

    @OnClick(R.id.buttonAddPhoto)
    public void onButtonAddPhotoClick() {
        if (listener != null)
            listener.onAddPhoto();
    }

    public void setListener(PhotoGridListener listener) {
        this.listener = listener;
    }

    /**
     * Adapts a list of stored photo values to grid cells, one cell per entry. removeItem changes
     * that list directly, so it is shared with whoever passed it in.
     */
    public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<String> photoUrls;

        public PhotoAdapter(ArrayList<String> photoUrls) {
            this.photoUrls = photoUrls;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_image_item, parent, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((PhotoViewHolder) holder).bindPhoto(photoUrls.get(position));
        }

        @Override
        public int getItemCount() {
            return photoUrls.size();
        }

        public void removeItem(final String photo) {
            // indexOf matches with equals and takes the first match; a photo not in the list is
            // ignored. notifyItemRemoved lets RecyclerView animate only the removed cell.
            final int indexOf = photoUrls.indexOf(photo);
            if (indexOf >= 0) {
                photoUrls.remove(indexOf);
                notifyItemRemoved(indexOf);
            }
        }

        class PhotoViewHolder extends RecyclerView.ViewHolder {

            PhotoViewHolder(View itemView) {
                super(itemView);
            }

            void bindPhoto(final String url) {
                // The stored value is turned into a full address by User.getImageUrl. The item
                // layout's root must be an ImageView.
                ImageLoader.getInstance().displayImage(User.getImageUrl(url), (ImageView) itemView);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The outer view's listener is read at tap time, so a listener set after
                        // binding still receives the click, and none is called while it is null.
                        if (listener != null) {
                            listener.onPhotoClick(itemView, url);
                        }
                    }
                });
            }
        }
    }

    public interface PhotoGridListener {
        void onPhotoClick(View imageView, String photo);

        void onAddPhoto();
    }
}
