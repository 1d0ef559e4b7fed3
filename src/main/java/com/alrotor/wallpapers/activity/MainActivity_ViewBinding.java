package com.alrotor.wallpapers.activity;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.google.android.gms.ads.AdView;
import com.alrotor.mbappewallpapers.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    /**
     * Looks up each view by id and assigns it to the fields marked with BindView; the quoted names
     * identify the fields in lookup error messages.
     */
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.drawer = a_2.a(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.recyclerView = a_2.a(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.adView = a_2.a(source, R.id.adView, "field 'adView'", AdView.class);
    }
}
