/*
 * Feeds a list widget with one level of PermissionEntry options: either the top level or the
 * children of a chosen entry. setEntries swaps the whole backing list and asks the widget to
 * redraw. getView builds a row for each position and binds that entry to it.
 */
package com.vivo.ad.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.PermissionEntry;
import com.vivo.ad.ui.PermissionItemView;

import java.util.ArrayList;

/**
 * 选项列表：当前显示的一级选项或某一项的下一级选项
 */
public class PermissionAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<PermissionEntry> entries = new ArrayList<>();

    public PermissionAdapter(Context context) {
        this.context = context;
    }

    public void setEntries(ArrayList<PermissionEntry> entries) {
        // The list must not be null, because getCount calls size on it. The list is kept by
        // reference, so later changes by the caller appear on the next redraw.
        this.entries = entries;
        notifyDataSetChanged();
    }

    public void setChildEntries(ArrayList<PermissionEntry> entries) {
        setEntries(entries);
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public PermissionEntry getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call, and convertView is not reused.
        PermissionItemView row = new PermissionItemView(context);
        View view = row.createView();
        // setData must come before bindData, because bindData reads the data back.
        row.setData(getItem(position));
        row.bindData();
        return view;
    }
}
