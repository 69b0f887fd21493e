/*
 * Receives results from the WeChat SDK and passes successful login and share outcomes to the
 * JavaScript side through AdsHelper.JavaCallJsBack. The SDK handle is created in onCreate with
 * WeChatLogin.mAppID. handleIntent then dispatches the launching intent back into onReq or onResp
 * on this same object. The activity has no screen of its own: it finishes after each response and
 * after each new intent.
 */
package com.fy.wyddw.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.cocos2dx.javascript.AdsHelper;
import org.cocos2dx.javascript.WeChatLogin;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{

    private IWXAPI api;
    private BaseResp resp = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.v("WeiChatLogin","WXEntryActivity  onCreate ---------" );
        api = WXAPIFactory.createWXAPI(this, WeChatLogin.mAppID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.v("WeiChatLogin","onReq++++++++++++" );
    }

    @Override
    public void onResp(BaseResp baseResp)
    {

        // Only ERR_OK reaches JavaScript. A cancel is only logged and a denial is dropped
        // silently, so the script side gets no callback for either.
        switch (baseResp.errCode)
        {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                Log.v("WeiChatLogin","login----ERR_USER_CANCEL-" );
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;
            case BaseResp.ErrCode.ERR_OK:

                if(baseResp.getType()==ConstantsAPI.COMMAND_SENDAUTH)
                {
                    Log.v("", "this is WXLogin callBack .... " );
                    SendAuth.Resp spRep = (SendAuth.Resp)baseResp;

                    // For a login, the auth code is the value passed on, under the "wxlogin" tag.
                    String code = spRep.code;
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);

                    AdsHelper.JavaCallJsBack("wxlogin", code);
                }
                else if(baseResp.getType()==ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                    Log.v("", "this is share callBack .... " );

                    // For a share, the response's openId is passed instead, tagged "shareByGame".
                    String code = baseResp.openId;
                    Bundle bundle = new Bundle();
                    bundle.putString("code", code);

                    AdsHelper.JavaCallJsBack("shareByGame", code);
                }
                break;
            default:
                Log.v("WeiChatLogin","login--unknown---" );
                break;
        }
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the newest intent when the running activity is
        // reused.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }
}
