package unnamed;

import cn.syvonia.component.common.mvp.BaseContract;

import com.bribemex.wcsc.base.bean.UserInfo;
import com.bribemex.wcsc.base.bean.UserLoginInfo;

import org.jetbrains.annotations.NotNull;

/**
 * 短信验证码登录：LoginPresenter 报告给登录页面的结果
 */
public interface LoginContract {

    interface View extends BaseContract.Callback {

        /** The server has sent a new code to the phone. */
        void getCodeSuccess();

        void getCodeFail(@NotNull String message);

        /** The code was accepted: the new session and the user's profile, read with it. */
        void loginSuccess(@NotNull UserLoginInfo userLoginInfo, @NotNull UserInfo userInfo);

        void loginFail(@NotNull String message);
    }
}
