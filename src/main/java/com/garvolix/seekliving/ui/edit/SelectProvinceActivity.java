package com.garvolix.seekliving.ui.edit;

import com.garvolix.seekliving.ui.publish.SelectCityActivity;

/**
 * City picker opened by the profile, resume and practice editors. It is the publish city picker
 * (ui.publish.SelectCityActivity) with the same extras ("eventtag", "type" = "useredit") and the
 * same answers (EditEvent / UserEditEvent / PublishSelectResultEvent).
 */
public class SelectProvinceActivity extends SelectCityActivity {
}
