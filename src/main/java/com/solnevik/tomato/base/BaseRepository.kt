/*
 * Runs a suspending call on the IO dispatcher and maps the response's error code to a result or a
 * typed exception. Codes 0 and 200 return the response, 401 and 100 raise TokenInvalidException,
 * and 500, 504, 403 and 404 raise their own exceptions. Any other code raises a plain Exception,
 * and each exception carries the response's error message.
 */
package com.solnevik.tomato.base

import app.model.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

open class BaseRepository {

    suspend fun <T> request(call: suspend () -> ResponseData<out T>): ResponseData<out T> {
        // The code checks run after withContext returns, back on the caller's dispatcher. The
        // returns inside also exit request itself.
        return withContext(Dispatchers.IO) { call() }.also {
            it.toString()
            when (it.getErrorCode()) {
                0 -> {
                    return it
                }
                200 -> {
                    return it
                }
                401, 100 -> {
                    throw TokenInvalidException(it.getErrorMsg())
                }
                500 -> {
                    throw InterfaceErrException(it.getErrorMsg())
                }
                504 -> {
                    throw TimeOutErrException(it.getErrorMsg())
                }
                403 -> {
                    throw NoPermissionsException(it.getErrorMsg())
                }
                404 -> {
                    throw NotFoundException(it.getErrorMsg())
                }
                else -> {
                    throw Exception(it.getErrorMsg())
                }
            }
        }
    }

    /**
     * These default messages apply only when no argument is given; request always passes
     * getErrorMsg().
     */
    class TokenInvalidException(msg: String = "token失效，请重新登录") : Exception(msg)
    class NoPermissionsException(msg: String = "您没有操作权限，请联系管理员开通") : Exception(msg)
    class NotFoundException(msg: String = "请求的地址不存在") : Exception(msg)
    class InterfaceErrException(msg: String = "接口请求出错") : Exception(msg)
    class TimeOutErrException(msg: String = "连接超时") : Exception(msg)
}
