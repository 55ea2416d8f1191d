/*
 * Checks Android runtime permissions and, when one is missing, starts a request or shows a
 * settings prompt. Each get method returns true when the permission is already held, and also
 * below API 23, except getAll, which checks on every version. It returns false as soon as a
 * request or prompt has been started, so the caller learns the outcome later and has to check
 * again. Requests made through ActivityCompat report to the activity's onRequestPermissionsResult
 * under fixed request codes. XXPermissions requests report to inline callbacks, which open the
 * permission settings page after a permanent denial. isVoicePermission instead probes the
 * microphone by actually starting a recording.
 */
package com.solnevik.tomato.utils;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import app.dialog2.AlertHelper;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import pub.devrel.easypermissions.EasyPermissions;

import java.util.List;

public class jurisdictionUtil {

    /**
     * Checks and requests only the CAMERA permission, under request code 300; the grant result
     * arrives in the activity's onRequestPermissionsResult.
     */
    public static boolean getSoundRecording(Activity activity){

        // Below API 23 permissions are granted at install time, so no check or request is made.
        if (Build.VERSION.SDK_INT >= 23){
            if (EasyPermissions.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})){

                return true;
            }else {
                ActivityCompat.requestPermissions(
                        activity,

                        new String[]{Manifest.permission.CAMERA},300);
                return false;
            }
        }else{

            return true;
        }
    }
    //验证是否有音频能录制
    public static boolean isVoicePermission() {

        try {
            int sampleRate = 22050;
            int channel = AudioFormat.CHANNEL_CONFIGURATION_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;

            // The buffer is the minimum size AudioRecord accepts for this rate, channel and
            // format.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channel, format);
            // Constructing and starting a real recorder fails or leaves it stopped when the
            // microphone cannot be used, so the probe tests actual access rather than only the
            // granted-permission state.
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channel, format,
                    bufferSize);
            // 开始录制
            record.startRecording();

            // 检测是否在录音中
            if(record.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                // A recorder that did not start reports RECORDSTATE_STOPPED; it is released before
                // returning so the microphone is not held.
                record.release();
                return false;
            }

            // 释放资源
            record.release();
            return true;

        } catch (Exception e) {
            // Any exception counts as no access, for example the IllegalStateException
            // startRecording throws on a recorder that failed to initialise.
            return false;
        }

    }
    /**
     * 位置权限
     */
    public static boolean getAddress(Activity activity){



        if (Build.VERSION.SDK_INT >= 23){
            if (EasyPermissions.hasPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})){

                return true;
            }else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},50);
                return false;
            }
        }else{

            return true;
        }
    }
    /*
     * 全部权限
     * */
    public  static boolean getAll(Activity activity) {



        if (EasyPermissions.hasPermissions(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)) {
            return  true;
        } else {
            XXPermissions request = XXPermissions.with(activity);
            request.permission(Manifest.permission.CAMERA);
            request.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            request.permission(Manifest.permission.RECORD_AUDIO);
            request.request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    // never is true when a permission was permanently denied, so the only way left
                    // is the app's permission settings page, which startPermissionActivity opens.
                    if (never) {
                        XXPermissions.startPermissionActivity(activity, permissions);
                    }

                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    String message = "onGranted: +++++++++++" + all;

                }
            });
            return  false;
        }
    }
    /**
     * 相机+存储权限
     */
    public static boolean getImg(Activity activity){
        String[] permission = {
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (Build.VERSION.SDK_INT >= 23){
            if (EasyPermissions.hasPermissions(activity, permission)){
                return true;
            }else {
                ActivityCompat.requestPermissions(
                        activity,
                        permission,10);
                return false;
            }
        }else{

            return true;
        }
    }

    /**
     * 存储权限
     */
    public static boolean getPermission(Activity activity) {
        String[] permission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            if (XXPermissions.isGranted(activity, "android.permission.MANAGE_EXTERNAL_STORAGE")) {
                if (XXPermissions.isGranted(activity, Permission.Group.STORAGE)) {
                    return true;
                } else {
                    XXPermissions request = XXPermissions.with(activity);
                    request.permission(permission);
                    request.request(new OnPermissionCallback() {
                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            if (never) {
                                XXPermissions.startPermissionActivity(activity, permissions);
                            }

                        }

                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                        }
                    });
                    return false;
                }
            } else {
                XXPermissions request = XXPermissions.with(activity);
                request.permission("android.permission.MANAGE_EXTERNAL_STORAGE");
                request.request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            XXPermissions.startPermissionActivity(activity, permissions);
                        }

                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // Calling itself again after the grant moves on to the second stage,
                        // requesting read/write storage if that group is still missing; the
                        // returned value is discarded here.
                        getPermission(activity);
                    }
                });
                return false;
            }
        } else if (sdkInt >= 23 && XXPermissions.isGranted(activity, Permission.Group.STORAGE)) {
            return true;
        } else if (sdkInt < 23) {
            // Below API 23 storage is granted at install, so true is returned without a request.
            return true;
        } else {
            XXPermissions request = XXPermissions.with(activity);
            request.permission(permission);
            request.request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        XXPermissions.startPermissionActivity(activity, permissions);
                    }

                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    String message = "onGranted: +++++++++++" + all;

                }
            });
            return false;
        }
    }

    /**
     * 相机权限
     */
    public static boolean getCamera(Activity activity){

        if (Build.VERSION.SDK_INT >= 23){
            if (EasyPermissions.hasPermissions(activity, new String[]{Manifest.permission.CAMERA})){

                return true;
            }else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.CAMERA},200);
                return false;
            }
        }else{

            return true;
        }
    }

    /**
     * 电话权限
     */
    public static boolean getPhone( Activity activity){

        if (Build.VERSION.SDK_INT >= 23){
            if (EasyPermissions.hasPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE})){

                return true;
            }else {
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.READ_PHONE_STATE},100);
                return false;
            }
        }else{

            return true;
        }
    }
    /*
    * 通知权限
    * */
    public static boolean getJurisdiction(Activity activity){
        if(Build.VERSION.SDK_INT >= 23) {
            boolean isOpened = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            if(!isOpened){

                AlertHelper.createAlertDialog(
                        activity,
                        "提示",
                        "请在“通知”中打开通知权限",
                        "取消",
                        "去设置",
                        false,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                // From API 26 the notification settings screen takes the package
                                // through EXTRA_APP_PACKAGE; the next branch passes package and
                                // uid as app_package and app_uid extras, which inside the outer
                                // check covers API 23 to 25.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                    intent.putExtra("app_package", activity.getPackageName());
                                    intent.putExtra("app_uid", activity.getApplicationInfo().uid);
                                } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT){
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                }
                                activity.startActivity(intent);
                            }
                        });
                return false;
            }
        }
        return true;
    }
    /**
     * Opens this app's details page in system settings with request code 2, so the activity's
     * onActivityResult receives code 2 when the user comes back.
     */
    public static void gotoAppDetailIntent(Activity activity) {

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, 2);
    }
    /**
     * Opens the same settings page, but first shows a dialog whose message names the given
     * permission; the second listener dismisses it and opens the page, while the first only
     * dismisses.
     */
    public static void gotoAppDetailIntent(Activity activity, String permission) {
        AlertHelper.createAlertDialog(
                activity,
                "提示",
                "请在设置中打开"+permission+"权限后继续",
                "取消",
                "去设置",
                false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 2);
                    }
                });
    }


}
