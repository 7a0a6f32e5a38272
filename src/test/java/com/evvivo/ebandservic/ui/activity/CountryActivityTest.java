package com.evvivo.ebandservic.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.TestHost;
import com.evvivo.ebandservic.stubs.AppServer;
import com.evvivo.ebandservic.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CountryActivityTest {

    @Test
    public void aSearchedCountryGoesBackAndItsCodeWithThePhoneRequest() throws Exception {
        AppServer server = TestHost.startServer();
        TestHost.startApp();
        server.addAccount("912345678", CommonUtils.md5("secret1"));
        GetVerificationCodeActivity get = Robolectric.buildActivity(GetVerificationCodeActivity.class,
                new Intent().putExtra("account_type", "phone")).setup().get();

        ((TextView) get.findViewById(R.id.tv_phone)).setText("912345678");
        TestHost.click(get.findViewById(R.id.bt_go)); // no country yet
        assertEquals(get.getString(R.string.error_country), String.valueOf(((TextView) get.findViewById(R.id.tv_phone)).getError()));

        TestHost.click(get.findViewById(R.id.tv_country_code));
        ShadowActivity.IntentForResult pick = shadowOf(get).getNextStartedActivityForResult();
        // Built from the captured intent, so CountryActivity receives whatever the verification
        // screen put on it.
        CountryActivity country = Robolectric.buildActivity(CountryActivity.class, pick.intent).setup().get();
        ListView list = country.findViewById(R.id.country_lv_list);
        ((TextView) country.findViewById(R.id.country_et_search)).setText("86"); // China +86, Taiwan +886
        // Filtering on "86" leaves two rows; the one at position 1 is the one expected back as
        // Taiwan.
        assertEquals(2, list.getAdapter().getCount());
        // getView builds a row view to pass to the click, with position 1 and id 1.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

        assertTrue(country.isFinishing());
        Intent result = shadowOf(country).getResultIntent();
        assertEquals("Taiwan", result.getStringExtra("countryName"));
        assertEquals("+886", result.getStringExtra("countryNumber"));
        shadowOf(get).receiveResult(pick.intent, shadowOf(country).getResultCode(), result);
        // The returned name and code are shown together as the name followed by the code in
        // parentheses.
        assertEquals("Taiwan(+886)", ((TextView) get.findViewById(R.id.tv_country_code)).getText().toString());

        TestHost.click(get.findViewById(R.id.bt_go));
        // A recorded code for the number shows the send request went out once a country had been
        // chosen.
        TestHost.waitFor(() -> server.lastCode("912345678") != null);
    }
}
