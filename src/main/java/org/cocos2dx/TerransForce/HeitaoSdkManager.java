/*
 * Bridges the Cocos2d-x native game and the Android SDKs. Native code calls its static methods for
 * login, logout, payment, exit and analytics, and results go back through resultCallback into the
 * native callBack on the GL thread. initSDK must be called first with the game Activity: it stores
 * the activity, creates the main-thread Handler and initialises the Google, payment, Facebook,
 * OneStore, Adbrix and LiveOps helpers. Most entry points move to the UI thread through
 * runOnMainThread. Login results sit in static fields that native code reads through the getters,
 * and loginId records the provider that chooses the logout path.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.Log;

import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.interfaces.DeferredLinkListener;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HeitaoSdkManager {
    protected static final String TAG = "SDKHelper";
    private static final String KEY_SIGNIN_BUTTON_CLICKED = "KEY_SIGNIN_BUTTON_CLICKED";
    private static final String WALLET_SCOPE = "https://www.googleapis.com/auth/payments.make_payments";
    public static final int REQUEST_CODE_GOOGLE_PLUS = 10001;
    public static final int REQUEST_CODE_RESOLVE_ERR = 1005;
    public static final int LOGIN = 2000;
    public static final int LOGOUT = 2001;

    /**
     * Values sent as nResult to the native callBack; native code must read them with the same
     * meanings.
     */
    public static int LOGIN_IN_SUCESS = 1;
    public static int LOGIN_IN_FAIL = 2;
    public static int LOGIN_OUT_SUCESS = 3;
    public static int LOGIN_OUT_FAIL = 4;
    public static int PAY_SUCESS = 5;
    public static int PAY_FAIL = 6;
    public static int EXIT_GAME = 100;
    public static int PAY_SESSION = 101;
    public static int PAY_SESSION_ONESTORE = 102;


    /**
     * Sent unchanged as the first argument of every native callBack.
     */
    public static int fuctionID;
    /**
     * Set to 1 by loginByGoogle and to 2 by loginByFaceBook; while it is 0, loginOut does nothing.
     */
    public static int loginId;
    public static String sToken = "";
    public static String sPlatformUserId = "";
    public static String sUserid = "";
    public static String sCustom = "";
    public static String sProductId = "";
    public static String sOneStoreInfo = "";
    public static String sPro = "";

    public static String sCpInfo = "";
    public static int sCount;
    public static int sPrice;
    public static String sPlatformId = "";
    private static TFDialog sDialog;
    public static boolean sLoginState;
    protected static Activity sActivity;
    protected static Context sContext;
    protected static GLSurfaceView sGLSurfaceView;
    protected static Handler sMainThreadHandler;

    private static native void callBack(int callBackFunctionId, int result, String resultJson);


    /**
     * fuctionID is read when the queued runnable runs on the GL thread, not when resultCallback is
     * called, so a change in between is what native code receives.
     */
    public static void resultCallback(final int nResult, final String desc) {
        Log.i("SDKHelper", "resultCallback callBackFunctionId = " + fuctionID + "----nResult=" + nResult);
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                HeitaoSdkManager.callBack(fuctionID, nResult, desc);
            }
        });
    }

    public static void runOnGLThread(final Runnable r) {
        // Without a view set through setGLSurfaceView, r runs at once on the calling thread.
        // resultCallback does not use this method; it queues on
        // Cocos2dxGLSurfaceView.getInstance() instead.
        if (sGLSurfaceView != null) {
            sGLSurfaceView.queueEvent(r);
        } else {
            Log.i("TencentAPIHelper", "runOnGLThread sGLSurfaceView is null");
            r.run();
        }
    }

    public static void runOnMainThread(final Runnable r) {
        // Before initSDK has created the handler, every posted action (login, pay, exit and so on)
        // is dropped without running.
        if (sMainThreadHandler == null) {
            return;
        }
        // Every action is delayed by 300 ms; login then posts loginByFaceBook's work again, so it
        // starts after about 600 ms.
        sMainThreadHandler.postDelayed(r, 300);
    }


    public static void setGLSurfaceView(GLSurfaceView view) {
        sGLSurfaceView = view;
    }

    public static void initSDK(Context context) {
        if (context == null) {
            return;
        }
        sContext = context;
        // The cast requires an Activity; any other Context throws ClassCastException.
        sActivity = (Activity) sContext;

        if (sMainThreadHandler == null) {
            // new Handler() binds to the looper of the calling thread, so initSDK must be called
            // on the UI thread for runOnMainThread to reach it.
            sMainThreadHandler = new Handler();
        }

        GooglePlusHelper.initGooglePlus(sActivity);
        GooglePayHelper.initGooglePay(sActivity);
        FacebookHelper.initFacebook(sActivity);
        OneStorePayHelper.initOneStore(sActivity);
        IgawAdbrixHelper.initIgawAdbrix(sActivity);
        // Deferred deep links from Adbrix are opened as browsable VIEW intents; any exception, for
        // example when no activity can handle the link, is printed and ignored.
        IgawCommon.setDeferredLinkListener(sActivity, new DeferredLinkListener() {
            @Override
            public void onReceiveDeeplink(String deeplink) {
                try
                {
                    Log.i("IGAWORKS", "Facebook Deeplink: " + deeplink);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.addCategory(Intent.CATEGORY_BROWSABLE);
                    i.setData(Uri.parse(deeplink));
                    sActivity.startActivity(i);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        LiveOpsHelper.initLiveOps(sActivity);
    }

    public static void login() {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                Log.i("SDKHelper", "login");
                // The generic login always uses Facebook; Google login is only reached through
                // loginByGoogle.
                loginByFaceBook();
            }
        });
    }


    public static void loginOut() {
        Log.i("SDKHelper", "loginOut-----loginId=" + loginId);
        // Runs on the calling thread, not through runOnMainThread, and picks the provider from the
        // loginId stored at login time.
        if (loginId == 1) {
            Log.i("SDKHelper", "initGoogleLogout");
            GooglePlusHelper.initGoogleLogout();
        } else if (loginId == 2) {
            Log.i("SDKHelper", "initFacebookLogout");
            FacebookHelper.initFacebookLogout();
        }

    }

    public static void loginExit() {
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                System.out.println("准备退出游戏");
                showExitGameDialog();
            }

        });
    }

    private static void showExitGameDialog() {
        new AlertDialog.Builder(sActivity)
                .setTitle("提示")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sActivity.finish();
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.i("alertdialog", " 请保存数据！");
                    }
                }).show();
    }

    public static boolean startGame() {
        // Reports only the flag set by the login and logout callbacks; it performs no check of its
        // own.
        return sLoginState;

    }


    public static void enterGame(String playerlevel, String playerVipLevel, String gold, String zhanli, String gonghui, String yuanbao) {


    }

    /**
     * 支付
     */
    public static void pay(final int price, final int rate, final int count, final int fixedMoney, final String unitName, final String productId, final String serverId, final String userId, final String cpExtendInfo) {

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The purchase details are stored in static fields on the UI thread before the
                // purchase is handed to a store helper.
                sCpInfo = cpExtendInfo;
                sCount = count;
                sPrice = price;
                sPro = productId;
                // getPayplatformId returns "1", so GooglePayHelper handles every purchase here.
                if (getPayplatformId().equals("1")) {
                    Log.i("SDKHelper", "GooglePayHelper------pay");
                    GooglePayHelper.pay(price, rate, count, fixedMoney, unitName, productId, serverId, userId, cpExtendInfo);
                } else {
                    Log.i("SDKHelper", "OneStorePayHelper------pay");
                    OneStorePayHelper.pay(price, rate, count, fixedMoney, unitName, productId, serverId, userId, cpExtendInfo);
                }
            }
        });
    }

    public static String getuserid() {
        return sUserid;
    }

    public static String getplatformUserId() {
        return sPlatformUserId;
    }

    /**
     * Both this method and getLoginID return loginId as a decimal string, for example "1" after a
     * Google login.
     */
    public static String getplatformId() {
        return Integer.toString(loginId);
    }

    public static String getLoginID() {
        return Integer.toString(loginId);
    }

    public static String gettoken() {
        return sToken;

    }

    public static String getcustom() {
        return sCustom;
    }

    public static String getProductId() {
        return sProductId;
    }

    public static String getOneStoreInfo() {
        return sOneStoreInfo;
    }

    public static void onStop(TerransForce activity) {
        GooglePlusHelper.onStop();
    }


    public static void onDestroy(TerransForce activity) {
        Log.d("SDKHelper", "Destroying helper.");
        GooglePayHelper.onDestroy();
        OneStorePayHelper.onDestory();
    }

    public static void onStart(TerransForce activity) {
        Log.i("SDKHelper", "onStart");
        GooglePlusHelper.onStart();
    }

    public static void onResume(TerransForce activity) {
        IgawCommon.startSession(sActivity);
        LiveOpsHelper.onResume();
    }

    public static void onPause(TerransForce activity) {
        IgawCommon.endSession();
        LiveOpsHelper.onPause();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each activity result goes to Google sign-in, which filters on its own request code, to
        // Google Pay, and to Facebook once its callback manager exists.
        GooglePlusHelper.onActivityResult(requestCode, resultCode, data);
        GooglePayHelper.onActivityResult(requestCode, resultCode, data);

        if (FacebookHelper.facebookCallbackManager != null) {
            FacebookHelper.facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        }

    }

    public static void googlePayFinish() {
        Log.i("SDKHelper", "googlePayFinish----------");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GooglePayHelper.GooglePayFinish();
            }
        });

    }

    public static void queryProduct() {
        Log.i("SDKHelper", "queryProduct----------");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GooglePayHelper.QueryProduct();
                // Querying products also shows the LiveOps popup in the same UI-thread step.
                LiveOpsHelper.showPopUp();
            }
        });
    }

    public static void loginByGoogle() {
        Log.i("SDKHelper", "googleLogin----------android");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // loginId is set before sign-in starts, so loginOut picks Google even if the
                // sign-in has not finished yet.
                loginId = 1;
                GooglePlusHelper.initGoogleLogin();
                IgawAdbrix.firstTimeExperience("Login", "GooglePlusHelper");
            }
        });
    }

    public static void loginByFaceBook() {
        Log.i("SDKHelper", "facebookLogin----------android");
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                loginId = 2;
                FacebookHelper.initFacebookLogin();
                IgawAdbrix.firstTimeExperience("Login", "FacebookHelper");
            }
        });
    }

    public static void openUrl(final String url) {
        // Uses the context of the Cocos2d-x view rather than sActivity, so this works without
        // initSDK but requires that view to exist.
        Activity act = (Activity) Cocos2dxGLSurfaceView.getInstance().getContext();
        System.out.println("-----openUrl----" + " url=" + url);
        act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void GameLevelChanged(final int newLevel) {
        Log.i("SDKHelper", "GameLevelChanged--android-------newLevel = " + newLevel);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                IgawAdbrixHelper.GameLevelChanged(newLevel);
            }
        });
    }

    public static void ShowFunctionMenu(boolean isShow) {
    }

    public static String getPayplatformId() {
        // Returns a fixed value, so pay always takes the Google branch.
        return "1";
    }
}
