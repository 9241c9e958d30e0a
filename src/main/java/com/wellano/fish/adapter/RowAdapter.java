/*
 * Common base of the app's list adapters: keeps the list the screen passed in, inflates one row
 * layout per item, lets the subclass bind the row and reports row taps by position.
 */
package com.wellano.fish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {

    /** Called with the adapter position of the tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    protected final Context context;
    /**
     * The screen's own list. updateData and addData change it in place, so screens that index
     * this list in their click handlers see the rows that are shown.
     */
    protected final List<T> list;
    private final int layoutId;
    private OnItemClickListener listener;

    RowAdapter(Context context, List<T> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the rows with data. */
    public void updateData(List<T> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** Appends data (a further page) to the rows. */
    public void addData(List<T> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    /** Fills the views of row for item. */
    abstract void bind(View row, T item, int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(holder.itemView, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /** Sets the text of the TextView id in row; null shows as empty. */
    static void text(View row, int id, CharSequence value) {
        ((TextView) row.findViewById(id)).setText(value == null ? "" : value);
    }

    /** Loads an image address (or resource) into the ImageView id in row. */
    void image(View row, int id, Object source) {
        Glide.with(context).load(source).into((ImageView) row.findViewById(id));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
