/*
 * Shows one image, named by the "image_path" intent extra, in a pinch-zoomable view and lets the
 * user save a copy to external storage. onCreate loads the image through ImageLoaderLargeImage,
 * attaches a PhotoViewAttacher for zoom and pan, and wires the save button to
 * SharingViaTwitterTask. That task downloads the image again with getBitmapFromURL on its
 * background step, writes it as a PNG into a "GYM and MMA" folder, and reports the outcome through
 * its flag field in onPostExecute. DownloadAndReadImage is a separate helper that copies a URL to
 * a numbered file and then decodes that file.
 */
package com.teldevo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.teldevo.activity.ActivityBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import module.common.bean.ResponseData;
import module.common.task.BaseTask;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ActivityZoomingImage extends ActivityBase {
	ImageView imageView14566;
	RelativeLayout screenMain;
	LayoutInflater inflaterMain;
	ImageLoaderLargeImage image_loader_large; 
	private PhotoViewAttacher mAttacher;
	String image_path;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflaterMain = getLayoutInflater();
		screenMain = (RelativeLayout) inflaterMain.inflate(
				R.layout.image_zooming, null);
		// The inflated layout is added to relativeLayoutWrapper from ActivityBase, so the
		// findViewById call below can find imageView14566 only after this addView.
		relativeLayoutWrapper.addView(screenMain);		
		imageViewSearch.setVisibility(View.GONE);
		imageViewSave.setVisibility(View.VISIBLE);
		
		imageView14566=(ImageView)findViewById(R.id.imageView14566);
	
		
	image_loader_large=new ImageLoaderLargeImage(ActivityZoomingImage.this);
	
	// The launching intent must carry extras with "image_path"; without an extras bundle
	// getExtras() returns null and this line throws.
	image_path=getIntent().getExtras().getString("image_path");
	
	 
	
	 // The loader gets the raw path, and only afterwards are spaces replaced, so the encoded form
	 // is used only by the save task; for example "a b.jpg" becomes "a%20b.jpg".
	 image_loader_large.DisplayImage(image_path,imageView14566);
	 
	 image_path=image_path.replaceAll(" ", "%20");
	
	 mAttacher = new PhotoViewAttacher(imageView14566);

     mAttacher.canZoom();
     // A minimum scale of 0 lets the user shrink the image below its fitted size, and allowing the
     // parent to intercept on the edge hands a drag to an enclosing view once the image edge is
     // reached.
     mAttacher.setMinimumScale(0);
     mAttacher.setAllowParentInterceptOnEdge(true);
     mAttacher.setOnMatrixChangeListener(new MatrixChangeListener());
     mAttacher.setOnPhotoTapListener(new PhotoTapListener());
     
     imageViewSave.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		
			// Each click starts a new task with the %20-encoded path; the empty string fills the
			// task's msg field.
			SharingViaTwitterTask t = new SharingViaTwitterTask(image_path,"");
			t.execute();

			
			
		}
	});
	       
	}
	/**
	 * Downloads and decodes the image at src synchronously. It returns null on any IOException or
	 * when BitmapFactory cannot decode the stream, and the connection is disconnected in finally
	 * either way.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    HttpURLConnection connection = null;
	    try {
	    	
	    	
                // Sets the calling thread's StrictMode policy to permit all operations, so network
                // access on that thread is not reported.
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);
	    	
	    	
	        URL url = new URL(src);
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    } finally {
	        if (connection != null) {
	            connection.disconnect();
	        }
	    }
	}
	/**
	 * getBitmapImage runs two steps in order: downloadBitmapImage copies the bytes at strURL to
	 * "<pos>.png" in external storage, then readBitmapImage decodes that same file. pos is the
	 * only link between the two steps.
	 */
	public class DownloadAndReadImage {
		Bitmap bitmap = null;
		String strURL;
		int pos;

		DownloadAndReadImage(String url, int i) {
			strURL = url;
			pos = i;
		}

		public Bitmap getBitmapImage() {
			downloadBitmapImage();
			return readBitmapImage();
		}

		void downloadBitmapImage() {
			try {
				URL url = new URL(strURL);
				InputStream is = url.openStream();


				byte[] bb = new byte[1500];
				OutputStream os = new FileOutputStream(
						Environment.getExternalStorageDirectory().getPath() + "/" + pos
								+ ".png");

				try {
					int bb_read=0;
					
					// read returns -1 at end of stream, which ends the loop; a read of 0 bytes
					// writes nothing and loops again.
					while ((bb_read= is.read(bb, 0, bb.length)) >= 0) {
						os.write(bb, 0, bb_read);
					}
				} finally {
					os.close();
					is.close();
				}
			} catch (Exception e) {
				// After a failure the toast shows the exception, readBitmapImage still runs, and
				// it returns null if the file is missing or cannot be decoded.
				Toast.makeText(getApplicationContext(), e.toString(),
						Toast.LENGTH_LONG).show();
			}
		}

		 Bitmap readBitmapImage() {

			String imageInSD = Environment.getExternalStorageDirectory().getPath() + "/"
					+ pos + ".png";
			BitmapFactory.Options bOptions = new BitmapFactory.Options();
			// Gives the decoder a 16 KB scratch buffer instead of leaving it to allocate its own.
			bOptions.inTempStorage = new byte[16 * 1024];
			bitmap = BitmapFactory.decodeFile(imageInSD, bOptions);
			return bitmap;
		}
	}
	private class MatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {

		@Override
		public void onMatrixChanged(RectF rect) {
		}
	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			float xPercentage = x * 100f;
			float yPercentage = y * 100f;

		}
	       
		
	}
	/**
	 * onPreExecute shows a progress dialog that cannot be dismissed, doInBackground downloads and
	 * writes the PNG, and onPostExecute dismisses the dialog, shows a toast on success and
	 * recycles the bitmap. flag is 1 only after the file has been written and flushed.
	 */
	class SharingViaTwitterTask extends BaseTask {
		private ProgressDialog progressDialog;
		public SharingViaTwitterTask(String Url,String msg){
			
			this.Url=Url;
			this.msg=msg;
		}
		
		Intent share;
		String packeage_name;
		String Url;
		 int flag=0;
		 String msg;
		
		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(ActivityZoomingImage.this);
			progressDialog.setMessage(getResources().getString(
					R.string.Please_Wait));
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
		}
		
		Bitmap bitmap ; 
		OutputStream output ;
		@Override
		protected Void doInBackground(String... params) {
			
			 // A null bitmap means the download or decode failed; returning early leaves flag at
			 // 0, so no success toast appears.
			 bitmap = getBitmapFromURL(Url);
			 if (bitmap == null) {
				 flag = 0;
				 return null;
			 }
			 // The file name is the last path segment of the URL: ".../uploads/a%20b.jpg" gives
			 // "a%20b.jpg", so encoded spaces stay in the saved name, and the data is PNG whatever
			 // the extension says.
			 String [] image=Url.split("/");
		      
		      /*create a file to write bitmap data*/
		      File filepath = Environment.getExternalStorageDirectory();
		      Log.e(image[image.length - 1], ""+Url);
		      /*create a directory on SD Card where file you want to save*/
		      File dir = new File(filepath.getAbsolutePath()
		              + "/GYM and MMA/");
		      // mkdirs returns false when the folder already exists or cannot be made; the result
		      // is ignored, and a missing folder shows up as FileNotFoundException below.
		      dir.mkdirs();

		      /* Create a file on that directory*/
		      File file = new File(dir, image[image.length - 1]);
		      try {
		          /*Fileoutputstream to that file*/
		          output = new FileOutputStream(file);

		          /*Compress your bitmap and save into FileOutputStream*/
		          bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

		          /*Flush the FileoutputStream*/
		          output.flush();

		          /*Close the FileOutputStream*/
		          output.close();
		          flag=1;
		      } catch (FileNotFoundException e1) {
		    	
		          e1.printStackTrace();
		          flag =0;
		      } catch (IOException e1) {
		    	  flag =0;
		          e1.printStackTrace();
		       
		      } finally {
		    	  /*Closes the stream also when compress or flush failed*/
		    	  if (output != null) {
		    		  try {
		    			  output.close();
		    		  } catch (IOException e1) {
		    			  e1.printStackTrace();
		    		  }
		    	  }
		      }

		   
		       Uri uri = Uri.fromFile(file);
		       
		       
			
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			 if (progressDialog != null && progressDialog.isShowing()) 
			        progressDialog.dismiss();
			if(flag==1){
				Toast.makeText(ActivityZoomingImage.this, 
	                      "Image Saved into External storage - GYM and MMA ", Toast.LENGTH_SHORT).show();
			
			}
            // The bitmap is needed only to write the file, so its pixel memory is released once
            // the task is done.
            if (bitmap != null)
                bitmap.recycle();
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
 		}
		
		@Override
		public void release() {
					}

		@Override
		public <T extends ResponseData> T getData(int pos) {
			return null;
		}
	}
}
