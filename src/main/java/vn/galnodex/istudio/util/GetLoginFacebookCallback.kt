/*
 * Completes a Facebook login. It checks the access token, then asks the Graph API for the user's
 * own profile and builds an ItemUser from it. That user is stored as a temporary user in DBManager
 * before the listener hears of success, and all of this happens in the asynchronous Graph
 * callback. Errors carry numbered messages: 101 for no token, 102 for an empty token, 100 for an
 * SDK error. A cancel reports nothing.
 */
package vn.galnodex.istudio.util

import android.app.Activity
import android.os.Bundle
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import vn.galnodex.istudio.R
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.app.Loggers
import vn.galnodex.istudio.model.ItemUser

class GetLoginFacebookCallback(private val activity: Activity, private val onLoginRequestListener: ServiceManager.OnLoginRequestListener?) : FacebookCallback<LoginResult> {
    override fun onSuccess(loginResult: LoginResult) {
        if (loginResult.accessToken == null) {
            val msg = activity.getString(R.string.msg_login_error) + " (101)"
            onLoginRequestListener?.onResponse(false, msg, null)
            return
        }
        val accessToken = loginResult.accessToken.token
        val accessTokenId = loginResult.accessToken.userId
        if (GeneralUtils.isEmpty(accessToken)) {
            val msg = activity.getString(R.string.msg_login_error) + " (102)"
            onLoginRequestListener?.onResponse(false, msg, null)
            return
        }

        // This value is captured by the Graph callback, which runs after onSuccess has returned.
        val listener = onLoginRequestListener

        val request = GraphRequest.newMeRequest(
                loginResult.accessToken
        ) { jsonObject, response ->
            Loggers.e("MY_CHECK_LOGIN Facebook_object", jsonObject.toString())
            // A Graph error or a missing JSON body both end with the plain login error, which has
            // no code suffix.
            if (response?.error != null || jsonObject == null) {
                listener?.onResponse(false, activity.getString(R.string.msg_login_error), null)
                return@newMeRequest
            }
            val idSocial = JsonParser.getString(jsonObject, "id")
            val email = JsonParser.getString(jsonObject, "email")
            val name = JsonParser.getString(jsonObject, "name")

            val avatar = "https://graph.facebook.com/$idSocial/picture?type=large"
            // If Facebook returns no email, an address is built from the social id, so the user
            // always has a non-empty email.
            val mail = if (GeneralUtils.isEmpty(email)) "$idSocial@app.example" else email
            val itemUser = ItemUser()
            itemUser.socialId = idSocial
            itemUser.avatar = avatar
            itemUser.fullname = name
            itemUser.email = mail
            itemUser.socialId = idSocial
            itemUser.accessTokenSocial = accessToken
            DBManager.setItemUserTemp(itemUser)

            listener?.onResponse(true, "Thành công!", itemUser)
        }

        val parameters = Bundle()
        // These are the only profile fields requested. Gender and birthday are requested but not
        // read in the callback.
        parameters.putString("fields", "id,email,name,gender,birthday")
        request.parameters = parameters
        request.executeAsync()
    }

    /**
     * A cancelled login leaves the listener uncalled.
     */
    override fun onCancel() { }

    override fun onError(exception: FacebookException) {
        exception.printStackTrace()
        val msg = activity.getString(R.string.msg_login_error) + " (100): " + exception.message
        onLoginRequestListener?.onResponse(false, msg, null)
    }
}
