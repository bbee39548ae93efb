/*
 * Shows operators in a RecyclerView, each as an icon and a name in the oparator_view layout. The
 * adapter keeps the caller's list by reference and reads each position straight from it, so
 * changes to that list appear once the RecyclerView rebinds. Icons load through Picasso from
 * Config.BASE_URL_IMAGE followed by each model's image name.
 */
package com.service.mcdiditals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.service.mcdiditals.Model.ElectricOpertorModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ElectricOparatorAdapter  extends  RecyclerView.Adapter<ElectricOparatorAdapter.MyHolder>{

    private ArrayList<ElectricOpertorModel> electricOpertorModels;
    Context context;

    public ElectricOparatorAdapter(ArrayList<ElectricOpertorModel> electricOpertorModels, Context context){
        this.electricOpertorModels = electricOpertorModels;
        this.context = context;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.oparator_view, parent, false);
        // The context is replaced with the parent's on every holder creation, so the constructor's
        // context is used only until the first row is made.
        context = parent.getContext();
        return new MyHolder(v);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        final ElectricOpertorModel electricOpertorModel = electricOpertorModels.get(position);
        // The address is a plain join: an image name "a.png" gives
        // ".../operator-logo/thumb/a.png". The name must carry no leading slash.
        Picasso.with(context).load(Config.BASE_URL_IMAGE+electricOpertorModel.getImg()).into(holder.item_icon);
        holder.item_title.setText(electricOpertorModel.getName());
    }

    @Override
    public int getItemCount() {
        // The constructor does not check for null, so the list must not be null.
        return electricOpertorModels.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        TextView item_title;
        ImageView item_icon;
        public MyHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused each time the holder is recycled
            // for another row.
            item_icon = itemView.findViewById(R.id.item_icon);
            item_title = itemView.findViewById(R.id.item_title);
        }
    }
}
