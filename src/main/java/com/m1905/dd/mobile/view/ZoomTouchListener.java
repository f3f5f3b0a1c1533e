/*
 * Drives a PhotoImageView's drag, pinch zoom, double-tap zoom, single click and long press by
 * changing the view's shared fields and matrix. DOWN starts a drag and a long-press timer. MOVE
 * pans, or scales with two fingers when no scale detector is set. UP cancels the long press and,
 * for a tap, either toggles zoom or schedules a delayed single click. After every event the matrix
 * is applied, the view is redrawn and the event is consumed.
 */
package com.m1905.dd.mobile.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.m1905.dd.mobile.util.AppLogger;

import java.util.Timer;

class ZoomTouchListener implements View.OnTouchListener {
    final PhotoImageView target ;
    ZoomTouchListener(PhotoImageView listener){
        target = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        BaseMotionEvent evt = BaseMotionEvent.obtain(event);
        // When a scale detector exists it also gets every event, and the manual pinch branch in
        // MOVE is skipped.
        if(target.scaleDetector != null) {
            ((ScaleGestureDetector) target.scaleDetector).onTouchEvent(event);
        }
        target.updateBounds();
        PointF curr = new PointF(evt.getX(), evt.getY());
        // touchMode: 0 无操作, 1 拖动, 2 缩放
        switch (evt.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                target.touchEnded = false;
                // savedMatrix keeps the matrix at press start; downPoint keeps the press origin
                // for the tap test on UP, while lastPoint follows the finger.
                target.savedMatrix.set(target.matrix);
                target.lastPoint.set(evt.getX(), evt.getY());
                target.downPoint.set(target.lastPoint);
                target.touchMode = 1;

                //长按时间处理部分
                target.pressStartTime = System.currentTimeMillis();
                AppLogger.debug("开始计算长按时间");
                target.clickHandler.longPressTriggered = false;
                target.longPressTimer = new Timer();
                // LongPressTask checks at 300, 600 and 900 ms, so a long press fires at the 900 ms
                // check or the one after it.
                target.longPressTimer.schedule(new LongPressTask(target), 300, 300); //延时300ms后执行，每300ms执行一次
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                target.touchEnded = false;
                if (target.touchMode == 1) {
                    float moveX = curr.x - target.lastPoint.x;
                    float moveY = curr.y - target.lastPoint.y;
                    long now = System.currentTimeMillis();
                    float distMoved = (float) target.getSpacing(curr, target.lastPoint);
                    // Velocity is pixels per millisecond since the last move, cut by 10%; e.g. 30
                    // px in 15 ms gives 2.0, stored as 1.8.
                    target.velocity = distMoved / (now - target.lastMoveTime);
                    target.velocity *= 0.9F;
                    target.lastMoveTime = now;

                    target.moveFun(moveX, moveY);

                    target.translateBy(moveX, moveY);
                    target.lastDelta.set(moveX, moveY);
                    target.lastPoint.set(curr.x, curr.y);

                } else if (target.scaleDetector == null && target.touchMode == 2) {
                    float newDist = target.getSpacing(evt);
                    // A pinch step counts only with two pointers down and a spacing change of 10
                    // to 50 px. lastSpacing is kept while steps are skipped, so small moves add
                    // up: 200 to 205 is skipped, then 212 against 200 passes. A step from 200 to
                    // 230 scales by 1.15.
                    if (event.getPointerCount() < 2 ||
                            10 > Math.abs(target.lastSpacing - newDist) ||
                            Math.abs(target.lastSpacing - newDist) > 50) {
                        break;
                    }
                    float scaleFactor = newDist / target.lastSpacing;
                    target.lastSpacing = newDist;

                    float curScale = target.currentScale;
                    target.currentScale = curScale * scaleFactor;

                    // clamp scale
                    if (target.currentScale > target.maxScale) {
                        target.currentScale = target.maxScale;
                        scaleFactor = target.maxScale / curScale;
                    } else if (target.currentScale < target.minScale) {
                        target.currentScale = target.minScale;
                        scaleFactor = target.minScale / curScale;
                    }

                    target.clampScale();

                    // While either scaled side still fits the view, scaling pivots on the view
                    // centre and shrinking re-centres; once both sides overflow, it pivots on the
                    // finger midpoint.
                    if (target.imageWidth * target.currentScale <= target.viewWidth
                            || target.imageHeight * target.currentScale <= target.viewHeight) {
                        target.matrix.postScale(scaleFactor, scaleFactor, target.viewWidth / 2.0F, target.viewHeight / 2.0F);
                        if (scaleFactor < 1) {
                            target.updateBounds();
                            if (scaleFactor < 1) {
                                target.centerImage();
                            }
                        }
                    } else {
                        PointF mid = target.getMidPoint(evt);
                        target.matrix.postScale(scaleFactor, scaleFactor, mid.x, mid.y);
                        target.updateBounds();
                        // After shrinking, translation is pulled back into -bound..0 on each axis;
                        // e.g. translateX=-520 with boundX=500 shifts right by 20.
                        if (scaleFactor < 1) {
                            if (target.translateX < -target.boundX) {
                                target.matrix.postTranslate(-(target.translateX + target.boundX), 0);
                            } else if (target.translateX > 0) {
                                target.matrix.postTranslate(-target.translateX, 0);
                            }
                            if (target.translateY < -target.boundY) {
                                target.matrix.postTranslate(0, -(target.translateY + target.boundY));
                            } else if (target.translateY > 0) {
                                target.matrix.postTranslate(0, -target.translateY);
                            }
                        }
                    }
                    target.onScaleChanged();
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                target.touchEnded = true;
                target.touchMode = 0;
                // Distances are from the DOWN point, so a press that wandered and came back still
                // counts as a tap; both must be under 10 px.
                int moved = (int)Math.abs(evt.getX() - target.downPoint.x);
                int movedY = (int)Math.abs(evt.getY() - target.downPoint.y);

                /**
                 * 手指抬起时取消长按计时
                 */
                target.pressStartTime = 0;
                if (target.longPressTimer != null) {
                    AppLogger.debug("因为手指抬起，取消长按时间");
                    target.longPressTimer.cancel();
                }

                if (moved < 10 && movedY < 10) {
                    long now = System.currentTimeMillis();
                    // A second tap within 600 ms cancels the pending single click and toggles
                    // zoom: from scale 1 to maxScale around the tap point, otherwise to minScale
                    // around the view centre.
                    if(now - target.lastClickTime <= 600) {
                        //touched in the same place within 600ms, zoom
                        if (target.clickTimeoutTimer != null) {
                            target.clickTimeoutTimer.cancel();
                        }
                        if(target.currentScale == 1.0F) {
                            float centerX = target.downPoint.x;
                            float centerY = target.downPoint.y;
                            // E.g. with maxScale 3 at scale 1, deltaScale is 3; from scale 2 with
                            // minScale 1 it is 0.5.
                            float deltaScale = target.maxScale / target.currentScale;
                            target.matrix.postScale(deltaScale, deltaScale, centerX, centerY);
                            target.currentScale = target.maxScale;
                        } else {
                            float deltaScale = target.minScale / target.currentScale;
                            target.matrix.postScale(deltaScale, deltaScale, target.viewWidth / 2.0F, target.viewHeight / 2.0F);
                            target.currentScale = target.minScale;
                        }

                        target.clampScale();
                        target.translateBy(0, 0);

                        //reset lastClickTime to avoid 3 clicks within 600ms performing 2 zooms
                        target.lastClickTime = 0;
                    } else {
                        // A first tap records its time and schedules the single click 300 ms
                        // later, which a second tap cancels.
                        target.lastClickTime = now;
                        target.clickTimeoutTimer = new Timer();
                        target.clickTimeoutTimer.schedule(new ClickTimeoutTask(target), 300);
                    }

                    // Any tap that leaves the image at minimum scale re-centres it, including
                    // after a zoom-out.
                    if (target.currentScale == target.minScale) {
                        target.centerImage();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {

                // Cancel only stops long-press timing; touchMode and touchEnded are left as they
                // are.
                target.pressStartTime = 0;
                if (target.longPressTimer != null) {
                    AppLogger.debug("cancel,取消长按时间");
                    target.longPressTimer.cancel();
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                target.lastSpacing = target.getSpacing(evt);
                // Pinch starts only when the fingers are more than 10 px apart; starting it also
                // ends long-press timing.
                if (target.lastSpacing > 10) {
                    target.savedMatrix.set(target.matrix);
                    target.setMidPoint(target.scaleStartPoint, evt);
                    target.touchMode = 2;

                    target.pressStartTime = 0;
                    if (target.longPressTimer != null) {
                        AppLogger.debug("因为放大模式，取消长按时间");
                        target.longPressTimer.cancel();
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // Lifting one finger ends drag and pinch alike; the remaining finger does not pan
                // again until a new DOWN sets mode 1.
                target.touchMode = 0;
                target.velocity = 0;
                target.savedMatrix.set(target.matrix);
                target.lastSpacing = target.getSpacing(evt);

                target.pressStartTime = 0;
                if (target.longPressTimer != null) {
                    target.longPressTimer.cancel();
                }
                break;
            }
        }

        target.setImageMatrix(target.matrix);
        target.invalidate();
        return true;
    }
}
