/*
 * Backs the scan-result ListView with a de-duplicated list of BluetoothDevice objects. Scan
 * results come in through addDevice, and clear empties the list after a successful handshake.
 * getView draws each device's name and MAC address, reusing rows through a DeviceViewHolder.
 */
package com.garravik.biz.page;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;

public class DeviceListAdapter extends BaseAdapter {

    public DeviceListAdapter(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }

    /**
     * Raw list that holds only BluetoothDevice objects; getDevice casts on read, and a position
     * out of range throws IndexOutOfBoundsException.
     */
    private ArrayList devices = new ArrayList();

    public BluetoothDevice getDevice(int pos) {
        return (BluetoothDevice) devices.get(pos);
    }

    public void clear(){
        devices.clear() ;
        this.notifyDataSetChanged() ;
    }

    public void addDevice(BluetoothDevice device) {
        // contains relies on BluetoothDevice.equals, which compares addresses, so repeated
        // advertisements from one device add only one row.
        if (!devices.contains(device)) {
            devices.add(device);
        }
        // Observers are told the data is invalidated even when nothing was added.
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change after clear.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DeviceViewHolder holder;

        // A new row is inflated only when no recycled view is given; the holder is stored as the
        // tag so later calls skip findViewById.
        if (view == null) {
            holder = new DeviceViewHolder(HomeFragment);
            view = View.inflate(HomeFragment.getActivity(), ResourceIds.getLayoutId("listview_item"), null);

            holder.nameView = (TextView) view.findViewById(ResourceIds.getViewId("name"));
            holder.addressView = (TextView) view.findViewById(ResourceIds.getViewId("address"));

            view.setTag(holder);
        } else {
            holder = (DeviceViewHolder) view.getTag();
        }

        // getName may return null for a device that advertises no name.
        holder.nameView.setText(((BluetoothDevice) devices.get(position)).getName());
        holder.addressView.setText(((BluetoothDevice) devices.get(position)).getAddress());

        return view;
    }

    final HomeFragment HomeFragment;
}
