/*
 * Binds a phone number to the WeChat login code passed in the launching intent, and then signs the
 * user in. On start, a captcha image is loaded with a fresh UUID. The verify button checks the
 * phone and captcha and asks for an SMS code with that same UUID, then locks the button for a
 * 60-second countdown. The bind button sends the WeChat code, SMS code and phone to thirdBind and
 * saves the returned token. It then fetches the user's default config, which either shows an
 * enterprise dialog or stores the profile and opens HomeActivity.
 */
package com.garvolix.seekliving.login

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garvolix.seekliving.MyApp
import com.garvolix.seekliving.R
import com.garvolix.seekliving.http.ApiManager
import com.garvolix.seekliving.http.ApiResponse
import com.garvolix.seekliving.http.HttpCallBackIml
import com.garvolix.seekliving.moguding_3_0.SPUserInfoUtil
import com.garvolix.seekliving.moguding_3_0.activity.EvataleCompanyActivity
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity
import com.garvolix.seekliving.moguding_3_0.entity.param.ThirdBindParam
import com.garvolix.seekliving.moguding_3_0.main.HomeActivity
import com.garvolix.seekliving.moguding_3_0.model.UserLoginInfoMode
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi
import com.garvolix.seekliving.moguding_3_0.network3.HttpConstantApi
import com.garvolix.seekliving.network.UIListener
import com.garvolix.seekliving.utils.BitmapUtil
import com.garvolix.seekliving.utils.StringUtil
import com.garvolix.seekliving.utils.ToastUtil
import com.garvolix.seekliving.widget.dialog.CommAlertDialog
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.util.UUID

/**
 * 账号绑定
 */
class WxBindActivity : BaseXActivity(){

    /**
     * Read lazily from the "intent_data_key" extra on first use. It is null if the extra is
     * absent, and is then sent to the bind request as a null code.
     */
    private val weChatCode by lazy {
        intent?.getStringExtra("intent_data_key")
    }
    /**
     * Kept so the countdown timer can disable and relabel the same view; it is assigned in bindUI.
     */
    var registerBtn:TextView ?= null
    /**
     * UUID of the captcha image now on screen. smsCode sends it with the typed captcha so both
     * refer to the same image. Each getIconCode call replaces it, so the image must be reloaded
     * from the URL that call returns.
     */
    private var strUuid: String? = null
    /**
     * Enterprise-account dialog, kept so its close icon can cancel it.
     */
    private var dialog: CommAlertDialog? = null

