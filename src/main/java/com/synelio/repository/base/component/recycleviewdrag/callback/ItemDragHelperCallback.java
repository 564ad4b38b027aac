/*
 * Drives drag-to-reorder in a RecyclerView through ItemTouchHelper, with swipe turned off. The
 * layout manager decides the allowed drag directions. Each accepted move goes as an
 * adapter-position pair to an adapter that implements OnItemMoveListener. View holders
 * implementing OnDragVHListener are told when a drag begins and when it ends. Because long-press
 * dragging is off, nothing moves until a caller starts a drag on a holder.
 */
package com.synelio.repository.base.component.recycleviewdrag.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.synelio.repository.base.component.recycleviewdrag.interfaces.OnDragVHListener;
import com.synelio.repository.base.component.recycleviewdrag.interfaces.OnItemMoveListener;

/**
 * RecyclerView条目拖拽排序的回调：
 * 只支持拖拽不支持侧滑，拖拽由业务层调用ItemTouchHelper#startDrag发起；
 * 移动结果交给实现了{@link OnItemMoveListener}的Adapter，
 * 选中与结束交给实现了{@link OnDragVHListener}的ViewHolder
 */
public class ItemDragHelperCallback extends ItemTouchHelper.Callback {

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags;
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // 网格布局可以上下左右拖拽，列表只能上下拖拽
        if (manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Zero swipe flags mean no swipe direction is ever enabled, which is why onSwiped does
        // nothing.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // 不同类型的条目之间不能交换
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener gets source then target positions, e.g. dragging the third item onto the
        // first gives onItemMove(2, 0); the adapter must move its own data and notify, since this
        // callback changes nothing itself.
        if (recyclerView.getAdapter() instanceof OnItemMoveListener) {
            ((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    /**
     * With swipe disabled any non-idle state is a drag. The idle call after release passes a null
     * holder, so only the start is reported here and the end arrives through clearView.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 拖拽开始
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 拖拽结束
        if (viewHolder instanceof OnDragVHListener) {
            ((OnDragVHListener) viewHolder).onItemFinish();
        }
        // The super call resets the translation and elevation the helper applied to the view
        // during the drag.
        super.clearView(recyclerView, viewHolder);
    }

    /**
     * 长按不自动拖拽，由业务层决定哪些条目可以拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
