/*
 * Shows one month as a six-by-seven grid of day cells inside a two-page flipper, and moves between
 * months on horizontal flings. init builds both pages with drawFrame and fills one through
 * setCalendarDate; each month change points currentCalendar at the other page, refills it, then
 * flips to it with a slide animation. The date of every cell is kept as a yyyy-MM-dd string in
 * dates, and the same strings key the mark and background maps, so each add or remove method
 * refills the current page to show the change. Day clicks and month changes are reported through
 * the two listener interfaces.
 */
package com.garvolix.seekliving.views.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view is its own gesture listener, so the detector built in init calls back here; only
 * onFling acts on a gesture.
 */
public class SignCalendar extends ViewFlipper implements GestureDetector.OnGestureListener {

    /**
     * Text colours by role: today's date, days of the shown month, and the leading and trailing
     * days taken from the neighbouring months.
     */
    public final static int COLOR_TX_THIS_DAY_DAY = Color.parseColor("#ffff0000");
    public final static int COLOR_TX_THIS_MONTH_DAY = Color.parseColor("#ff000000");
    public final static int COLOR_TX_OTHER_MONTH_DAY = Color.parseColor("#ff999999");

    public final static int COLOR_BG_CALENDAR = Color.parseColor("#ffffffff");

    private GestureDetector gd;
    private Animation push_left_in;
    private Animation push_left_out;
    private Animation push_right_in;
    private Animation push_right_out;
    /**
     * firstCalendar and secondCalendar are identical page grids; currentCalendar names the page
     * that setCalendarDate writes into, which after each flip is also the page on screen.
     */
    private LinearLayout firstCalendar;
    private LinearLayout secondCalendar;
    private LinearLayout currentCalendar;
    /**
     * A 6 by 7 grid fits any month: a 31-day month starting on a Saturday fills 6 leading cells
     * plus 31 days, which is 37 of the 42 cells.
     */
    private int ROWS_TOTAL = 6;
    private int COLS_TOTAL = 7;
    /**
     * Holds the yyyy-MM-dd string of each cell of the most recently filled page; click handling
     * and getDate read it by row and column.
     */
    private String[][] dates = new String[ROWS_TOTAL][COLS_TOTAL];
    /**
     * Full year, such as 2024, and zero-based month (0 is January) of the shown month, kept in
     * step with calendarday.
     */
    private int calendarYear;
    private int calendarMonth;
    private float tb;
    /**
     * First day of the shown month, made with the deprecated Date constructor, so its year is
     * stored minus 1900; setCalendarDate reads year, month and weekday from it.
     */
    private Date calendarday;
    /**
     * Date whose day is drawn in the today colour; it starts as the moment the view was created.
     */
    private Date thisday = new Date();
    /**
     * Maps a yyyy-MM-dd string to the drawable resource that setMarker shows in that day's corner.
     */
    private Map<String, Integer> marksMap = new HashMap<>();
    /**
     * Maps a yyyy-MM-dd string to a value passed to setBackgroundResource for that day's text.
     */
    private Map<String, Integer> dayBgColorMap = new HashMap<>();

    private OnCalendarClickListener onCalendarClickListener;
    private OnCalendarDateChangedListener onCalendarDateChangedListener;

    public SignCalendar(Context context) {
        super(context);
        init();
    }

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**初始化*/
    private void init() {

        setBackgroundColor(COLOR_BG_CALENDAR);
        // Every touch reaches this detector through dispatchTouchEvent, which is how flings change
        // the month.
        gd = new GestureDetector(this);
        push_left_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
        push_left_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_out);
        push_right_in = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
        push_right_out = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
        // The 400 ms duration replaces whatever duration the animation resources define.
        push_left_in.setDuration(400);
        push_left_out.setDuration(400);
        push_right_in.setDuration(400);
        push_right_out.setDuration(400);
        firstCalendar = new LinearLayout(getContext());
        firstCalendar.setOrientation(LinearLayout.VERTICAL);
        firstCalendar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        secondCalendar = new LinearLayout(getContext());
        secondCalendar.setOrientation(LinearLayout.VERTICAL);
        secondCalendar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
        currentCalendar = firstCalendar;
        // Child order matters: firstCalendar is index 0 and shown first, and with only two
        // children both showNext and showPrevious land on the other page.
        this.addView(firstCalendar);
        this.addView(secondCalendar);
        // Base size of a day's mark image, which setMarker draws at 0.7 of it (about 14dp).
        tb = Tools.dip2px(getContext(), 20);

