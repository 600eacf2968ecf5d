/*
 * Shows the comment list for one article passed in under the "result" argument and lets a
 * logged-in user post top-level comments or replies. onCreateView binds views, reads the article
 * and user, builds the list adapter and then waits 600 ms before loading comments from the
 * "comment" endpoint. Posting goes through sendComment, whose response is parsed by
 * handleSendComment and reported through SendCommentListener. A new top-level comment is inserted
 * at the head of the shared list, while a reply is appended to its parent's JSON subdata. Network
 * callbacks may arrive off the UI thread, so every view change is posted with runOnUiThread and
 * guarded by checks that the fragment is still attached.
 */
package vn.galnodex.lstvgo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.activity.BaseActivity;
import vn.galnodex.lstvgo.adapter.CommentAdapter;
import vn.galnodex.lstvgo.app.MyApplication;
import vn.galnodex.lstvgo.listener.LoginFormListener;
import vn.galnodex.lstvgo.model.ItemComment;
import vn.galnodex.lstvgo.model.ItemNews;
import vn.galnodex.lstvgo.model.ItemUser;
import vn.galnodex.lstvgo.service.MyHttpRequest;
import vn.galnodex.lstvgo.service.RequestParams;
import vn.galnodex.lstvgo.util.JsonParser;
import vn.galnodex.lstvgo.util.ServiceUtil;

public class CommentFragment extends Fragment {

	private View rootView;

	private RelativeLayout layoutActionbar;
	private TextView textActionbarTitle;
	private ImageView buttonClose;

	private SimpleDraweeView imageAvatar;
	private EditText editComment;
	private TextView buttonSendComment, textTotalComment;
	private ProgressBar progressBarSendComment;

	/**
	 * Article whose comments are shown; its id and content type are sent with every load and post.
	 */
	private ItemNews itemObj;
	/**
	 * Logged-in user, or null when nobody is logged in; the send button uses null to decide
	 * between opening the login form and posting.
	 */
	private ItemUser itemUser;
	private RecyclerView recyclerView;
	private ProgressBar progressBar;
	private CommentAdapter adapter;
	/**
	 * Same list instance the adapter displays, so code adds to it in place and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<ItemComment> itemList;
	/**
	 * Loading and posting use separate request objects, so cancelling a repeated send never
	 * cancels the initial comment load.
	 */
	private MyHttpRequest myHttpRequest, myHttpRequestSendComment;

	private TextView buttonLogin, buttonRegister;
	private LinearLayout currentLayoutReply;

