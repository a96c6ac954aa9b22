/*
 * A minimal screen that, on creation, only inflates the activity_m_abdain layout as its content
 * view.
 */
package com.galrono.phototovideomakerwithsong;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

public class MainAc_actitivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_abdain);
    }

}
