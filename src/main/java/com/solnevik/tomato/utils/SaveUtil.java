/*
 * Persists the app's settings as key-value pairs in the default MMKV store and reads them back
 * with fixed defaults. Each setter writes one key and its matching getter decodes the same key
 * string, so the two must stay spelled identically, case included. Several int settings also have
 * a text getter that turns the stored code into a display label, falling back to the label for 0
 * when the code is not one it knows. Setters store any value unchecked; only the label getters and
 * IsOrientation narrow the range.
 */
package com.solnevik.tomato.utils;

import com.tencent.mmkv.MMKV;

import kotlin.jvm.internal.Intrinsics;

public final class SaveUtil {
    public static final SaveUtil INSTANCE = new SaveUtil();
    /**
     * Opened once in the static initializer, so MMKV must already be initialized when this class
     * is first used; every accessor calls checkNotNull on it first, so a null store throws at the
     * call.
     */
    private static final MMKV setting = MMKV.defaultMMKV();

    private SaveUtil() {
    }

    /**
     * True only when the stored orientation code is 2; codes 0 and 1, an unset key (read as 0) and
     * any other number all give false.
     */
    public final boolean IsOrientation() {
        boolean result;
        Intrinsics.checkNotNull(setting);
        switch (setting.decodeInt("orientation", 0)) {
            case 0:
                result = false;
                break;
            case 1:
                result = false;
                break;
            case 2:
                result = true;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    public final boolean getAudio() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("Audio", false);
    }

    public final boolean getCamera() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("Camera", false);
    }

