/*
 * An ImageView that draws its bitmap through its own Matrix and supports pinch zoom and one-finger
 * dragging. setImage scales the bitmap to the screen width and switches to fit mode; onDraw then
 * picks a draw method by mode. drawFit centers and shrinks the image, records minScale and the
 * offsets, and sets isFitted, and onTouchEvent ignores touches until that has happened. Touch
 * handling only updates mode, scale, zoomRatio, the drag deltas and the midpoint, then
 * invalidates. The draw methods turn that state into the matrix and write back translateX,
 * translateY and the scaled size that the next event checks against, with scale kept between
 * minScale and four times minScale.
 */
package com.synono.fxsdk.framework.album;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.synono.pack.StringDecryptor;

public class ZoomImageView extends ImageView {

    /**
     * View size, updated by onLayout only when the layout changes.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Current drawn size of the image; drag and zoom bounds are checked against it.
     */
    public float scaledWidth;
    public float scaledHeight;
    /**
     * Current scale factor; it equals minScale when the image is not zoomed.
     */
    public float scale;
    /**
     * One move event's drag step, applied by the next drawDragged; it is set to 0 on an axis where
     * the step would pull an edge into view.
     */
    public float deltaY;
    public float deltaX;
    /**
     * Span ratio of the last pinch step, which drawZoomed uses to keep the pinch midpoint in
     * place.
     */
    public float zoomRatio;// 缩放因子
    /**
     * Midpoint of the two pointers in view coordinates, set on each two-finger move.
     */
    public float midX;
    public float midY;
    public double lastSpan;// 上一次两点间距离
    /**
     * Offset of the image's top-left corner in the view; it is at most 0 on an axis where the
     * image is larger than the view.
     */
    public float translateX;
    public float translateY;
    /**
     * Fit scale found by drawFit; zoom never goes below it or above four times it.
     */
    public float minScale;
    /**
     * -1 on both means no earlier drag point, so the next move starts fresh.
     */
    public float lastX = -1;
    public float lastY = -1;
    /**
     * Set by the first drawFit with an image; until then onTouchEvent returns false.
     */
    public boolean isFitted = false;
    public Matrix matrix;
    public Context context;
    public Bitmap image;
    public int mode;
    public static final int MODE_FIT = 1;
    public static final int MODE_ZOOM_IN = 2;
    public static final int MODE_ZOOM_OUT = 3;
    public static final int MODE_DRAG = 4;

