package com.dalvevo.ae.pf.callback;

import android.view.View;

public interface OnRvItemClickListener {
    void onClick(View view, int position);
}
