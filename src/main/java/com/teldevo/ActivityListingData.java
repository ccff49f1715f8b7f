/*
 * Shows one listing screen whose content depends on which extra the launching intent carries:
 * fighting techniques, health sub-categories, product sub-products, favourites, a fighting branch,
 * or a health club's branches. onCreate inflates the shared layout into the base activity's
 * wrapper, then takes the first matching branch. That branch starts a loader in the field task and
 * wires the search box, search icon and logo. A non-empty search sets seacrh_flag; a logo press
 * while it is set hides the search bar and reloads the unfiltered list, and otherwise closes the
 * screen. The three inner tasks show a blocking progress dialog, fetch rows from SimpleListFactory
 * in doInBackground, then fill the list or finish this screen and open a detail page.
 */
package com.teldevo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import java.util.List;

import module.common.http.Response;
import module.common.http.factory.SimpleListFactory;
import module.common.task.BaseTask;
import module.favfollow.task.RetriveFavfollowTask;
import module.fighting.adapter.FightingBranchListingAdapter;
import module.fighting.bean.Fighting;
import module.fighting.task.FightingTechLitsTask;
import module.health.adapter.HealthCategorySubAdapter;
import module.health.bean.HomeCategory;
import module.product.adapter.ProductAdapter;
import module.product.adapter.SubProductAdapter;
import module.product.bean.ProductBean;

public class ActivityListingData extends ActivityBase{
	LayoutInflater inflaterMain;
	RelativeLayout screenMain;
	ListView listViewHealth_list;
	/**
	 * Category id copied from data.id in the "health" and "health_branch" branches; the plain
	 * health requests send it as their id.
	 */
	String id;
	TextView textViewMessage;
	/**
	 * Holds the most recently started loader; every initial load, search and logo reset assigns a
	 * new task here.
	 */
	BaseTask task;
	HomeCategory data;
	/**
	 * Set to true when a non-empty search is started; the logo handlers read it to choose between
	 * reloading the unfiltered list and finishing.
	 */
	boolean seacrh_flag=false;
	/**
	 * Product bean from the "data" extra in the "prdct" branch; its id is copied to pid and its
	 * sub_Cat picks the constructor.
	 */
	ProductBean prdct_data;
	String pid;
	String name;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageViewSearch.setVisibility(View.VISIBLE);

		inflaterMain = getLayoutInflater();
		// Inflated with no parent and then added to relativeLayoutWrapper, so the screen sits
		// inside the base activity's frame.
		screenMain = (RelativeLayout) inflaterMain.inflate(	
				R.layout.screen_health_sub, null);
		relativeLayoutWrapper.addView(screenMain);
		
