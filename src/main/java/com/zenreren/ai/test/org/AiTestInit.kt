/*
 * Loads the signed-in user's details into Constant's static fields, refreshes the login token,
 * then looks up server addresses and further setup in a fixed order, reporting the outcome through
 * a caller-supplied callback. Each public entry point launches one coroutine on the main thread
 * and wraps every callback-based request in suspendCancellableCoroutine, so the steps run one
 * after another. The first failing step stops the chain and passes its step name to onFailure.
 * Later steps read values that earlier steps wrote into Constant, so the order cannot be changed.
 * The shared job is cancelled when a run ends, so later launches on the same instance do not run
 * their body.
 */
package com.zenreren.ai.test.org

import android.content.Context
import com.zenreren.ai.test.OpenAiTest
import com.zenreren.ai.test.base.bean.SystemConfig
import com.zenreren.ai.test.base.call.GetSubSystemServerInfo
import com.zenreren.ai.test.base.call.GetSystemConfigByPhone
import com.zenreren.ai.test.base.call.ScreenCall
import com.zenreren.ai.test.base.lib.Constant
import com.zenreren.ai.test.base.net.OnResultCallback
import com.zenreren.cpbase.authentication.base.AddressOperater
import com.zenreren.cpbase.authentication.base.CurrentUser
import com.zenreren.cpbase.authentication.base.LoginOperate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * 初始化数据接口
 *
 */
class AiTestInit : CoroutineScope {
    /**
     * A SupervisorJob keeps a failing child from cancelling its siblings; it is cancelled at the
     * end of each run, which ends this scope for good.
     */
    private var mJob: Job = SupervisorJob()
    /**
     * Main.immediate runs the launched block at once when the caller is already on the main
     * thread.
     */
    override val coroutineContext: CoroutineContext = mJob + Dispatchers.Main.immediate

    /**
     * Runs four steps in order: base info and token refresh, the system address, the phone-based
     * config (user type 2 only), and screen loading; onSuccess is called only if all of them
     * succeed.
     */
    fun initBaseInfoForExam(context: Context, callback: OnResultCallback<Void?, String?>) {
        launch {
            // A return@withContext leaves only this block, so every path, success or failure,
            // still reaches mJob.cancel() below.
            withContext(Dispatchers.Main) {
                //初始化基础数据
                if (!initBaseInfo(context)) {
                    callback.onFailure("initBaseInfo")
                    return@withContext
                }

                //初始化资源地址
                if (!suspendCancellableCoroutine<Boolean> { continuation ->
                        val getSubSystemServerInfo = GetSubSystemServerInfo()
                        // A success resumes with true and a failure with false, so the suspended
                        // step yields a Boolean; isCancel lets the request check whether the
                        // waiting coroutine has been cancelled.
                        getSubSystemServerInfo.setCallback(object :
                            OnResultCallback<String?, String?> {
                            override fun onSuccess(result: String?, extra: Any?) {
                                // The config request below sends its request to this stored
                                // address, so this step must finish first.
                                Constant.sSystemAddress = result
                                continuation.resume(true, null)
                            }

                            override fun onFailure(msg: String?) {
                                continuation.resume(false, null)
                            }

                            override fun isCancel(): Boolean {
                                return continuation.isCancelled
                            }
                        })
                        // Uses the base address that initBaseInfo just set, plus a fixed code
                        // argument.
                        getSubSystemServerInfo.request(Constant.sBaseSystemAddress, "751")
                    }
                ) {
                    callback.onFailure("initSystemInfo")
                    return@withContext
                }

                //配置
                if (Constant.sUserType == 2) {
                    if (!suspendCancellableCoroutine<Boolean> { continuation ->
                            val getSystemConfigByPhone = GetSystemConfigByPhone()
                            getSystemConfigByPhone.setCallback(object :
                                OnResultCallback<SystemConfig, String?> {
                                override fun onSuccess(result: SystemConfig, extra: Any?) {
                                    // The fetched config is kept in a global instance for use
                                    // elsewhere.
                                    SystemConfig.sInstance = result
                                    continuation.resume(true, null)
                                }

                                override fun onFailure(msg: String?) {
                                    continuation.resume(false, null)
                                }

                                override fun isCancel(): Boolean {
                                    return continuation.isCancelled
                                }
                            })
                            // Sends the token that initBaseInfo refreshed, wrapped in a
                            // one-element array.
                            getSystemConfigByPhone.request(Constant.sSystemAddress, arrayOf(Constant.sToken))
                        }
                    ) {
                        callback.onFailure("GetSystemConfigByPhone")
                        return@withContext
                    }
                }

                // Screen loading is the last step, and only its success path reports overall
                // success.
                if (suspendCancellableCoroutine<Boolean> { continuation ->
                        val screenCall = ScreenCall()
                        screenCall.loadScreen(object : OnResultCallback<Void?, String?> {
                            override fun onSuccess(result: Void?, extra: Any?) {
                                continuation.resume(true, null)
                            }

                            override fun onFailure(msg: String?) {
                                continuation.resume(false, null)
                            }

                            override fun isCancel(): Boolean {
                                return continuation.isCancelled
                            }
                        })
                    }
                ) {
                    callback.onSuccess(null, null)
                } else {
                    callback.onFailure("ScreenCall")
                    return@withContext
                }
            }
            // Called after the block returns, whatever the result, which leaves the scope unusable
            // for another run.
            mJob.cancel()
        }
    }

