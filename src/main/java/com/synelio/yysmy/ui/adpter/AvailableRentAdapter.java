/*
 * Shows a list of BikeLocksBean rows in a RecyclerView and lets the user pick at most one of them.
 * The isClicks flags run parallel to bikeList and are the only selection state. onBindViewHolder
 * reads them to choose the on or off image, and each row's click handler rewrites them, tells the
 * MyItemClickListener and redraws every row. setMyItemClickListener must be called before any row
 * is clicked, because the handler calls mListener with no null check.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.BikeLocksBean;

import java.util.ArrayList;
import java.util.List;

public class AvailableRentAdapter extends RecyclerView.Adapter<AvailableRentAdapter.ViewHolder> {
    private Context mContext;
    private MyItemClickListener mListener;
    private List<BikeLocksBean> bikeList;
    /**
     * There is one flag per bike at the same index, filled with false only in the constructor, so
     * bikeList must not grow afterwards or isClicks.get(position) throws.
     */
    private List<Boolean> isClicks;

    public AvailableRentAdapter(List<BikeLocksBean> bikeList, Context mContext) {
        this.mContext = mContext;
        this.bikeList = bikeList;
        isClicks = new ArrayList<>();
        for (int i = 0; i < bikeList.size(); i++) {
            isClicks.add(false);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.rentitem, null);
        ViewHolder vh = new ViewHolder(convertView);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String lockId = bikeList.get(position).getLockId();
        // Shows only the last two characters of the lock id, e.g. "A1B207" gives "07"; an id
        // shorter than two characters throws StringIndexOutOfBoundsException.
        holder.lockIdTv.setText(lockId.substring(lockId.length() - 2, lockId.length()));
        String bikeId = bikeList.get(position).getBikeId();
        if (bikeId == null) {
            // INVISIBLE rather than GONE keeps the row's layout the same whether or not a bike id
            // exists.
            holder.tv_bikeId.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_bikeId.setVisibility(View.VISIBLE);
            holder.tv_bikeId.setText(bikeId);
        }

        if (isClicks.get(position)) {
            holder.rentStatusImg.setImageResource(R.mipmap.rent_on);
        } else {
            holder.rentStatusImg.setImageResource(R.mipmap.rent_off);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every other flag first keeps the selection to a single row.
                for (int i = 0; i < isClicks.size(); i++) {
                    if (i != position) {
                        isClicks.set(i, false);
                    }
                }
                // The tapped row then toggles: tapping unselected row 2 sets its flag true and
                // reports true, and tapping it again sets false and reports false.
                if (!isClicks.get(position)) {
                    isClicks.set(position, true);
                    mListener.onItemClick(holder.itemView, position, true);

                } else {
                    isClicks.set(position, false);
                    mListener.onItemClick(holder.itemView, position, false);

                }
                // Redraws all rows, not just this one, so the row that lost its selection also
                // switches back to the off image.
                notifyDataSetChanged();

            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return bikeList.size();
    }


    public void setMyItemClickListener(MyItemClickListener mListener) {
        this.mListener = mListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView rentStatusImg;
        TextView lockIdTv;
        TextView tv_bikeId;

        public ViewHolder(View itemView) {
            super(itemView);
            rentStatusImg = (ImageView) itemView.findViewById(R.id.rentstatusImg);
            lockIdTv = (TextView) itemView.findViewById(R.id.lockIdTv);
            tv_bikeId = (TextView) itemView.findViewById(R.id.tv_bikeId);
        }
    }

    public interface MyItemClickListener {
        void onItemClick(View view, int position, boolean click);
    }
}