		// These lookups succeed only because screenMain was added to the window's hierarchy on the
		// line above.
		textViewMessage=(TextView)findViewById(R.id.textViewMessage);
		listViewHealth_list=(ListView) findViewById(R.id.listViewHealth_list);
		textViewMessage.setTypeface(myTypeface);
		// The extras are tested in this order and only the first match runs; with none of them the
		// layout stays empty and no task starts.
		if(getIntent().hasExtra("fight"))
		{
			set_tab_images(2);
			imageViewSearch.setVisibility(View.VISIBLE);
			imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 String name=editTextSearch.getText().toString();
					 // The keyboard is hidden before the text is checked, so it closes even when
					 // the empty-input toast is shown.
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
					 if (name != null && name.length() > 0) {
					  seacrh_flag=true;
					  // The typed text goes in as the search term, whereas the initial load below
					  // passes null to fetch the unfiltered list.
					  task=new FightingTechLitsTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,name,searchRelativeLayout);
					  task.execute();
					 }
					 else {
					      Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
					 }		
				}
			});
			// The resource string is wrapped in bold tags and rendered through Html.fromHtml for
			// the title.
			String hh="<b>"+ getResources().getString(R.string.fighttechdetail)+"</b>";
			textViewTitle.setText(Html.fromHtml(hh));
			task=new FightingTechLitsTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,null,searchRelativeLayout);
			task.execute();
			
			imageViewLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(seacrh_flag)
					{
						searchRelativeLayout.setVisibility(View.GONE);
						// flg, inherited from ActivityBase, is set back to 0 together with hiding
						// the search bar before the unfiltered reload.
						flg=0; 
						seacrh_flag=false;
						task=new FightingTechLitsTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,null,searchRelativeLayout);
						task.execute();
					}
					else
					{
						finish();
					}
					
				}
			});
				
		}
		else if(getIntent().hasExtra("health"))
		{
			set_tab_images(1);
			String hh="<b>"+ getResources().getString(R.string.health_club)+"</b>";
			textViewTitle.setText(Html.fromHtml(hh));
			// The "data" extra must hold a HomeCategory; if it is absent, data.id throws.
			data=(HomeCategory)getIntent().getExtras().getSerializable("data");
			id=data.id;
			// A non-empty sub_Cat is passed in the task's search_keyword slot, so the first load
			// is already filtered by it; otherwise null requests everything. The logo reset
			// repeats this same choice.
			if(data.sub_Cat!=null && data.sub_Cat.length()>0)
			{
				task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,data.sub_Cat);
				task.execute();
			}
			else
			{
				task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,null);
				task.execute();
			}
			imageViewLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(seacrh_flag)
					{
						searchRelativeLayout.setVisibility(View.GONE);
						flg=0; 
						seacrh_flag=false;
						if(data.sub_Cat!=null && data.sub_Cat.length()>0)
						{
							task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,data.sub_Cat);
							task.execute();
						}
						else
						{
							task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,null);
							task.execute();
						}
						
					}
					else
					{
						finish();
					}
				}
			});
			
			imageViewSearch.setVisibility(View.VISIBLE);
			editTextSearch.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Only the key-down of Enter triggers a search, so a single press does not
					// fire twice on key-up.
					if (event.getAction() == KeyEvent.ACTION_DOWN){

						if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
							String search_keyword= editTextSearch.getText().toString();
							if (search_keyword != null && search_keyword.length() > 0) {
								seacrh_flag=true;
								task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,search_keyword);
								task.execute();
							}
							else {
								Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
							}		
							// Enter is consumed even when the text is empty; every other key
							// returns false so normal typing still reaches the field.
							return true;
						}
					}
					return false;
				}
			});
			
			imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 String name=editTextSearch.getText().toString();
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
					 if (name != null && name.length() > 0) {
						 seacrh_flag=true;
						 task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,id,data,android_id,name);
						 task.execute();
					 }
					 else {
					      Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
					 }		
				}
			});
				
		}
		else if(getIntent().hasExtra("prdct"))
		{
			set_tab_images(4);
			String hh="<b>"+ getResources().getString(R.string.subproduct)+"</b>";

			textViewTitle.setText(Html.fromHtml(hh));
			prdct_data=(ProductBean)getIntent().getExtras().getSerializable("data");
			pid=prdct_data.id;
			// With sub_Cat the six-argument constructor passes it as the keyword; without it the
			// five-argument one leaves keyword null. Both put the task in "sub" mode.
			if(prdct_data.sub_Cat!=null && prdct_data.sub_Cat.length()>0)
			{
				task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data,prdct_data.sub_Cat);
				task.execute();
			}
			else
			{
				task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data);
				task.execute();
			}
			imageViewLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(seacrh_flag)
					{
						searchRelativeLayout.setVisibility(View.GONE);
						flg=0; 
						seacrh_flag=false;
						if(prdct_data.sub_Cat!=null && prdct_data.sub_Cat.length()>0)
						{
							task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data,prdct_data.sub_Cat);
							task.execute();
						}
						else
						{
							task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data);
							task.execute();
						}
						
					}
					else
					{
						finish();
					}
				}
			});
			
			editTextSearch.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN){

						if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
							String search_keyword= editTextSearch.getText().toString();
							if (search_keyword != null && search_keyword.length() > 0) {
								seacrh_flag=true;
								// Search reuses the six-argument constructor, replacing sub_Cat
								// with the typed keyword.
								task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data,search_keyword);
								task.execute();
							}
							else {
								Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
							}		
							return true;
						}
					}
					return false;
				}
			});
			
			imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					 String name=editTextSearch.getText().toString();
					 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					 imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
					 if (name != null && name.length() > 0) {
						 seacrh_flag=true;
						 task=new ProductTaskInActivity(ActivityListingData.this,listViewHealth_list,textViewMessage,pid,prdct_data,name);
						 task.execute();
					 }
					 else {
					      Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
					 }		
				}
			});
		}
		else if(getIntent().hasExtra("fav"))
		{
			// The favourites branch passes the "type" extra straight to the task. It sets no title
			// and no logo or search handlers, so the base activity's defaults apply.
			String type=getIntent().getExtras().getString("type");
			task=new RetriveFavfollowTask(ActivityListingData.this,listViewHealth_list,type,android_id);
			task.execute();
		}
		else if(getIntent().hasExtra("fight_branch"))
		{
			// Declared final so the listeners below can reuse the same bean for resets and
			// searches.
			final Fighting data_fight_branch=(Fighting)getIntent().getExtras().getSerializable("data");
			String hh="<b>"+ data_fight_branch.name+"</b>";
			if (hh != null && hh.length() > 0) {
			textViewTitle.setText(Html.fromHtml(hh));
			}
			// Same sub_Cat rule as the health branch: non-empty means it becomes the initial
			// filter, otherwise null.
			if(data_fight_branch.sub_Cat!=null && data_fight_branch.sub_Cat.length()>0)
			{
			task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,data_fight_branch.sub_Cat);
			task.execute();
			}
			else
			{
				task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,null);
				task.execute();
			}
			imageViewLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(seacrh_flag)
					{
						searchRelativeLayout.setVisibility(View.GONE);
						flg=0; 
						seacrh_flag=false;
						if(data_fight_branch.sub_Cat!=null && data_fight_branch.sub_Cat.length()>0)
						{
						task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,data_fight_branch.sub_Cat);
						task.execute();
						}
						else
						{
							task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,null);
							task.execute();
						}
					}
					else
					{
						finish();
					}
				}
			});
			editTextSearch.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN){

						if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
							InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
							String search_keyword= editTextSearch.getText().toString();
							if (search_keyword != null && search_keyword.length() > 0) {
								seacrh_flag=true;
								// The branch id from the bean stays fixed; only the keyword
								// changes between searches.
								task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,search_keyword);
								task.execute();
							}
							else {
								Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
							}		
							return true;
						}
					}
					return false;
				}
			});
				
				imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 String name=editTextSearch.getText().toString();
						 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						 imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
						 if (name != null && name.length() > 0) {
							 seacrh_flag=true;
							 task=new FightingTechBranchListTask(ActivityListingData.this,listViewHealth_list,textViewMessage,android_id,data_fight_branch.id,data_fight_branch,name);
							 task.execute();	
						 }
						 else {
						      Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
						 }		
					}
				});
		}
		else if(getIntent().hasExtra("health_branch"))
		{
			// Unlike the "health" branch, sub_Cat is never consulted here; the first load and the
			// logo reset both pass null as the keyword.
			set_tab_images(1);
			data=(HomeCategory)getIntent().getExtras().getSerializable("data");
			id=data.id;

			String hh="<b>"+ data.health_club_name+"</b>";
			if (hh != null && hh.length() > 0) {
			textViewTitle.setText(Html.fromHtml(hh));
			}
			// Requests and the rows' club id use data.health_club_id, while the id field still
			// holds data.id. The task builds its no-branches detail intent from data.id.
			task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,data.health_club_id,data,android_id,null);
			task.execute();
				
				imageViewLogo.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						if(seacrh_flag)
						{
							searchRelativeLayout.setVisibility(View.GONE);
							flg=0; 
							seacrh_flag=false;
							task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,data.health_club_id,data,android_id,null);
							task.execute();
						}
						else
                        {
							finish();
						}
					}
				});
				
				imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						 final String name=editTextSearch.getText().toString();
						 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						 imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
						 if (name != null && name.length() > 0) {
							 seacrh_flag=true;
							 task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,data.health_club_id,data,android_id,name);
							 task.execute();
						 }
						 else {
						      Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
						 }		
					}
				});
				
				editTextSearch.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (event.getAction() == KeyEvent.ACTION_DOWN){

							if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
								InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
								String search_keyword= editTextSearch.getText().toString();
								if (search_keyword != null && search_keyword.length() > 0) {
								seacrh_flag=true;
								task=new HEalthCatSubTaskInActivity(ActivityListingData.this,listViewHealth_list,data.health_club_id,data,android_id,search_keyword);
								task.execute();
								}
								else {
								     Toast.makeText(ActivityListingData.this, getResources().getString(R.string.SorryPleaseEnteralltherequiredfields), Toast.LENGTH_SHORT).show();
								}		
								return true;
							}
						}
						return false;
					}
				});
		}
  }
	
	/**
	 * Loads the rows under one health category or club into a HealthCategorySubAdapter. When the
	 * result is empty it closes this screen and opens ActivityHealthDetail for the category.
	 */
	class HEalthCatSubTaskInActivity extends BaseTask{

		/**
		 * Assigned in doInBackground and read by onPostExecute and getData; it stays null until
		 * the fetch has run.
		 */
		private List<HomeCategory> list;
		private HealthCategorySubAdapter adapter;

		/**
		 * Sent to the factory as the request id and handed to the adapter. Callers pass either
		 * data.id or data.health_club_id, so it may differ from data.id.
		 */
		String id;
		HomeCategory data;
		String android_id;
		/**
		 * Null means an unfiltered load; otherwise it is either the category's sub_Cat or the
		 * user's typed text.
		 */
		String search_keyword;


		private Context context;

		private ListView listView;

		protected ProgressDialog progressDialog;

		public HEalthCatSubTaskInActivity(Context ctx, ListView listView, String id,HomeCategory category,String android_id,String search_keyword) {
			context = ctx;
			this.listView = listView;
			this.id=id;
			data=category;
			this.android_id=android_id;
			this.search_keyword=search_keyword;
		}

		@Override
		public HomeCategory getData(int pos) {
			return list.get(pos);
		}

		@Override
		protected void onPreExecute() {
		
			// The dialog cannot be dismissed by the back key or an outside tap; only onPostExecute
			// or onCancelled closes it.
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(context.getString(R.string.LoadingData));
			progressDialog.setTitle(context.getString(R.string.Please_Wait));

			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			SimpleListFactory factory = SimpleListFactory.getInstance();

			// The three arguments go to the factory unchanged; a null search_keyword is passed
			// through as is.
			list = factory.getHealthClubSubData(id,android_id,search_keyword);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
				
					// The isShowing check keeps dismiss from running on a dialog that is already
					// gone.
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();

					// Assumes the factory returns a list object; only its size decides between
					// showing rows and redirecting.
					if (list.size() > 0) {
						
						// The adapter also receives the category's image_path and the request id.
						adapter = new HealthCategorySubAdapter(context, list,data.image_path,id);
						listView.setAdapter(adapter);
					} else {
						// nothing to list: open the detail page instead
						finish();
						// finish() runs first, so the detail page replaces this screen in the back
						// stack. The extras carry the bean, a "main_health" marker, data.id even
						// in the branch case, and the category image path.
						Intent i1 = new Intent(context, ActivityHealthDetail.class);
						i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i1.putExtra("data", data);
						i1.putExtra("main_health", "main_health");
						i1.putExtra("health_id", data.id);
						i1.putExtra("main_image", data.image_path);
						context.startActivity(i1);
					}

				
			}

		@Override
		protected void onCancelled(Void result) {
			// The adapter reference is dropped before the base cancellation runs, then any visible
			// dialog is closed.
			this.release();

			super.onCancelled(result);

			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		public void release() {


			adapter = null;

		}

	}
	
	/**
	 * Fetches product rows in either grid mode or sub-product list mode, chosen by the type field
	 * that the constructor sets. In list mode a non-success first row closes this screen and opens
	 * ActivityProductDetailPage for the parent product.
	 */
	class ProductTaskInActivity extends BaseTask{

		private List<ProductBean> list;
		private ProductAdapter adapter;

		/**
		 * " " selects grid mode and is kept by the three-argument constructor; both list
		 * constructors overwrite it with "sub".
		 */
		String type=" ";
		String id=null;
		String keyword=null;

		private Context context;
		private GridView grid;

		protected ProgressDialog progressDialog;
		TextView textViewMessage;
		SubProductAdapter sub_adt;
		ListView listview_subproduct;
		ProductBean dat_prdct;


		/**
		 * Grid mode: only the grid and message view are stored, so id and keyword stay null in the
		 * request.
		 */
		public ProductTaskInActivity(Context ctx, GridView galleryProduct,TextView t1) {
			context = ctx;
			grid = galleryProduct;
			textViewMessage=t1;
			
		}
		/**
		 * List mode without a filter; keyword keeps its null default.
		 */
		public ProductTaskInActivity(Context ctx, ListView listview_subproduct,TextView t1,String id,ProductBean product) {
			context = ctx;
			this.listview_subproduct = listview_subproduct;
			type="sub";
			this.id=id;
			this.textViewMessage=t1;
			this.dat_prdct=product;
		}
		/**
		 * List mode with a keyword, which is either the product's sub_Cat or the user's search
		 * text.
		 */
		public ProductTaskInActivity(Context ctx, ListView listview_subproduct,TextView t1,String id,ProductBean product,String keyword) {
			context = ctx;
			this.listview_subproduct = listview_subproduct;
			type="sub";
			this.id=id;
			this.textViewMessage=t1;
			this.dat_prdct=product;
			this.keyword=keyword;
		}
		@Override
		public ProductBean getData(int pos) {
			return list.get(pos);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(context.getString(R.string.LoadingData));
			progressDialog.setTitle(context.getString(R.string.Please_Wait));

			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			SimpleListFactory factory = SimpleListFactory.getInstance();
			
			// type, id and keyword are sent together; for a grid load that is " ", null, null.
			list = factory.getProductData(type,id,keyword);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();

			// equalsIgnoreCase means any casing of "sub" selects list mode; the default " " always
			// falls to the grid path.
			if(type.equalsIgnoreCase("sub"))
			{
				// The first row's result field stands for the whole response, so this path relies
				// on the factory returning at least one row.
				if(list.get(0).result==Response.RESPONSE_RESULT.success)
				{
					
					sub_adt = new SubProductAdapter(context,list);
					listview_subproduct.setAdapter(sub_adt);
				}
				else
				{
					// On a non-success result the screen closes and the detail page opens with a
					// "prdct" marker and the parent bean, not a sub-product.
					finish();
					Intent i=new Intent(context,ActivityProductDetailPage.class);
					i.putExtra("prdct", "prdct");
					i.putExtra("data", dat_prdct);
					context.startActivity(i);
				}
			}
			else
			{
				if(list.get(0).result==Response.RESPONSE_RESULT.success)
				{
				
				adapter = new ProductAdapter(context,list);
				grid.setAdapter(adapter);
				}
				else
				{
					// In grid mode a failure keeps the screen and just reveals the message view.
					textViewMessage.setVisibility(View.VISIBLE);
				}
			}

		}

		@Override
		protected void onCancelled(Void result) {
			this.release();

			super.onCancelled(result);

			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		public void release() {


			adapter = null;

		}

	}
	
	/**
	 * Loads the branch rows of one fighting technique into a FightingBranchListingAdapter. When
	 * the result is empty it closes this screen and opens ActivityDetailPage for that technique.
	 */
	class FightingTechBranchListTask extends BaseTask{

		private List<Fighting> list;
		private FightingBranchListingAdapter adapter;

		TextView textViewMessage;
		
		/**
		 * The technique id sent as the request id; the constructor's did and id arguments map to
		 * device_id and this field, in that order.
		 */
		String fight_tech_id;
		String device_id;
		Fighting datafight;
		/**
		 * Null for an unfiltered load; otherwise the technique's sub_Cat or the typed search text.
		 */
		String search_keyword;
		

		private Context context;

		private ListView listView;

		protected ProgressDialog progressDialog;

		public FightingTechBranchListTask(Context ctx, ListView listView,TextView t1, String did,String id,Fighting fight_branch,String search_keyword) {
			context = ctx;
			this.listView = listView;
			this.device_id=did;
			textViewMessage=t1;
			fight_tech_id=id;
			datafight=fight_branch;
			this.search_keyword=search_keyword;
		}

		@Override
		public Fighting getData(int pos) {
			return list.get(pos);
		}

		@Override
		protected void onPreExecute() {
		
			// Blocking dialog, as in the other tasks; it is closed in onPostExecute or
			// onCancelled.
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(context.getString(R.string.LoadingData));
			progressDialog.setTitle(context.getString(R.string.Please_Wait));

			progressDialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			SimpleListFactory factory = SimpleListFactory.getInstance();

			// Argument order differs from the constructor: the device id comes first, then the
			// technique id and the keyword.
			list = factory.getFightingBranchData(device_id, fight_tech_id,search_keyword);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
				
					if (progressDialog != null && progressDialog.isShowing())
						progressDialog.dismiss();

					// Rows present: the adapter is set and the message view hidden. An empty list
					// redirects instead, so the message is never shown from here.
					if (list.size() > 0) {
						
						adapter = new FightingBranchListingAdapter(context, list);
						listView.setAdapter(adapter);
						textViewMessage.setVisibility(View.GONE);
					} else {
						// no branches: open the detail page instead
						finish();
						// Only the Fighting bean is passed; finish() runs before the start, so
						// going back from the detail page does not return here.
						Intent i1 = new Intent(context, ActivityDetailPage.class);
						i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i1.putExtra("data", datafight);
						context.startActivity(i1);
					}

				
			}

		@Override
		protected void onCancelled(Void result) {
			this.release();

			super.onCancelled(result);

			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
		}

		@Override
		public void release() {


			adapter = null;

		}

	}
}
