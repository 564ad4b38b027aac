/*
 * Shows a list of InnerApp entries as grid-like tiles that can be tapped and reordered by
 * dragging. An entry with an empty innerAppId is drawn as a placeholder slot with its app area
 * hidden and no listeners set by this adapter. A real entry gets a title, an icon loaded by Glide
 * and a delete badge. It carries its id as the view tag for taps, and a long press hands its
 * holder to the shared ItemTouchHelper. When the helper reports a move, the adapter reorders its
 * own list in place and then forwards the positions to the listener.
 */
package com.synelio.yysmy.core.businessmodules.moreapps.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.repository.base.component.recycleviewdrag.interfaces.OnDragVHListener;
import com.synelio.repository.base.component.recycleviewdrag.interfaces.OnItemMoveListener;
import com.synelio.repository.base.utils.ScreenUtil;
import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.InnerApp;

import java.util.List;

public class MyInnerAppRecycleViewAdapter extends RecyclerView.Adapter<MyInnerAppRecycleViewAdapter.MyInnerAppViewHolder> implements  View.OnClickListener, OnItemMoveListener {

    /**
     * This is the caller's list object, not a copy, so reordering in onItemMove changes the
     * caller's list too.
     */
    private List<InnerApp> datas;
    private Context context;
    private MyInnerAppItemActionListener myInnerAppItemActionListener;
    private ItemTouchHelper itemTouchHelper;

    /**
     * Receives taps with the tapped app's id and drag moves with the positions used on this
     * adapter's list.
     */
    public interface MyInnerAppItemActionListener {
        void onItemClick(String appId);
        void onItemMove(int fromPosition, int targetPosition);
    }

    public MyInnerAppRecycleViewAdapter(Context context, List<InnerApp> datas, ItemTouchHelper itemTouchHelper, MyInnerAppItemActionListener listener) {
        this.context = context;
        this.datas = datas;
        this.myInnerAppItemActionListener = listener;
        this.itemTouchHelper = itemTouchHelper;
    }

    @Override
    public MyInnerAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.item_app_moreapp, parent, false);
        //创建自定义ViewHolder，把View holder
        MyInnerAppViewHolder myInnerAppViewHolder = new MyInnerAppViewHolder(view);
        return myInnerAppViewHolder;
    }

    /**
     * Swaps in a new list reference and redraws every item, with no per-item change animation.
     */
    public void updateDatas(List<InnerApp> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final MyInnerAppViewHolder holder, int position) {
        InnerApp innerApp = datas.get(position);
        holder.innerAppId = innerApp.innerAppId;
        // Placeholder entries keep their app area invisible but still take up their slot in the
        // layout.
        if(TextUtils.isEmpty(innerApp.innerAppId)){
            holder.container.setBackgroundResource(R.drawable.myapp_placeholder);
            holder.appArea.setVisibility(View.INVISIBLE);
        }else{
            holder.appArea.setVisibility(View.VISIBLE);
            holder.appArea.setBackgroundColor(Color.parseColor("#F8F9FA"));
            holder.appName.setText(innerApp.title);
            Glide.with(context).load(innerApp.picUrl).dontAnimate().into(holder.appIcon);
            holder.appStatus.setVisibility(View.VISIBLE);
            holder.appStatus.setImageResource(R.drawable.app_del);
            // The tag is read back in onClick, so one adapter-wide listener serves every tile.
            holder.appArea.setTag(innerApp.innerAppId);
            holder.appArea.setOnClickListener(this);

            holder.appArea.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Dragging starts only from a long press on a real app's area, since
                    // placeholders never get this listener.
                    itemTouchHelper.startDrag(holder);
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so RecyclerView never asks to bind a position.
        return datas != null ? datas.size() : 0;
    }

    public class MyInnerAppViewHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        public RelativeLayout container;
        public RelativeLayout appArea;
        public ImageView appIcon;
        public TextView appName;
        public ImageView appStatus;
        public String  innerAppId;
        public MyInnerAppViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.container);
            appArea = (RelativeLayout) itemView.findViewById(R.id.appArea);
            appIcon = (ImageView) itemView.findViewById(R.id.appIcon);
            appName = (TextView) itemView.findViewById(R.id.appName);
            appStatus = (ImageView) itemView.findViewById(R.id.appStatus);

            // Sets margins of 2dp left and right and 6dp below the container, and clears its
            // padding, so tiles get even spacing however the layout was written.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)container.getLayoutParams();
            layoutParams.leftMargin = ScreenUtil.dp2px(context, 2);
            layoutParams.rightMargin = ScreenUtil.dp2px(context, 2);
            layoutParams.bottomMargin = ScreenUtil.dp2px(context, 6);
            container.setPadding(0,0,0,0);
            container.setLayoutParams(layoutParams);
        }

        @Override
        public void onItemSelected() {
        }

        @Override
        public void onItemFinish() {
        }
    }

    @Override
    public void onClick(View v) {
        // Taps with a missing or empty tag, or with no listener set, are ignored.
        String appId = (String) v.getTag();
        if(!TextUtils.isEmpty(appId) && myInnerAppItemActionListener != null){
            myInnerAppItemActionListener.onItemClick(appId);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove then insert at the target index. For example, with [A, B, C] and a move from 0 to
        // 2, removing A leaves [B, C], and inserting at 2 gives [B, C, A]. The list is updated
        // before notifyItemMoved, so RecyclerView sees the new order when it rebinds.
        InnerApp item = datas.get(fromPosition);
        datas.remove(fromPosition);
        datas.add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        if(myInnerAppItemActionListener != null){
            myInnerAppItemActionListener.onItemMove(fromPosition, toPosition);
        }
    }
}
