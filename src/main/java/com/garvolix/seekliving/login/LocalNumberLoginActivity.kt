/*
 * Login screen that only supplies its layout and takes everything else from BaseXActivity.
 */
package com.garvolix.seekliving.login

import com.garvolix.seekliving.R
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity

class LocalNumberLoginActivity : BaseXActivity(){

    override fun getLayoutId(): Int {
          return R.layout.activity_local_number_layout
    }

}
