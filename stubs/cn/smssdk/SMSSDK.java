// Stand-in for SMSSDK (cn.smssdk), which no registry serves. The SMS verification service can't be
// reached from here and holds no keys: no code is ever sent, so getVerificationCode and submitVerificationCode
// both answer the registered handlers (on the calling thread) with RESULT_ERROR and a Throwable whose message is
// JSON {"status":..., "description":...}; no code is ever accepted as verified.
package cn.smssdk;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SMSSDK {
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

    private static final List<EventHandler> HANDLERS = new CopyOnWriteArrayList<>();

    private SMSSDK() {
    }

    public static void initSDK(Context context, String appKey, String appSecret) {
    }

    public static void initSDK(Context context, String appKey, String appSecret, boolean warnOnReadContact) {
    }

    public static void registerEventHandler(EventHandler handler) {
        if (handler != null) HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void unregisterAllEventHandler() {
        HANDLERS.clear();
    }

    public static void getVerificationCode(String country, String phone) {
        fail(EVENT_GET_VERIFICATION_CODE, "短信验证服务不可用，验证码未发送");
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        fail(EVENT_SUBMIT_VERIFICATION_CODE, "验证码无效");
    }

    private static void fail(int event, String description) {
        Throwable t = new Throwable("{\"status\":503,\"description\":\"" + description + "\"}");
        for (EventHandler h : HANDLERS) h.afterEvent(event, RESULT_ERROR, t);
    }

    public interface VerifyCodeReadListener {
        void onReadVerifyCode(String verifyCode);
    }
}
