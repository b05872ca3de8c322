/*
 * Lets the user choose followed categories from a grid whose data InvestStrategyTask loads. Grid
 * taps go to TerritoryItemClickListener, and isSelected checks membership in selectedItems.
 * Confirm joins the chosen maps' "val" and "id" values with commas. With type 1 the choice is
 * saved straight to the server; otherwise the names and ids are returned under "territory" and
 * "selectValue" with result code 4. Load replies and save replies arrive on separate handlers.
 */
package com.belnonex.xiniu.ui.own;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.belnonex.xiniu.R;
import com.belnonex.xiniu.model.UserInfo;
import com.belnonex.xiniu.session.PrefsManager;
import com.belnonex.xiniu.task.EditUserInfoThread;
import com.belnonex.xiniu.task.InvestStrategyTask;
import com.belnonex.xiniu.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TerritoryActivity extends Activity implements View.OnClickListener {

	private GridView gridView;
	/**
	 * Chosen category maps; confirm refuses to proceed while this is empty.
	 */
	List selectedItems;
	/**
	 * Stays 0 when no extras arrive, and only the value 1 triggers the direct save.
	 */
	private int type;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_territory);
		Util.initStatusBar(this);
		selectedItems = new ArrayList();
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.act_territory_back);
		RelativeLayout confirmLayout = (RelativeLayout) findViewById(R.id.act_territory_confirm);
		gridView = (GridView) findViewById(R.id.gridView1);
		backLayout.setOnClickListener(this);
		confirmLayout.setOnClickListener(this);
		InvestStrategyTask investStrategyTask = new InvestStrategyTask(this, loadHandler);
		investStrategyTask.start();
		// When a bundle is present, "type" must be a numeric string or parseInt throws.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String t = bundle.getString("type");
			type=Integer.parseInt(t);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_territory_back:
			finish();
			break;
		case R.id.act_territory_confirm:
			if (selectedItems.size() != 0) {
				String name = "";
				String id = "";
				// For example, maps (val A, id 3) and (val B, id 7) build "A,B," and "3,7,", and
				// cutting at the last comma leaves "A,B" and "3,7".
				for (int i = 0; i < selectedItems.size(); i++) {
					name += ((Map) selectedItems.get(i)).get("val") + ",";
					id += ((Map) selectedItems.get(i)).get("id") + ",";
				}
				String names = (String) name.subSequence(0, name.lastIndexOf(","));
				String ids = (String) id.subSequence(0, id.lastIndexOf(","));
				// With type 1 the in-memory user is updated and sent to the server, no result
				// intent is set, and TerritorySaveHandler closes the screen once the save succeeds.
				if (type == 1) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setTitle(null);
					progressDialog.setMessage("正在提交数据...");
					progressDialog.show();
					// The other profile fields are resent from the in-memory user, so only the
					// category ids differ in this request.
					UserInfo user = PrefsManager.getInstance().getUser();
					user.cateList = ids;
					user.territoryNames = names;
					EditUserInfoThread editUserInfoThread = new EditUserInfoThread(this, submitHandler, user.userName, user.ibName, user.ibPost,
							user.intro, user.province, ids);
					editUserInfoThread.start();
				} else {
					Intent intent = new Intent();
					intent.putExtra("territory", names);
					intent.putExtra("selectValue", ids);
					setResult(4, intent);
					finish();
				}
			} else {
				Toast.makeText(this, "关注领域不能提交空！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Receives the InvestStrategyTask load result, kept apart from submitHandler, which handles
	 * the save reply.
	 */
	Handler loadHandler = new TerritoryHandler(this);
	List allItems;

	/**
	 * Each map's "val" becomes the item text. The same list backs the grid, so a click position
	 * indexes infoList.
	 */
	protected void showTerritories(List infoList) {
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, infoList, R.layout.item_focus, new String[] { "val" },
				new int[] { R.id.act_territory_new_energy });
		gridView.setAdapter(simpleAdapter);
		gridView.setOnItemClickListener(new TerritoryItemClickListener(this));
	}

	Handler submitHandler = new TerritorySaveHandler(this);

	/**
	 * List.contains compares maps with equals, so any map with the same keys and values counts as
	 * selected, not only the same instance.
	 */
	public boolean isSelected(Map map) {
		return selectedItems.contains(map);
	}
}
