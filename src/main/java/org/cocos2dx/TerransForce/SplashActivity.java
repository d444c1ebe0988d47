/*
 * Launch screen that goes through four runtime permissions one at a time before opening
 * TerransForce. checkPhonePermission counts the permissions already granted and fills
 * all_permissionsList. If any is missing, it requests the entry at permissionCount.
 * onRequestPermissionsResult then requests the next index, or sends message 0 once the counter
 * reaches the map size, or opens TipsActivity on a denial. MHandler waits 1.4 seconds and then
 * starts TerransForce, carrying the launching intent as "otherIntent".
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.widget.RelativeLayout;

import com.monawa.kungfugirl.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity {

    private RelativeLayout baseView;

    /**
     * Request code that identifies this activity's own permission requests in
     * onRequestPermissionsResult.
     */
    private final int EVENT_CODE = 9527;
    /**
     * Index into all_permissionsList of the next permission to request; it is incremented right
     * after each request is sent.
     */
    private int permissionCount = 0;

    private final String VALUE_DIALOG_TITLE = "Tips";
    private final String VALUE_DIALOG_MESSAGE = "Stop";
    private List<String> all_permissionsList = new ArrayList<String>();

    /**
     * HashMap iteration order is unspecified, so the permissions are requested in whatever order
     * this map yields, not the order of the put calls.
     */
    HashMap<String, String> requirePermissions = new HashMap<String, String>(){
        {
            put("android.permission.WRITE_EXTERNAL_STORAGE", "Allows an application to write to external storage.");
            put("android.permission.READ_EXTERNAL_STORAGE", "Allows an application to read from external storage.");
            put("android.permission.READ_PHONE_STATE", "Allows read only access to phone state, including the phone " +
                    "number of the device, current cellular network information, the status of any ongoing calls, and a list of " +
                    "any PhoneAccounts registered on the device."
            );
            put("android.permission.READ_CONTACTS","Allows an application to read the user's contacts data");
        }
    };

    private Intent otherIntent = null;
    private MHandler handler = new MHandler(this);

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == EVENT_CODE){
            // Each request carries one permission, so only the first result is checked. An empty
            // array, as from a cancelled request, counts as a denial.
            if(grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED){
                Intent intent = new Intent(this, TipsActivity.class);
                intent.putExtra("otherIntent", otherIntent);
                startActivity(intent);
                finish();
            }else if(permissionCount >= requirePermissions.size()){
                handler.sendEmptyMessage(0);
            }else{
                checkPhonePermissionSingle(this);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The counter is reset and the check runs before super.onCreate and before initView stores
        // otherIntent. The forwarding code reads otherIntent only after the 1400 ms delay.
        permissionCount = 0;
        checkPhonePermission(this);
        super.onCreate(savedInstanceState);

        initView();
    }

    private void initView(){
        setContentView(R.layout.activity_entry);

        otherIntent = getIntent();

        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void checkPhonePermission(Context context){
        int requiredCount = requirePermissions.size();
        List<String> requirePermissionsList = new ArrayList<>();
        int count = 0;
        for (Map.Entry<String,String> entry : requirePermissions.entrySet()){
            String requirePermission = entry.getKey();
            if(ActivityCompat.checkSelfPermission(context, requirePermission) != PackageManager.PERMISSION_GRANTED){
                requirePermissionsList.add(requirePermission);
            }else{
                count++;
            }
            // Every permission is added here whether granted or not, so the sequential requests
            // walk the full list.
            all_permissionsList.add(requirePermission);
        }

        // All permissions are already granted, so the start message is sent from a worker thread.
        // The handler was created on the main thread, so handleMessage still runs there.
        if(count >= requiredCount){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(0);
                }
            }).start();
        }

        if(requirePermissionsList.size() > 0){
            checkPhonePermissionSingle(context);
        }
    }

    public void checkPhonePermissionSingle(Context context){
        // Callers keep permissionCount below the list size: checkPhonePermission calls this only
        // at index 0, and onRequestPermissionsResult calls it only while the count is under the
        // map size.
        String single_permission = all_permissionsList.get(permissionCount);
        String[] single_permissionList = new String[1];
        single_permissionList [0] = single_permission;
        ActivityCompat.requestPermissions((Activity) context, single_permissionList, EVENT_CODE);
        permissionCount++;
    }

    private void showMissingPermissionDialog(Context context, String s){
        // The only button dismisses the dialog and finishes the activity.
        AlertDialog builder = new AlertDialog.Builder(context)
                .setMessage(s)
                .setTitle(VALUE_DIALOG_TITLE)
                .setPositiveButton(VALUE_DIALOG_MESSAGE, new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .create();
        builder.show();
    }

    //禁用返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Holds a strong reference to the activity, so the activity stays reachable while a message or
     * the delayed runnable is pending.
     */
    public static class MHandler extends Handler {
        private SplashActivity context = null;

        MHandler(SplashActivity fatherRef) {
            context = fatherRef;
        }
        public void handleMessage(Message msg) {
            switch(msg.what){
                case 0:
                    // Created on the handler's own main thread, so the delayed start and finish
                    // run there after 1400 ms.
                    new Handler().postDelayed(new Runnable(){
                        public void run() {
                            Intent mainIntent = new Intent(context, TerransForce.class);
                            mainIntent.putExtra("otherIntent", context.otherIntent);
                            context.startActivity(mainIntent);
                            context.finish();
                        }
                    }, 1400);
                    break;
                default:
                    break;
            }
        }
    }

}
