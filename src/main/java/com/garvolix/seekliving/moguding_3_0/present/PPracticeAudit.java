/*
 * Presenter typed to PracticeAuditListActivity through XPresent; fetchPracticePostAudit takes no
 * arguments and returns nothing.
 */
package com.garvolix.seekliving.moguding_3_0.present;

import com.garvolix.seekliving.moguding_3_0.activity.PracticeAuditListActivity;
import com.garvolix.seekliving.moguding_3_0.mvp.mvp.XPresent;

public class PPracticeAudit extends XPresent<PracticeAuditListActivity>{
    public void fetchPracticePostAudit() {
    }
}
