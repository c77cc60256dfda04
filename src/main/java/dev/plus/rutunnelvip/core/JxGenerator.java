package dev.plus.rutunnelvip.core;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import dev.plus.rutunnelvip.JxApplication;
import dev.plus.rutunnelvip.R;

// The payload generator: builds a payload from a host and a method, in the tokens that JxApplication.getRawData fills in.
public class JxGenerator extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.jxgen);
        setContentView(R.layout.jx_generator);
        final EditText host = findViewById(R.id.gen_host);
        final Spinner method = findViewById(R.id.gen_method);
        findViewById(R.id.saveAll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String payload = generate(method.getSelectedItem().toString(), host.getText().toString().trim());
                JxApplication.setEncPayload(payload);
                JxApplication.setPayload(payload);
                Toast.makeText(JxGenerator.this, "Payload saved", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    static String generate(String method, String host) {
        return method + " [host_port] [protocol][crlf]Host: " + host + "[crlf]X-Online-Host: " + host
                + "[crlf]Connection: Keep-Alive[crlf][crlf]";
    }
}
