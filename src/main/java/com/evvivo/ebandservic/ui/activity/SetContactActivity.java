package com.evvivo.ebandservic.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvivo.ebandservic.R;
import com.evvivo.ebandservic.base.AppState;
import com.evvivo.ebandservic.base.BaseActivity;
import com.evvivo.ebandservic.database.UserDataDao;
import com.evvivo.ebandservic.ui.widget.CommonTopBar;
import com.evvivo.ebandservic.util.StatusBarUtils;

/**
 * Edits the emergency contact. Opened by ContactActivity with the extras "name" and "number"; the
 * name and number are typed or picked from the phone's contacts, and "sure" stores them in the
 * cached user's contact_name and contact columns (which ContactActivity reads back), returns them
 * under the same extras and closes.
 */
public class SetContactActivity extends BaseActivity {

    @BindView(R.id.common_top_bar)
    CommonTopBar mCommonTopBar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_number)
    EditText et_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_contact);
        Bundle extras = getIntent().getExtras();
        // Without a stored number the caller passes its placeholder label as the name, so the
        // fields are filled only for a stored contact.
        if (extras != null && extras.getString("number") != null) {
            et_name.setText(extras.getString("name"));
            et_number.setText(extras.getString("number"));
        }
    }

    @Override
    public void initTitleBar() {
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.dark_green), 112);
        mCommonTopBar.setUpNavigateMode();
        mCommonTopBar.setTitle(R.string.activity_setting_add_contact);
        mCommonTopBar.setBackground(getResources().getColor(R.color.white));
        mCommonTopBar.setUpTextOption(getString(R.string.sure), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String number = et_number.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
            Toast.makeText(mContext, R.string.settings_contact_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        UserDataDao.instance.updateFields(AppState.cachedUsers.get(0).getUID(),
                new String[]{"contact_name", "contact"}, new String[]{name, number});
        Intent intent = new Intent();
        intent.putExtra("name", name);
        intent.putExtra("number", number);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /** bt_pick: lets the user choose a phone number from the contacts. */
    @OnClick(R.id.bt_pick)
    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                et_name.setText(cursor.getString(0));
                et_number.setText(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
    }
}
