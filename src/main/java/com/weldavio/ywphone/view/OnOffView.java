/*
 * Custom view whose attributes are read once in the constructor into final fields; after that only
 * isOn and the callback change. onMeasure asks for the track width and a height of knob plus
 * padding, onDraw places the knob from the size actually given, and performClick flips isOn,
 * redraws and reports the new state. Because the view is made clickable, the framework sends taps
 * to performClick.
 */
package com.weldavio.ywphone.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.weldavio.ywphone.R;

/**
 * A drawn on/off switch: a rounded track (onColor or offColor) with a white round knob that sits
 * left when off and right when on. A tap toggles it and reports the new state to the callback;
 * setDefOff sets the state without reporting.
 * Attributes: backWith = track width, iconSize = knob diameter, paddingSize = gap between knob
 * and track, openW = the knob's travel when on (default: as far as the track allows),
 * defOff = starts on, onColor / offColor = track colours.
 */
public class OnOffView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float backWith;
    private final float iconSize;
    private final float paddingSize;
    private final float openW;
    private final int onColor;
    private final int offColor;
    private boolean isOn;
    private OnCheckBoxCall checkBoxCall;

    public OnOffView(Context context) {
        this(context, null);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnOffView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OnOffView, defStyleAttr, 0);
        backWith = a.getDimension(R.styleable.OnOffView_backWith, 44 * dp);
        iconSize = a.getDimension(R.styleable.OnOffView_iconSize, 20 * dp);
        paddingSize = a.getDimension(R.styleable.OnOffView_paddingSize, 2 * dp);
        // -1 marks openW as unset, and onDraw then uses as much travel as the width allows.
        openW = a.getDimension(R.styleable.OnOffView_openW, -1);
        onColor = a.getColor(R.styleable.OnOffView_onColor, Color.parseColor("#2F7BFF"));
        offColor = a.getColor(R.styleable.OnOffView_offColor, Color.parseColor("#CCCCCC"));
        isOn = a.getBoolean(R.styleable.OnOffView_defOff, false);
        a.recycle();
        // Without clickable, a tap would never reach performClick.
        setClickable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) Math.ceil(backWith), widthMeasureSpec);
        // Default height: 20 dp knob + 2 × 2 dp padding = 24 dp; resolveSize lets an exact or
        // smaller parent spec win.
        int height = resolveSize((int) Math.ceil(iconSize + 2 * paddingSize), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        paint.setColor(isOn ? onColor : offColor);
        // A corner radius of half the height makes both ends of the track semicircles.
        canvas.drawRoundRect(0, 0, width, height, height / 2, height / 2, paint);
        // The knob shrinks to fit when the view is shorter than iconSize plus twice the padding.
        float radius = Math.min(iconSize, height - 2 * paddingSize) / 2;
        // Default travel: with width 44, padding 2 and radius 10 (dp), 44 - 4 - 20 = 20, so the
        // knob's centre moves from 12 to 32 and its edge stops at the right padding.
        float travel = openW >= 0 ? openW : width - 2 * paddingSize - 2 * radius;
        float cx = paddingSize + radius + (isOn ? travel : 0);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, height / 2, radius, paint);
    }

    @Override
    public boolean performClick() {
        isOn = !isOn;
        invalidate();
        if (checkBoxCall != null) {
            checkBoxCall.onCheck(isOn);
        }
        // super.performClick still runs any OnClickListener and sends the accessibility click
        // event after the callback.
        return super.performClick();
    }

    /**
     * Sets the state (true = on) without calling the callback.
     */
    public void setDefOff(boolean on) {
        isOn = on;
        invalidate();
    }

    public void setCheckBoxCall(OnCheckBoxCall checkBoxCall) {
        this.checkBoxCall = checkBoxCall;
    }

    public interface OnCheckBoxCall {
        void onCheck(boolean isOn);
    }
}