    override fun bindUI(rootView: View?) {
        super.bindUI(rootView)
        findViewById<TextView>(R.id.titlebar_title).text = "账号绑定"
        registerBtn = findViewById<TextView>(R.id.mRegisterVerifyBtn)
        // getIconCode sets strUuid before building the URL, so the displayed image and the stored
        // UUID always match.
        loadImageCode(getIconCode())
        findViewById<TextView>(R.id.mRegisterVerifyBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                getVerifyCode()
            }

        })

    }

    /**
     * If loading fails, the default image is shown instead; the URL is loaded as given, with no
     * caching options set here.
     */
    private fun loadImageCode(imgUrl:String){
        Glide.with(context as Activity).load(imgUrl)
                .apply(RequestOptions().error(R.drawable.default_image_bg))
                .into(findViewById<ImageView>(R.id.iv_register_icon_verify))
    }

    override fun bindEvent() {
        super.bindEvent()
        findViewById<ImageView>(R.id.titlebar_back_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })
        // Checks run in order: empty phone, then the phone-format test, then empty SMS code. The
        // request is sent only when all of them pass.
        findViewById<TextView>(R.id.mBindNoTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val phone = findViewById<EditText>(R.id.register_phone).text.toString()
                val verifyCode = findViewById<EditText>(R.id.register_verify_code).text.toString()
                if (StringUtil.isEmpty(phone)) {
                    ToastUtil.show(this@WxBindActivity, R.string.login_phone_hint)
                } else if (!StringUtil.isMobileNO(phone)
                        && StringUtil.isEmail(phone)) {
                    ToastUtil.show(this@WxBindActivity, R.string.modile_format_tips)
                }  else if (StringUtil.isEmpty(verifyCode)) {
                    ToastUtil.show(this@WxBindActivity, "请先输入验证码")
                }  else {
                    // The progress dialog is dismissed in both the success and failure callbacks.
                    showProgressDialog()
                    val param = ThirdBindParam()
                    param.code = weChatCode
                    param.smsCode = verifyCode
                    param.phone = phone
                    ApiManager.thirdBind(this@WxBindActivity, param, object : HttpCallBackIml<String?>() {
                        override fun onSuccess(response: String?) {
                            if (mypDialog != null)
                                mypDialog.dismiss()
                            // A non-empty response body is treated as the new token and saved
                            // under "token" before the config request is made; an empty body
                            // counts as a failed bind.
                            if (!TextUtils.isEmpty(response)) {
                                SPUtils.getInstance().put("token", response)
                                getUserDefaultConfig()
                            } else {
                                ToastUtil.show(this@WxBindActivity, "绑定失败")
                            }
                        }

                        override fun onFail(throwable: Throwable?, apiResponse: ApiResponse<String?>?) {
                            if (mypDialog != null && mypDialog.isShowing)
                                mypDialog.dismiss()
                            // msg is null when the failure has no parsed response, so the toast
                            // then gets a null message.
                            ToastUtil.show(this@WxBindActivity, apiResponse?.msg)
                        }
                    })
                }
            }
        })
    }

    /**
     * Second step after a successful bind: fetches the account's config and routes on userType. A
     * null model does nothing and leaves the user on this screen.
     */
    fun getUserDefaultConfig(){
        ApiManager.getUserDefaultConfig(this,object :HttpCallBackIml<UserLoginInfoMode?>(){
            override fun onSuccess(model: UserLoginInfoMode?) {
                model?.let {
                    val userType = it.userType
                    // Only the exact string "enterprise" takes this branch; nothing is stored, and
                    // the user stays here with the dialog.
                    if (userType == "enterprise") {
                        showEnterPriseDialog()
                    } else {
                        val token = it.token
                        // An empty token shows a login-failure toast and stores nothing.
                        if (!TextUtils.isEmpty(token)) {
                            // The role label written here is a fixed string, whatever the
                            // account's roleKey is; roleKey itself goes under "current_roles".
                            SPUtils.getInstance().put("cur_roleName", "校内指导老师")
                            SPUtils.getInstance().put("name_account", it.phone)
                            SPUtils.getInstance().put("current_roles", it.roleKey)
                            SPUtils.getInstance().put("SchoolName", it.orgJson?.schoolName)
                            SPUserInfoUtil.saveUserInfo(it)
                            val mOrgJSON = it.orgJson
                            // The greeting appears only when orgJson exists; it uses userName, or
                            // nikeName when userName is empty.
                            if (mOrgJSON != null) {
                                val name = mOrgJSON.userName
                                if (!TextUtils.isEmpty(name)) {
                                    ToastUtil.show(this@WxBindActivity, getString(R.string.login_lable_3) + " " + name + " " + getString(R.string.login_lable_4))
                                } else {
                                    ToastUtil.show(this@WxBindActivity, getString(R.string.login_lable_3) + " " + it.nikeName + " " + getString(R.string.login_lable_4))
                                }
                            }
                            // Finishing after starting HomeActivity takes the bind screen off the
                            // back stack, so Back does not return here.
                            startActivity(Intent(this@WxBindActivity, HomeActivity::class.java))
                            finish()
                        } else {
                            ToastUtil.show(this@WxBindActivity, "登录失败")
                        }
                    }
                }
            }
        })
    }

    /**
     * Falls back to the token already in preferences when the model has none, then writes the
     * individual fields and the whole model as JSON under "user_login_mode".
     */
    private fun saveUserInfo(userInfo: UserLoginInfoMode?) {
        if (TextUtils.isEmpty(userInfo?.token)) {
            userInfo?.token = SPUtils.getInstance().getString("token")
        }
        SPUtils.getInstance().put("token", userInfo?.token)
        SPUtils.getInstance().put("roleKey", userInfo?.roleKey)
        SPUtils.getInstance().put("user_type", userInfo?.userType)
        SPUtils.getInstance().put("userId", userInfo?.userId)
        val userJson = GsonUtils.toJson(userInfo)
        SPUtils.getInstance().put("user_login_mode", userJson)
    }

    /**
     * 获取图片验证码
     */
    fun getIconCode(): String {
        // A random UUID has 36 characters including 4 hyphens; removing them leaves 32 hex
        // characters for the query parameter.
        strUuid = UUID.randomUUID().toString().replace("-", "")
        // The image URL is the configured interface address plus the captcha path, with the UUID
        // appended as the uuid parameter.
        return HttpConstantApi.getInstance().getInterfaceIPAddress() + "/session/user/v1/captcha.jpg?uuid=" + strUuid
    }

    /**
     * 获取验证码
     */
    private fun getVerifyCode() {
        // Any exception here is only printed, so a failure shows the user no toast.
        try {
            // 手机号码
            val phone = findViewById<EditText>(R.id.register_phone).text.toString()
            val code = findViewById<EditText>(R.id.et_icon_code).text.toString()
            if (StringUtil.isEmpty(phone)) {
                ToastUtil.show(this@WxBindActivity, R.string.login_phone_hint)
                return
            } else if (!StringUtil.isMobileNO(phone)
                    && StringUtil.isEmail(phone)) {
                ToastUtil.show(this@WxBindActivity, R.string.modile_format_tips)
                return
            }else if (StringUtil.isEmpty(code)) {
                ToastUtil.show(this@WxBindActivity, "请先输入图片验证码")
                return
            }
                showProgressDialog()
                smsCode(phone,code)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the phone, the current strUuid, the typed captcha and the fixed argument "5" to the
     * SMS endpoint.
     */
    private fun smsCode(phone:String,captcha:String) {
        showProgressDialog("获取验证码...")
        GongXueYunApi.getInstance().smsCode(phone, strUuid, captcha,"5", object : UIListener<String?> {
            override fun callBack(response: String?, isSuccess: Boolean) {
                if (mypDialog != null) mypDialog.dismiss()
                // On success the countdown starts. On a rejected request, a new captcha with a new
                // UUID is loaded so the next attempt pairs with a fresh image.
                if (isSuccess) {
                    LogUtils.e(response)
                    time.start()
                    ToastUtil.show(this@WxBindActivity, "验证码已发送")
                } else {
                    loadImageCode(getIconCode())
                    ToastUtil.show(this@WxBindActivity, response)
                }
            }

            // A transport or server failure also refreshes the captcha, shows the HTTP status
            // code, and then dismisses the progress dialog.
            override fun callFailBack(statusCode: Int, message: String, error: Throwable) {
                loadImageCode(getIconCode())
                ToastUtil.show(MyApp.getContext(), "服务器数据报错状态码--$statusCode")
                if (mypDialog != null) mypDialog.dismiss()
            }
        })
    }



    private fun showEnterPriseDialog() {
        // The view is inflated with no parent, so its layout parameters come from the dialog's
        // size settings below.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.company_login_dialog, null, true)
        dialogView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(View.OnClickListener {
            if (dialog != null)
                dialog!!.cancel()
        })
        dialogView.findViewById<Button>(R.id.btn_save).setOnClickListener(View.OnClickListener {
            // Decodes the bundled QR drawable into a bitmap and hands it to saveImageToGallery.
            val bitmap = BitmapUtil.getBitmapFormResources(this@WxBindActivity, R.drawable.company_qr)
            EvataleCompanyActivity.saveImageToGallery(this@WxBindActivity, bitmap)
        })
        dialogView.findViewById<Button>(R.id.btn_toxcx).setOnClickListener(View.OnClickListener {
            toMiniprogram()
        })
        // The dialog spans the full screen width and wraps its content height.
        dialog = CommAlertDialog.Builder(context).setWidthAndHeight(ScreenUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT).setContentView(dialogView).create()
        if (dialog != null) {
            dialog!!.show()
        }
        if (dialog != null) {
            // Touches outside the dialog do not close it; only the close icon does, through
            // cancel.
            dialog!!.setCanceledOnTouchOutside(false)
        }
    }

    private fun toMiniprogram(){
        // Registers nothing first; it just creates the API object with the app id and sends a
        // mini-program launch request. The result of sendReq is not checked.
        val api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID")
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID"
        api.sendReq(req)
    }

    /**
     * Runs 60000 ms in 1000 ms ticks. Each tick shows the whole seconds left; for example, 59999
     * ms becomes 59999 / 1000 = 59. onFinish restores the button's label, style and clickability.
     */
    private val time = object : CountDownTimer(60000, 1000) {
        override fun onFinish() {
            registerBtn?.text = getString(R.string.resend_text)
            registerBtn?.setBackgroundResource(R.drawable.btn_rounded_selector)
            registerBtn?.setTextColor(ContextCompat.getColor(this@WxBindActivity, R.color.app_text_brown_color))
            registerBtn?.isClickable = true
        }
        override fun onTick(millisUntilFinished: Long) {
            // Disabling the button on every tick keeps it inactive for the whole countdown, so no
            // second SMS request can be made meanwhile.
            registerBtn?.setClickable(false)
            registerBtn?.setBackgroundResource(R.drawable.btn_rounded_disable)              //设置按钮为灰色，这时是不能点击的
            registerBtn?.setTextColor(ContextCompat.getColor(this@WxBindActivity, R.color.app_black9_content_color))
            registerBtn?.text = getString(R.string.resend_count_text, "" + millisUntilFinished / 1000)
        }
    }

    /**
     * Layout for this screen; it must contain every view id looked up above, or findViewById
     * returns null and the calls on it throw.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_weixin_bind_layout
    }
}