    /**
     * Where a possible tap started, compared on ACTION_UP.
     */
    public float downX = -1;
    public float downY = -1;
    public boolean isTapCandidate;

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        mode = MODE_FIT;
        this.context = context;
    }

    public void setImage(Bitmap bitmap, Activity activity) {
        this.image = bitmap;
        int width = ((WindowManager) activity.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getWidth();
        int height = ((WindowManager) activity.getApplication().getSystemService(StringDecryptor.decrypt(new byte[]{}, new byte[]{}))).getDefaultDisplay().getHeight();

        // Scales to the screen width while keeping the aspect ratio, so the fit in drawFit starts
        // from that size.
        image = scaleBitmap(image, width, height);
        mode = MODE_FIT;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        switch (mode) {
            case MODE_FIT:
                drawFit(canvas);
                break;
            case MODE_ZOOM_IN:
            case MODE_ZOOM_OUT:
                drawZoomed(canvas);
                break;
            case MODE_DRAG:
                drawDragged(canvas);
                break;
            default:
                if (image != null) {
                    canvas.drawBitmap(image, matrix, null);
                }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is read only when the layout actually changed.
        if (changed) {
            viewWidth = getWidth();
            viewHeight = getHeight();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isFitted) {
            return false;
        }
        // The parent may intercept touches, such as swipes, only while the image is at fit scale;
        // once zoomed, this view keeps every touch.
        if (minScale == scale) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                // A tap is tracked only for one finger at fit scale.
                if (event.getPointerCount() == 1 && minScale == scale) {
                    isTapCandidate = true;
                    downX = event.getX();
                    downY = event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1) {
                    float offsetX = event.getX();
                    float offsetY = event.getY();
                    // The first move after a reset uses its own point as the last point, so its
                    // delta is 0.
                    if (lastX == -1 && lastY == -1) {
                        lastX = offsetX;
                        lastY = offsetY;
                    }
                    mode = MODE_DRAG;
                    deltaX = offsetX - lastX;
                    deltaY = offsetY - lastY;
                    // 左右不能超界
                    float newTranslateX = translateX + deltaX;
                    // Refuses a step that would open a gap at the left (offset above 0) or right
                    // edge. Example: view 1080, scaled width 2000, offset -900, step -50 gives
                    // -950, and 1080 + 950 = 2030 > 2000, so deltaX becomes 0.
                    if (newTranslateX > 0) {
                        deltaX = 0;
                    } else if (viewWidth - newTranslateX > scaledWidth) {
                        deltaX = 0;
                    }
                    // 上下不能超界
                    float newTranslateY = translateY + deltaY;
                    if (newTranslateY > 0) {
                        deltaY = 0;
                    } else if (viewHeight - newTranslateY > scaledHeight) {
                        deltaY = 0;
                    }
                    invalidate();
                    lastX = offsetX;
                    lastY = offsetY;
                } else if (event.getPointerCount() == 2) {
                    updateMidPoint(event);
                    double currSpan = spacing(event);
                    // The pinch direction comes from comparing the span with the last one.
                    if (currSpan > lastSpan) {
                        mode = MODE_ZOOM_IN;
                    } else {
                        mode = MODE_ZOOM_OUT;
                    }
                    // Scale changes only when there is room in that direction; lastSpan is updated
                    // only then, so the next ratio is measured from the last applied span.
                    if ((mode == MODE_ZOOM_IN && scale < minScale * 4)
                            || (mode == MODE_ZOOM_OUT && scale > minScale)) {
                        // Example: a span growing from 200 to 220 gives 1.1.
                        zoomRatio = (float) (currSpan / lastSpan);
                        scale = scale * zoomRatio;

                        if (scale > minScale * 4) {
                            scale = minScale * 4;
                        } else if (scale < minScale) {
                            scale = minScale;
                        }
                        invalidate();
                        lastSpan = currSpan;
                    }
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    // Sets the baseline span for the first pinch step and rules out a tap.
                    lastSpan = spacing(event);
                    isTapCandidate = false;
                }
                break;

            case MotionEvent.ACTION_UP: {

                // A tap is an unzoomed, one-finger touch that started as a candidate and moved
                // less than 10 px on each axis; it returns false at once without resetting the
                // drag point.
                boolean isTap = (minScale == scale) &&
                        (event.getPointerCount() == 1) &&
                        isTapCandidate &&
                        Math.abs(event.getX() - downX) < 10 &&
                        Math.abs(event.getY() - downY) < 10;

                if (isTap) {
                    return false;
                }

                lastX = -1;
                lastY = -1;
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                lastX = -1;
                lastY = -1;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one of two fingers lifts, the drag point resets so the next move from the
                // remaining finger does not jump.
                if (event.getPointerCount() == 2) {
                    lastX = -1;
                    lastY = -1;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Scales to maxWidth with the height taken from the aspect ratio: 2000x1500 at 1080 gives 1080
     * * 1500 / 2000 = 810, so both ratios are 0.54. Returns null for a zero-sized bitmap and the
     * input unchanged if memory runs out.
     */
    public Bitmap scaleBitmap(Bitmap cachedBitmap, int maxWidth, int maxHeight) {
        int bitmapWidth = cachedBitmap.getWidth();
        int bitmapHeight = cachedBitmap.getHeight();
        if (bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }
        float widthRatio = (float) maxWidth / (float) bitmapWidth;
        int scaledBitmapHeight = maxWidth * bitmapHeight / bitmapWidth;
        float heightRatio = (float) scaledBitmapHeight / (float) bitmapHeight;
        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);
        try {
            cachedBitmap = Bitmap.createBitmap(cachedBitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        } catch (OutOfMemoryError error) {
            // 内存不足时返回原图
        }
        return cachedBitmap;
    }

    public final void updateMidPoint(MotionEvent event) {
        float x0 = event.getX(0);
        float y0 = event.getY(0);
        float x1 = event.getX(1);
        float y1 = event.getY(1);
        midX = (x0 + x1) / 2;
        midY = (y0 + y1) / 2;
    }

    /**
     * Euclidean distance between pointers 0 and 1.
     */
    public final double spacing(MotionEvent event) {
        float x = Math.abs(event.getX(0) - event.getX(1));
        float y = Math.abs(event.getY(0) - event.getY(1));
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Rebuilds the matrix on every draw. An image that fits is centered at scale 1. Otherwise it
     * scales by the side whose raw pixel excess is larger: 1080x2400 in a 1080x1800 view has
     * excesses 0 and 600, so ratio 0.75 and dx = (1080 - 810) / 2 = 135.
     */
    public final void drawFit(Canvas canvas) {
        if (image != null) {
            isFitted = true;
            matrix.reset();
            int bitmapWidth = image.getWidth();
            int bitmapHeight = image.getHeight();
            int actualViewWidth = viewWidth;
            int actualViewHeight = viewHeight;
            if (bitmapWidth <= actualViewWidth && bitmapHeight <= actualViewHeight) {

                float newTranslateX = (actualViewWidth - image.getWidth()) / 2.0F;
                float newTranslateY = (actualViewHeight - image.getHeight()) / 2.0F;
                matrix.postTranslate(newTranslateX, newTranslateY);
                this.translateX = newTranslateX;
                this.translateY = newTranslateY;
                minScale = 1.0F;
                scale = 1.0F;
                scaledWidth = bitmapWidth;
                scaledHeight = bitmapHeight;
            } else {

                int differenceWidth = bitmapWidth - actualViewWidth; // 注意此处可以为负
                int differenceHeight = bitmapHeight - actualViewHeight;
                if (differenceWidth > differenceHeight) {

                    float ratio = (float) actualViewWidth / (float) bitmapWidth;
                    matrix.postScale(ratio, ratio);
                    float dy = (actualViewHeight - bitmapHeight * ratio) / 2;
                    matrix.postTranslate(0, dy);
                    translateX = 0;
                    translateY = dy;
                    minScale = ratio;
                    scale = ratio;
                } else {

                    float ratio = (float) actualViewHeight / (float) bitmapHeight;
                    matrix.postScale(ratio, ratio);
                    float dx = (actualViewWidth - bitmapWidth * ratio) / 2;
                    matrix.postTranslate(dx, 0);
                    translateX = dx;
                    translateY = 0;
                    minScale = ratio;
                    scale = ratio;
                }
                // Stores the fitted size as the starting bounds for drag and zoom.
                scaledWidth = bitmapWidth * minScale;
                scaledHeight = bitmapHeight * minScale;
            }
            canvas.drawBitmap(image, matrix, null);
        }
    }

    public final void drawZoomed(Canvas canvas) {
        if (image == null) {
            return;
        }

        matrix.reset();
        matrix.postScale(scale, scale);
        float scaledBitmapWidth = image.getWidth() * scale;
        float scaledBitmapHeight = image.getHeight() * scale;
        float newTranslateX;
        // Uses the size from the previous draw, so an axis that was narrower than the view stays
        // centered during this step.
        if (scaledWidth < viewWidth) {

            newTranslateX = (viewWidth - scaledBitmapWidth) / 2.0F;
        } else {

            // Keeps the image point under the midpoint fixed: midX 500, offset -100, ratio 1.1
            // gives 500 * -0.1 + -110 = -160, and -160 + 600 * 1.1 = 500.
            newTranslateX = midX * (1 - zoomRatio) + translateX * zoomRatio;
            if (newTranslateX > 0) {
                newTranslateX = 0.0F;
            } else if (viewWidth - newTranslateX > scaledBitmapWidth) {
                newTranslateX = viewWidth - scaledBitmapWidth;
            }
        }
        float newTranslateY;
        if (scaledHeight < viewHeight) {
            newTranslateY = (viewHeight - scaledBitmapHeight) / 2.0F;
        } else {
            newTranslateY = midY * (1 - zoomRatio) + translateY * zoomRatio;
            if (newTranslateY > 0) {
                newTranslateY = 0.0F;
            } else if (viewHeight - newTranslateY > scaledBitmapHeight) {
                newTranslateY = viewHeight - scaledBitmapHeight;
            }
        }
        matrix.postTranslate(newTranslateX, newTranslateY);
        translateX = newTranslateX;
        translateY = newTranslateY;
        scaledWidth = scaledBitmapWidth;
        scaledHeight = scaledBitmapHeight;
        canvas.drawBitmap(image, matrix, null);
    }

    /**
     * Adds the pending deltas to the offsets and stores them as the new position, which the next
     * move's bounds check uses.
     */
    public final void drawDragged(Canvas canvas) {
        matrix.reset();
        float newTranslateX = translateX + deltaX;
        float newTranslateY = translateY + deltaY;
        matrix.postScale(scale, scale);
        matrix.postTranslate(newTranslateX, newTranslateY);
        translateX = newTranslateX;
        translateY = newTranslateY;
        if (image != null) {
            canvas.drawBitmap(image, matrix, null);
        }
    }
}
