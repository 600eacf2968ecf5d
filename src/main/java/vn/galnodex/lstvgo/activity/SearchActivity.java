/*
 * Hosts a NewsFragment in search mode: the keyword and category from the launch extras go into the
 * fragment's arguments. Each search action pushes a new keyword into the fragment and reloads it.
 * A live-notification play event stores its auction and closes the screen. finish always returns
 * RESULT_OK, with the auction under "result" only when one was chosen.
 */
package vn.galnodex.lstvgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.fragment.NewsFragment;
import vn.galnodex.lstvgo.listener.OnNotifyLiveListener;
import vn.galnodex.lstvgo.model.ItemAuction;
import vn.galnodex.lstvgo.model.ItemHomeCategory;

public class SearchActivity extends BaseActivity {

    // UI
    private LinearLayout buttonBack;
    private EditText editSearch;

    private NewsFragment fragment;
    /**
     * Set only by the live-notification play callback, and handed back to the caller in finish.
     */
    private ItemAuction itemAuction;

    private ItemHomeCategory itemHomeCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        initUI();
        // Choosing play stores the auction before finishing, so finish can include it in the
        // result. Closing the notification does nothing here.
        initBroadcastNotifyLive(false, new OnNotifyLiveListener() {
            @Override
            public void onPlay(ItemAuction item) {
                itemAuction = item;
                finish();
            }

            @Override
            public void onClose(ItemAuction item) {
            }
        });
        initData();
        initControl();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Analytics
        trackScreen(getString(R.string.fa_search));
    }

    private void initUI() {
        buttonBack = findViewById(R.id.buttonBack);
        editSearch = findViewById(R.id.editSearch);
        setBackgroudActionbar();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras the screen closes at once, and the caller still gets RESULT_OK with no
        // auction.
        if (bundle == null) {
            finish();
            return;
        }

        // If there is no "result" entry this is null, and null is passed on to the fragment.
        itemHomeCategory = bundle.getParcelable("result");

        final String keyword = bundle.getString("KEYWORD", "");
        editSearch.setText(keyword);

        // Setup news fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragment = new NewsFragment();
        Bundle bundleNews = new Bundle();
        bundleNews.putBoolean("IS_SEARCH", true);
        bundleNews.putParcelable("result", itemHomeCategory);
        bundleNews.putString("KEYWORD", keyword);
        fragment.setArguments(bundleNews);
        fragmentTransaction.add(R.id.frameLayout, fragment);
        fragmentTransaction.commit();

        // Refresh and keyboard handling wait 600 ms after the fragment is added, and are skipped
        // if the activity has closed by then. An empty keyword focuses the field and opens the
        // keyboard; a preset keyword hides it.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                fragment.checkRefresh();
                if (keyword.isEmpty()) {
                    showKeyboardFocus(editSearch);
                } else {
                    hideKeyboard(editSearch);
                }
            }
        }, 600);
    }

    private void initControl() {
        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is the action id sent when the enter key is pressed, so enter and the
                // keyboard's search key both start a search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL) {
                    handleSearch();
                    return true;
                }
                return false;
            }
        });
    }

    private void handleSearch() {
        // Stays null only if initData finished the activity before creating the fragment.
        if (fragment == null) {
            return;
        }
        String keyword = editSearch.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToast(R.string.msg_keyword_empty);
            return;
        }
        hideKeyboard(editSearch);
        // Set the keyword first, because getData reloads using it.
        fragment.setKeyword(keyword);
        fragment.getData();
    }

    /**
     * Lets other code start a search: it fills the field, then runs the same checks as a typed
     * search.
     */
    public void handleSearch(String keyword) {
        editSearch.setText(keyword);
        handleSearch();
    }

    @Override
    public void finish() {
        hideKeyboard(editSearch);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The result intent carries extras only when an auction was chosen from a live
        // notification.
        if (itemAuction != null) {
            bundle.putParcelable("result", itemAuction);
            intent.putExtras(bundle);
        }
        setResult(Activity.RESULT_OK, intent);
        super.finish();
    }
}
