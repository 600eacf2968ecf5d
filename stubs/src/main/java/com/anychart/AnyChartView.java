// Stand-in for AnyChart Android (com.anychart), which no registry serves: only what CovidVnFragment calls.
package com.anychart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import com.anychart.charts.Cartesian;
import com.anychart.core.Chart;
import com.anychart.core.cartesian.series.Line;
import com.anychart.data.Mapping;

/**
 * Draws a Cartesian line chart on a Canvas: title, legend, y axis with grid and title, x labels,
 * one coloured line per series. Touching the chart marks the nearest x and shows the series
 * values there. The progress bar given to it is hidden once a chart is set.
 */
public class AnyChartView extends View {
    private static final int[] COLORS = {0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFB8C00, 0xFF8E24AA};
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint();
    private Chart chart;
    private View progressBar;
    private boolean zoomEnabled;
    private int touchedIndex = -1;

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(dp(2));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(dp(11));
        gridPaint.setColor(0xFFE0E0E0);
        gridPaint.setStrokeWidth(1);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(chart == null ? View.VISIBLE : View.GONE);
        }
    }

    /** When on, touching the chart shows the values at the touched x. */
    public void setZoomEnabled(boolean enabled) {
        zoomEnabled = enabled;
    }

    public void setChart(Chart chart) {
        this.chart = chart;
        touchedIndex = -1;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled || !(chart instanceof Cartesian) || ((Cartesian) chart).series.isEmpty()) {
            return super.onTouchEvent(event);
        }
        int count = ((Cartesian) chart).series.get(0).mapping.size();
        float left = dp(48);
        float width = getWidth() - left - dp(12);
        if (count > 1 && width > 0) {
            touchedIndex = Math.max(0, Math.min(count - 1, Math.round((event.getX() - left) / width * (count - 1))));
            invalidate();
        }
        return true;
    }

    /**
     * Draws the chart itself on the Canvas, unlike AnyChart, which renders it with JavaScript in a
     * WebView. From the chart it reads only the title, legend, y-axis title, series names and
     * values, never the tooltip, crosshair, marker, padding or animation settings.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Charts other than Cartesian draw nothing here, though AnyChart draws its other chart
        // types too.
        if (!(chart instanceof Cartesian)) {
            return;
        }
        Cartesian c = (Cartesian) chart;
        float top = dp(8);
        if (c.title != null) {
            textPaint.setTextSize(dp(13));
            textPaint.setFakeBoldText(true);
            canvas.drawText(c.title, dp(8), top + dp(12), textPaint);
            textPaint.setFakeBoldText(false);
            top += dp(20);
        }
        if (c.legend().enabled) {
            textPaint.setTextSize((float) c.legend().fontSize * getResources().getDisplayMetrics().scaledDensity);
            float x = dp(8);
            for (int s = 0; s < c.series.size(); s++) {
                linePaint.setColor(COLORS[s % COLORS.length]);
                canvas.drawLine(x, top + dp(8), x + dp(16), top + dp(8), linePaint);
                String name = c.series.get(s).name == null ? "" : c.series.get(s).name;
                canvas.drawText(name, x + dp(20), top + dp(12), textPaint);
                x += dp(28) + textPaint.measureText(name);
            }
            top += dp(20);
        }
        textPaint.setTextSize(dp(10));
        double min = Double.MAX_VALUE;
        double max = -Double.MAX_VALUE;
        int count = 0;
        for (Line line : c.series) {
            count = Math.max(count, line.mapping.size());
            for (int i = 0; i < line.mapping.size(); i++) {
                double v = line.mapping.getValue(i);
                if (!Double.isNaN(v)) {
                    min = Math.min(min, v);
                    max = Math.max(max, v);
                }
            }
        }
        if (count == 0 || min > max) {
            return;
        }
        if (min > 0) {
            min = 0;
        }
        if (max == min) {
            max = min + 1;
        }
        float left = dp(48);
        float right = getWidth() - dp(12);
        float bottom = getHeight() - dp(20);
        float height = bottom - top;
        for (int g = 0; g <= 4; g++) {
            float y = bottom - height * g / 4f;
            canvas.drawLine(left, y, right, y, gridPaint);
            canvas.drawText(format(min + (max - min) * g / 4), dp(2), y + dp(4), textPaint);
        }
        if (c.yAxis(0).title != null) {
            canvas.save();
            canvas.rotate(-90, dp(44), (top + bottom) / 2);
            canvas.drawText(c.yAxis(0).title, dp(44) - textPaint.measureText(c.yAxis(0).title) / 2, (top + bottom) / 2, textPaint);
            canvas.restore();
        }
        int step = Math.max(1, count / 6);
        Mapping first = c.series.get(0).mapping;
        for (int i = 0; i < count; i += step) {
            float x = xAt(i, count, left, right);
            canvas.drawText(first.getX(i), x - dp(10), getHeight() - dp(4), textPaint);
        }
        for (int s = 0; s < c.series.size(); s++) {
            Mapping m = c.series.get(s).mapping;
            linePaint.setColor(COLORS[s % COLORS.length]);
            Path path = new Path();
            boolean started = false;
            for (int i = 0; i < m.size(); i++) {
                double v = m.getValue(i);
                if (Double.isNaN(v)) {
                    continue;
                }
                float x = xAt(i, count, left, right);
                float y = (float) (bottom - (v - min) / (max - min) * height);
                if (started) {
                    path.lineTo(x, y);
                } else {
                    path.moveTo(x, y);
                    started = true;
                }
            }
            canvas.drawPath(path, linePaint);
        }
        if (touchedIndex >= 0 && touchedIndex < count) {
            float x = xAt(touchedIndex, count, left, right);
            canvas.drawLine(x, top, x, bottom, gridPaint);
            float y = top + dp(12);
            canvas.drawText(first.getX(touchedIndex), x + dp(4), y, textPaint);
            for (int s = 0; s < c.series.size(); s++) {
                Mapping m = c.series.get(s).mapping;
                y += dp(12);
                textPaint.setColor(COLORS[s % COLORS.length]);
                canvas.drawText(format(m.getValue(touchedIndex)), x + dp(4), y, textPaint);
            }
            textPaint.setColor(Color.DKGRAY);
        }
    }

    private static float xAt(int i, int count, float left, float right) {
        return count < 2 ? left : left + (right - left) * i / (count - 1);
    }

    private static String format(double v) {
        if (Double.isNaN(v)) {
            return "-";
        }
        if (Math.abs(v) >= 1000000) {
            return String.format(java.util.Locale.US, "%.1fM", v / 1000000);
        }
        if (Math.abs(v) >= 1000) {
            return String.format(java.util.Locale.US, "%.1fK", v / 1000);
        }
        return String.valueOf(Math.round(v));
    }
}
