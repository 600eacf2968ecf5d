package vn.galnodex.istudio.util

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.gameShow.GameIOFragment
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.model.ItemPopUp
import vn.galnodex.istudio.app.DBManager
import vn.galnodex.istudio.digitalSignage.SupportDigitalSignageFragmentV4
import vn.galnodex.istudio.listener.OnClickPopupListener
import vn.galnodex.istudio.listener.OnDialogButtonListener
import vn.galnodex.istudio.model.ItemNews
import vn.galnodex.istudio.service.fcm.MyFirebaseData
import vn.galnodex.istudio.v4.GeneralActivityV4
import vn.galnodex.istudio.v4HunterChip.CampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.CheckInFragmentV4
import vn.galnodex.istudio.v4HunterChip.DetailCampaignFragmentV4
import vn.galnodex.istudio.v4HunterChip.ItemCampaignV4
import vn.galnodex.istudio.v4HunterChip.UpdloadMediaFileFragmentV4
import vn.galnodex.istudio.v4user.UserLoginActivityV4

class GeneralUtils {
    companion object {

        var isFirstLogin = true
        var canShowPopUp = true

        private fun showPopup(
            activity: Context?,
            itemPopUp: ItemPopUp?,
            onClickPopupListener: OnClickPopupListener? = null
        ) {
            // Popups are suppressed while the cooldown below is active, and a popup with neither a
            // content type nor a full image has nothing to show.
            if (!canShowPopUp || activity == null || itemPopUp == null || (itemPopUp.contentType.isNullOrEmpty() && itemPopUp.fullImage.isNullOrEmpty())) {
                return
            }
            // A login prompt is pointless once a user is stored, so it is dropped.
            if (itemPopUp.contentType == "login" && DBManager.itemUser != null) {
                return
            }
            // A "register" popup is shown only right after a registration and consumes the
            // isRegister flag, so it appears once per registration.
            if (itemPopUp.type == "register") {
                if (UserLoginActivityV4.isRegister) {
                    UserLoginActivityV4.isRegister = false
                } else {
                    return
                }
            } else if (itemPopUp.type == "login") {
                // A "login" popup never shows during a registration and at most once per process,
                // because isFirstLogin is only ever reset to false here.
                if (UserLoginActivityV4.isRegister) {
                    return
                } else {
                    if (isFirstLogin) {
                        isFirstLogin = false
                    } else {
                        return
                    }
                }
            }
            // Web content without an image opens the page directly, with no dialog.
            if (itemPopUp.fullImage.isNullOrEmpty() && itemPopUp.contentType == "show_web" && !itemPopUp.data.isNullOrEmpty()) {
                GeneralActivityV4.showWebView(activity, itemPopUp.data)
                return
            }
            // After a full-image popup, others are blocked for 5000 ms. The flag is cleared on the
            // main looper, and clickPopup may clear it sooner.
            if (!itemPopUp.fullImage.isNullOrEmpty()) {
                // Block further popups for 5 seconds
                canShowPopUp = false
                Handler(Looper.getMainLooper()).postDelayed({
                    canShowPopUp = true
                }, 5000)
                showDialogImage(
                    activity,
                    true,
                    true,
                    itemPopUp.fullImage,
                    object : OnDialogButtonListener {
                        override fun onCLickCancelButton() {
                            onClickPopupListener?.onPopupDismiss(itemPopUp)
                        }

                        override fun onCLickSubmitButton() {
                            clickPopup(activity, itemPopUp)
                        }

                    })
                return
            }
            // Only these content types get an action button. For any other type the title is null.
            val rightButtonTitle =
                if (!itemPopUp.contentType.isNullOrEmpty() && (itemPopUp.contentType == "video" || itemPopUp.contentType == "web" ||
                            itemPopUp.contentType == "news" || itemPopUp.contentType == "live" || itemPopUp.contentType == "interactive"
                            || itemPopUp.contentType == "voucher" || itemPopUp.contentType == "point")
                ) {
                    "Xem ngay"
                } else {
                    null
                }
            showDialogIncludeImage(
                activity,
                true,
                true,
                itemPopUp.title,
                itemPopUp.message,
                itemPopUp.image,
                itemPopUp.video,
                "Bỏ qua",
                rightButtonTitle,
                itemPopUp.time,
                object : OnDialogButtonListener {
                    override fun onCLickSubmitButton() {
                        clickPopup(activity, itemPopUp)
                    }
                })
        }

        fun showClickNotify(activity: Activity?) {
            if (activity == null) {
                return
            }
            // typeShowNotify is read before and cleared after handling, so each pending
            // notification is processed once.
            val itemPopUp = ItemPopUp(null, null, null, typeShowNotify)
            // Pending push data is copied in and then cleared, so the same payload cannot open
            // content twice.
            if (DBManager.itemParcelable is MyFirebaseData) {
                val firebaseData = (DBManager.itemParcelable as MyFirebaseData)
                itemPopUp.contentType = firebaseData.contentType
                itemPopUp.id = firebaseData.id
                itemPopUp.data = firebaseData.url
                DBManager.itemParcelable = null
            }
            // For "DS_SUPPORT", activity must be a FragmentActivity, because the cast throws
            // otherwise.
            if (typeShowNotify == "DS_SUPPORT") {
                val supportFragment = SupportDigitalSignageFragmentV4()
                supportFragment.show((activity as FragmentActivity).supportFragmentManager, supportFragment.tag)
            } else {
                clickPopup(activity, itemPopUp)
            }
            typeShowNotify = null
        }

        fun clickPopup(activity: Context?, itemNews: ItemNews?) {
            if (itemNews == null) {
                return
            }
            // Converts a news item into a popup so both share the routing below.
            val itemPopUp = ItemPopUp(itemNews.id, itemNews.image, itemNews.contentType, itemNews.contentType, itemNews.url, itemNews.name)
            clickPopup(activity, itemPopUp)
        }

        fun clickPopup(context: Context?, itemPopUp: ItemPopUp) {
            // Without a content type there is no route, so nothing happens.
            if (context == null || itemPopUp.contentType.isNullOrEmpty()) {
                return
            }
            // Inside GeneralActivityV4, popups are re-enabled on the next main-loop pass. The
            // check-in, QR and upload types are excluded, so the popup block from showPopup stays
            // in place for them.
            if (context is GeneralActivityV4 && itemPopUp.contentType != "check_in" && itemPopUp.contentType != "check_point" && itemPopUp.contentType != "scan_qr" && itemPopUp.contentType != "checkin_qr" && itemPopUp.contentType != "upload_video" && itemPopUp.contentType != "upload_image") {
                Handler(Looper.getMainLooper()).post {
                    canShowPopUp = true
                }
            }
            // Unknown content types fall through with no action. "menu" is deliberately a no-op.
            when (itemPopUp.contentType) {
                "menu" -> {

                }
                "home" -> GeneralActivityV4.showMainDiscovery(context)
                "discovery" -> GeneralActivityV4.showMainDiscovery(context)
                "webView", "show_web", "interactive_web" -> GeneralActivityV4.showWebView(
                    context,
                    itemPopUp.data
                )
                "money", "wallet" -> showHistory(context, true, "money")
                "personal" -> GeneralActivityV4.showMainProfile(context)
                "my_voucher" -> GeneralActivityV4.showMainMyVoucher(context)
                "interactive", "live", "interactive_live" -> GeneralActivityV4.showMainInteractive(
                    context,
                    true,
                    null,
                    null,
                    if (itemPopUp.data.isNullOrEmpty()) ConstantTT.CHANEL_KEY else itemPopUp.data
                )
                "voucher", "interactive_voucher" -> GeneralActivityV4.showMainVoucherStore(context)
                "login" -> {
                    // Opening login while already signed in only shows a toast.
                    if (DBManager.itemUser != null) {
                        showToast(context, "Bạn đã đăng nhập!")
                    } else {
                        showLogin(context)
                    }
                }
                "mission" -> {
                    // The mission types below need a FragmentActivity context to host the bottom
                    // sheet.
                    val bottomSheetFragment = CampaignFragmentV4.newInstance(null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "mission_detail" -> {
                    // The campaign id falls back to data when the popup carries no id.
                    val bottomSheetFragment =
                        DetailCampaignFragmentV4.newInstance(ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id ?: itemPopUp.data, itemPopUp.title), null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "chip", "point" -> showHistory(context, true)
                "game" -> {
                    // Games require a signed-in user. Otherwise a dialog offers to open login.
                    if (DBManager.itemUser == null) {
                        showDialog(context as FragmentActivity, true, "Thông báo", "Vui lòng đăng nhập để sử dụng tính năng này", "Hủy", "Đăng nhập", object: OnDialogButtonListener {
                            override fun onCLickSubmitButton() {
                                showLogin(context)
                            }
                        })
                    } else {
                        // data must hold the game as JSON. Gson yields null for null input, which
                        // ends handling here.
                        val itemGame = gson.fromJson(itemPopUp.data, ItemMultiGame::class.java)
                        if (itemGame == null) {
                            return
                        }
                        // countDown is in seconds. For example, 30 gives an end time 30000 ms from
                        // now, and a null countDown ends the game immediately.
                        itemGame.endTimeMs = System.currentTimeMillis() + (itemGame.countDown ?: 0) * 1000
                        val itemSocket = ItemSocket()
                        itemSocket.itemMultiGame = itemGame
                        val gameIOFragmentV4 = GameIOFragment()
                        // The game always uses the fixed channel key, not one from the popup.
                        gameIOFragmentV4.channel = ConstantTT.CHANEL_KEY
                        val bundle = Bundle()
                        bundle.putParcelable("data", itemSocket)
                        gameIOFragmentV4.arguments = bundle
                        gameIOFragmentV4.setOnCLickSubmitButtonListener {
                            // do nothing
                        }
                        gameIOFragmentV4.show((context as FragmentActivity).supportFragmentManager, gameIOFragmentV4.tag)
                    }
                }
                "reference", "refer" -> GeneralActivityV4.showInvite(context)
                "chip_campaign", "challenge" -> {
                    val bottomSheetFragment =
                        CampaignFragmentV4.newInstance(null, true)
                    bottomSheetFragment.show(
                        (context as FragmentActivity).supportFragmentManager,
                        bottomSheetFragment.tag
                    )
                }
                "checkin_qr", "check_in", "check_point", "scan_qr" -> {
                    // Check-in and QR scanning require a signed-in user. Here context must be an
                    // Activity for the login dialog.
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }
                            })
                    } else {
                        // The safe cast passes null when context is not a FragmentActivity.
                        CheckInFragmentV4.showScanQRCheckIn(context as? FragmentActivity, null)
                    }
                }
                "news", "video" -> {
                    val itemNews = ItemNews()
                    // The news id falls back to data when the popup carries no id, matching the
                    // mission_detail case.
                    itemNews.id = itemPopUp.id ?: itemPopUp.data
                    itemNews.contentType = itemPopUp.contentType
                    goDetailNewsActivity(context, itemNews)
                }
                "upload_video" -> {
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }

                                override fun onCLickCancelButton() {
                                    // do nothing
                                }
                            })
                    } else {
                        val itemCampaign =
                            ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id, itemPopUp.title)
                        val uploadFragment =
                            UpdloadMediaFileFragmentV4.newInstance(false, itemCampaign)
                        // This is the only branch that turns uploadImage off. "upload_image" keeps
                        // the fragment's own default.
                        uploadFragment.uploadImage = false
                        uploadFragment.show((context as FragmentActivity).supportFragmentManager, uploadFragment.tag)
                    }
                }
                "upload_image" -> {
                    if (DBManager.itemUser == null) {
                        showDialog(
                            context as Activity,
                            true,
                            "Thông báo",
                            "Vui lòng đăng nhập để sử dụng tính năng này",
                            "Hủy",
                            "Đăng nhập",
                            object : OnDialogButtonListener {
                                override fun onCLickSubmitButton() {
                                    showLogin(context)
                                }
                            })
                    } else {
                        val itemCampaign =
                            ItemCampaignV4(itemPopUp.image, itemPopUp.contentType, itemPopUp.id, itemPopUp.title)
                        val uploadFragment =
                            UpdloadMediaFileFragmentV4.newInstance(false, itemCampaign)
                        uploadFragment.show((context as FragmentActivity).supportFragmentManager, uploadFragment.tag)
                    }
                }
            }
        }

    }
}
