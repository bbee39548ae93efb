/*
 * Binds a list of ItemModel items, or of a subtype as the report grid's adapter passes, to tiles
 * inflated from oparator_view, one per position. Each tile's icon comes from the model's image
 * resource and its title from the model's name. The list reference is held as given, so changes to
 * it appear only after the adapter is notified.
 */
package com.service.mcdiditals.Adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Model.ItemModel;
import com.service.mcdiditals.R;

import java.util.List;

/**
 * One tile per item: its icon above its title. Taps are caught by a RecyclerTouchListener.
 */
public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyHolder> {
    /**
     * The wildcard lets a list of any ItemModel subtype be passed; the adapter only reads from it.
     */
    private List<? extends ItemModel> itemModels;

    /** The context is taken as the callers give it; each tile inflates from its parent's context. */
    public ItemAdapter(List<? extends ItemModel> itemModels, Context context) {
        this.itemModels = itemModels;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.oparator_view, parent, false);
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        ItemModel itemModel = itemModels.get(position);
        // getImage must return a drawable resource id, because it goes straight to
        // setImageResource.
        holder.item_icon.setImageResource(itemModel.getImage());
        holder.item_title.setText(itemModel.getName());
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    /**
     * Keeps the two child views so that binding does not search the tile again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        ImageView item_icon;

        public MyHolder(View itemView) {
            super(itemView);
            item_icon = itemView.findViewById(R.id.item_icon);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }
}
