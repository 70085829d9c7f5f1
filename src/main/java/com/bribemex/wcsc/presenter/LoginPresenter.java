/*
 * Makes two independent requests. getSmsCode asks for a code for the phone, and login chains the
 * login call into a profile read with the returned token, so a failure in either step ends in
 * loginFail. Refusals carry the server's text; other errors get a fixed Chinese fallback.
 */
package com.bribemex.wcsc.presenter;

import android.text.TextUtils;

import cn.syvonia.component.common.mvp.RxPresenter;

import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.bean.UserLoginInfo;
import com.bribemex.wcsc.http.exception.ApiResultFailException;

import kotlin.Pair;
import unnamed.LoginContract;
import unnamed.RxUtils;
import unnamed.UserRepository;

/**
 * 短信验证码登录：请求验证码，用验证码登录并读取用户资料
 */
public final class LoginPresenter extends RxPresenter<LoginContract.View> {

    public void getSmsCode(String phone) {
        // Unlike login, this request never calls complete().
        addDisposable(UserRepository.INSTANCE.getSmsCode(phone)
                .compose(RxUtils.<Boolean>schedulersIoMain())
                .subscribe(sent -> {
                    if (mView != null) {
                        mView.getCodeSuccess();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.getCodeFail(messageOf(e, "获取验证码失败，请重试"));
                    }
                }));
    }

    /**
     * Logs in, then reads the profile with the new session, which is not stored yet: the view
     * decides whether it is stored now or after the registration step.
     */
    public void login(String phone, String code, String inviteNum) {
        // A null or empty invite number is sent as null, not as an empty string.
        addDisposable(UserRepository.INSTANCE.login(phone, code, TextUtils.isEmpty(inviteNum) ? null : inviteNum)
                .flatMap(loginInfo -> UserRepository.INSTANCE.getUserInfo(loginInfo.getToken())
                        .map(userInfo -> new Pair<>(loginInfo, userInfo)))
                .compose(RxUtils.<Pair<UserLoginInfo, UserInfo>>schedulersIoMain())
                .subscribe(result -> {
                    if (mView != null) {
                        mView.loginSuccess(result.getFirst(), result.getSecond());
                        // complete() comes after the result in both branches; if mView is null,
                        // neither call is made.
                        mView.complete();
                    }
                }, e -> {
                    if (mView != null) {
                        mView.loginFail(messageOf(e, "登录失败，请重试"));
                        mView.complete();
                    }
                }));
    }

    private static String messageOf(Throwable e, String fallback) {
        // A refusal with a null message, or any other error such as a network failure, yields the
        // fallback.
        return e instanceof ApiResultFailException && e.getMessage() != null ? e.getMessage() : fallback;
    }
}
