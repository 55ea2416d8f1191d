/*
 * Uploads one video file in the background: an IntentService worker takes a File from the "file"
 * extra and passes it to uploadVideo. uploadVideo posts the file to the video endpoint through
 * OkHttpUtils, then maps the JSON reply onto UploadVideoResponse and shows its result as a toast.
 */
package com.solnevik.tomato.services

import android.app.IntentService
import android.content.Intent

import com.solnevik.tomato.bean.UploadVideoResponse
import com.solnevik.tomato.utils.Logger
import com.solnevik.tomato.utils.OkHttpUtils
import com.solnevik.tomato.utils.toast

import app.config.ApiUrls
import com.google.gson.Gson

import java.io.File

import org.json.JSONObject

class UploadService : IntentService("UploadService") {

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null)
            return
        // The non-null cast throws if the "file" extra is absent or is not a File.
        val file = intent.getSerializableExtra("file") as File
        uploadVideo(file)
    }

    fun uploadVideo(file: File) {
        val jsonObject = JSONObject()
        Logger.d("test", "上传视频 json:$jsonObject")
        OkHttpUtils.getInstance()
            .uploadFile(ApiUrls.setVideoUrl, null,
                file, object : OkHttpUtils.HttpCallBack {


                    override fun onSuccess(data: JSONObject) {
                        Logger.d("test", "处理视频 上传视频 data:$data")
                        // Gson gets the reply back as a string and fills an UploadVideoResponse
                        // from it.
                        val bean = Gson().fromJson<UploadVideoResponse>(
                            data.toString(),
                            UploadVideoResponse::class.java
                        )
                        toast(this@UploadService, bean.result)

                    }

                    // A failed upload is only logged; the user sees nothing and there is no retry.
                    override fun onError(msg: String?) {
                        Logger.d("test", "上传视频 meg:$msg")
                    }
                })
    }
}
