/*
 * Container fragment that embeds a novel fragment, supplied through setNovelFragment, in its child
 * fragment manager. It reads a ContentConfig from its arguments and, on destroy, reports how long
 * the embedded novel was shown. Its lifecycle overrides call super first and then forward the
 * event to the Sensors Analytics FragmentTrackHelper.
 */
package com.obraren.content.novel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.obraren.app.StringDecryptor;
import com.obraren.content.model.ContentConfig;
import com.obraren.content.network.stat.ContentStatistics;
import com.obraren.content.xiaoman.R;

import java.io.Serializable;

public final class XiaomanFragment extends Fragment {

    private Fragment novelFragment;
    private ContentConfig config;
    private long startTime;

    /**
     * Must be called before onCreate; otherwise nothing is embedded and no duration is recorded.
     */
    public void setNovelFragment(Fragment novelFragment) {
        this.novelFragment = novelFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (novelFragment != null) {
            // commitAllowingStateLoss avoids the exception a normal commit throws after state has
            // been saved. startTime is set only here, so it also marks that a fragment was
            // embedded.
            getChildFragmentManager().beginTransaction().replace(R.id.content_sdk_xiaoman_fragment_novel_layout, novelFragment).commitAllowingStateLoss();
            startTime = System.currentTimeMillis();
        }
        Bundle args = getArguments();
        if (args != null) {
            Serializable object = args.getSerializable(StringDecryptor.decrypt(""));
            if (object instanceof ContentConfig) {
                // A missing or non-ContentConfig value leaves config null, and that null is passed
                // to the statistic.
                this.config = (ContentConfig) object;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_sdk_xiaoman_fragment_novel, container, false);
    }

    @Override
    public void onDestroy() {
        // A zero startTime means nothing was embedded, so no report is sent. For example, a start
        // at 1000 ms and a destroy at 61000 ms report 60000 ms.
        if (startTime > 0) {
            ContentStatistics.newRequest(StringDecryptor.decrypt("")).config(config).put(StringDecryptor.decrypt(""), System.currentTimeMillis() - startTime).request();
        }
        super.onDestroy();
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
