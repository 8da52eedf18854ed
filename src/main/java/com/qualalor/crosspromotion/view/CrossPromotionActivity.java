package com.qualalor.crosspromotion.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qualalor.crosspromotion.AppInfoData;
import com.qualalor.crosspromotion.CrossPromotion;
import com.qualalor.crosspromotion.util.Utils;
import com.talvelor.screen.R;

/**
 * Lists the promoted apps, one row each: the name and a button that opens an installed app or
 * else goes to its store or web page. The "isExit" extra adds a button that leaves the game.
 */
public class CrossPromotionActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for(Object o : CrossPromotion.getInstance().getAppInfoList())
		{
			list.addView(createRow((AppInfoData)o));
		}
		
		if(getIntent().getBooleanExtra("isExit", false))
		{
			Button exit = new Button(this);
			exit.setText(R.string.cross_promotion_exit);
			exit.setOnClickListener(v -> finishAffinity());
			list.addView(exit);
		}
		
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		setContentView(scroll);
	}
	
	private View createRow(final AppInfoData data)
	{
		LinearLayout row = new LinearLayout(this);
		
		TextView name = new TextView(this);
		name.setText(data.name);
		row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		
		Button button = new Button(this);
		button.setText(Utils.isInstalled(this, data) ? R.string.cross_promotion_open : R.string.cross_promotion_get);
		button.setVisibility(Utils.analysisVisible(this, data) ? View.VISIBLE : View.GONE);
		button.setOnClickListener(v -> {
			if(Utils.isInstalled(this, data)) CrossPromotion.getInstance().openApp(data);
			else CrossPromotion.getInstance().openPromotion(data);
		});
		row.addView(button);
		
		return row;
	}
}
