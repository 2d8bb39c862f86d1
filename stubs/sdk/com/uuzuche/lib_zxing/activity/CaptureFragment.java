// Stand-in for the zxing capture wrapper (com.uuzuche.lib_zxing), which no registry here serves.
// The camera is a device, so this fragment only shows the layout CodeUtils.setFragmentArgs gave it
// and holds the AnalyzeCallback; with no camera it reports nothing.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class CaptureFragment extends Fragment {
    private CodeUtils.AnalyzeCallback analyzeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }
}
