/*
 * Test screen that wires three buttons to three Graph API calls made through the Facebook SDK.
 * Each call is signed with whatever AccessToken.getCurrentAccessToken() returns at click time. One
 * button reads a fixed id query, one posts a comment message to a fixed object's comments edge,
 * and one deletes that object. Every request uses executeAsync, so the click returns at once and
 * the result only surfaces in the callback, which logs the raw response through Loggers.e.
 */
package vn.galnodex.lstvgo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;

import vn.galnodex.lstvgo.R;
import vn.galnodex.lstvgo.app.Loggers;

public class TestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout must hold buttonList, buttonDelete and buttonAdd; a missing id makes
        // findViewById return null, and the setOnClickListener calls below then throw.
        setContentView(R.layout.activity_test);

        Button buttonList = (Button) findViewById(R.id.buttonList);
        Button buttonDelete = (Button) findViewById(R.id.buttonDelete);
        Button buttonAdd = (Button) findViewById(R.id.buttonAdd);

        buttonList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list();
            }
        });

        buttonDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add();
            }
        });
    }

    /**
     * Sends a GET with no parameters; the path carries an id query whose value is already
     * percent-encoded, so it goes out as written.
     */
    public void list() {
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(), "/?id=http%3A%2F%2Fsample.example%2Ftest%2Fads.php",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        // String concatenation turns a null raw response into the text null, so
                        // the log call never receives a null message.
                        Loggers.e("TestActivity list", response.getRawResponse() + "");
                        response.getJSONArray();
                        response.getJSONObject();
                        response.getRequest();
                        response.getError();
                    }
                }
        ).executeAsync();
    }

    /**
     * Builds one POST parameter, message, which the SDK sends with the request to the comments
     * edge of the fixed object path.
     */
    public void add() {
        Bundle params = new Bundle();
        params.putString("message", "This is a my test comment");

        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/215216/comments",
                params,
                HttpMethod.POST,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Loggers.e("TestActivity add", response.getRawResponse() + "");
                        response.getJSONArray();
                        response.getJSONObject();
                        response.getRequest();
                        response.getError();
                    }
                }
        ).executeAsync();
    }

    /**
     * Issues a DELETE on the fixed object path with no parameters; as with the other two calls,
     * the response is only logged.
     */
    public void delete() {
        /* make the API call */
        new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/215216",
                null,
                HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        Loggers.e("TestActivity delete", response.getRawResponse() + "");
                        response.getJSONArray();
                        response.getJSONObject();
                        response.getRequest();
                        response.getError();
                    }
                }
        ).executeAsync();
    }
}
