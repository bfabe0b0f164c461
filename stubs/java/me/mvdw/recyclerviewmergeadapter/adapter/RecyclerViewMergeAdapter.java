package me.mvdw.recyclerviewmergeadapter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RecyclerViewMergeAdapter (me.mvdw, not the real library, which no registry serves):
 * shows several adapters, and single views, one after the other in one RecyclerView. Each piece
 * keeps its own positions and view types; changes a piece reports are passed on at its offset.
 */
public class RecyclerViewMergeAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final List<Piece> pieces = new ArrayList<>();
	/** Global view type = index in this list; each entry is the piece's adapter and its own type. */
	private final List<Object[]> viewTypes = new ArrayList<>();

	private class Piece extends RecyclerView.AdapterDataObserver {
		final RecyclerView.Adapter adapter;

		Piece(RecyclerView.Adapter adapter) {
			this.adapter = adapter;
		}

		int offset() {
			int offset = 0;
			for (Piece piece : pieces) {
				if (piece == this) {
					break;
				}
				offset += piece.adapter.getItemCount();
			}
			return offset;
		}

		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}

		@Override
		public void onItemRangeChanged(int positionStart, int itemCount) {
			notifyItemRangeChanged(offset() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			notifyItemRangeInserted(offset() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			notifyItemRangeRemoved(offset() + positionStart, itemCount);
		}

		@Override
		public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
			notifyDataSetChanged();
		}
	}

	/** A piece of one view that is shown as it is. */
	private static class ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		final View view;

		ViewAdapter(View view) {
			this.view = view;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new RecyclerView.ViewHolder(view) {
			};
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		}

		@Override
		public int getItemCount() {
			return 1;
		}
	}

	public void addAdapter(T adapter) {
		add(adapter);
	}

	public void addView(View view) {
		add(new ViewAdapter(view));
	}

	private void add(RecyclerView.Adapter adapter) {
		Piece piece = new Piece(adapter);
		int start = getItemCount();
		pieces.add(piece);
		adapter.registerAdapterDataObserver(piece);
		notifyItemRangeInserted(start, adapter.getItemCount());
	}

	public void removeAdapter(int index) {
		Piece piece = pieces.get(index);
		int start = piece.offset();
		pieces.remove(index);
		piece.adapter.unregisterAdapterDataObserver(piece);
		notifyItemRangeRemoved(start, piece.adapter.getItemCount());
	}

	public RecyclerView.Adapter getSubAdapter(int index) {
		return pieces.get(index).adapter;
	}

	@Override
	public int getItemCount() {
		int count = 0;
		for (Piece piece : pieces) {
			count += piece.adapter.getItemCount();
		}
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		for (Piece piece : pieces) {
			int count = piece.adapter.getItemCount();
			if (position < count) {
				int type = piece.adapter.getItemViewType(position);
				for (int i = 0; i < viewTypes.size(); i++) {
					if (viewTypes.get(i)[0] == piece.adapter && (Integer) viewTypes.get(i)[1] == type) {
						return i;
					}
				}
				viewTypes.add(new Object[]{piece.adapter, type});
				return viewTypes.size() - 1;
			}
			position -= count;
		}
		throw new IndexOutOfBoundsException("no item at " + position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		Object[] type = viewTypes.get(viewType);
		return ((RecyclerView.Adapter) type[0]).onCreateViewHolder(parent, (Integer) type[1]);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		for (Piece piece : pieces) {
			int count = piece.adapter.getItemCount();
			if (position < count) {
				piece.adapter.onBindViewHolder(holder, position);
				return;
			}
			position -= count;
		}
	}
}
