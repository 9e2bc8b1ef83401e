/*
 * Shows drawable resource IDs as square circle-image tiles and marks one selected tile with a red
 * border, the others with black. Each tile is 22% of the screen width saved in SaveValue, so on a
 * 1080-pixel screen it is 237 pixels (237.6 truncated). A tap stores the new index, rebinds every
 * tile so only one border is red, and hands the resource ID to the listener.
 */
package com.gartarex.logomaker.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartarex.logomaker.R;
import com.gartarex.logomaker.other.SaveValue;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class LogoAdapter extends RecyclerView.Adapter<LogoAdapter.MyViewHolder> {

    OnItemClickListener onItemClickListener;
    List<Integer> mdata;
    /**
     * Selected index, starting at 0 so the first tile begins red. There is no setter, so only taps
     * change it.
     */
    private int position = 0;
    private final SaveValue saveValue;

    public LogoAdapter(Context context, List<Integer> data) {
        this.mdata = data;
        saveValue = new SaveValue(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.logo_single_row, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Sizes are set on every bind because holders are recycled; a saved width of 0 gives zero-size
     * tiles.
     */
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.root.getLayoutParams().width = (int) (saveValue.getScreenWidth() * 0.22);
        holder.root.getLayoutParams().height = (int) (saveValue.getScreenWidth() * 0.22);
        holder.image.setImageResource(mdata.get(position));
        holder.image.setBorderColor(this.position == position ? Color.RED : Color.BLACK);

    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View root;
        CircleImageView image;

        public MyViewHolder(@NonNull final View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap neither moves the red border nor rebinds.
                    if (onItemClickListener != null) {
                        // getAdapterPosition can return -1 for a detached holder, and such a tap
                        // is ignored. The index is stored before notifyDataSetChanged so the
                        // rebind shows the new border.
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        position = getAdapterPosition();
                        notifyDataSetChanged();
                        // The listener receives the drawable resource ID taken from the list, not
                        // the tile's index.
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
        void onItemClick(int resID);
    }
}
