/*
 * Collects a mobile number and SMS code, and on Continue stores the trimmed number in UserPref and
 * hands the code to PinActivity, then closes itself so back does not return here.
 */
package com.playerelite.venues.activities.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.stgcountryclub.R;

/** Takes the member's mobile and the SMS code, then opens the PIN step of sign-up. */
public class PhoneSignUpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_signup);
        EditText mobile = findViewById(R.id.etMobile);
        EditText smsCode = findViewById(R.id.etSmsCode);
        findViewById(R.id.btnContinue).setOnClickListener(v -> {
            String number = mobile.getText().toString().trim();
            String code = smsCode.getText().toString().trim();
            // With either field blank after trimming, the tap does nothing and no message is
            // shown.
            if (TextUtils.isEmpty(number) || TextUtils.isEmpty(code)) {
                return;
            }
            UserPref.INSTANCE.setSignUpMobile(number);
            Intent intent = new Intent(this, PinActivity.class);
            // PinActivity gets the code as the verificationCode extra, along with a boolean extra
            // under the key "101".
            intent.putExtra("101", true);
            intent.putExtra("verificationCode", code);
            startActivity(intent);
            finish();
        });
    }
}
