// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting), which is not served here: a View
// that draws the data set's slices (optionally as shares, with a hole and value texts), animates them in,
// and highlights a tapped slice, reporting it to OnChartValueSelectedListener.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {
    private final float dp = getResources().getDisplayMetrics().density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private PieData data;
    private OnChartValueSelectedListener listener;
    private boolean usePercentValues, drawHole = true, drawEntryLabels = true, highlightPerTap = true;
    private float rotationAngle = 270, holeRadius = 50, transparentCircleRadius = 55, phase = 1, entryLabelTextSize = 13;
    private float[] extraOffsets = new float[4];
    private int holeColor = Color.WHITE, transparentCircleColor = Color.WHITE, transparentCircleAlpha = 100, entryLabelColor = Color.WHITE;
    private Typeface entryLabelTypeface;
    private int highlighted = -1;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() { return description; }

    public Legend getLegend() { return legend; }

    public void setData(PieData data) {
        this.data = data;
        highlighted = -1;
        invalidate();
    }

    /** Values are drawn as percentages of the total. */
    public void setUsePercentValues(boolean enabled) { usePercentValues = enabled; }

    public boolean isUsePercentValuesEnabled() { return usePercentValues; }

    public void setRotationAngle(float angle) { rotationAngle = angle; }

    /** Drag-rotation is not offered by this stand-in, so its settings are accepted and unused. */
    public void setRotationEnabled(boolean enabled) { }

    public void setDragDecelerationFrictionCoef(float coef) { }

    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }

    public void setDrawHoleEnabled(boolean enabled) { drawHole = enabled; }

    public void setHoleColor(int color) { holeColor = color; }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) { holeRadius = percent; }

    public void setTransparentCircleRadius(float percent) { transparentCircleRadius = percent; }

    public void setTransparentCircleColor(int color) { transparentCircleColor = color; }

    public void setTransparentCircleAlpha(int alpha) { transparentCircleAlpha = alpha; }

    /** No centre text is ever set by the callers, so its style settings are accepted and unused. */
    public void setDrawCenterText(boolean enabled) { }

    public void setCenterTextTypeface(Typeface tf) { }

    public void setCenterTextSize(float size) { }

    public void setCenterTextColor(int color) { }

    /** Extra space in dp around the pie: left, top, right, bottom. */
    public void setExtraOffsets(float left, float top, float right, float bottom) { extraOffsets = new float[]{left, top, right, bottom}; }

    public void setDrawEntryLabels(boolean enabled) { drawEntryLabels = enabled; }

    public void setEntryLabelColor(int color) { entryLabelColor = color; }

    public void setEntryLabelTypeface(Typeface tf) { entryLabelTypeface = tf; }

    /** In dp. */
    public void setEntryLabelTextSize(float size) { entryLabelTextSize = size; }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) { listener = l; }

    /** null clears the highlight; otherwise the first highlight's x is the slice index. */
    public void highlightValues(Highlight[] highs) {
        highlighted = highs == null || highs.length == 0 ? -1 : (int) highs[0].getX();
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(easing);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                phase = (float) a.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Given wrap_content, the chart takes a modest 150dp of its own (less if the parent allows less); exact sizes are kept. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (150 * dp);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    private float total() {
        float sum = 0;
        for (PieEntry e : data.dataSet.entries) sum += Math.abs(e.getValue());
        return sum;
    }

    private boolean outside() {
        return data.drawValues && data.dataSet.yValuePosition == PieDataSet.ValuePosition.OUTSIDE_SLICE;
    }

    private float radius() {
        float w = getWidth() - (extraOffsets[0] + extraOffsets[2]) * dp, h = getHeight() - (extraOffsets[1] + extraOffsets[3]) * dp;
        return Math.max(0, Math.min(w, h) / 2 * (outside() ? 0.65f : 1f) - data.dataSet.selectionShift * dp);
    }

    private float cx() { return getWidth() / 2f + (extraOffsets[0] - extraOffsets[2]) * dp / 2; }

    private float cy() { return getHeight() / 2f + (extraOffsets[1] - extraOffsets[3]) * dp / 2; }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no data nothing at all is drawn here; the library writes a no-data message in the
        // chart's place.
        if (data == null || data.dataSet.entries.isEmpty() || total() <= 0) return;
        List<PieEntry> entries = data.dataSet.entries;
        float total = total(), r = radius(), cx = cx(), cy = cy(), angle = rotationAngle;
        float inner = drawHole ? r * holeRadius / 100f : 0;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = Math.abs(entries.get(i).getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float shift = i == highlighted ? data.dataSet.selectionShift * dp : 0;
            float ox = (float) Math.cos(mid) * shift, oy = (float) Math.sin(mid) * shift;
            paint.setColor(data.dataSet.getColor(i));
            float gap = entries.size() > 1 ? Math.min(sweep / 2, data.dataSet.sliceSpace * dp / Math.max(r, 1) * 57.3f) : 0;
            canvas.drawArc(new RectF(cx + ox - r, cy + oy - r, cx + ox + r, cy + oy + r), angle + gap / 2, sweep - gap, true, paint);
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, r * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, inner, paint);
        }
        drawTexts(canvas, entries, total, r, inner, cx, cy);
    }

    private void drawTexts(Canvas canvas, List<PieEntry> entries, float total, float r, float inner, float cx, float cy) {
        PieDataSet set = data.dataSet;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = Math.abs(e.getValue()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            angle += sweep;
            if (e.getValue() == 0) continue;
            float textR = outside() ? r * (1 + set.lineLength()) : (r + inner) / 2;
            if (data.drawValues) {
                float v = usePercentValues ? Math.abs(e.getValue()) / total * 100f : e.getValue();
                String text = data.formatter != null ? data.formatter.getFormattedValue(v) : String.valueOf(v);
                if (outside()) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dp);
                    paint.setColor(set.sliceColorAsValueLineColor ? set.getColor(i) : Color.BLACK);
                    float from = r * set.line1Offset();
                    // A single straight radial line is drawn, ending just short of the centred
                    // text; the library draws a two-part value line whose second part runs
                    // sideways, with the text set beside it.
                    canvas.drawLine(cx + cos * from, cy + sin * from, cx + cos * (textR - 4 * dp), cy + sin * (textR - 4 * dp), paint);
                    paint.setStyle(Paint.Style.FILL);
                }
                paint.setColor(data.valueTextColor);
                paint.setTextSize(data.valueTextSize * dp);
                paint.setTypeface(data.valueTypeface);
                canvas.drawText(text, cx + cos * textR, cy + sin * textR + paint.getTextSize() / 3, paint);
            }
            if (drawEntryLabels && e.getLabel() != null && !e.getLabel().isEmpty()) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * dp);
                paint.setTypeface(entryLabelTypeface);
                float labelR = (r + inner) / 2;
                canvas.drawText(e.getLabel(), cx + cos * labelR, cy + sin * labelR + paint.getTextSize() * (data.drawValues && !outside() ? 1.3f : 0.3f), paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null) return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - cx(), dy = event.getY() - cy(), dist = (float) Math.hypot(dx, dy), r = radius();
            int index = -1;
            if (dist <= r && dist >= (drawHole ? r * holeRadius / 100f : 0) && total() > 0) {
                float a = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360, acc = 0;
                List<PieEntry> entries = data.dataSet.entries;
                for (int i = 0; i < entries.size() && index < 0; i++) {
                    acc += Math.abs(entries.get(i).getValue()) / total() * 360f;
                    if (a < acc) index = i;
                }
            }
            highlighted = index == highlighted ? -1 : index;
            invalidate();
            if (listener != null) {
                if (highlighted < 0) listener.onNothingSelected();
                else listener.onValueSelected(data.dataSet.entries.get(highlighted), new Highlight(highlighted, data.dataSet.entries.get(highlighted).getValue(), 0));
            }
            performClick();
        }
        return true;
    }
}
