// Stand-in for the WeChat OpenSDK (not rebuilt here): the command type of a pay result, and the
// extra under which a result intent carries its command type.
package com.tencent.mm.opensdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    public static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    private ConstantsAPI() {
    }
}
