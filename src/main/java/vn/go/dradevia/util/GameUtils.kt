/*
 * Keeps one process-wide Socket.IO connection for an interactive game show and turns its messages
 * into UI actions. initSocketNotify creates and connects the shared socketManager, and
 * addGameSocketIO registers the game event listener and sends a resume request. Each incoming
 * payload goes through handleSocketGame, which filters it by channel, type and test access, then
 * posts handleMultiGame to the main thread. handleMultiGame dispatches on the key, and showGame
 * either opens or updates the single GameIOFragment or reports an icon through OnShowGameListener.
 * All state is in companion fields shared by every caller, so initSocketNotify or getConfig must
 * run first to fill contextApplication and socketManager.
 */
package vn.go.dradevia.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import org.json.JSONObject
import vn.go.dradevia.app.ConstantTT
import vn.go.dradevia.app.DBGameManager
import vn.go.dradevia.gameShow.GameIOFragment
import vn.go.dradevia.gameShow.ItemMultiGame
import vn.go.dradevia.gameShow.ItemSocket
import vn.go.dradevia.gameShow.ItemUserGame
import vn.go.dradevia.service.OnClearFromRecentService
import vn.go.dradevia.service.SocketIOManager

/**
 * Has no instance members; everything lives in the companion object and is shared process-wide.
 */
class GameUtils {