    /**
     * A shorter flow: base info, then a single address lookup stored in sMarkSystemAddress; its
     * result decides success or failure.
     */
    fun initBaseInfoForMark(context: Context, callback: OnResultCallback<Void?, String?>) {
        launch {
            withContext(Dispatchers.Main) {
                //初始化基础数据
                if (!initBaseInfo(context)) {
                    callback.onFailure("initBaseInfo")
                    return@withContext
                }

                //初始化资源地址
                if (suspendCancellableCoroutine<Boolean> { continuation ->
                        val getSubSystemServerInfo = GetSubSystemServerInfo()
                        getSubSystemServerInfo.setCallback(object :
                            OnResultCallback<String?, String?> {
                            override fun onSuccess(result: String?, extra: Any?) {
                                Constant.sMarkSystemAddress = result
                                continuation.resume(true, null)
                            }

                            override fun onFailure(msg: String?) {
                                continuation.resume(false, null)
                            }

                            override fun isCancel(): Boolean {
                                return continuation.isCancelled
                            }
                        })
                        // Uses the same base address as the exam flow but a different code
                        // argument, so it looks up a different address.
                        getSubSystemServerInfo.request(Constant.sBaseSystemAddress, "J00")

                    }
                ) {
                    callback.onSuccess(null, null)
                } else {
                    callback.onFailure("initSystemInfo")
                    return@withContext
                }
            }
            mJob.cancel()
        }
    }

    /**
     * Copies the current user's fields into Constant, then suspends until the token refresh
     * answers; it returns true only for a refresh result of 0.
     */
    private suspend fun initBaseInfo(context: Context): Boolean {
        Constant.sBaseSystemAddress = AddressOperater(context).baseAddress
        // This token is only a starting value; it is overwritten with the refreshed token when the
        // refresh succeeds.
        Constant.sToken = CurrentUser.Token
        Constant.sUserType = CurrentUser.UserType
        Constant.sUserID = CurrentUser.UserID
        Constant.sUserName = CurrentUser.UserName
        // The stored photo path is the output of handleHeadImage, not the raw CurrentUser value.
        Constant.sPhotoPath = OpenAiTest.handleHeadImage(CurrentUser.PhotoPath)
        Constant.sClassId = CurrentUser.GroupID
        Constant.sClassName = CurrentUser.GroupName
        Constant.sSex = CurrentUser.Gender
        Constant.sSchoolId = CurrentUser.SchoolID
        Constant.sSchoolName = CurrentUser.SchoolName
        return suspendCancellableCoroutine { continuation ->
            LoginOperate(context).getNewToken(object : LoginOperate.TokenListener {
                override fun newToken(result: Int, token: String?) {
                    // Only a result of 0 counts as success; any other code resumes with false, and
                    // the stored token stays the one copied above.
                    if (result == 0) {
                        Constant.sToken = token
                        // The new token is written back to CurrentUser as well, so both stores
                        // hold the same value.
                        CurrentUser.Token = token
                        continuation.resume(true, null)
                    } else {
                        continuation.resume(false, null)
                    }
                }
            })
        }
    }
}