    /**
     * Raw stored code, 0 if never set; getDelayTimeText turns the same key into a label.
     */
    public final int getDelayTime() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("delayTime", 0);
    }

    public final String getDelayTimeText() {
        String label;
        Intrinsics.checkNotNull(setting);
        // Only 3, 5 and 9 get their own label; every other code, including the unset default 0 and
        // in-between ones, falls to the same label as 0. Example: after setDelayTime(4),
        // getDelayTime returns 4 but this returns the case-0 label.
        switch (setting.decodeInt("delayTime", 0)) {
            case 0:
                label = "关闭";
                break;
            case 1:
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
            default:
                label = "关闭";
                break;
            case 3:
                label = "3秒";
                break;
            case 5:
                label = "5秒";
                break;
            case 9:
                label = "9秒";
                break;
        }
        return label;
    }

    public final boolean getFloatWindow() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("floatWindow", false);
    }

    /**
     * Defaults to 60 rather than 0, so an unset key reads as 60 here and also in getFramesText.
     */
    public final int getFrames() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("Frames", 60);
    }

    public final String getFramesText() {
        String label;
        Intrinsics.checkNotNull(setting);
        // Known codes are 0 and 20, 30, 40, 50, 60; anything else, such as 45, shows the same
        // label as 0.
        switch (setting.decodeInt("Frames", 60)) {
            case 0:
                label = "自动";
                break;
            case 20:
                label = "20帧";
                break;
            case 30:
                label = "30帧";
                break;
            case 40:
                label = "40帧";
                break;
            case 50:
                label = "50帧";
                break;
            case 60:
                label = "60帧";
                break;
            default:
                label = "自动";
                break;
        }
        return label;
    }

    public final boolean getLockContinue() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("LockContinue", false);
    }

    public final int getOrientation() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("orientation", 0);
    }

    public final String getOrientationText() {
        String label;
        Intrinsics.checkNotNull(setting);
        // Codes 0, 1 and 2 have their own labels; any other code reuses the label of 0, so for 7
        // getOrientation returns 7 while this shows the case-0 label.
        switch (setting.decodeInt("orientation", 0)) {
            case 0:
                label = "自动";
                break;
            case 1:
                label = "横屏模式";
                break;
            case 2:
                label = "竖屏模式";
                break;
            default:
                label = "自动";
                break;
        }
        return label;
    }

    public final int getPopup() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("Popup", 0);
    }

    public final boolean getPrivate() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("private", false);
    }

    public final int getRecording() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("Recording", 0);
    }

    public final boolean getShakeStop() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeBool("ShakeStop", false);
    }

    public final int getSuspension() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("Suspension", 0);
    }

    public final int getTaiBen() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("TaiBen", 0);
    }

    /**
     * Unlike the int and boolean getters, the string getters pass no default, so the result is
     * null when the key was never written.
     */
    public final String getTaiFolderId() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeString("folder_id");
    }

    public final String getTaiId() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeString("tai_id");
    }

    public final String getToken() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeString("token");
    }

    /**
     * Stored under the key VideoLevel, not Video; setVideo writes that same key.
     */
    public final int getVideo() {
        Intrinsics.checkNotNull(setting);
        return setting.decodeInt("VideoLevel", 0);
    }

    public final String getVideoText() {
        String label;
        Intrinsics.checkNotNull(setting);
        // Codes 1 to 3 have their own labels; 0, an unset key and out-of-range codes all share the
        // case-0 label.
        switch (setting.decodeInt("VideoLevel", 0)) {
            case 0:
                label = "自动";
                break;
            case 1:
                label = "低画质";
                break;
            case 2:
                label = "标准画质";
                break;
            case 3:
                label = "高清画质";
                break;
            default:
                label = "自动";
                break;
        }
        return label;
    }

    /**
     * Boolean setters overwrite their key at once; since the getters default to false, a stored
     * false and a never-set key read the same.
     */
    public final void setAudio(boolean isAudio) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Audio", isAudio);
    }

    public final void setCamera(boolean isCamera) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Camera", isCamera);
    }

    /**
     * No range check: any int is stored, and codes without a label read back through
     * getDelayTimeText as the case-0 label.
     */
    public final void setDelayTime(int delayTime) {
        Intrinsics.checkNotNull(setting);
        setting.encode("delayTime", delayTime);
    }

    public final void setFloatWindow(boolean isFloatWindow) {
        Intrinsics.checkNotNull(setting);
        setting.encode("floatWindow", isFloatWindow);
    }

    public final void setFrames(int Frames) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Frames", Frames);
    }

    public final void setLockContinue(boolean isContinue) {
        Intrinsics.checkNotNull(setting);
        setting.encode("LockContinue", isContinue);
    }

    public final void setOrientation(int screenOrientation) {
        Intrinsics.checkNotNull(setting);
        setting.encode("orientation", screenOrientation);
    }

    public final void setPopup(int popup) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Popup", popup);
    }

    public final void setPrivate(boolean isPrivate) {
        Intrinsics.checkNotNull(setting);
        setting.encode("private", isPrivate);
    }

    public final void setRecording(int Recording) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Recording", Recording);
    }

    public final void setShakeStop(boolean isStop) {
        Intrinsics.checkNotNull(setting);
        setting.encode("ShakeStop", isStop);
    }

    public final void setSuspension(int Suspension) {
        Intrinsics.checkNotNull(setting);
        setting.encode("Suspension", Suspension);
    }

    public final void setTaiBen(int TaiBen) {
        Intrinsics.checkNotNull(setting);
        setting.encode("TaiBen", TaiBen);
    }

    public final void setTaiFolderId(String id) {
        Intrinsics.checkNotNull(setting);
        setting.encode("folder_id", id);
    }

    public final void setTaiId(String id) {
        Intrinsics.checkNotNull(setting);
        setting.encode("tai_id", id);
    }

    public final void setToken(String token) {
        Intrinsics.checkNotNull(setting);
        setting.encode("token", token);
    }

    /**
     * A Level above 3 is kept as stored and returned by getVideo, but getVideoText labels it like
     * 0.
     */
    public final void setVideo(int Level) {
        Intrinsics.checkNotNull(setting);
        setting.encode("VideoLevel", Level);
    }
}