	companion object {
		/**
		 * Passed to every new GameIOFragment as its "height" argument; it stays 0 unless a caller
		 * assigns it.
		 */
		var HEIGHT_GAME_SHOW = 0
		/**
		 * Null until initSocketNotify and again after closeSocketNotify; every use goes through
		 * ?., so sends made while it is null do nothing.
		 */
		var socketManager: SocketIOManager? = null
		/**
		 * The one game sheet on screen; showGameIO reuses it for the same gameId, and the "stop"
		 * key dismisses and clears it.
		 */
		var gameIOFragment:GameIOFragment ?=null
		/**
		 * Remembers which event is registered so removeGameEventListener can unregister it.
		 */
		var currentEventGame = SocketIOManager.EVENT_GAME_SHOW
		var canShowGame = true
		var canShowIcon = true
		/**
		 * Lock object used only by syncReconnectSocketIO.
		 */
		val block = Any()
		/**
		 * Replaced only when showBottomFragment runs with isShowReplace true; showGameIO passes
		 * false, so game sheets never land here.
		 */
		private var popupFragment: DialogFragment? = null
		/**
		 * Dismissed before any bottom sheet is shown.
		 */
		var dialog: Dialog? = null
		/**
		 * Application context cached by initSocketNotify or getConfig; getConfig(null), joinGame
		 * and outGame depend on it.
		 */
		var contextApplication: Context? = null
		var isReconect: Boolean = false

		/**
		 * After this, every send is a no-op until initSocketNotify builds a new manager.
		 */
		fun closeSocketNotify() {
			if (socketManager != null) {
				socketManager?.close()
				socketManager = null
			}
		}

		/**
		 * Holds the lock for the whole five-second sleep, so concurrent callers reconnect one
		 * after another, and the calling thread is blocked meanwhile.
		 */
		private fun syncReconnectSocketIO() {
			synchronized(block) {
				isReconect = true
				Thread.sleep(5 * 1000L)
				socketManager?.reConnect()
			}
		}

		/**
		 * Needs a context or a cached one, else it does nothing; the first non-null context also
		 * caches its application context.
		 */
		fun getConfig(context: Context?, onGetConfigInteractiveListener: ServiceGameManager.OnGetConfigInteractiveListener? = null) {

			if (context == null && contextApplication == null) {
				return
			}

			val contextFinal = context ?: contextApplication
			if (contextApplication == null) {
				contextApplication = context?.applicationContext
			}

			ServiceGameManager.getConfigInteractive(contextFinal, ConstantTT.CHANEL_KEY, object : ServiceGameManager.OnGetConfigInteractiveListener {
				override fun onResponse(isSuccess: Boolean, message: String?, item: ItemInteractiveConfig?) {

					// A time_period of 0 or less closes the socket, and initSocketNotify refuses
					// to reconnect under the same rule; a null period changes nothing.
					val timePeriod = item?.time_period
					if (timePeriod != null) {
						if (timePeriod <= 0) {
							closeSocketNotify()
						}
					}

					// Nếu bật chế đọ diable máy ảo
					if (DBGameManager.itemInteractiveConfig?.disableVirtual==true) {
						// Nếu là máy ảo
						if (AppUtils.isEmulator(contextFinal) || AppUtils.checkEmulatorFiles()) {
							// Ends the process when the stored config's disableVirtual flag is
							// true and either AppUtils check returns true; it reads
							// DBGameManager.itemInteractiveConfig, not the item in this response.
							System.exit(0)
							(contextFinal as Activity).finishAndRemoveTask()
							return
						}
					}

					// The caller's listener always runs on the main thread, whatever thread
					// delivers the service response.
					val handle = Handler(Looper.getMainLooper())
					handle.post {
						onGetConfigInteractiveListener?.onResponse(isSuccess, message, item)
					}
				}

			})
			// These run right after the request is issued, without waiting for its response.
			AppUtils.getPublicIp()
			contextFinal?.let { AppUtils.getVersionCode(it) }
		}

		fun addGameEventListener(fragmentManager: FragmentManager, onShowGameListener: OnShowGameListener? = null, channel: String = ConstantTT.CHANEL_KEY) {
			// The wrapper carries the fragment manager, listener and channel so each incoming
			// message can reach handleSocketGame.
			socketManager?.addEvent(SocketIOManager.EVENT_GAME_SHOW, GameEventMessageListener(fragmentManager, onShowGameListener, channel))
			currentEventGame = SocketIOManager.EVENT_GAME_SHOW
		}

		fun removeGameEventListener() {
			socketManager?.removeEvent(currentEventGame)
		}

		/**
		 * Filters run in order: parse, channel, control types, test gate, then main-thread
		 * dispatch. With channel "abc", a message on "all" or "abc" passes and one on "xyz" is
		 * dropped.
		 */
		internal fun handleSocketGame(
			fragmentManager: FragmentManager,
			response: String,
			onShowGameListener: OnShowGameListener? = null,
			channel: String = ConstantTT.CHANEL_KEY
		) {
			val itemSocket = JsonParser.parseItemSocket(response)
			if (itemSocket == null){
				return
			}
			// Bỏ qua socket sai kênh
			if (channel != itemSocket.channel && "all" != itemSocket.channel) {
				return
			}

            // Config and view updates are handled before the test gate, so they reach every user;
            // getConfig(null) works only once contextApplication is cached.
            if (itemSocket.type=="update_interactive_config"){
                getConfig(null)
                return
            }else if (itemSocket.type=="update_views"){
                onShowGameListener?.onUpdateViews(itemSocket.message)
                return
            }

			// Gọi cập nhât lượt view . user đang view
			if (itemSocket.type == "ping_views") {
				// Answers each view ping with a fresh join so the server can count current
				// viewers.
				joinGame(channel)
				return
			}

			// Nếu là test
			if (DBGameManager.isTest || itemSocket.isTest) {

				// Admins skip the gate; others need a user record whose id appears in the
				// comma-separated idTest. With "7,12", id "12" passes and "1" does not; entries
				// are compared exactly, without trimming spaces.
				val itemUserGame = DBGameManager.itemUserGame
				// Nếu là admin
				if (itemUserGame != null && itemUserGame.isAdmin == true) {
				} else {

					// Nếu là tester
					// Nếu chưa khai báo id
					if (DBGameManager.itemUserGame == null) {
						return
					}

					val idTest = DBGameManager.idTest
					// Nếu chưa khai báo id tester
					if (idTest.isNullOrEmpty()) {
						return
					}

					// Lấy danh sách Id Test
					val listID = idTest.split(",")

					if (listID.isEmpty()) {
						return
					}

					// Nếu khong tồn tại trong danh sach test
					if (!listID.contains(DBGameManager.itemUserGame?.id)) {
						return
					}
				}
			}

			val handle = Handler(Looper.getMainLooper())
			// Game UI work must run on the main thread, while this method runs wherever the socket
			// delivers.
			handle.post {
				handleMultiGame(fragmentManager, itemSocket, onShowGameListener, channel)
			}
		}

		/**
		 * Runs on the main thread; keys other than the six handled are ignored.
		 */
		private fun handleMultiGame(
			fragmentManager: FragmentManager,
			itemSocket: ItemSocket,
			onShowGameListener: OnShowGameListener? = null,
			channel: String = ConstantTT.CHANEL_KEY
		) {

			when (itemSocket.key) {
				"start" -> {
					showGame(itemSocket, fragmentManager, onShowGameListener, channel)
				}
				"resume_reply" -> {
					val itemUserGame = DBGameManager.itemUserGame
					// Without a user record the temporary device id is used, the same one
					// addGameSocketIO sends, so anonymous devices still receive their reply.
					val userId = itemUserGame?.id ?: getTempId()

					// Targeting rule shared by several keys: the message applies when user_id
					// equals ours or the ids list contains ours.
					if (userId != itemSocket.user_id) {
						val ids = itemSocket.ids
						if (ids == null || (ids.contains(userId) == false)) {
							return
						}
					}

					val handle = Handler(Looper.getMainLooper())
					// Delays the resumed game by 200 ms instead of showing it at once.
					handle.postDelayed({
						showGame(itemSocket, fragmentManager, onShowGameListener, channel)
					}, 200)
				}
				"update" -> {
					// Same as "start"; showGameIO decides between updating the open sheet and
					// creating a new one.
					showGame(itemSocket, fragmentManager, onShowGameListener, channel)
				}
				"stop" -> {
					// onStop reaches every listener, but the sheet is dismissed only when a user
					// record exists.
					onShowGameListener?.onStop(itemSocket.message)
					if(DBGameManager.itemUserGame==null){
						return
					}else{
						if(gameIOFragment!=null){
							try {
								gameIOFragment?.dismiss()
								gameIOFragment=null
							}catch (e: Exception){

							}
						}
					}
				}
				"win" -> {
					// Unlike "start", results need a stored user record; the temporary id is not
					// accepted here.
					val itemUserGame = DBGameManager.itemUserGame
					if (itemUserGame == null) {
						return
					}

					if (itemUserGame.id != itemSocket.user_id) {
						val ids = itemSocket.ids
						if (ids == null || (ids.contains(itemUserGame.id) == false)) {
							return
						}
					}

					if (canShowGame) {
						onShowGameListener?.onWin(itemSocket.message, itemSocket)
					}
				}
				"lose" -> {
					val itemUserGame = DBGameManager.itemUserGame
					if (itemUserGame == null) {
						return
					}

					if (itemUserGame.id != itemSocket.user_id) {
						val ids = itemSocket.ids
						if (ids == null || (ids.contains(itemUserGame.id) == false)) {
							return
						}
					}

					if (canShowGame) {
						onShowGameListener?.onLose(itemSocket.message, itemSocket)
					}
				}
				"notify" -> {
					val itemUserGame = DBGameManager.itemUserGame
					if (itemUserGame == null) {
						return
					}

					// An empty user_id broadcasts to every user with a record; otherwise the usual
					// targeting rule applies.
					val userId = itemSocket.user_id
					if (userId.isNullOrEmpty()) {
						onShowGameListener?.onNotify(itemSocket.message)
					} else {

						if (itemUserGame.id != itemSocket.user_id) {
							val ids = itemSocket.ids
							if (ids == null || (ids.contains(itemUserGame.id) == false)) {
								return
							}
						}

						onShowGameListener?.onNotify(itemSocket.message)
					}
				}
			}
		}

		/**
		 * Writes five fields into the given object, changing it in place, or into a new one;
		 * JSONObject.put with a null value removes the key, so a null userId or message leaves
		 * that key out.
		 */
		fun createJsonGame(typeGame:String?, keyGame:String?, userId:String?=null, jsonObject: JSONObject?=null, message:String?=null, channel:String=ConstantTT.CHANEL_KEY):JSONObject{
			// Khởi tạo nếu jsonobjeact chưa init
			val jsonData = jsonObject ?: JSONObject()

			jsonData.put("type", typeGame)
			jsonData.put("key", keyGame)
			jsonData.put("channel", channel)
			jsonData.put("user_id", userId)
			jsonData.put("message", message)
			return jsonData
		}

		fun getTempId():String{
			// Built only from Build fields, so it stays the same on a device across launches.
			return "ID_" + Build.MODEL + "_" + Build.ID + "_" + Build.DEVICE
		}

		fun addGameSocketIO(fragmentManager: FragmentManager, onShowGameListener: OnShowGameListener? = null, channel: String = ConstantTT.CHANEL_KEY) {
			// Removing first keeps a single game listener; the server's answer to "resume" comes
			// back as a "resume_reply" key.
			removeGameEventListener()
			addGameEventListener(fragmentManager, onShowGameListener, channel)

			val itemUserGame = DBGameManager.itemUserGame
			val userId = itemUserGame?.id ?: getTempId()
			val jsonData = createJsonGame("minigame", "resume", userId, null, null, channel)
			socketManager?.sendMessage("game_show_admin", jsonData.toString())
		}


		//<editor-fold desc="Handle show game">

		fun showGame(itemSocket: ItemSocket, fragmentManager: FragmentManager, onShowGameListener: OnShowGameListener?, channel: String = ConstantTT.CHANEL_KEY) {

			val itemUserGame = DBGameManager.itemUserGame

			val data = itemSocket.data

			// A socket that already carries itemMultiGame has its countdown recomputed from
			// endTimeMs: 30,500 ms left gives 30 s, and 0 or less drops the message. Otherwise
			// data is parsed and endTimeMs set to now + countDown * 1000, so countDown 45 gives
			// now + 45,000.
			var itemMultiGame = itemSocket.itemMultiGame
			if (itemMultiGame != null) {
				val countDown = ((itemMultiGame.endTimeMs ?: 0) - System.currentTimeMillis()) / 1000
				if (countDown.toInt() <= 0) {
					return
				}
				itemMultiGame.countDown = countDown.toInt()
			} else {

				try {
					itemMultiGame = Gson().fromJson(data, ItemMultiGame::class.java)
				} catch (e: Exception) {
				}

				// Null data or a parse error leaves it null, and nothing is shown.
				if (itemMultiGame == null) {
					return
				}

				itemSocket.itemMultiGame = itemMultiGame
				itemMultiGame.endTimeMs = System.currentTimeMillis() + ((itemMultiGame.countDown ?: 0) * 1000)
			}

			// Without a user record only an icon is offered, and only when canShowIcon holds and
			// the icon starts with "http".
			if (itemUserGame == null) {
				if (canShowIcon) {
					if (itemMultiGame != null) {

						itemSocket.itemMultiGame = itemMultiGame
						val icon = itemMultiGame.icon
						if (!icon.isNullOrEmpty() && icon.startsWith("http")) {
							if (onShowGameListener != null) {
								onShowGameListener.onShowIcon(icon, itemSocket)
							}
						}
					}
				}
			} else {

				// With a user record the full game takes priority, and the icon is the fallback
				// when games are blocked.
				if (canShowGame) {
					showGameIO(fragmentManager, itemSocket, onShowGameListener, channel)
				} else if (canShowIcon) {
					val icon = itemMultiGame.icon
					if (!icon.isNullOrEmpty() && icon.startsWith("http")) {
						if (onShowGameListener != null) {
							onShowGameListener.onShowIcon(icon, itemSocket)
						}
					}
				}
			}
		}

		private fun showGameIO(fragmentManager: FragmentManager, itemSocket: ItemSocket?, onShowGameListener: OnShowGameListener? = null, channel: String = ConstantTT.CHANEL_KEY) {
			if (itemSocket != null) {

				val itemMultiGame = itemSocket.itemMultiGame
				if (itemMultiGame != null) {

					// A visible sheet for the same gameId is updated in place; any other case
					// builds a new fragment and overwrites the reference.
					if (gameIOFragment != null && gameIOFragment?.isVisible == true && itemMultiGame.gameId == gameIOFragment?.itemObj?.gameId) {
						// Cập nhặt ui
						gameIOFragment?.updateUI(itemMultiGame)
						return
					}

					gameIOFragment = GameIOFragment()
					gameIOFragment?.channel = channel
					val bundle = Bundle()
					bundle.putParcelable("data", itemSocket)
					bundle.putInt("height", HEIGHT_GAME_SHOW)
					gameIOFragment?.arguments = bundle
					gameIOFragment?.onShowDismissListener = onShowGameListener
					gameIOFragment?.onCLickSubmitButtonListener = SubmitButtonClickListener()
					// isShowReplace is false, so popupFragment is not touched and an older game
					// sheet is not dismissed here.
					showBottomFragment(fragmentManager, gameIOFragment, "MULTIGAME", isShowReplace = false)
				}
			}
		}

		fun hideKeyboard(context: Context?) {
			if (context != null) {
				// Toggles the input method only when AppUtils reports the keyboard as shown.
				if (AppUtils.isShowKeyboard(context)) {
					var inputMethodManager: InputMethodManager? = null
					inputMethodManager = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
					inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
				}
			}
		}

		private fun showBottomFragment(fragmentManager: FragmentManager, fragment: BottomSheetDialogFragment?, tag: String, isShowReplace: Boolean = true) {

			// A null fragment is ignored before any dialog is dismissed.
			if (fragment == null) {
				return
			}

			if (dialog != null) {
				dialog?.dismiss()
			}

			if (isShowReplace) {
				try {
					popupFragment?.dismiss()
				} catch (e: Exception) {
				}
				popupFragment = fragment
			}

			try {
				fragment.show(fragmentManager, fragment.tag)
			} catch (e: Exception) {
			}
		}

		//</editor-fold>

		//<editor-fold desc="Handle connect socket schedule">

		fun joinGame(channel: String?) {
			// The join payload carries the channel, the user id and the serialized user with the
			// channel added; a null or empty channel falls back to CHANEL_KEY, and a temporary
			// user stands in when no record exists.
			AppUtils.getPublicIp()

			val jsonObject = JSONObject()

			var chanelTemp = channel
			if (chanelTemp.isNullOrEmpty()) {
				chanelTemp = ConstantTT.CHANEL_KEY
			}

			jsonObject.put("channel", chanelTemp)
			// Refreshes the stored user's device fields from contextApplication before it is
			// serialized.
			DBGameManager.itemUserGame?.setDevice(contextApplication)

			val itemUserGame = if (DBGameManager.itemUserGame != null) {
				DBGameManager.itemUserGame
			} else {
				ItemUserGame.getTempItemUser(contextApplication)
			}

			val strItemUser = Gson().toJson(itemUserGame)
			val iObj = JsonParser.getJsonObject(strItemUser)
			iObj?.put("channel", chanelTemp)

			jsonObject.put("user_id", itemUserGame?.id)
			jsonObject.put("data", iObj)
			socketManager?.sendMessage("join", jsonObject.toString())
		}
		/**
		 * Builds the same payload as joinGame without refreshing device fields, and emits it as
		 * "out".
		 */
		fun outGame(channel: String? = null) {
			val jsonObject = JSONObject()
			var chanelTemp = channel
			if (chanelTemp.isNullOrEmpty()) {
				chanelTemp = ConstantTT.CHANEL_KEY
			}
			jsonObject.put("channel", chanelTemp)

			val itemUserGame = if (DBGameManager.itemUserGame != null) {
				DBGameManager.itemUserGame
			} else {
				ItemUserGame.getTempItemUser(contextApplication)
			}

			val strItemUser = Gson().toJson(itemUserGame)
			val iObj = JsonParser.getJsonObject(strItemUser)

			iObj?.put("channel", chanelTemp)

			jsonObject.put("user_id", itemUserGame?.id)
			jsonObject.put("data", iObj)
			socketManager?.sendMessage("out", jsonObject.toString())
		}


		/**
		 * A null activity, an empty url or a non-positive time_period returns before any state
		 * changes.
		 */
		fun initSocketNotify(_context: Activity?, url: String?, path: String? = null, onSocketListener: SocketIOManager.OnSocketListener? = null) {

			if (_context == null) return

			if (url.isNullOrEmpty()) {
				return
			}

			if (DBGameManager.itemInteractiveConfig?.time_period != null) {
				if (DBGameManager.itemInteractiveConfig!!.time_period!! <= 0) {
					return
				}
			}

			try {
				_context.startService(Intent(_context, OnClearFromRecentService::class.java))
			} catch (e: Exception) {
			}
			contextApplication = _context.applicationContext
			if (socketManager != null) {
				// An existing manager is kept only when url and path match and it is connecting
				// with a socket; otherwise it is closed and replaced.
				if ((url == socketManager?.url && path == socketManager?.path && socketManager?.isConnecting == true && socketManager?.socket != null)) {
					return
				} else {
					socketManager?.close()
				}
			}

			socketManager = SocketIOManager()
			// The wrapper receives the caller's listener together with url and path.
			socketManager?.onSocketListener = GameSocketListener(onSocketListener, url, path)
			socketManager?.connect(url, path)
		}
		//</editor-fold>
	}
}