        // Both pages are built now, so getDateView can find cells on either page without creating
        // them.
        drawFrame(firstCalendar);
        drawFrame(secondCalendar);

        // Date.getYear is the year minus 1900, so 1900 is added here and subtracted again when
        // calendarday is built.
        calendarYear = thisday.getYear() + 1900;
        calendarMonth = thisday.getMonth();
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
    }

    /**绘制框架*/
    private void drawFrame(LinearLayout calendar) {
        // Holds the six rows; a height of 0 with weight 7 lets the parent's weighting decide its
        // height.
        LinearLayout mainlot = new LinearLayout(getContext());
        mainlot.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                0);
        lp.weight = 7;
        mainlot.setLayoutParams(lp);
        calendar.addView(mainlot);

        /** 绘制6行*/
        for(int i = 0; i < ROWS_TOTAL; i ++){
            LinearLayout rowlot = new LinearLayout(getContext());
            rowlot.setOrientation(LinearLayout.HORIZONTAL);
            rowlot.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                    0, 1));
            mainlot.addView(rowlot);

            /** 绘制1行中的列 */
            for (int j = 0; j < COLS_TOTAL; j++) {
                RelativeLayout dayLay = new RelativeLayout(getContext());

                // Each cell gets equal width through weight 1; a 1dp top margin, plus a 1dp right
                // margin on all but the last column, leaves thin gaps between cells.
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(0,
                        LayoutParams.FILL_PARENT, 1);
                if(j < COLS_TOTAL - 1) {
                    l.setMargins(0, Tools.dip2px(getContext(), 1), Tools.dip2px(getContext(), 1), 0);
                }else{
                    l.setMargins(0, Tools.dip2px(getContext(), 1), 0, 0);
                }
                dayLay.setLayoutParams(l);
                dayLay.setBackgroundResource(R.color.app_white_color);
                rowlot.addView(dayLay);
                dayLay.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The row and column are found from the clicked cell's index in its row
                        // and the row's index in the page, then used to read dates.
                        ViewGroup rellay = (ViewGroup) v;
                        ViewGroup caleit = (ViewGroup) rellay.getParent();
                        int col = 0;
                        int row = 0;
                        for(int i = 0; i < caleit.getChildCount(); i++){
                            if(rellay.equals(caleit.getChildAt(i))){
                                col = i;
                                break;
                            }
                        }
                        ViewGroup mainLot = (ViewGroup)caleit.getParent();
                        for(int i = 0; i < mainLot.getChildCount(); i++){
                            if(caleit.equals(mainLot.getChildAt(i))){
                                row = i;
                                break;
                            }
                        }

                        // dates reflects the page filled last, which after each flip is the page
                        // the user sees.
                        if(onCalendarClickListener != null){
                            onCalendarClickListener.onCalendarClick(row, col, dates[row][col]);
                        }
                    }
                });
            }
        }
    }

    /**将每个日期填入日历中*/
    private void setCalendarDate() {
        // Date.getDay counts Sunday as 0, so firstDayOfWeek is also the number of leading cells
        // filled from the previous month.
        int firstDayOfWeek = calendarday.getDay();
        // getDateNum takes the year minus 1900, as Date stores it, and a zero-based month.
        int totalDays = getDateNum(calendarday.getYear(), calendarday.getMonth());//这个月全部天数
        int day = 1;
        int day1 = 1;
        int month;

        for (int i = 0; i < ROWS_TOTAL; i++) {
            for (int j = 0; j < COLS_TOTAL; j++) {

                // When the month starts on a Sunday this branch is skipped and cell (0,0) is
                // handled below as day 1.
                if (i == 0 && j == 0 && firstDayOfWeek != 0) { //第一天不为星期日，需要加载上个月的天数
                    int year;
                    // January borrows its leading days from December of the year before.
                    if (calendarday.getMonth() == 0) {
                        year = calendarday.getYear() - 1;
                        month = 11;
                    } else {
                        year = calendarday.getYear();
                        month = calendarday.getMonth() - 1;
                    }
                    // Example: a month starting on Wednesday (3) after a 30-day month gives 30 - 3
                    // + 1 = 28, so the first three cells show 28, 29 and 30.
                    int startday = getDateNum(year, month)
                            - firstDayOfWeek + 1; //得到开始天数
                    for (int k = 0; k < firstDayOfWeek; k++) {
                        int startdays = startday + k;
                        /**根据索引，获取单个日期view*/
                        RelativeLayout dayLay = getDateView(i, k);
                        dayLay.setGravity(Gravity.CENTER);
                        TextView txt = null;
                        //如果dayLay中存在TextView，则复用它
                        if(dayLay.getChildCount() > 0){
                            txt = (TextView) dayLay.getChildAt(0);
                        }else{
                            LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(
                                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                            txt = new TextView(getContext());
                            int txtpad = Tools.dip2px(getContext(), 8);
                            txt.setPadding(txtpad, txtpad, txtpad, txtpad);
                            txt.setLayoutParams(txtlp);
                            txt.setGravity(Gravity.CENTER);
                            dayLay.addView(txt);
                        }
                        txt.setText(Integer.toString(startdays));
                        txt.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
                        // year here is already offset by 1900, matching the Date constructor.
                        Date date = new Date(year, month, startdays);
                        dates[i][k] = format(date);
                        //将背景色恢复成透明（因为这个view是复用的）
                        if(dayBgColorMap.get(dates[i][k]) == null){
                            txt.setBackgroundColor(Color.TRANSPARENT);
                        }
                        setMarker(dayLay, i, k);
                    }
                    // Skips the inner loop past the cells just filled; the loop increment then
                    // starts the current month at column firstDayOfWeek.
                    j = firstDayOfWeek - 1;
                } else {
                    RelativeLayout dayLay = getDateView(i, j);
                    dayLay.setGravity(Gravity.CENTER);
                    TextView txt = null;
                    if(dayLay.getChildCount() > 0){
                        txt = (TextView) dayLay.getChildAt(0);
                    }else{
                        LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(
                                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        txt = new TextView(getContext());
                        int txtpad = Tools.dip2px(getContext(), 8);
                        txt.setPadding(txtpad, txtpad, txtpad, txtpad);
                        txt.setLayoutParams(txtlp);
                        txt.setGravity(Gravity.CENTER);
                        dayLay.addView(txt);
                    }
                    // Once day passes the month's length, the remaining cells count up from 1 in
                    // the following month through day1.
                    if (day <= totalDays) {
                        Date date = new Date(calendarday.getYear(),
                                calendarday.getMonth(), day);
                        dates[i][j] = format(date);
                        txt.setText(Integer.toString(day));
                        // Today is matched on day, month and the offset year, so the today colour
                        // only appears when the shown month contains thisday.
                        if(thisday.getDate() == day && thisday.getMonth() == calendarday.getMonth() && thisday.getYear() == calendarday.getYear()){
                            txt.setTextColor(COLOR_TX_THIS_DAY_DAY);
                            txt.setBackgroundColor(Color.TRANSPARENT);
                        }else{
                            txt.setTextColor(COLOR_TX_THIS_MONTH_DAY);
                            txt.setBackgroundColor(Color.TRANSPARENT);
                        }
                        // A background entry replaces the transparent background set just above.
                        if(dayBgColorMap.get(dates[i][j]) != null) {
                            txt.setBackgroundResource(dayBgColorMap.get(dates[i][j]));
                        }
                        setMarker(dayLay, i, j);
                        day++;
                    } else {
                        // December's trailing days belong to January of the next year.
                        if (calendarday.getMonth() == 11) {
                            Date date = new Date(
                                    calendarday.getYear() + 1, 0,
                                    day1);
                            dates[i][j] = format(date);
                        } else {
                            Date date = new Date(calendarday.getYear(),
                                    calendarday.getMonth() + 1, day1);
                            dates[i][j] = format(date);
                        }
                        txt.setText(Integer.toString(day1));
                        txt.setTextColor(COLOR_TX_OTHER_MONTH_DAY);
                        if(dayBgColorMap.get(dates[i][j]) == null) {
                            txt.setBackgroundColor(Color.TRANSPARENT);
                        }
                        setMarker(dayLay, i, j);
                        day1++;
                    }
                }
            }
        }
    }

    /**加载某一年某一月的日历*/
    public void showCalendar(int year, int month) {
        // month is one-based here, so 3 shows March; the page is refilled in place with no flip
        // and no change callback.
        calendarYear = year;
        calendarMonth = month - 1;
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
    }

    /**加载当前月日历*/
    public void showCalendar() {
        // Resets the shown month to the real current month, again without a flip or callback.
        Date date = new Date();
        calendarYear = date.getYear() + 1900;
        calendarMonth = date.getMonth();
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
    }

    /**下一个月*/
    public synchronized void nextMonth() {
        // Switch to the hidden page before filling it, since setCalendarDate writes through
        // getDateView into currentCalendar.
        if (currentCalendar == firstCalendar) {
            currentCalendar = secondCalendar;
        } else {
            currentCalendar = firstCalendar;
        }

        this.setInAnimation(push_left_in);
        this.setOutAnimation(push_left_out);

        // Month 11 (December) rolls to month 0 of the next year.
        if (calendarMonth == 11) {
            calendarYear++;
            calendarMonth = 0;
        } else {
            calendarMonth++;
        }
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        // The hidden page is filled before showNext so it slides in already showing the new month.
        setCalendarDate();
        showNext();
        if(onCalendarDateChangedListener != null){
            // The listener receives a one-based month, the same as getCalendarMonth.
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth + 1);
        }
    }

    /**上一个月*/
    public synchronized void lastMonth() {
        if (currentCalendar == firstCalendar) {
            currentCalendar = secondCalendar;
        } else {
            currentCalendar = firstCalendar;
        }

        this.setInAnimation(push_right_in);
        this.setOutAnimation(push_right_out);

        // Month 0 (January) rolls back to month 11 of the previous year.
        if (calendarMonth == 0) {
            calendarYear--;
            calendarMonth = 11;
        } else {
            calendarMonth--;
        }
        calendarday = new Date(calendarYear - 1900, calendarMonth, 1);
        setCalendarDate();
        // showPrevious with two pages also lands on the other page, now filled with the earlier
        // month.
        showPrevious();
        if(onCalendarDateChangedListener != null){
            onCalendarDateChangedListener.onCalendarDateChanged(calendarYear, calendarMonth + 1);
        }
    }

    /**获取正在显示的哪一年*/
    public int getCalendarYear(){
        // Converts Date's offset year back to a full year, matching calendarYear.
        return calendarday.getYear() + 1900;
    }
    /**获取正在显示的哪个月*/
    public int getCalendarMonth(){
        return calendarday.getMonth() + 1;
    }
    /**添加时间标记*/
    public void addMark(Date date, int resourchId){
        addMark(format(date), resourchId);
    }
    /**添加时间标记*/
    public void addMark(String date, int resourchId){
        // A later mark for the same date replaces the earlier one; the page is refilled at once,
        // and dates outside the shown grid appear when their month is shown.
        marksMap.put(date, resourchId);
        setCalendarDate();
    }
    /**
     * Stores every date first and refills the page once, rather than once per date.
     */
    public void addMarks(Date[] dates, int resourchId){
        for(int i = 0; i < dates.length; i++) {
            marksMap.put(format(dates[i]), resourchId);
        }
        setCalendarDate();
    }
    /**添加时间标记*/
    public void addMarks(List<String> dates, int resourchId){
        for(int i = 0; i < dates.size(); i++) {
            marksMap.put(dates.get(i), resourchId);
        }
        setCalendarDate();
    }
    /**移除某天的标志*/
    public void removeMark(Date date){
        removeMark(format(date));
    }
    /**移除某天的标志*/
    public void removeMark(String date){
        marksMap.remove(date);
        setCalendarDate();
    }
    /**移除全部标志*/
    public void removeAllMarks(){
        marksMap.clear();
        setCalendarDate();
    }
    /**修改某天背景色*/
    public void setCalendarDayBgColor(Date date, int color){
        setCalendarDayBgColor(format(date), color);
    }
    /**修改某天背景色*/
    public void setCalendarDayBgColor(String date, int color){
        dayBgColorMap.put(date, color);
        setCalendarDate();
    }
    /**修改n天背景色*/
    public void setCalendarDaysBgColor(List<String> dates, int color){
        for(int i = 0; i < dates.size(); i++) {
            dayBgColorMap.put(dates.get(i), color);
        }
        setCalendarDate();
    }
    /**修改n天背景色不同*/
    public void setCalendarDaysBgColors(List<String> dates, List<Integer> colors){
        // colors must hold at least as many entries as dates, matched by index; a shorter list
        // makes get throw IndexOutOfBoundsException.
        for(int i = 0; i < dates.size(); i++) {
            dayBgColorMap.put(dates.get(i), colors.get(i));
        }
        setCalendarDate();
    }
    /**修改n天背景色*/
    public void setCalendarDayBgColor(String[] dates, int color){
        for(int i = 0; i < dates.length; i++) {
            dayBgColorMap.put(dates[i], color);
        }
        setCalendarDate();
    }
    /**移除某天背景色*/
    public void removeCalendarDayBgColor(Date date){
        removeCalendarDayBgColor(format(date));
    }
    /**移除某天背景色*/
    public void removeCalendarDayBgColor(String date){
        dayBgColorMap.remove(date);
        setCalendarDate();
    }
    /**移除全部背景色*/
    public void removeAllBgColor(){
        dayBgColorMap.clear();
        setCalendarDate();
    }
    /**获取日历数据*/
    public String getDate(int row, int col){
        // row must be 0 to 5 and col 0 to 6, otherwise the array access throws.
        return dates[row][col];
    }
    /**判断日期是否已标记*/
    public boolean hasMarked(String date){
        // Only the date string is checked, so it must match the yyyy-MM-dd form format produces.
        if(marksMap.get(date) != null){
            return true;
        }else{
            return false;
        }
    }
    /**清除所有数据*/
    public void clearAll(){
        // Unlike the remove methods this does not refill the page, so cells keep their marks and
        // backgrounds until the next fill.
        marksMap.clear();
        dayBgColorMap.clear();
    }

    /**设置图标标记*/
    protected void setMarker(RelativeLayout dayView, int row, int col){

        // Child 0 is the day text and child 1, when present, the mark image.
        int childCount = dayView.getChildCount();
        if(marksMap.get(dates[row][col]) != null){
            // A cell that already has an image keeps it as it is; a new image is only added when
            // none exists.
            if(childCount < 2){
                // The image is 0.7 of tb square and pinned to the bottom-right corner of the cell.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        (int)(0.7 * tb), (int)(0.7 * tb));
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.setMargins(0, 0, 1, 1);
                Context context = getContext();
                ImageView img = new ImageView(context);
                img.setImageResource(marksMap.get(dates[row][col]));
                img.setLayoutParams(lp);
                img.setBackgroundResource(R.color.app_white_color);
                dayView.addView(img);
            }
        }else{
            // Removes the image left from an earlier fill when the cell's new date has no mark.
            if(childCount > 1){
                dayView.removeView(dayView.getChildAt(1));
            }
        }
    }

    /**获取当月天数*/
    private int getDateNum(int year, int month) {
        Calendar ca = Calendar.getInstance();
        // clear resets every field first, so only the year and month set below decide the result.
        ca.clear();
        ca.set(Calendar.YEAR, year + 1900);
        ca.set(Calendar.MONTH, month);
        // getActualMaximum gives the real length, including leap years: February 2024 gives 29.
        return ca.getActualMaximum(Calendar.DATE);
    }

    /**根据索引，获取单个日期view*/
    private RelativeLayout getDateView(int i, int j) {
        // Walks the page, then its single main layout, then row i, then column j, always on
        // currentCalendar.
        LinearLayout childLay = (LinearLayout) ((LinearLayout) currentCalendar
                .getChildAt(0)).getChildAt(i);
        RelativeLayout dayLay = (RelativeLayout) childLay.getChildAt(j);
        return dayLay;
    }

    /**将日期转成 yyyy-MM-dd 的格式*/
    private String format(Date date) {
        // Example: 5 March 2024 gives 2024-03-05, the key form used by the mark and background
        // maps.
        return addZero(date.getYear() + 1900, 4) + "-"
                + addZero(date.getMonth() + 1, 2) + "-"
                + addZero(date.getDate(), 2);
    }

    /**根据位数补全0*/
    private static String addZero(int pos, int digit) {
        // Pads with leading zeros to the given width: 7 with width 2 gives 07, and 2024 with width
        // 4 is returned unchanged.
        if (digit == 2) {
            if (pos < 10)
                return "0" + pos;
        } else if (digit == 4) {
            if (pos < 10) {
                return "000" + pos;
            } else if (pos < 100 && pos > 10) {
                return "00" + pos;
            } else if (pos < 1000 && pos > 100) {
                return "0" + pos;
            }
        }
        return pos + "";
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector sees each event before the children; the callbacks here return
        // false, so taps still pass on to the day cells.
        if (gd != null && gd.onTouchEvent(ev)){
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // A leftward swipe of more than 20 pixels moves forward a month, a rightward one of more
        // than 20 pixels moves back.
        if (e1.getX() - e2.getX() > 20) {
                Date now =new Date();
                int month =now.getMonth();
                int calMnth =getCalendarMonth();
                if(getCalendarYear() == now.getYear() + 1900 && calMnth-month == 1){
                	 // Moving forward is refused when the shown month is the current real month, in
                	 // the current year.
                	 ToastUtil.show(getContext(),"还没到下月哦");
                	 return false;
                }else{
                	nextMonth();
                }
        } else if (e1.getX() - e2.getX() < -20) {
            // Moving backward has no limit on how far back the user can go.
            lastMonth();
        }
        // Returning false leaves the event unconsumed, so dispatchTouchEvent still hands it to the
        // children.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**日期点击监听*/
    public interface OnCalendarClickListener{
        public void onCalendarClick(int row, int col, String dateFormat);
    }

    public OnCalendarClickListener getOnCalendarClickListener() {
        return onCalendarClickListener;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener onCalendarClickListener) {
        this.onCalendarClickListener = onCalendarClickListener;
    }

    /**日历月份改变监听*/
    public interface OnCalendarDateChangedListener{
        public void onCalendarDateChanged(int year, int month);
    }

    public OnCalendarDateChangedListener getOnCalendarDateChangedListener() {
        return onCalendarDateChangedListener;
    }

    public void setOnCalendarDateChangedListener(
            OnCalendarDateChangedListener onCalendarDateChangedListener) {
        this.onCalendarDateChangedListener = onCalendarDateChangedListener;
    }

    /**
     * The getter returns the stored Date itself.
     */
    public Date getThisday() {
        return thisday;
    }

    /**
     * Takes effect on the next fill; the page is not redrawn here.
     */
    public void setThisday(Date thisday) {
        this.thisday = thisday;
    }

    /**
     * Returns the live map, so changes made through it show up at the next fill.
     */
    public Map<String, Integer> getDayBgColorMap() {
        return dayBgColorMap;
    }

    /**
     * Replaces the map without refilling the page; the new map must not be null, since
     * setCalendarDate reads it for every cell.
     */
    public void setDayBgColorMap(Map<String, Integer> dayBgColorMap) {
        this.dayBgColorMap = dayBgColorMap;
    }


}
