/*
 * Shows the automatic renewal agreement text; RechargeActivity opens it when no agreement address
 * is stored.
 */
package com.wellano.fish.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.wellano.fish.R;

public class AutoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auto);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }
}
