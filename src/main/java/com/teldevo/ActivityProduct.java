/*
 * Shows a grid of products inside the base screen and fills it through a ProductTask that first
 * runs with no keyword. Both the search icon and the Enter key on the search field start a new
 * task with the typed keyword. Empty input shows a toast instead. Tapping a grid item opens
 * ActivityListingData with that item, and also copies its image path into a static field on
 * AppConstants.
 */
package com.teldevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import module.common.constants.AppConstants;
import module.common.task.BaseTask;
import module.product.bean.ProductBean;
import module.product.task.ProductTask;

public class ActivityProduct extends ActivityBase {
	
    RelativeLayout screenMain;
    LayoutInflater inflaterMain;
    GridView gridViewHome;
    TextView textViewMessage;
    BaseTask task;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        set_tab_images(4);
        imageViewSearch.setVisibility(View.INVISIBLE); 
        inflaterMain = getLayoutInflater();
        // The layout is inflated with no parent and only attached on the next line, so the
        // findViewById calls below can reach its views only after that addView.
        screenMain = (RelativeLayout) inflaterMain.inflate(R.layout.screen_health,null);
        relativeLayoutWrapper.addView(screenMain);
        
        gridViewHome = (GridView) findViewById(R.id.gridViewHome);
        textViewMessage = (TextView) findViewById(R.id.textViewMessage);
        textViewMessage.setTypeface(myTypeface);
        
        // The <b> tags make Html.fromHtml render the title in bold.
        final String hh = "<b>"+getResources().getString(R.string.health_product)+"</b>"; 
    	if(hh != null && hh.length() > 0){  
    	  textViewTitle.setText(Html.fromHtml(hh));
    	} 
    	
        // The first load passes null where the search handlers pass the typed keyword. The result
        // is stored in the task field, which later searches overwrite.
        task = new ProductTask(this, gridViewHome, textViewMessage,null,searchRelativeLayout);
        task.execute();
        // The search icon stays hidden while the screen and the first task are set up, and is
        // shown again here.
        imageViewSearch.setVisibility(View.VISIBLE);
        imageViewSearchIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String name = editTextSearch.getText().toString();
				 // The keyboard is hidden before the input is checked, so it closes for both a
				 // valid search and an empty one.
				 InputMethodManager imm = (InputMethodManager)getSystemService(
						 Context.INPUT_METHOD_SERVICE);
			      imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
				
				// An empty field starts no task, so the grid keeps whatever it showed before.
				if(name != null && name.length() > 0){
					task = new ProductTask(ActivityProduct.this, gridViewHome, textViewMessage,name,searchRelativeLayout);
					task.execute(); 
				}else{
				  Toast.makeText(ActivityProduct.this,getResources().getString(R.string.SorryPleaseEnteralltherequiredfields),Toast.LENGTH_SHORT).show();
				}
			}
		});
        
        editTextSearch.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                	InputMethodManager imm = (InputMethodManager)getSystemService(
            				 Context.INPUT_METHOD_SERVICE);
            	      imm.hideSoftInputFromWindow(editTextSearch.getWindowToken(), 0);
                	  String search_keyword = editTextSearch.getText().toString();

            	      if(search_keyword != null && search_keyword.length() > 0){
            	    	  task = new ProductTask(ActivityProduct.this, gridViewHome, textViewMessage,search_keyword,searchRelativeLayout);
                 		  task.execute();
            		}else{
            		  Toast.makeText(ActivityProduct.this,getResources().getString(R.string.SorryPleaseEnteralltherequiredfields),Toast.LENGTH_SHORT).show();
            		}
                  // Returning true consumes the Enter press, so the field does not also handle it
                  // itself.
                  return true;
                }

                return false;
            }
        });
		
        gridViewHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,	int position, long id) {
				// The cast expects the grid's adapter to hold ProductBean items. Any other item
				// type throws ClassCastException here.
				ProductBean obj = (ProductBean) arg0.getItemAtPosition(position);
				Intent intent = new Intent(ActivityProduct.this, ActivityListingData.class);
				intent.putExtra("prdct", "prdct");
				// putExtra accepts the bean here only because ProductBean is Serializable or
				// Parcelable.
				intent.putExtra("data", obj);
				// The static field is set before startActivity, so the new screen can read it as
				// soon as it starts.
				AppConstants.prdct_main_image = obj.image_path;
				startActivity(intent);
			}
		});
    }
}
