/*
 * Binds a list of PrimaryPagePalyCell entries to RecyclerView rows of a single layout. Each row
 * shows an optional image, an optional title and two text lines. The holder binds its views with
 * ButterKnife and installs its own click listener, which forwards the row's position to the
 * ClickListener given to the constructor. onBindViewHolder only fills views and sets no listeners.
 * Glide loads are tied to the given fragment.
 */
package com.synelio.yysmy.ui.adpter;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.PrimaryPagePalyCell;

import java.util.List;

public class PrimaryPageActivitiesRecyclerViewAdapter extends RecyclerView.Adapter<PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder> {


    /**
     * The list may be null. getItemCount then reports 0, so onBindViewHolder is never reached with
     * it.
     */
    private List<PrimaryPagePalyCell> primaryPagePalyCells;
    /**
     * The listener is optional, and the holder checks it for null before each call.
     */
    private ClickListener clickListener;


    private Fragment fragment;

    public PrimaryPageActivitiesRecyclerViewAdapter(Fragment fragment, List<PrimaryPagePalyCell> primaryPagePalyCells , ClickListener clickListener) {
        this.fragment = fragment;
        this.primaryPagePalyCells = primaryPagePalyCells;
        this.clickListener = clickListener ;
    }

    @Override
    public PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

         // The cast requires the layout's root view to be a LinearLayout. Because the inflater
         // gets a null parent, the view is not attached here.
         View view = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_primarypage_blockcontent_cell_activities, null);
         PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder holder = new PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(final PrimaryPageActivitiesRecyclerViewAdapter.PrimaryPageActivitiesViewHolder holder, int position) {

        final PrimaryPagePalyCell primaryPagePalyCell = this.primaryPagePalyCells.get(position);

        // Both branches set visibility, because a recycled holder may still show the previous
        // cell's image. INVISIBLE keeps the image's space in the row, unlike GONE.
        if (!TextUtils.isEmpty(primaryPagePalyCell.imgUrl)){
            holder.leftImage.setVisibility(View.VISIBLE);
            Glide.with(fragment).load(primaryPagePalyCell.imgUrl).dontAnimate().into(holder.leftImage);
        }else {
            holder.leftImage.setVisibility(View.INVISIBLE);
        }

        // The title follows the same pattern as the image: it is shown only when non-empty and
        // otherwise hidden while keeping its space.
        if (!TextUtils.isEmpty(primaryPagePalyCell.title)){
            holder.title.setText(primaryPagePalyCell.title);
            holder.title.setVisibility(View.VISIBLE);
        }else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        String author = primaryPagePalyCell.subtitleOne ;

        // 时间一栏显示的是 address 字段
        String time = primaryPagePalyCell.address ;

        // Both lines are set on every bind, so a recycled row never keeps another cell's values. A
        // null value shows as empty text.
        holder.author.setText(author);
        holder.time.setText(time);

    }

    /**
     * This callback for row taps is implemented by the adapter's owner and receives the position
     * of the tapped row.
     */
    public interface ClickListener{
        void onClick(int position);
    }


    @Override
    public int getItemCount() {

        return this.primaryPagePalyCells!=null?this.primaryPagePalyCells.size():0;
    }

    public class PrimaryPageActivitiesViewHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.leftImage)
        android.widget.ImageView leftImage;
        @Bind(R.id.label)
        android.widget.TextView label;
        @Bind(R.id.title)
        android.widget.TextView title;
        @Bind(R.id.author)
        android.widget.TextView author;
        @Bind(R.id.time)
        android.widget.TextView time;
        @Bind(R.id.location)
        android.widget.TextView location;
        @Bind(R.id.locationContainer)
        android.widget.LinearLayout locationContainer;



        public PrimaryPageActivitiesViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The position is read when the click happens, so it reflects later inserts and
            // removals. A click while it is RecyclerView.NO_POSITION (-1) is ignored.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int selectedPosition = getAdapterPosition();
                    if (clickListener!=null && selectedPosition != RecyclerView.NO_POSITION){
                        clickListener.onClick(selectedPosition);
                    }
                }
            });
        }
    }


}
