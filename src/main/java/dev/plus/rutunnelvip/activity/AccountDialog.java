package dev.plus.rutunnelvip.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dev.plus.rutunnelvip.R;

public class AccountDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_dialog);
        final EditText username = findViewById(R.id.username);
        final EditText password = findViewById(R.id.password);
        username.setText(MainActivity.sp.getString("mUser", ""));
        password.setText(MainActivity.sp.getString("mPass", ""));
        findViewById(R.id.saveAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String user = username.getText().toString().trim();
                String pass = password.getText().toString();
                if (user.isEmpty() || pass.isEmpty()) {
                    Toast.makeText(AccountDialog.this, "Please fill username and password", Toast.LENGTH_SHORT).show();
                    return;
                }
                MainActivity.sp.edit().putString("mUser", user).putString("mPass", pass).commit();
                finish();
            }
        });
    }
}
