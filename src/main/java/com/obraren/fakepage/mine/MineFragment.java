/*
 * Inflates the page's stub into a BasicInfoLayout and hands it this fragment's activity result
 * launcher. Every activity result the fragment receives is passed back to QrCodeScanHelper, so a
 * scan started from inside the layout is completed here.
 */
package com.obraren.fakepage.mine;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tools.base.fragment.BaseBindingFragment;
import com.obraren.business.tools.qrcode.QrCodeScanHelper;
import com.obraren.fakepage.mine.type.BasicInfoLayout;
import com.obraren.page.databinding.FakeFragmentMineLayoutBinding;

@Route(path = "/wifi/fake/MineFragment")
public class MineFragment extends BaseBindingFragment<FakeFragmentMineLayoutBinding> {

    @Override
    protected void initView() {
        BasicInfoLayout basicInfoView = (BasicInfoLayout)binding.baseInfoMine.inflate();
        if (basicInfoView != null) {
            // Without this call the layout keeps a null launcher, and a tap on its scan icon would
            // hand null to the scan helper.
            basicInfoView.setActivityResultLauncher(getActivityResultLauncher());
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void lazyInit() {

    }

    @Override
    protected FakeFragmentMineLayoutBinding getBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        // The root is inflated without the container, so it gets no layout params from the parent
        // at this point.
        return FakeFragmentMineLayoutBinding.inflate(inflater);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        super.onActivityResult(result);
        // The result code and intent go to the same singleton helper the layout configured with
        // this fragment's launcher, which links a started scan to its result.
        QrCodeScanHelper.getInstance().handleScanResult(result.getResultCode(), result.getData());
    }
}
