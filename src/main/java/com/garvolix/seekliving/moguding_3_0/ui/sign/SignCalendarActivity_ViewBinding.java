/*
 * Binds four views of the sign calendar screen, looked up by resource id, onto fields of the
 * activity after the base title-bar binding has done its own lookups, and sets them back to null
 * in unbind. Unbind can run only once per binding; a second call finds the target already cleared
 * and throws.
 */
package com.garvolix.seekliving.moguding_3_0.ui.sign;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity_ViewBinding;
import com.garvolix.seekliving.views.calendar.SignStudentCalendar;

public class SignCalendarActivity_ViewBinding extends TitleBarXActivity_ViewBinding {
    private SignCalendarActivity target;

    @UiThread
    public SignCalendarActivity_ViewBinding(SignCalendarActivity target) {
        // Uses the window's decor view as the lookup root, so the ids are searched across the
        // whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignCalendarActivity_ViewBinding(SignCalendarActivity target, View source) {
        super(target, source);
        this.target = target;

        // The "Required" lookup fails at bind time if the id is absent or the view has a different
        // type, rather than leaving the field null.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_smartRefreshLayout, "field 'smartRefreshLayout'", RefreshLayout.class);
        target.practice_plan_tv = Utils.findRequiredViewAsType(source, R.id.practice_plan_tv, "field 'practice_plan_tv'", TextView.class);
        target.signCalendar = Utils.findRequiredViewAsType(source, R.id.sign_calendar, "field 'signCalendar'", SignStudentCalendar.class);
        target.practice_plan_ll = Utils.findRequiredViewAsType(source, R.id.practice_plan_ll, "field 'practice_plan_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SignCalendarActivity target = this.target;
        // Clearing target first makes a repeated unbind fail loudly instead of silently nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smartRefreshLayout = null;
        target.practice_plan_tv = null;
        target.signCalendar = null;
        target.practice_plan_ll = null;

        // The base class clears its own bindings only after this subclass has released its fields.
        super.unbind();
    }
}
