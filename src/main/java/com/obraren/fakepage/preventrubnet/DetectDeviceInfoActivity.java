/*
 * Shows a list of devices on the current Wi-Fi. The first row is this phone, with its own address.
 * The other rows copy that address and replace its last character with a random digit. The number
 * of rows comes from an intent extra. getData and getRandomIpLast share mLastIpNumSet, which keeps
 * the new digits apart from each other and from the phone's own last digit whenever a free digit
 * is drawn. The nested adapter shows the action button only on rows flagged true and draws
 * dividers between rows.
 */
package com.obraren.fakepage.preventrubnet;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obraren.app.StringDecryptor;
import com.obraren.page.R;
import com.obraren.tool.utils.DeviceInfo;
import com.obraren.toolutil.RandomUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ClickRecord;
import unnamed.IpUtils;

public class DetectDeviceInfoActivity extends AppCompatActivity {

    private RecyclerView mRecyclerView;

    /**
     * Last digits already used in this list, starting with the phone's own last digit. Each
     * activity instance starts with an empty set.
     */
    private final HashSet<Integer> mLastIpNumSet = new HashSet<>();

    private List<ClickRecord> getData(){
        // When the extra is absent the default is 2, giving the phone plus one more row. A value
        // of 1 or less gives only the phone's row, because the loop below runs deviceCount-1
        // times.
        int deviceCount = getIntent().getIntExtra(StringDecryptor.decrypt(""),2);
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(StringDecryptor.decrypt(""));
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String formatIp = IpUtils.formatIp(wifiInfo.getIpAddress());
        // Only the final character is parsed, so an address string ending in "25" yields 5, not
        // 25.
        int ipLast = Integer.parseInt(formatIp.substring(formatIp.length() - 1));
        mLastIpNumSet.add(ipLast);
        List<ClickRecord> data = new ArrayList<>();
        // This is the only record built with true, which is the flag that shows the action button
        // in onBindViewHolder.
        data.add(new ClickRecord(DeviceInfo.getBrand(), StringDecryptor.decrypt("")+ formatIp,true));
        // Each extra row keeps everything but the last character and appends a new digit. For
        // example, a string ending "1.25" produces rows ending like "1.27".
        for (int i = 0; i < deviceCount-1; i++) {
            int ipLastRandom = getRandomIpLast();
            String ipLastRandomString = String.valueOf(ipLastRandom);
            // only the last digit of the address is swapped
            data.add(new ClickRecord(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + formatIp.substring(0, formatIp.length() - 1) + ipLastRandomString,false));
        }
        return data;
    }
    /**
     * Makes up to ten random draws for a digit not yet in mLastIpNumSet and records the one it
     * returns. If all ten draws hit used digits, it returns 0 without recording it, so 0 can
     * appear more than once.
     */
    private int getRandomIpLast(){
        for (int i = 0; i < 10; i++) {
            int random = RandomUtil.randomInRange(0, 10);
            if (!mLastIpNumSet.contains(random)){
                mLastIpNumSet.add(random);
                return random;
            }
        }
        return 0;
    }

    private void initDevicesInfo(){
        DeviceAdapter deviceAdapter = new DeviceAdapter(getData());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(deviceAdapter);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detect_device_info);
        // The list must be found before initDevicesInfo, which sets its layout manager and
        // adapter.
        mRecyclerView = findViewById(R.id.device_list);
        initDevicesInfo();
    }
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public TextView ipView;

        public TextView actionButton;

        public View dividerLine;


        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.device_name);
            ipView = itemView.findViewById(R.id.device_ip);
            actionButton = itemView.findViewById(R.id.mine_btn);
            dividerLine = itemView.findViewById(R.id.detect_line);
        }
    }

    static class DeviceAdapter extends RecyclerView.Adapter<DeviceViewHolder> {
        List<ClickRecord> items;

        public DeviceAdapter(List<ClickRecord> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_item_device, parent, false);
            return new DeviceViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
            // Per getData, the first ClickRecord argument is the name shown here and the second is
            // the address line.
            holder.nameView.setText(items.get(position).getPackageName());
            holder.ipView.setText(items.get(position).getStatisticsJson());
            // The button is shown only for records whose third constructor argument is true. In
            // getData that is the phone's own row.
            if (items.get(position).isReportOnInstall()) {
                holder.actionButton.setVisibility(View.VISIBLE);
            }
            // Every row except the last shows its divider line.
            if (position < items.size()-1) {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }

    }
}
