/*
 * Shows one sample row per typeface from Utils.getFont and keeps a single selected index. Binding
 * draws each row in its typeface and colours it by whether its index matches the selection. A tap
 * moves the selection, rebinds every row through notifyDataSetChanged so the old and new rows both
 * recolour, and then hands the tapped typeface to the listener.
 */
package com.gartarex.logomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.R;
import com.gartarex.logomaker.other.Utils;

import java.util.List;

/**
 * Adapter for a row of font samples, each drawn in its own typeface. Index 0 starts out selected.
 */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.MyViewHolder> {

    /**
     * While this is null, taps are ignored entirely, and the selection does not move either.
     */
    OnItemClickListener onItemClickListener;
    List<Typeface> mdata;
    /**
     * Shares its name with onBindViewHolder's parameter, so that method must read it as
     * this.position to compare a row against the selection.
     */
    private int position = 0;

    public FontAdapter(Context context) {
        this.mdata = Utils.getFont(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.font_single_row, parent, false);
        return new MyViewHolder(view);
    }

    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.text.setTypeface(mdata.get(position));
        // The selected sample is red and all others black, as the logo list marks its selection.
        holder.text.setTextColor(this.position == position ? Color.RED : Color.BLACK);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Non-static so its click handler can read and write the adapter's selection, data and
     * listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // A row tapped after notifyDataSetChanged but before the next layout has
                        // no adapter position; returning here keeps NO_POSITION (-1) from becoming
                        // the selection or an index into mdata.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        position = getAdapterPosition();
                        notifyDataSetChanged();
                        onItemClickListener.onItemClick(mdata.get(position));
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(Typeface typeface);
    }
}
