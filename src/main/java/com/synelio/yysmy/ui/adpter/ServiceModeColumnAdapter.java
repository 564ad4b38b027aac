/*
 * Shows column folders as cells with a name and an image. In mode state, each cell also shows an
 * "own" or an "add" icon depending on whether its folder key is in the folderId list. refreshData
 * toggles the mode flag and redraws all cells. The data and folderId lists are kept by reference,
 * so changes the caller makes to them show on the next bind. Cell clicks, touches and long presses
 * go to the item listener, and icon taps go to the mode listener with the bind-time position.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ColumnDto;
import com.synelio.yysmy.utils.StringUtils2;

import java.util.List;

public class ServiceModeColumnAdapter extends RecyclerView.Adapter<ServiceModeColumnAdapter.MyViewHolder>{

    private Context context;
    private List<ColumnDto> data;
    /**
     * Boxed, but the constructor and refreshData only assign it from a primitive boolean, so it is
     * never null when unboxed in onBindViewHolder.
     */
    private Boolean modeSttaus;
    private List<String> folderId;
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener = null;
    private OnItemClickListener modeOnItemClickListener = null;

    /**
     * folderId must not be null, since contains is called on it for every bound cell.
     */
    public ServiceModeColumnAdapter(Context context, List<ColumnDto> data, boolean modeSttaus, List<String> folderId){
        this.context = context;
        this.data = data;
        this.modeSttaus = modeSttaus;
        this.folderId = folderId;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public void setModeOnItemClickListener(OnItemClickListener modeOnItemClickListener) {
        this.modeOnItemClickListener = modeOnItemClickListener;
    }

    /**
     * Only the mode flag changes here. Data and membership are re-read from the same lists during
     * the redraw.
     */
    public void refreshData(boolean modeSttaus) {
        this.modeSttaus = modeSttaus;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder view = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.service_column_item,parent,false));
        return view;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        ColumnDto dto = data.get(position);
        holder.serviceName.setText(dto.getFolderName());
        // State "B" picks the gray image URL and any other state the normal one. If
        // StringUtils2.isNull reports the URL as missing, the placeholder is shown.
        if("B".equals(dto.getFolderState())){
            if(!StringUtils2.isNull(dto.getGrayUrl())){
                Glide.with(context).load(dto.getGrayUrl()).dontAnimate().into(holder.serviceImg);
            }else {
                holder.serviceImg.setImageResource(R.mipmap.no_image_icon);
            }

        }else {
            if(!StringUtils2.isNull(dto.getPicUrl())){
                Glide.with(context).load(dto.getPicUrl()).dontAnimate().into(holder.serviceImg);
            }else {
                holder.serviceImg.setImageResource(R.mipmap.no_image_icon);
            }

        }

        // Membership in folderId picks the icon. For example, with folderId ["k1"], a cell whose
        // key is "k1" gets the own icon and a cell with "k2" gets the add icon.
        if (folderId.contains(dto.getFolderKey())){
            holder.modeIcon.setBackgroundResource(R.mipmap.column_own);
        }else {
            holder.modeIcon.setBackgroundResource(R.mipmap.column_add);
        }

        if (modeSttaus){
            // INVISIBLE keeps the icon's space so cell layout does not shift when the mode
            // changes.
            holder.ll_colum_mode_icon.setVisibility(View.VISIBLE);
        }else {
            holder.ll_colum_mode_icon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(dto);
        // The handlers capture the bind-time position and are attached only when an item listener
        // exists.
        if (mOnItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mOnItemClickListener.onTouch(v, event);
                    // Returning false lets the view go on to handle the touch as a click or long
                    // press.
                    return false;
                }
            });
        }
        //modeIcon 原点 + - 加减号事件设定
        if (modeOnItemClickListener != null){
            // Icon taps report the row view and position through onItemClick of the separate mode
            // listener, not through the item listener.
            holder.modeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modeOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView serviceName;
        ImageView serviceImg;
        ImageView modeIcon;
        RelativeLayout ll_colum_mode_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.service_column_name);
            serviceImg = (ImageView) itemView.findViewById(R.id.service_column_img);
            modeIcon = (ImageView) itemView.findViewById(R.id.service_colum_mode_icon);
            ll_colum_mode_icon = (RelativeLayout) itemView.findViewById(R.id.ll_colum_mode_icon);

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemLongClick();
                    }
                    // The long press is always consumed, with or without a listener, so no click
                    // follows it.
                    return true;
                }
            });
        }
    }

    public interface OnItemClickListener{

        void onItemClick(View view,int position);
        void onItemLongClick();
        void onTouch(View view,MotionEvent event);
    }
}