	public CommentFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// A null container means there is no parent to attach to, so no view is built.
		if (container == null) {
			return null;
		}
		rootView = inflater.inflate(R.layout.fragment_comment, container, false);
		// initUI must run first: initData and initControl use the views it looks up.
		initUI();
		initData();
		initControl();
		return rootView;
	}

	private void initUI() {

		layoutActionbar = (RelativeLayout) rootView.findViewById(R.id.layoutActionbar);
		textActionbarTitle = (TextView) rootView.findViewById(R.id.textActionbarTitle);
		buttonClose = (ImageView) rootView.findViewById(R.id.buttonClose);

		imageAvatar = (SimpleDraweeView) rootView.findViewById(R.id.imageAvatar);
		editComment = (EditText) rootView.findViewById(R.id.editComment);
		buttonSendComment = (TextView) rootView.findViewById(R.id.buttonSendComment);
		textTotalComment = (TextView) rootView.findViewById(R.id.textTotalComment);
		progressBarSendComment = (ProgressBar) rootView.findViewById(R.id.progressBarSendComment);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
		recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
		buttonLogin = (TextView) rootView.findViewById(R.id.buttonLogin);
		buttonRegister = (TextView) rootView.findViewById(R.id.buttonRegister);

		textActionbarTitle.setText(R.string.comment);
		// Placeholder count until a load succeeds; it stays at zero when the server returns no
		// comments.
		String s = "0 " + getActivity().getString(R.string.number_comment);
		textTotalComment.setText(s);

		((BaseActivity) getActivity()).setBackgroudActionbarFragment(rootView);
	}

	private void initData() {
		Bundle b = getArguments();
		// With no arguments the article stays null and no adapter is created.
		if (b == null) {
			return;
		}

		itemObj = b.getParcelable("result");
		itemUser = MyApplication.getInstance().getDataManager().getItemUser();

		// Without an article there is nothing to comment on, so the form closes itself at once.
		if (itemObj == null) {
			((BaseActivity) getActivity()).removeCommentForm();
			((BaseActivity) getActivity()).hideKeyboard(editComment);
		} else {
			if (itemUser != null) {
				MyApplication.getInstance().loadImage(getActivity(), imageAvatar, itemUser.getAvatar());
			}

			initCommentAdapter();

			final Handler handler = new Handler();
			// The load is delayed by 600 ms; the check inside skips it if the fragment was
			// detached during the wait.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// The form may have been closed in the meantime.
					if (getActivity() != null && !isDetached()) {
						getData();
					}
				}
			}, 600);
		}
	}

	private void initCommentAdapter() {
		// The list is created only once, so rebuilding the adapter keeps comments that were
		// already loaded.
		if (itemList == null) {
			itemList = new ArrayList<>();
		}
		// A grid with a span count of 1 lays the comments out as a single column.
		GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
		recyclerView.setVisibility(View.VISIBLE);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		adapter = new CommentAdapter(getActivity(), itemList);
		adapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
			@Override
			public void onClick(ItemComment itemObj, int position, LinearLayout layoutReplyList, LinearLayout layoutReply) {
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onButtonCancelReplyLayoutClick(ItemComment itemObj, int position, final LinearLayout layoutReplyList, final LinearLayout layoutReply, String s, final ProgressBar progressBarSendCommentReply, final EditText editReply, final TextView buttonCancel, final TextView buttonSend) {

			}

			@Override
			public void onButtonSendReplyLayoutClick(final ItemComment itemObj, final int position, final LinearLayout layoutReplyList, final LinearLayout layoutReply, final String s, final ProgressBar progressBarSendCommentReply, final EditText editReply, final TextView buttonCancel, final TextView buttonSend) {

				// A reply posts with the parent comment's id as parentId, which keeps sendComment
				// from touching the main input and button.
				progressBarSendCommentReply.setVisibility(View.VISIBLE);
				sendComment(s, String.valueOf(itemObj.getId()), new SendCommentListener() {
					@Override
					public void onSuccess(String message, final ItemComment item) {
						// The listener is called from the network callback, so the reply views are
						// updated on the UI thread.
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								buttonCancel.setEnabled(true);
								// After a successful reply, Send is disabled and the input is
								// cleared; Cancel stays enabled.
								buttonSend.setEnabled(false);
								editReply.setText("");
								progressBarSendCommentReply.setVisibility(View.GONE);
								handleAddReplyCommentLayout(itemObj, position, layoutReplyList, layoutReply, item);
							}
						});
					}

					@Override
					public void onFailure(String message) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								progressBarSendCommentReply.setVisibility(View.GONE);
							}
						});
					}
				});

				((BaseActivity) getActivity()).hideKeyboard(editReply);
			}
		});
		recyclerView.setAdapter(adapter);
	}

	/**
	 * Loads the article's comments once; offline, it only shows a toast and hides the spinner.
	 */
	private void getData() {
		if (!MyApplication.getInstance().isNetworkConnect()) {
			((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
			progressBar.setVisibility(View.GONE);
			return;
		}

		if (myHttpRequest == null) {
			myHttpRequest = new MyHttpRequest(getActivity());
		}

		RequestParams params = new RequestParams();
		params.put("article_id", itemObj.getId());
		params.put("content_type", itemObj.getContentType());

		myHttpRequest.request(false, ServiceUtil.validAPI("comment"), params, new MyHttpRequest.ResponseListener() {
			@Override
			public void onFailure(int responseCode) {
				// The response can arrive after the form is closed, so the UI is touched only
				// while the fragment is still attached.
				if (getActivity() != null && !isDetached()) {
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
							((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
						}
					});
				}
			}

			@Override
			public void onSuccess(int responseCode, String responseString) {
				if (getActivity() != null && !isDetached()) {
					// Parsing runs on the callback thread; handleData posts its own view updates.
					handleData(responseString);
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressBar.setVisibility(View.GONE);
						}
					});
				}
			}
		});
	}

	private void handleData(String responseString) {
		// Empty or unparseable bodies both show the same empty-data toast; a status other than 200
		// shows the server's "msg" instead.
		if (MyApplication.getInstance().isEmpty(responseString)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
				}
			});
			return;
		}
		JSONObject jsonObject = JsonParser.getJsonObject(responseString.trim());
		if (jsonObject == null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
				}
			});
			return;
		}

		int status = JsonParser.getInt(jsonObject, "status");
		if (status != 200) {
			final String message = JsonParser.getString(jsonObject, "msg");
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(message);
				}
			});
			return;
		}

		JSONObject result = JsonParser.getJsonObject(jsonObject, "result");
		// For example, total_comment 12 sets the label to "12 " followed by the number_comment
		// string.
		final int totalComment = JsonParser.getInt(result, "total_comment");
		ArrayList<ItemComment> list = JsonParser.parseItemComment(JsonParser.getJsonArray(result, "data"));
		// An empty "data" array returns before the label is updated.
		if (list == null || list.size() == 0) {
			return;
		}

		// Loaded comments are appended after any already in the list.
		itemList.addAll(list);
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String s = totalComment + " " + getActivity().getString(R.string.number_comment);
				textTotalComment.setText(s);
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Replies live in the parent comment as a JSON array string in subdata, and the adapter
	 * redraws from it. For example, a parent holding 2 replies ends up with 3, the new one last.
	 */
	private void handleAddReplyCommentLayout(ItemComment itemObj, int position, LinearLayout layoutReplyList, LinearLayout layoutReply, ItemComment item) {
		if (itemObj == null || item == null) {
			return;
		}

		String subData = itemObj.getSubdata();
		ArrayList<ItemComment> list = new ArrayList<>();
		// This local list shadows the field, so the fragment's top-level list is not changed here.
		ArrayList<ItemComment> itemList = new ArrayList<>();

		if (!MyApplication.getInstance().isEmpty(subData)) {
			itemList = JsonParser.parseItemComment(JsonParser.getJsonArray(subData));
			// Empty or unparseable subdata becomes an empty list, so the first reply yields a
			// one-element array.
			if (itemList == null || itemList.size() == 0) {
				itemList = new ArrayList<>();
			}
		}
		itemList.add(item);
		list.addAll(itemList);

		JSONArray jsonArray = new JSONArray();
		for (int j = 0; j < list.size(); j++) {
			jsonArray.put(list.get(j).getJSONObject());
		}
		itemObj.setSubdata(jsonArray.toString());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Reports the outcome of one post to its caller. onSuccess may carry a null item when the
	 * server accepts the post but its result cannot be parsed.
	 */
	interface SendCommentListener {
		void onSuccess(String message, ItemComment item);

		void onFailure(String message);
	}

	/**
	 * An empty parentId means a top-level comment; a non-empty one is the id of the comment being
	 * replied to. Checks run in a set order: connectivity first, then empty text, and each early
	 * exit reports onFailure.
	 */
	private void sendComment(String s, final String parentId, SendCommentListener listener) {
		if (!MyApplication.getInstance().isNetworkConnect()) {
			((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
			if (listener != null) {
				listener.onFailure(getString(R.string.msg_network_error));
			}
			return;
		}

		if (s.isEmpty()) {
			((BaseActivity) getActivity()).showToast(R.string.msg_comment_empty);
			if (listener != null) {
				listener.onFailure(getString(R.string.msg_comment_empty));
			}
			return;
		}

		// Only a top-level post locks the main send button and shows its spinner; replies use
		// their own progress bar.
		if (MyApplication.getInstance().isEmpty(parentId)) {
			progressBarSendComment.setVisibility(View.VISIBLE);
			buttonSendComment.setEnabled(false);
		}

		if (myHttpRequestSendComment == null) {
			myHttpRequestSendComment = new MyHttpRequest(getActivity());
		} else {
			// An earlier unfinished post on this object is cancelled before the new one is issued.
			myHttpRequestSendComment.cancel();
		}

		RequestParams params = new RequestParams();
		params.put("article_id", itemObj.getId());
		params.put("content_type", itemObj.getContentType());
		params.put("message", s);

		if (itemUser != null) {
			// The token is added only for a logged-in user, and parent_id only for a reply.
			params.put("access_token", itemUser.getAccessToken());
		}
		if (!MyApplication.getInstance().isEmpty(parentId)) {
			params.put("parent_id", parentId);
		}

		final String finalS = s;
		myHttpRequestSendComment.request(true, ServiceUtil.validAPI("comment/add"), params, new MyHttpRequest.ResponseListener() {
			@Override
			public void onFailure(int responseCode) {
				// Besides the attach checks, the host must still report the comment form as
				// showing, or the result is dropped.
				if (getActivity() != null && !isDetached() && ((BaseActivity) getActivity()).isCommentFragmentShowing()) {
					if (listener != null) {
						listener.onFailure(getString(R.string.msg_network_error));
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only a top-level post restored the main controls, so only a
							// top-level failure unlocks them again.
							if (MyApplication.getInstance().isEmpty(parentId)) {
								buttonSendComment.setEnabled(true);
								progressBarSendComment.setVisibility(View.GONE);
							}
							((BaseActivity) getActivity()).showToast(R.string.msg_network_error);
						}
					});
				}
			}

			@Override
			public void onSuccess(int responseCode, String responseString) {
				if (getActivity() != null && !isDetached() && ((BaseActivity) getActivity()).isCommentFragmentShowing()) {
					final boolean posted = handleSendComment(finalS, parentId, responseString, listener);
					// Only a top-level send clears the main input (once posted) and unlocks its
					// button; a reply's input is reset by the reply callback.
					if (MyApplication.getInstance().isEmpty(parentId)) {
						getActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (posted) editComment.setText("");
								buttonSendComment.setEnabled(true);
								progressBarSendComment.setVisibility(View.GONE);
							}
						});
					}
				}
			}
		});
	}

	/**
	 * Turns the add-comment response into an ItemComment and reports it, returning whether the
	 * server took the comment. Each early return still calls listener.onFailure, so a reply's
	 * progress bar is always hidden.
	 */
	private boolean handleSendComment(final String s, final String parentId, String responseString, final SendCommentListener listener) {
		if (MyApplication.getInstance().isEmpty(responseString)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
				}
			});
			if (listener != null) {
				listener.onFailure(getString(R.string.msg_empty_data));
			}
			return false;
		}
		JSONObject jsonObject = JsonParser.getJsonObject(responseString.trim());
		if (jsonObject == null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(R.string.msg_empty_data);
				}
			});
			if (listener != null) {
				listener.onFailure(getString(R.string.msg_empty_data));
			}
			return false;
		}

		// The server's "msg" is shown as a toast whether the post was accepted or refused.
		int status = JsonParser.getInt(jsonObject, "status");
		final String message = JsonParser.getString(jsonObject, "msg");
		JSONObject result = JsonParser.getJsonObject(jsonObject, "result");

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((BaseActivity) getActivity()).showToast(message);
			}
		});
		// A status other than 200 is a refusal, so the typed text stays for another try.
		if (status != 200) {
			if (listener != null) {
				listener.onFailure(message);
			}
			return false;
		}
		final ItemComment itemComment = JsonParser.parseItemComment(result);
		if (itemComment == null) {
			// A post with no parseable result still counts as accepted;
			// handleAddReplyCommentLayout then ignores the null item.
			if (listener != null) {
				listener.onSuccess(message, itemComment);
			}
			return true;
		}
		// The comment keeps the text the user typed rather than any text in the response.
		itemComment.setMessage(s);

		if (listener != null) {
			listener.onSuccess(message, itemComment);
		}

		// Only top-level comments go into the main list, at index 0, with a scroll to the top so
		// the new one is visible; replies go through the listener instead.
		if (MyApplication.getInstance().isEmpty(parentId)) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					((BaseActivity) getActivity()).showToast(message);
					itemList.add(0, itemComment);
					adapter.notifyDataSetChanged();
					recyclerView.scrollToPosition(0);
				}
			});
		}
		return true;
	}

	private void initControl() {

		buttonClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) getActivity()).removeCommentForm();
				((BaseActivity) getActivity()).hideKeyboard(editComment);
			}
		});

		buttonSendComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) getActivity()).hideKeyboard(editComment);
				// When not logged in, a tap opens the login form instead of posting, and the typed
				// text stays in the input. After a successful login, the user must tap send again.
				if (itemUser == null) {
					((BaseActivity) getActivity()).showLoginForm(itemObj, new LoginFormListener() {
						@Override
						public void onLogin(boolean loginSuccess) {
							if (loginSuccess) {
								itemUser = MyApplication.getInstance().getDataManager().getItemUser();
								if (adapter != null) {
									// The adapter is told about the login so it can redraw for a
									// logged-in user.
									adapter.setHasLogin(true);
									adapter.notifyDataSetChanged();
								}

								if (itemUser != null) {
									MyApplication.getInstance().loadImage(getActivity(), imageAvatar, itemUser.getAvatar());
								}
							}
						}
					});

				} else {
					String s = editComment.getText().toString().trim();
					// A null parent and a null listener make this a top-level post handled only
					// inside sendComment.
					sendComment(s, null, null);
				}
			}
		});

		buttonLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) getActivity()).showLoginForm(itemObj, null);
				((BaseActivity) getActivity()).removeCommentForm();
				((BaseActivity) getActivity()).hideKeyboard(editComment);
			}
		});

		buttonRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				((BaseActivity) getActivity()).showRegisterForm(itemObj, null);
				((BaseActivity) getActivity()).removeCommentForm();
				((BaseActivity) getActivity()).hideKeyboard(editComment);
			}
		});
	}

	@Override
	public void onDestroy() {
		// Pending load and post requests are cancelled so their callbacks do not run after the
		// fragment is destroyed.
		if (myHttpRequest != null) {
			myHttpRequest.cancel();
		}
		if (myHttpRequestSendComment != null) {
			myHttpRequestSendComment.cancel();
		}
		super.onDestroy();
	}
}
