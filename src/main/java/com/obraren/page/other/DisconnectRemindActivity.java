/*
 * Shows one toggle button whose label reflects a boolean setting persisted in MmkvStore. initView
 * reads the stored flag, with false as the default, into isOpen and sets the label. Each click
 * flips isOpen, writes it back and refreshes the label through clickOpenBtn. The field and the
 * stored value stay in step only through onClick.
 */
package com.obraren.page.other;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.tools.base.activity.BaseBindActivity;
import com.obraren.app.StringDecryptor;
import com.obraren.page.R;
import com.obraren.page.databinding.ActivityDisconnectRemindBinding;

import unnamed.MmkvStore;

public class DisconnectRemindActivity extends BaseBindActivity<ActivityDisconnectRemindBinding> implements View.OnClickListener {
    /**
     * Mirrors the persisted flag. It must be loaded in initView before the first click, because
     * onClick toggles whatever value it holds.
     */
    private boolean isOpen = false;

    @Override
    protected ActivityDisconnectRemindBinding getBinding(@NonNull LayoutInflater layoutInflater) {
        return ActivityDisconnectRemindBinding.inflate(layoutInflater);
    }

    @Override
    protected void initView() {
        isOpen = MmkvStore.getInstance().getBoolean3(StringDecryptor.decrypt(""), false);
        String btnText = isOpen ? getResources().getString(R.string.disconnect_wifi_opened) : getResources().getString(R.string.open_disconnect_wifi);
        binding.disconnectTvOpen.setText(btnText);

        binding.disconnectTvOpen.setOnClickListener(this);

        binding.rlTitle.setOnBackClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initData() {

    }

    private void clickOpenBtn() {
        String btnText = isOpen ? getResources().getString(R.string.disconnect_wifi_opened) : getResources().getString(R.string.open_disconnect_wifi);
        binding.disconnectTvOpen.setText(btnText);
    }

    @Override
    public void onClick(View v) {
        isOpen = !isOpen;
        // The value is written before the label refresh, so the stored flag already matches what
        // the button shows next.
        MmkvStore.getInstance().putBoolean2(StringDecryptor.decrypt(""), isOpen);
        clickOpenBtn();
    }
}
