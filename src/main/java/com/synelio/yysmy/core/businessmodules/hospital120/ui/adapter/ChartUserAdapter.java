/*
 * A RecyclerView adapter over remote users, keyed by mUserId. It keeps a list for row order and a
 * map for lookup by id, and updateData and removeData change both together. A caller gets an
 * existing bean or a new one from createDataIfNull, fills in its surfaces, then passes it to
 * updateData. When a row is bound, each SophonSurfaceView is moved into that row's container after
 * being taken out of any previous parent.
 */
package com.synelio.yysmy.core.businessmodules.hospital120.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.synelio.yysmy.R;
import com.synelio.yysmy.core.businessmodules.hospital120.entity.ChartUserBean;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 远端用户列表：每个用户一格，上面放摄像头画面，下面放屏幕共享画面（没有时隐藏）。
 * 以 mUserId 区分用户。
 */
public class ChartUserAdapter extends RecyclerView.Adapter<ChartUserAdapter.ChartUserViewHolder> {

    /**
     * The list order is the row order. The map holds the same beans by id, and only beans with a
     * non-empty id enter either one.
     */
    private List<ChartUserBean> mUserList = new ArrayList<>();
    private Map<String, ChartUserBean> mUserMap = new HashMap<>();

    /**
     * 已有该用户时返回列表中的对象，否则返回新对象（不加入列表，由 updateData 加入）
     */
    public ChartUserBean createDataIfNull(String userId) {
        // An empty id always gets a fresh bean. updateData rejects that bean unless mUserId is set
        // first.
        if (!TextUtils.isEmpty(userId)) {
            ChartUserBean chartUserBean = mUserMap.get(userId);
            if (chartUserBean != null) {
                return chartUserBean;
            }
        }
        return new ChartUserBean();
    }

    /**
     * 更新用户的画面；列表中没有该用户时加到最后
     *
     * @param notify 是否刷新列表
     */
    public void updateData(ChartUserBean chartUserBean, boolean notify) {
        if (chartUserBean == null || TextUtils.isEmpty(chartUserBean.mUserId)) {
            return;
        }
        // Positions come from a linear scan of the list, because the map does not record
        // positions.
        int position = indexOf(chartUserBean.mUserId);
        if (position >= 0) {
            // A different object with the same id replaces the old bean in the same row position.
            mUserList.set(position, chartUserBean);
            mUserMap.put(chartUserBean.mUserId, chartUserBean);
            if (notify) {
                notifyItemChanged(position);
            }
        } else {
            mUserList.add(chartUserBean);
            mUserMap.put(chartUserBean.mUserId, chartUserBean);
            if (notify) {
                // size() is read after add, so size - 1 is the new row's index.
                notifyItemInserted(mUserList.size() - 1);
            }
        }
    }

    /**
     * 移除用户
     *
     * @param notify 是否刷新列表
     */
    public void removeData(String userId, boolean notify) {
        int position = indexOf(userId);
        if (position < 0) {
            return;
        }
        // The position was found before removal and is the one reported to notifyItemRemoved.
        mUserList.remove(position);
        mUserMap.remove(userId);
        if (notify) {
            notifyItemRemoved(position);
        }
    }

    private int indexOf(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return -1;
        }
        for (int i = 0; i < mUserList.size(); i++) {
            if (userId.equals(mUserList.get(i).mUserId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ChartUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart_user, parent, false);
        return new ChartUserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChartUserViewHolder holder, int position) {
        ChartUserBean chartUserBean = mUserList.get(position);
        showSurface(holder.cameraContainer, chartUserBean.mCameraSurface);
        showSurface(holder.screenContainer, chartUserBean.mScreenSurface);
    }

    /**
     * 把画面放进容器；画面已在别的容器中时先从原容器移出。没有画面时隐藏容器
     */
    private void showSurface(FrameLayout container, SophonSurfaceView surfaceView) {
        // A recycled holder may still hold the previous user's surface, so the container is
        // emptied first.
        container.removeAllViews();
        if (surfaceView == null) {
            container.setVisibility(View.GONE);
            return;
        }
        // A View can have only one parent, and addView throws IllegalStateException otherwise. The
        // surface is therefore detached from whichever row held it before.
        if (surfaceView.getParent() instanceof ViewGroup) {
            ((ViewGroup) surfaceView.getParent()).removeView(surfaceView);
        }
        container.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mUserList.size();
    }

    static class ChartUserViewHolder extends RecyclerView.ViewHolder {
        FrameLayout cameraContainer;
        FrameLayout screenContainer;

        ChartUserViewHolder(View itemView) {
            super(itemView);
            // Both containers are looked up once here and reused each time the holder is bound.
            cameraContainer = (FrameLayout) itemView.findViewById(R.id.chartUserCameraContainer);
            screenContainer = (FrameLayout) itemView.findViewById(R.id.chartUserScreenContainer);
        }
    }
}
