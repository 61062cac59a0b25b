/*
 * Stands in for a Drawable on behalf of a CancelableTask. Each overridden Drawable method is
 * forwarded to the inner wrappedDrawable when it is non-null. When it is null, the call is dropped
 * or a fixed fallback (0, null, false or PixelFormat.TRANSLUCENT) is returned. The inner Drawable
 * is held strongly, but the task is held only through a WeakReference, so the wrapper never keeps
 * the task alive. When the wrapper is finalized and the task can still be reached, finalize
 * cancels the task.
 */
package com.synono.pack;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

/**
 * 可取消的Drawable包装器
 * 
 * 包装原始Drawable并持有对应的{@link CancelableTask}的弱引用，
 * 当包装器被GC回收且任务仍未被回收时自动取消任务。
 * 继承自{@link Drawable}，委托所有绘制操作到内部的wrappedDrawable。
 * 
 * @see CancelableTask
 */
public final class CancelableDrawableWrapper extends Drawable {
    /** 原始Drawable引用（非弱引用，保证绘制正常进行） */
    public Drawable wrappedDrawable;
    
    /** 任务弱引用，用于在finalize时判断是否需要取消任务 */
    public final WeakReference<CancelableTask> ownerRef;

    /**
     * 构造函数
     *
     * @param owner 关联的异步任务，不可为null
     * @param wrapped 被包装的原始Drawable，可为null或另一个包装器
     */
    public CancelableDrawableWrapper(CancelableTask owner, Drawable wrapped) {
        // The owner is required: a null task throws IllegalArgumentException before any field is
        // set.
        if (owner == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        wrappedDrawable = wrapped;
        // 循环解包：如果wrapped本身也是CancelableDrawableWrapper，取其内部Drawable避免嵌套
        while (wrappedDrawable instanceof CancelableDrawableWrapper) {
            // If wrapped is wrapper A around wrapper B around a BitmapDrawable, the loop steps A,
            // then B, then the bitmap. wrappedDrawable ends as the bitmap, so calls are forwarded
            // once rather than through a chain. Only the new owner is kept; the owners of A and B
            // are not carried over.
            wrappedDrawable =
                    ((CancelableDrawableWrapper) wrappedDrawable).wrappedDrawable;
        }
        // Weak, so holding this wrapper alone does not stop the task from being collected.
        ownerRef = new WeakReference<CancelableTask>(owner);
    }

    /** 获取被包装的原始Drawable */
    public Drawable getWrappedDrawable() {
        return wrappedDrawable;
    }

    /** 获取关联的任务，如果已被回收则返回null */
    public CancelableTask getOwner() {
        // Returns null once the task has been collected, which finalize relies on to skip
        // cancelling.
        return ownerRef.get();
    }

    @Override
    public void clearColorFilter() {
        if (wrappedDrawable != null) {
            wrappedDrawable.clearColorFilter();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (wrappedDrawable != null) {
            wrappedDrawable.draw(canvas);
        }
    }

    /**
     * finalize回调：GC回收包装器时触发
     *
     * 如果关联任务仍存在，则主动取消。
     */
    @Override
    public void finalize() throws Throwable {
        // The superclass finalize runs first, then a task that can still be reached is cancelled;
        // a collected task is left alone.
        super.finalize();
        CancelableTask owner = getOwner();
        if (owner != null) {
            owner.cancel();
        }
    }

    @Override
    public int getChangingConfigurations() {
        // With no inner drawable, size, configuration and padding queries report 0 or false, while
        // state-style queries report null.
        return wrappedDrawable == null ? 0 : wrappedDrawable.getChangingConfigurations();
    }

    @Override
    public Drawable.ConstantState getConstantState() {
        return wrappedDrawable == null ? null : wrappedDrawable.getConstantState();
    }

    @Override
    public Drawable getCurrent() {
        // Returns the inner drawable's current drawable rather than this wrapper, so callers see
        // the unwrapped instance.
        return wrappedDrawable == null ? null : wrappedDrawable.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrappedDrawable == null ? 0 : wrappedDrawable.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrappedDrawable == null ? 0 : wrappedDrawable.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrappedDrawable == null ? 0 : wrappedDrawable.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrappedDrawable == null ? 0 : wrappedDrawable.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        // 无被包装Drawable时返回半透明
        return wrappedDrawable == null ? PixelFormat.TRANSLUCENT : wrappedDrawable.getOpacity();
    }

    @Override
    public boolean getPadding(Rect padding) {
        // With no inner drawable, the padding Rect is left untouched and false is returned.
        return wrappedDrawable != null && wrappedDrawable.getPadding(padding);
    }

    @Override
    public int[] getState() {
        return wrappedDrawable == null ? null : wrappedDrawable.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrappedDrawable == null ? null : wrappedDrawable.getTransparentRegion();
    }

    @Override
    public void invalidateSelf() {
        if (wrappedDrawable != null) {
            wrappedDrawable.invalidateSelf();
        }
    }

    @Override
    public boolean isStateful() {
        return wrappedDrawable != null && wrappedDrawable.isStateful();
    }

    @Override
    public Drawable mutate() {
        // Returns the inner drawable's mutate result rather than this wrapper.
        return wrappedDrawable == null ? null : wrappedDrawable.mutate();
    }

    @Override
    public void scheduleSelf(Runnable what, long when) {
        if (wrappedDrawable != null) {
            wrappedDrawable.scheduleSelf(what, when);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setChangingConfigurations(int configs) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setChangingConfigurations(configs);
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(cf);
        }
    }

    @Override
    public void setDither(boolean dither) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setDither(dither);
        }
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setFilterBitmap(filter);
        }
    }

    @Override
    public boolean setState(int[] stateSet) {
        return wrappedDrawable != null && wrappedDrawable.setState(stateSet);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        return wrappedDrawable != null
                && wrappedDrawable.setVisible(visible, restart);
    }

    @Override
    public void unscheduleSelf(Runnable what) {
        if (wrappedDrawable != null) {
            wrappedDrawable.unscheduleSelf(what);
        }
    }

    /** 设置新的被包装Drawable */
    public void setWrappedDrawable(Drawable wrappedDrawable) {
        // Unlike the constructor, no unwrapping is done here, so a wrapper passed in is kept as is
        // and calls go through it.
        this.wrappedDrawable = wrappedDrawable;
    }

    @Override
    public void setBounds(Rect bounds) {
        // Forwarded without calling the superclass, the same as the int overload above.
        if (wrappedDrawable != null) {
            wrappedDrawable.setBounds(bounds);
        }
    }

    @Override
    public void setColorFilter(int color, PorterDuff.Mode mode) {
        if (wrappedDrawable != null) {
            wrappedDrawable.setColorFilter(color, mode);
        }
    }
}
