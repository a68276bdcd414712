package ventanita.gameFramework;

import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class SingleTouchHandler implements TouchHandler {
    boolean isTouched;
    int touchX;
    int touchY;
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();
    float scaleX;
    float scaleY;

    public SingleTouchHandler(View view, float scaleX, float scaleY) {
        view.setOnTouchListener(this);
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public synchronized boolean onTouch(View v, MotionEvent event) {
        TouchEvent touchEvent = new TouchEvent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchEvent.type = TouchEvent.TOUCH_DOWN;
                isTouched = true;
                break;
            case MotionEvent.ACTION_MOVE:
                touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                isTouched = true;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchEvent.type = TouchEvent.TOUCH_UP;
                isTouched = false;
                break;
        }
        touchEvent.x = touchX = (int) (event.getX() * scaleX);
        touchEvent.y = touchY = (int) (event.getY() * scaleY);
        touchEventsBuffer.add(touchEvent);
        return true;
    }

    public synchronized boolean isTouchDown(int pointer) {
        return pointer == 0 && isTouched;
    }

    public synchronized int getTouchX(int pointer) {
        return touchX;
    }

    public synchronized int getTouchY(int pointer) {
        return touchY;
    }

    // los eventos se entregan una sola vez
    public synchronized List<TouchEvent> getTouchEvents() {
        List<TouchEvent> touchEvents = touchEventsBuffer;
        touchEventsBuffer = new ArrayList<TouchEvent>();
        return touchEvents;
    }
}
