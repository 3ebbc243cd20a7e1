/*
 * Draws a horizontal progress bar: a rounded outline across the whole view and a green fill that
 * takes up mProgress percent of the width, with the percentage drawn at the right and mNumber at
 * the left. Each setter stores its value and calls invalidate, and onDraw rebuilds all shapes from
 * the fields, using the mWidth and mHeight saved by onMeasure. The way the fill is drawn depends
 * on how its length compares with the corner radius, and some pieces are painted white so the ends
 * follow the rounded outline.
 */
package com.gartevia.cms.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;

public class RectProgressBar extends View {

    private static final String TAG = RectProgressBar.class.getSimpleName();
    private Paint mMaxProgress;
    private Paint mCurrentProgress;
    private Paint mProgressPaintText;
    private Paint mNumberPaintText;
    /**
     * Treated as a percentage: 50 on a 300-px view gives a 150-px fill.
     */
    private int mProgress;
    private int mWidth;
    private int mHeight;
    private int mNumber;
    /**
     * Corner radius in pixels. 0 is replaced on the next draw, and a negative value switches to
     * square corners.
     */
    private int mRadius;
    private int progressTextSize;
    private int numberTextSize;

    public Paint getMaxPaint() {
        return mMaxProgress;
    }

    public Paint getCurrentPaint() {
        return mCurrentProgress;
    }

    public Paint getProgressTextPaint() {
        return mProgressPaintText;
    }

