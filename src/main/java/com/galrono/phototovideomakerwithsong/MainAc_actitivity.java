package com.galrono.phototovideomakerwithsong;

import a.b.k.j;

import android.os.Bundle;

public class MainAc_actitivity extends j {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_abdain);
    }

}
