/*
 * Home screen of the debug tool: builds one button for each model that DebugToolManager returns,
 * stacked vertically inside a ScrollView so a long list scrolls. A model with an onClick action
 * runs that action in place, and any other model opens DebugToolSecondPageActivity with its items.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.obraren.debugtools.model.DebugModel;

/**
 * 测试工具首页：列出所有测试模块，点击打开模块页或执行模块的动作
 */
public class DebugToolPageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        for (DebugModel model : DebugToolManager.getInstance(this).getModels()) {
            Button button = new Button(this);
            button.setText(model.getTitle());
            button.setOnClickListener(v -> {
                // Checked per model at click time, and an action replaces the second page
                // entirely.
                if (model.getOnClick() != null) {
                    model.getOnClick().run();
                } else {
                    DebugToolSecondPageActivity.start(this, model);
                }
            });
            list.addView(button);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
