package com.calrevel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrevel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One section of the home feed: a title row and up to "limit" item rows, each inflated from the
 * section's layout and filled by the ItemCallback. A plain section puts its title first, so its
 * items take positions 1 to n. An expandable section shows its items from position 0 and puts the
 * title last, as the row that shows all items or folds them back to the limit.
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface ItemCallback {
		void bindView(View convertView, int position);
		void onItemClick(int position);
	}

	static final int TYPE_TITLE = 0;
	static final int TYPE_ITEM = 1;

	String title;
	int layoutRes;
	List<?> items = new ArrayList<>();
	int limit = Integer.MAX_VALUE;
	boolean expandable;
	boolean expanded;
	ItemCallback itemCallback;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLayoutRes(int layoutRes) {
		this.layoutRes = layoutRes;
	}

	public void setItems(List<?> items) {
		this.items = items;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setExpandable(boolean expandable) {
		this.expandable = expandable;
	}

	public void setItemCallback(ItemCallback itemCallback) {
		this.itemCallback = itemCallback;
	}

	int shownItemCount() {
		return expanded ? items.size() : Math.min(items.size(), limit);
	}

	int titlePosition() {
		return expandable ? shownItemCount() : 0;
	}

	@Override
	public int getItemCount() {
		// An empty section shows nothing, not even its title.
		return items.isEmpty() ? 0 : shownItemCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == titlePosition() ? TYPE_TITLE : TYPE_ITEM;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		int layout = viewType == TYPE_TITLE ? R.layout.section_title : layoutRes;
		return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position) == TYPE_TITLE) {
			((TextView) holder.itemView).setText(title);
			holder.itemView.setOnClickListener(!expandable || items.size() <= limit ? null : new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					expanded = !expanded;
					notifyDataSetChanged();
				}
			});
			return;
		}
		if (itemCallback == null) return;
		itemCallback.bindView(holder.itemView, position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemCallback != null) itemCallback.onItemClick(position);
			}
		});
	}
}
