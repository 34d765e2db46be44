/*
 * Second-level debug screen for one DebugModel. A model object cannot travel in an Intent, so
 * start registers it with DebugToolManager and passes only its numeric tag. onCreate looks the
 * model up by that tag and then shows its title followed by the view each item builds.
 */
package com.obraren.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

/**
 * 测试模块页：显示一个模块的标题和它的全部子模块
 */
public class DebugToolSecondPageActivity extends Activity {

    private static final String EXTRA_TAG = "debugModelTag";

    public static void start(Context context, DebugModel model) {
        // Registering before startActivity lets onCreate find the model by its tag.
        DebugToolManager.getInstance(context).registerModel(model);
        Intent intent = new Intent(context, DebugToolSecondPageActivity.class);
        intent.putExtra(EXTRA_TAG, model.getDebugModelTag());
        if (!(context instanceof Activity)) {
            // Android requires a new task when an activity is started from a non-activity context
            // such as the application.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The -1 default cannot equal any DebugModel tag, because tags start at 1.
        DebugModel model = DebugToolManager.getInstance(this).getModel(getIntent().getLongExtra(EXTRA_TAG, -1));
        // If the lookup yields no model, the screen closes at once.
        if (model == null) {
            finish();
            return;
        }
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(model.getTitle());
        list.addView(title);
        for (DebugModelItem item : model.getItems()) {
            list.addView(item.onCreateView(this));
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }
}
