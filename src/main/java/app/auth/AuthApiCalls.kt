package app.auth

import auth.AuthApi
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/*
 * AuthApi's calls in the form AuthRequestCoroutine makes them, with its own continuation last:
 * each returns the call's outcome, or COROUTINE_SUSPENDED and resumes the continuation with it.
 */

fun AuthApi.bindPhoneNumber(phoneNumber: String, otp: String, platform: String, skipVerifyOtp: Boolean?, completion: Continuation<Any?>): Any? =
    suspend { bindPhoneNumber(phoneNumber, otp, platform, skipVerifyOtp) }.startCoroutineUninterceptedOrReturn(completion)

fun AuthApi.createEmailUser(email: String, password: String, referralCode: String?, deviceId: String?, completion: Continuation<Any?>): Any? =
    suspend { createEmailUser(email, password, referralCode, deviceId) }.startCoroutineUninterceptedOrReturn(completion)