    public Paint getNunmberTextPaint() {
        return mNumberPaintText;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setNumber(int number) {
        mNumber = number;
        invalidate();
    }

    public void setRadius(int radius) {
        mRadius = radius;
        invalidate();
    }

    /**
     * Returns false and leaves mNumber unchanged when parseInt throws, for example on "12a" or
     * null.
     */
    public boolean setNumber(String number) {
        boolean parsed = true;
        try {
            setNumber(Integer.parseInt(number));
        } catch (Exception e) {
            e.printStackTrace();
            parsed = false;
        }
        return parsed;
    }

    public boolean setProgress(String progress) {
        boolean parsed = true;
        try {
            setProgress(Integer.parseInt(progress));
        } catch (Exception e) {
            e.printStackTrace();
            parsed = false;
        }
        return parsed;
    }

    public void setData(int radius, int number, int progress) {
        setRadius(radius);
        setNumber(number);
        setProgress(progress);
    }

    public void setNumberTextSize(int numberTextSize) {
        this.numberTextSize = numberTextSize;
        invalidate();
    }

    public void setProgressTextSize(int progressTextSize) {
        this.progressTextSize = progressTextSize;
        invalidate();
    }

    public RectProgressBar(Context context) {
        this(context, null);
    }

    public RectProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCurrentProgress = new Paint();
        mCurrentProgress.setColor(Color.rgb(61, 214, 124)); //61,214,124绿色
        mCurrentProgress.setAntiAlias(true);             // 消除锯齿

        mMaxProgress = new Paint();
        mMaxProgress.setStyle(Paint.Style.STROKE);
        mMaxProgress.setStrokeWidth(2);
        mMaxProgress.setColor(Color.rgb(61, 214, 124)); //61,214,124绿色
        mMaxProgress.setAntiAlias(true);

        mProgressPaintText = new Paint();
        mProgressPaintText.setColor(Color.rgb(58, 58, 58));  // 文字颜色 58,58,58黑色
        mProgressPaintText.setAntiAlias(true);
        mProgressPaintText.setTextAlign(Paint.Align.RIGHT); // 文字水平对齐

        mNumberPaintText = new Paint();
        mNumberPaintText.setColor(Color.rgb(58, 58, 58));  // 文字颜色 #3A3A3A  ,58,58,58
        mNumberPaintText.setStrokeWidth(5);
        mNumberPaintText.setAntiAlias(true);
        mNumberPaintText.setTextAlign(Paint.Align.LEFT); // 文字水平对齐
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both sizes stay 0 until the first measure pass, and onDraw uses them for all of its
        // geometry.
        mWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        mHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The default is a twentieth of the width, for example 15 px on a 300-px view. It is
        // written back into the field, so it stays the same if the width changes later.
        if (mRadius == 0)
            mRadius = mWidth / 20;
        //最大矩形(全路径)
        float big_width = mWidth;
        float big_height = mHeight;
        RectF allProgressRectangle = new RectF(0, 0, big_width, big_height);

        //当前进度矩形(当前路径)
        float small_width = (mProgress / 100f * mWidth);
        float small_height = mHeight;
        RectF progressRectangle = new RectF(0, 0, small_width, small_height);

        //绘制全路径矩形(此矩形只是边框线)
        canvas.drawRoundRect(allProgressRectangle, mRadius, mRadius, mMaxProgress);

        // Square-cornered mode. The wider stroke is set on the shared paint, so it stays in effect
        // for all later draws.
        if (mRadius < 0) {
            mMaxProgress.setStrokeWidth(3);
            //画当前总共路径矩形外框
            canvas.drawRect(allProgressRectangle, mMaxProgress);
            //画当前进度矩形
            canvas.drawRect(progressRectangle, mCurrentProgress);
        } else {
            // The fill is longer than the corner diameter and ends at least one radius before the
            // right edge. For example, with width 300, radius 15 and progress 50, the fill is 150
            // px. The second rectangle squares off the right end, so only the left corners are
            // round.
            if (mWidth - (mProgress / 100f * mWidth) >= mRadius && (mProgress / 100f * mWidth) > mRadius * 2) {
                //进度>2*半径并且进度<=总路径-半径时，绘制圆角矩形及直角矩形

                //画当前进度圆角矩形
                canvas.drawRoundRect(progressRectangle, mRadius, mRadius, mCurrentProgress);

                //画直角矩形(前半部分)
                RectF progressRectangle2 = new RectF(mRadius, 0, (mProgress / 100f * mWidth), mHeight);
                canvas.drawRect(progressRectangle2, mCurrentProgress);

            } else if ((mProgress / 100f * mWidth) <= mRadius) {
                //进度<=半径时，绘制椭圆及椭圆内矩形

                float x = (mProgress / 100f * mWidth);
                // y is half the height of the circle's vertical chord at distance x from the left
                // edge: with r=15 and x=6, sqrt(180−36)=12.
                double y = Math.sqrt(Math.max(0, 2 * mRadius * x - x * x));
                String tmp_y = Double.toString(y);
                float float_y = (new BigDecimal(tmp_y)).floatValue();
                // The ellipse is centred vertically; with r=15 and y=12 its top is at 3.
                float ellipseRect_top = mRadius - float_y;
                float ellipseRect_bottom = mHeight - ellipseRect_top;
                RectF ellipseRect = new RectF(0, ellipseRect_top, x * 2, ellipseRect_bottom);

                float rect2_left = x;
                float rect2_top = mRadius - float_y;
                float rect2_right = x * 2;
                float rect2_bottom = mHeight - rect2_top;
                RectF smallRect2 = new RectF(rect2_left, rect2_top, rect2_right, rect2_bottom);

                //画椭圆
                canvas.drawRoundRect(ellipseRect, x, float_y, mCurrentProgress);
                //画椭圆内矩形
                mCurrentProgress.setColor(Color.WHITE);
                canvas.drawRect(smallRect2, mCurrentProgress);
                mCurrentProgress.setColor(Color.rgb(61, 214, 124));//61,214,124绿色
            } else if ((mProgress / 100f * mWidth) > mRadius && (mProgress / 100f * mWidth) <= mRadius * 2) {
                //进度>半径-进度小于等于2*半径时，绘制第一个半圆及第二个直角矩形及第三个直角矩形。
                //画半圆角矩形(左半部分)
                float semicircle_width = mRadius * 2;
                float semicircle_height = mHeight;
                RectF semicircle = new RectF(0, 0, semicircle_width, semicircle_height);
                canvas.drawRoundRect(semicircle, mRadius, mRadius, mCurrentProgress);

                //画直角矩形(中间部分)
                mCurrentProgress.setColor(Color.WHITE);
                float rect2_left = mRadius;
                float rect2_top = 1; //留一像素的线，使半圆和矩形不挨着
                float rect2_right = mRadius * 2;
                float rect2_bottom = mHeight - 1; //留一像素的线，使半圆和矩形不挨着
                RectF smallRect2 = new RectF(rect2_left, rect2_top, rect2_right, rect2_bottom);
                canvas.drawRect(smallRect2, mCurrentProgress);
                mCurrentProgress.setColor(Color.rgb(61, 214, 124));//61,214,124绿色

                //画直角矩形(后半部分)
                RectF progressRectangle3 = new RectF(mRadius, 0, (mProgress / 100f * mWidth), mHeight);
                canvas.drawRect(progressRectangle3, mCurrentProgress);
            } else {
                //进度>总路径-半径时，绘制圆角矩形及按剩余弧度计算圆角的矩形

                //画当前进度圆角矩形
                canvas.drawRoundRect(progressRectangle, mRadius, mRadius, mCurrentProgress);

                // The fill reaches into the right corner. With width 300, r=15 and progress 98,
                // the fill is 294 px and x=9. Then y=sqrt(225−81)=12, and float_y=15−12=3 becomes
                // the vertical corner radius.
                float x = (mRadius + mProgress / 100f * mWidth) - mWidth;
                double y = Math.sqrt(Math.max(0, mRadius * mRadius - x * x));
                String tmp_y = Double.toString(mRadius - y);
                float float_y = (new BigDecimal(tmp_y)).floatValue();
                //画圆角矩形(前半部分)
                float rect2_left = mRadius;
                float rect2_top = 0;
                float rect2_right = mProgress / 100f * mWidth;
                float rect2_bottom = mHeight;
                RectF smallRect2 = new RectF(rect2_left, rect2_top, rect2_right, rect2_bottom);
                canvas.drawRoundRect(smallRect2, x, float_y, mCurrentProgress);
            }
        }
        // Like the radius, a text size of zero is replaced by half the height on the first draw
        // and then kept.
        if (0 == progressTextSize) {
            progressTextSize = mHeight / 2;
        }
        if (0 == numberTextSize) {
            numberTextSize = mHeight / 2;
        }
        mProgressPaintText.setTextSize(progressTextSize);
        mNumberPaintText.setTextSize(numberTextSize);
        // This baseline centres the text vertically: with height 40, ascent −15 and descent 4, the
        // result is 20+5.5, which the int cast makes 25.
        int y = (int) (mHeight / 2 + ((Math.abs(mProgressPaintText.ascent()) - Math.abs(mProgressPaintText.descent())) / 2)); // 居中
        String progressString = mProgress + "%";
        canvas.drawText(progressString, getMeasuredWidth() - 10, y, mProgressPaintText); // 靠右绘制
        canvas.drawText(mNumber + "", 10, y, mNumberPaintText); // 靠左绘制
    }
}
