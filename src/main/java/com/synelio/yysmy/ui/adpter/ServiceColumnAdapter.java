/*
 * Shows service folders as cells with a name and an image, plus a delete icon that appears only in
 * mode state. The data list, the mode flag and two listeners are set from outside, and
 * onBindViewHolder reads them each time a cell is bound. Click, touch and long press on a cell go
 * to the item listener, and taps on the mode icon go to the mode listener. Each listener gets the
 * position the cell had when it was bound.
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
import com.synelio.yysmy.entity.ProductRecyleItem;
import com.synelio.yysmy.utils.StringUtils2;

import java.util.List;

public class ServiceColumnAdapter extends RecyclerView.Adapter<ServiceColumnAdapter.MyViewHolder> {
    private Context context; //上下文
    private List<ProductRecyleItem> data; //数据源
    private boolean modeStataus; //模式状态
    private OnItemClickListener mOnItemClickListener = null;//item事件
    private OnItemClickListener modeOnItemClickListener = null;//模式状态下item事件

    /**
     * The data list must not be null, because getItemCount calls size on it directly.
     */
    public ServiceColumnAdapter(Context context, List<ProductRecyleItem> data, boolean modeStataus){
        this.context = context;
        this.data = data;
        this.modeStataus = modeStataus;
    }

    public List<ProductRecyleItem> getData() {
        return data;
    }

    //模式状态属性修改
    public void setModeStataus(boolean modeStataus) {
        // No change notification is sent here. Visible cells switch icons only after the caller
        // triggers a rebind, for example through refreshData or notifyDataSetChanged.
        this.modeStataus = modeStataus;
    }

    //item点击事件
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    //模式状态下item点击事件
    public void setModeOnItemClickListener(OnItemClickListener modeOnItemClickListener) {
        this.modeOnItemClickListener = modeOnItemClickListener;
    }

    //修改数据源方法
    public void refreshData(List<ProductRecyleItem> data) {
        // Replaces the list reference and redraws every cell.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder view = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.service_column_item,parent,false));
        return view;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Runs on every bind of a new or recycled holder, so each view state below is set in both
        // branches.
        ProductRecyleItem dto = data.get(position);//取出当前位置的实体类
        holder.serviceName.setText(dto.getFolderName());//设置文件夹名字，显示效果
        // Folder state "B" uses the gray image URL and any other state uses the normal one. If
        // StringUtils2.isNull reports the chosen URL as missing, the placeholder image is shown
        // instead.
        if("B".equals(dto.getFolderState())){
            if(!StringUtils2.isNull(dto.getGrayUrl())){
                //利用glide 加载图片
                Glide.with(context).load(dto.getGrayUrl()).dontAnimate().into(holder.serviceImg);
            }else {
                holder.serviceImg.setImageResource(R.mipmap.no_image_icon);
            }

        }else {
            if(!StringUtils2.isNull(dto.getPicUrl())){
                //利用glide 加载图片
                Glide.with(context).load(dto.getPicUrl()).dontAnimate().into(holder.serviceImg);
            }else {
                holder.serviceImg.setImageResource(R.mipmap.no_image_icon);
            }

        }


        // In this adapter the mode icon is always the delete image; this list only offers removal.
        holder.modeIcon.setBackgroundResource(R.mipmap.column_delete);
        //显示模式
        if (modeStataus){
            // INVISIBLE rather than GONE keeps the icon's space, so cells keep the same layout in
            // both modes.
            holder.ll_colum_mode_icon.setVisibility(View.VISIBLE);
        }else {
            holder.ll_colum_mode_icon.setVisibility(View.INVISIBLE);
        }
        // The item is stored as the view's tag so handlers can read it back from the view.
        holder.itemView.setTag(dto);
        // These handlers capture the position at bind time. A cell that moves without a rebind
        // reports its older position.
        if (mOnItemClickListener != null){
            //设置item 点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
            //设置item 触摸事件
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    mOnItemClickListener.onTouch(v, event);
                    // Returning false leaves the touch unconsumed, so the view still handles it as
                    // a click or long press.
                    return false;
                }
            });
        }
        //modeIcon 原点 + - 加减号事件设定（仅限于删除操作）不做添加
        if (modeOnItemClickListener != null){
            // The mode listener uses the same interface but only onItemClick is called. The
            // receiver tells a removal tap from a plain click by which listener it set.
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

    /**
     * 服务控件item
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView serviceName;//文件夹名字
        ImageView serviceImg;//文件夹图片
        ImageView modeIcon;//模式状态下的操作图标
        RelativeLayout ll_colum_mode_icon;//模式状态下操作图标的容器

        public MyViewHolder(View itemView) {
            super(itemView);
            serviceName = (TextView) itemView.findViewById(R.id.service_column_name);
            serviceImg = (ImageView) itemView.findViewById(R.id.service_column_img);
            modeIcon = (ImageView) itemView.findViewById(R.id.service_colum_mode_icon);
            ll_colum_mode_icon = (RelativeLayout) itemView.findViewById(R.id.ll_colum_mode_icon);
            //监听长按事件
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemLongClick();
                    }
                    // The long press is always consumed, even with no listener set, so no click
                    // follows it.
                    return true;
                }
            });
        }
    }

    /**
     * 接口
     */
    public interface OnItemClickListener{

        /**
         * Gets the cell's root view and its position at bind time. onItemLongClick carries no
         * position at all.
         */
        void onItemClick(View view,int position);
        void onItemLongClick();
        void onTouch(View view,MotionEvent event);
    }
}
