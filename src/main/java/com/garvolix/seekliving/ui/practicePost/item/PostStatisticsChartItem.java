/*
 * Shows one list row with a donut pie chart of two counts, the filled and unfilled totals, and the
 * same two numbers as plain text. The base adapter calls getView, which may pass in a recycled
 * view. getView inflates a new row or reuses a recycled one through a tagged ViewHolder, then
 * writes both counts and styles the chart. It then calls setData, which builds a two-slice data
 * set from the same counts and redraws. The counts are fixed when the item is constructed, so each
 * bind shows the same values.
 */
package com.garvolix.seekliving.ui.practicePost.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;

import java.util.ArrayList;

/**
 * 岗位统计 ： 饼状图 已填报和未填报
 */
public class PostStatisticsChartItem extends BaseAdapterItem {
    /**
     * editCount and noEditCount feed both the text labels and the pie slices; sumCount is only
     * stored here.
     */
    private int sumCount, editCount, noEditCount;

    public PostStatisticsChartItem(int sumCount, int editCount, int noEditCount) {
        this.sumCount = sumCount;
        this.editCount = editCount;
        this.noEditCount = noEditCount;
    }

    @Override
    public View getView(Context context, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A non-null convertView is assumed to come from this same item type, because its tag is
        // cast straight to this ViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_practice_post_statistics_chart, parent, false);
            holder = new ViewHolder();
            holder.pieChart = (PieChart) convertView.findViewById(R.id.pie_chart);
            holder.edit_count_tv = (TextView) convertView.findViewById(R.id.edit_count_tv);
            holder.no_edit_count_tv = (TextView) convertView.findViewById(R.id.no_edit_count_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.edit_count_tv.setText(String.valueOf(editCount));
        holder.no_edit_count_tv.setText(String.valueOf(noEditCount));


        // With percent values on, each slice is drawn as its share of the total times 100. For
        // example, 3 filled and 1 unfilled become 75 and 25, and PercentFormatter prints them as
        // 75 % and 25 %.
        holder.pieChart.setUsePercentValues(true);
        holder.pieChart.getDescription().setEnabled(false);
        holder.pieChart.setExtraOffsets(0.f, 0.f, 0.f, 0.f);
        holder.pieChart.setDragDecelerationFrictionCoef(0.5f);
        holder.pieChart.setRotationAngle(0);
        holder.pieChart.setRotationEnabled(false);
        holder.pieChart.setHighlightPerTapEnabled(true);

        // The Y animation is started on every getView call, so a rebound or recycled row replays
        // the one-second sweep.
        holder.pieChart.animateY(1000, Easing.EaseInOutQuad);

        // Entry labels are turned off, so the label colour, typeface and size below only take
        // effect if this is switched back on.
        holder.pieChart.setDrawEntryLabels(false);
        holder.pieChart.setEntryLabelColor(Color.WHITE);
        holder.pieChart.setEntryLabelTypeface(Typeface.DEFAULT);
        holder.pieChart.setEntryLabelTextSize(10f);

        // Hole and transparent-circle radii are percentages of the chart radius. The 35 to 38 gap
        // leaves a thin ring drawn in black at alpha 50 out of 255 around the hole.
        holder.pieChart.setDrawHoleEnabled(true);
        holder.pieChart.setHoleRadius(35f);
        holder.pieChart.setTransparentCircleRadius(38f);
        holder.pieChart.setTransparentCircleColor(Color.BLACK);
        holder.pieChart.setTransparentCircleAlpha(50);
        holder.pieChart.setHoleColor(context.getResources().getColor(R.color.app_bg_color));

        holder.pieChart.setDrawCenterText(true);
        holder.pieChart.setCenterTextTypeface(Typeface.DEFAULT);
        holder.pieChart.setCenterTextSize(10f);
        holder.pieChart.setCenterTextColor(Color.RED);

        // setData runs after the chart styling, and it ends with invalidate, so the chart redraws
        // with these settings already in place.
        setData(holder.pieChart, context);


        Legend l = holder.pieChart.getLegend();
        // The legend is hidden because the row's own text views carry the counts; the settings
        // below only matter if it is enabled again.
        l.setEnabled(false);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setForm(Legend.LegendForm.DEFAULT);
        l.setFormSize(10f);
        l.setFormToTextSpace(10f);
        l.setDrawInside(false);
        l.setWordWrapEnabled(true);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(8f);
        l.setYOffset(0f);
        // legend text styling
        l.setTextSize(14f);
        l.setTextColor(Color.parseColor("#ff9933"));


        // A new listener replaces the previous one on each bind. Because per-tap highlighting is
        // on, a tap raises the tapped slice by the data set's selection shift.
        holder.pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        return convertView;
    }

    /**
     * Caches the view lookups so findViewById runs once per inflated row instead of on every bind.
     */
    class ViewHolder {
        PieChart pieChart;
        TextView edit_count_tv, no_edit_count_tv;
    }

    /**
     * Entries are added in a fixed order, filled first and then unfilled. Colours are matched by
     * index, so filled takes the yellow colour and unfilled takes the red.
     */
    private void setData(PieChart mChart, Context context) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        ArrayList<Integer> colorList = new ArrayList<>();
        colorList.add(context.getResources().getColor(R.color.yellow_chart_color));
        colorList.add(context.getResources().getColor(R.color.red_chart_color));


        PieEntry pieEntry1 = (new PieEntry(editCount,
                "已填报"));
        PieEntry pieEntry2 = (new PieEntry(noEditCount,
                "未填报"));
        entries.add(pieEntry1);
        entries.add(pieEntry2);

        //create dataset
        PieDataSet dataSet = new PieDataSet(entries, "所带实习生填报岗位人数");
        // Slices get a 1-unit gap between them, and a tapped slice moves 5 units outward.
        dataSet.setSliceSpace(1);
        dataSet.setSelectionShift(5f);
        dataSet.setColors(colorList);

        PieData data = new PieData(dataSet);
        data.setDrawValues(true);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(12);
        data.setValueTypeface(Typeface.DEFAULT);
        data.setValueFormatter(new PercentFormatter());
        //set data to chart
        mChart.setData(data);
        // undo all highlights
        mChart.highlightValues(null);
        //refresh chart
        mChart.invalidate();
    }
}
